/*
 * Turns litesuits callbacks into the app's response protocol. A successful body must be a JSON
 * object with code, message and data; doStatusCheck sends it to onSuccessed with data as a string,
 * or to onFailed with a code and message. Transport errors go to a CustomHttpExceptHandler bound
 * to the owning Activity or Fragment, which reports back through onFailed with code -2.
 * disableListener stops callbacks once the owner is finishing or gone. Subclasses implement only
 * onSuccessed and onFailed.
 */
package com.beltaro.http;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.orhanobut.logger.Logger;
import com.beltaro.BeltaroApp;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringHttpListener<T> extends HttpListener<T> {

	// 是否在Activity中
	private boolean isActivity = true;
	private Fragment fragment;
	private Activity activity;
	/**
	 * When false, server failures keep their own code instead of being turned into -1.
	 */
	private boolean isServerNotice = true;
	private boolean isDisableListener = true; // Activity或Fragment正在结束时是否禁用监听回调,true为是

	public StringHttpListener(Fragment fragment) {
		this.fragment = fragment;
		isActivity = false;
		isDisableListener = true;
	}

	public StringHttpListener(Fragment fragment, boolean isDisableListener) {
		this.fragment = fragment;
		isActivity = false;
		this.isDisableListener = isDisableListener;
	}

	public StringHttpListener(Activity activity) {
		this.activity = activity;
		isActivity = true;
		isDisableListener = true;
	}

	public StringHttpListener(Activity activity, boolean isDisableListener) {
		this.activity = activity;
		isActivity = true;
		this.isDisableListener = isDisableListener;
	}

	/**
	 * 返回成功
	 */
	@Override
	public void onSuccess(T t, Response<T> response) {
		doStatusCheck(t, response);
	}

	/**
	 * 自定义失败回调 固定业务
	 */
	public abstract void onFailed(int code, String message);

	/**
	 * 自定义成功回调
	 */
	public abstract void onSuccessed(T t, Response<T> response);

	@Override
	public boolean disableListener() {
		// With the flag off this method returns false, so callbacks are always delivered.
		if (isDisableListener) {
			if (isActivity) {
				return activity == null || activity.isFinishing();
			} else {
				// A fragment that is detached, with no activity, counts as gone just like a
				// finishing one.
				return (fragment == null || fragment.getActivity() == null || fragment
						.getActivity().isFinishing());
			}
		}
		return isDisableListener;
	}

	private void printErrorLog(Response<T> response, String tip) {
	}

	/**
	 * 返回失败
	 */
	@Override
	public void onFailure(HttpException e, Response response) {
		printErrorLog(response, e.toString());
		// If the owner is null, no handler is built and onFailed is never called for this failure.
		if (isActivity) {

			if (activity != null) {

				CustomHttpExceptHandler customHttpExceptHandler = new CustomHttpExceptHandler(
						activity) {
					@Override
					public void onFailure(String message) {
						StringHttpListener.this.onFailed(-2, message);
					}
				};
				customHttpExceptHandler.handleException(e);
			}

		} else {
			if (fragment != null) {
				CustomHttpExceptHandler customHttpExceptHandler = new CustomHttpExceptHandler(
						fragment) {
					@Override
					public void onFailure(String message) {
						StringHttpListener.this.onFailed(-2, message);
					}
				};
				customHttpExceptHandler.handleException(e);
			}
		}
	}

	private void doStatusCheck(T t, Response<T> response) {
		try {
			// The cast assumes T is String, as PostRequest produces; text that is not a JSON
			// object throws JSONException, which is handled below.
			JSONObject jsonObject = new JSONObject((String) t);
			/** 判断是否有基本数据格式 **/
			if (jsonObject.has("code") && jsonObject.has("message")
					&& jsonObject.has("data")) {
				int codeInt = jsonObject.getInt("code");
				String messageStr = jsonObject.getString("message");
				switch (codeInt) {

				case 1000:// 成功
					Logger.json((String) t);
					/** 返回固定的data 数据类型为String **/
					String dataJosn = jsonObject.getString("data");
					if (dataJosn != null) {
						onSuccessed((T) dataJosn, response);
					} else {
						onSuccessed((T) "", response);
					}
					break;

				// The broadcast is sent before onFailed, so app-wide listeners react even if the
				// caller ignores the failure.
				case 3004:// 在其他地方登录
					Logger.json((String) t);
					Intent intent = new Intent();
					intent.putExtra("TYPE", "OTHER_LOGIN");
					intent.setAction("com.beltaro.broadcast.otherlogin");
					BeltaroApp.getInstance().sendBroadcast(intent);
					onFailed(codeInt, messageStr);
					break;
				default:

					// For example, with code 2001 and message "busy", isServerNotice true gives
					// onFailed(-1, "busy"), and false gives onFailed(2001, "busy").
					if (messageStr == null || "".equals(messageStr)
							|| !isServerNotice) {
						onFailed(codeInt, messageStr);
					} else {
						printErrorLog(response, messageStr);
						onFailed(-1, messageStr);
					}
				}
			} else {

				// Any of the three keys missing: the message is used if present, otherwise the
				// fixed text, and the code is always -1.
				String message = jsonObject.optString("message");
				if (message == null || "".equals(message) || !isServerNotice) {
					printErrorLog(response, "基本JSON格式不正确");
					onFailed(-1, "基本JSON格式不正确");
				} else {

					printErrorLog(response, message);
					onFailed(-1, message);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			printErrorLog(response, "基本JSON格式不正确");
			onFailed(-1, "基本JSON格式不正确");
		}
	}

	public boolean isServerNotice() {
		return isServerNotice;
	}

	public void setIsServerNotice(boolean serverNotice) {
		isServerNotice = serverNotice;
	}
}
