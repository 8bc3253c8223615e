/*
 * Shows the signed-in user's messages in a pull-to-refresh list that pages through the server ten
 * at a time, and tracks how many stay unread. onCreate reads the starting unread count from the
 * launching intent and requests page 0. Each response either replaces (page 0) or extends the
 * shared allMessages list, the messages field is pointed at it, and a fresh adapter is set on the
 * list. Tapping a row toggles its expanded flag, and the first tap on an unread row marks it read
 * both locally and on the server. Pressing the back key hands the updated unread count back to the
 * caller.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.util.DensityUtils;
import com.beltaro.request.MessageListParam;
import com.beltaro.request.MessageReadRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.DateUtils;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.Message;
import com.beltaro.ui.adapter.MessageAdapter;
import com.beltaro.view.XListView;
import com.beltaro.widget.TitleBar;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListActivity extends BaseActivity implements
		XListView.OnRefreshListener {

	private XListView listView;

	private MessageAdapter adapter;
	private TextView emptyView;

	private Handler handler;

	private TitleBar titleBar;
	private ArrayList<Message> messages = new ArrayList<>();

	/**
	 * Page number the next loadNextPage call sends. It is set to 1 after a page-0 response and
	 * raised by one after each later response.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Row last tapped. onActivityResult removes exactly this object when a result asks for
	 * deletion.
	 */
	Message currentMessage = null;
	/**
	 * Starts from the caller's "unread" extra, drops by one on each first tap of an unread row,
	 * and is returned when the back key is pressed.
	 */
	private int unreadCount = 0;

	// 上次刷新的时间
	private String lastRefreshTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);
		listView = (XListView) findViewById(android.R.id.list);
		emptyView = (TextView) findViewById(R.id.tv_nodatas);
		listView.setPullLoadEnable(true);
		listView.setRefreshListener(this);
		handler = new Handler();
		Intent intent = getIntent();
		unreadCount = intent.getIntExtra("unread", 0);
		initViews();
		// Seeds the time shown under the pull header until a successful response replaces it.
		lastRefreshTime = DateUtils.format(new Date(),
				"yyyy-MM-dd HH:mm:ss");
		loadMessages(BeltaroApp.getInstance().getLoginKey(), pageSize, 0);
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 with the "delete" flag set removes anything; every result still
		// passes on to the base class.
		if (resultCode == 1 && data != null) {
			boolean delete = data.getBooleanExtra("delete", false);
			if (delete) {
				// ArrayList.remove(Object) drops the first element equal to currentMessage. After
				// a load, messages and the adapter share allMessages, so notifying the adapter is
				// enough to redraw without it.
				messages.remove(currentMessage);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置titlebar以及listview
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setTitle("消息列表");
		titleBar.addAction(new TitleBar.ImageButtonAction(R.drawable.sz) {

			@Override
			public void performAction(View view) {
				Intent intent = new Intent();
				intent.setClass(MessageListActivity.this,
						MessageSettingActivity.class);
				startActivity(intent);
			}
		});
		// 12 dp is converted to pixels and applied on all four sides of the settings icon, which
		// was added just above as action 0.
		int padding = DensityUtils.dp2px(12.0F);
		titleBar.getActionView(0).setPadding(padding, padding, padding, padding);
		titleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageListActivity.this.onBackPressed();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are offset by one, so position 1 maps to messages index 0.
				currentMessage = messages.get(position - 1);
				// Flips the expanded flag between 1 and 0 on every tap.
				if (currentMessage.getOpenning() == 1) {
					currentMessage.setOpenning(0);
				} else {
					currentMessage.setOpenning(1);
				}
				// Only the first tap on an unread row changes the count and calls the server. The
				// local flag and counter change before the request is sent, and its listener does
				// not roll them back.
				if (currentMessage.getReadStatus() == 0) {
					currentMessage.setReadStatus(1);
					unreadCount--;
					markAsRead(currentMessage.getId(), BeltaroApp.getInstance()
							.getLoginKey());
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	

	/**
	 * Posts a read receipt for one message. Both the success and the failure callbacks ignore the
	 * outcome.
	 */
	private void markAsRead(String msgId, String loginKey) {
		MessageReadRequest param = new MessageReadRequest(msgId, loginKey);
		LiteHttpUtils.getInstance().executeAsync(
				new com.beltaro.http.PostRequest(param)
						.setHttpListener(new StringHttpListener(this) {

							@Override
							public void onSuccessed(Object body,
									Response response) {
								handleResult((String) body, response);
							}

							public void handleResult(String result,
									Response<String> response) {

							}

							@Override
							public void onFailed(int what, String result) {
							}

						}));
	}

	/**
	 * allMessages accumulates every loaded page and becomes the list behind messages and the
	 * adapter. newMessages holds only the latest response's entries.
	 */
	ArrayList<Message> newMessages = new ArrayList<>();
	ArrayList<Message> allMessages = new ArrayList<>();

	/**
	 * Page 0 restarts from the top, and any other value appends. For example, the first load sends
	 * 0 and sets currentPage to 1, then the next pull-up sends 1 and leaves currentPage at 2.
	 */
	private void loadMessages(String loginKey, int pagesize, final int page) {
		MessageListParam param = new MessageListParam(loginKey, pagesize, page);
		LiteHttpUtils.getInstance().executeAsync(
				new com.beltaro.http.PostRequest(param)
						.setHttpListener(new StringHttpListener(this) {

							@Override
							public void onSuccessed(Object body,
									Response response) {
								handleResult((String) body, response);
							}

							public void handleResult(String result,
									Response<String> response) {
								newMessages = new ArrayList<Message>();
								// Counts every entry in the response, deleted ones included, for
								// the end-of-data test below.
								int rawCount = 0;
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									// Without a "messages" key nothing is added and rawCount stays
									// 0, which also turns pull-up loading off.
									if (!jsonObject.has("messages")) {
									} else {
										JSONArray messages = jsonObject
												.getJSONArray("messages");
										rawCount = messages.length();
										for (int index = 0; index < messages
												.length(); index++) {
											JSONObject message = messages
													.getJSONObject(index);
											if (message.getBoolean("del")) {
												continue;
											}
											Message msg = new Message();
											// The numeric id is stored as text and the read state
											// as 1 or 0. Every row starts collapsed.
											msg.setId("" + message.getInt("id"));
											msg.setContent(message
													.getString("content"));
											msg.setReadStatus(message
													.getBoolean("read") ? 1 : 0);
											msg.setOpenning(0);
											msg.setTitle(message
													.getString("title"));
											msg.setSendTime(message
													.getString("createTime"));

											newMessages.add(msg);
										}

									}
								} catch (Exception e) {
									// On a parse failure, the entries parsed before it are kept
									// and are still merged and shown below.
									e.printStackTrace();
									showToast("数据解析错误");
								}

								if (page == 0) {
									allMessages.clear();
									currentPage = 1;
								} else {
									currentPage++;
								}

								if (newMessages != null) {
									allMessages.addAll(newMessages);
								}

								messages = allMessages;
								// A new adapter over the same accumulated list is built and set on
								// each response.
								adapter = new MessageAdapter(
										MessageListActivity.this, allMessages);
								if (messages != null && messages.size() > 0) {
									emptyView.setVisibility(View.GONE);
								} else {
									emptyView.setVisibility(View.VISIBLE);
								}
								listView.setAdapter(adapter);
								// A short page means no more data, e.g. 7 < 10 turns pull-up
								// loading off. Deleted entries still count towards the page size.
								if (rawCount < pageSize) {
									listView.setPullLoadEnable(false);
									showToast(R.string.xlistview_has_no_more);
								} else {
									listView.setPullLoadEnable(true);
								}
								// Jumps to the first row of the new page. For example, page 2 with
								// size 10 selects position 20, and page 0 selects the top.
								listView.setSelection(page * pageSize);
								Date now = new Date();
								// Remembered for the next stopRefreshing call.
								lastRefreshTime = DateUtils.format(
										now, "yyyy-MM-dd HH:mm:ss");

							}

							@Override
							public void onFailed(int what, String result) {
								// Prefers the server's message text and falls back to a fixed
								// string when it is null or empty.
								if (!TextUtils.isEmpty(result)) {
									showToast(result);
								} else {
									showToast(R.string.info_get_messages_failed);
								}
							}

						}));

	}

	private void reloadFirstPage() {
		loadMessages(BeltaroApp.getInstance().getLoginKey(), pageSize, 0);

	}

	private void loadNextPage() {
		loadMessages(BeltaroApp.getInstance().getLoginKey(), pageSize,
				currentPage);

	}

	@Override
	protected void onResume() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the back key returns RESULT_OK with the current unread count and finishes;
			// other keys go straight to the base class.
			Intent intent = new Intent();
			intent.putExtra("unread", unreadCount);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Ends both the pull-down and the pull-up animations and shows the time of the last successful
	 * load.
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(lastRefreshTime);
	}

	@Override
	public void onRefresh() {
		// Skipped when ClickUtils reports a fast repeat for key 1. After a 2000 ms delay, the
		// reload is issued and the spinner is stopped at once, without waiting for the request's
		// listener, so the time shown is from the previous load.
		if ( !ClickUtils.isFastClick(1)) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					reloadFirstPage();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					stopRefreshing();
				}
			}, 2000);
		}
	}

	@Override
	public void onLoadMore() {
		// Works like onRefresh, but uses key 2 and requests the next page instead of page 0.
		if ( !ClickUtils.isFastClick(2)) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadNextPage();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					stopRefreshing();
				}
			}, 2000);
		}
	}
}
