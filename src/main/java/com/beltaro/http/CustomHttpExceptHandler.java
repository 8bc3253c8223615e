/*
 * Turns a failed request into one of three user messages for the subclass's onFailure: no network
 * first, then an I/O failure kept as the exception's cause, then anything else, which covers
 * non-2xx replies from LiteHttpUtils because they carry no cause.
 */
package com.beltaro.http;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.beltaro.util.NetworkUtils;
import com.litesuits.http.exception.HttpException;

import java.io.IOException;

/**
 * Turns a failed request into a message for the user and hands it to onFailure.
 */
public abstract class CustomHttpExceptHandler {

    private Activity activity;
    private Fragment fragment;

    public CustomHttpExceptHandler(Activity activity) {
        this.activity = activity;
    }

    public CustomHttpExceptHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    public void handleException(HttpException e) {
        // Each constructor sets only one of the two fields. A fragment not attached to an activity
        // gives a null context, and then the connectivity check is skipped and only the exception
        // decides the message.
        Context context = activity != null ? activity : fragment.getActivity();
        if (context != null && !NetworkUtils.isConnected(context)) {
            onFailure("网络不可用，请检查网络设置");
        } else if (e.getCause() instanceof IOException) {
            onFailure("网络连接失败，请稍后重试");
        } else {
            onFailure("服务器繁忙，请稍后重试");
        }
    }

    public abstract void onFailure(String message);
}
