/*
 * Shows a list of Message objects as rows with send time, title, HTML content and sender, and each
 * row can be expanded or collapsed. The expanded flag lives on the Message itself (getOpenning()
 * of 1 means expanded). getView draws the detail panel and arrow from that flag, while onClick
 * flips it and asks the list to redraw. Unread messages, with read status 0, show the sender in
 * bold and a darker colour. Each row's arrow carries its Message as a tag, which is how onClick
 * finds the message that was tapped.
 */
package com.beltaro.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltaro.R;
import com.beltaro.model.Message;

import java.util.ArrayList;

/**
 * 消息列表页适配器
 */
public class MessageAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater inflater = null;
	/**消息列表数据源*/
	private ArrayList<Message> messages = null;
	/**
	 * Reassigned on every getView call, so it refers to the most recently bound row; the direct
	 * view updates in onClick go to that row's views.
	 */
	private MessageViewHolder holder = null;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param messages 消息列表数据源
	 */
	public MessageAdapter(Context context, ArrayList<Message> messages) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.messages = messages;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the holder stored on their tag; only new rows pay for inflation and
		// view lookups.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.message_list_info, null);
			holder = new MessageViewHolder();
			holder.sendTime = (TextView) convertView.findViewById(R.id.tv_msg_send_time);
			holder.title = (TextView) convertView.findViewById(R.id.tv_msg_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			holder.arrow = (ImageView) convertView.findViewById(R.id.img_down);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_message_info);
			holder.sender = (TextView) convertView.findViewById(R.id.tv_msg_sender);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		Message msg = messages.get(position);
		// Tagging the arrow with its message lets a click recover the message without knowing the
		// row position.
		holder.arrow.setTag(msg);
		holder.sendTime.setText(msg.getSendTime());
		holder.title.setText(msg.getTitle());
		// Html.fromHtml turns the content's markup into styled text instead of showing raw tags.
		holder.content.setText(Html.fromHtml(msg.getContent()));
		// Both branches set typeface and colour, because a recycled row would otherwise keep the
		// previous message's style.
		if (msg.getReadStatus() == 0) {
			holder.sender.setTypeface(Typeface.DEFAULT_BOLD);
			holder.sender.setTextColor(Color.parseColor("#626e82"));
		} else {
			holder.sender.setTypeface(Typeface.DEFAULT);
			holder.sender.setTextColor(Color.parseColor("#999999"));
		}
		// Any value other than 1 is treated as collapsed.
		if (msg.getOpenning() == 1) {
			holder.infoLayout.setVisibility(View.VISIBLE);
			holder.arrow.setImageResource(R.drawable.ic_more_up);
		}else {
			holder.infoLayout.setVisibility(View.GONE);
			holder.arrow.setImageResource(R.drawable.ic_more_down);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	/**
	 * Toggles the expanded state of the message whose arrow was tapped (the arrow's tag). The
	 * notifyDataSetChanged() call rebinds each row from its message's getOpenning().
	 */
	@Override
	public void onClick(View v) {
		// Clicks on views whose id differs from the arrow's id are ignored.
		if ((v.getId() == holder.arrow.getId())) {
			Message msg = (Message) v.getTag();
			if (msg.getOpenning() == 1) {
				msg.setOpenning(0);
				holder.arrow.setImageResource(R.drawable.ic_more_down);
				holder.infoLayout.setVisibility(View.GONE);
				notifyDataSetChanged();
			} else {
				msg.setOpenning(1);
				// getView sets the sender typeface again from the read status, so once
				// notifyDataSetChanged redraws the rows, the read status decides the typeface.
				holder.sender.setTypeface(Typeface.DEFAULT);
				holder.arrow.setImageResource(R.drawable.ic_more_up);
				holder.infoLayout.setVisibility(View.VISIBLE);
				notifyDataSetChanged();
			}
		}
	}
	
	/**消息列表项各子项的封装类*/
	private class MessageViewHolder {
		TextView sendTime;
		TextView title;
		TextView sender;
		TextView content;
		ImageView arrow;
		LinearLayout infoLayout;
	}
}
