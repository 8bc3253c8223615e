/*
 * Lists payment cards as selectable tiles, each showing a card's title and details. Two
 * adapter-wide values decide how every row looks. When clickable is false, all tiles are greyed
 * and no selection mark is shown; when it is true, selectedPosition picks the one tile drawn as
 * selected. The setters only store these values, so the caller must refresh the list, for example
 * with notifyDataSetChanged, for a change to show.
 */
package com.beltaro.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltaro.R;
import com.beltaro.model.PaymentCard;

import java.util.List;

/**
 * 支付方式列表数据适配器
 */
public class PaymentCardAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**支付方式列表数据源*/
	private List<PaymentCard> cards = null;
	/**
	 * Scratch reference reassigned on every getView call to the holder of the row being bound.
	 */
	private PaymentCardViewHolder holder = null;
	/**
	 * -1 matches no row because positions start at 0, so no tile is selected until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	/**
	 * Starts false, so tiles render greyed and unselected until setClickable(true).
	 */
	private boolean clickable = false;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param pList 支付方式列表数据源
	 */
	public PaymentCardAdapter(Context context, List<PaymentCard> pList) {
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cards = pList;
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.payment_card, null);
			holder = new PaymentCardViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_payment_card);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.img_selected);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.info = (TextView) convertView.findViewById(R.id.tv_info);
			convertView.setTag(holder);
		} else {
			holder = (PaymentCardViewHolder) convertView.getTag();
		}
		
		// #FF626e82 is an opaque ARGB colour for active text, and #e1e1e1 is the light grey used
		// while the list is not clickable.
		if (clickable) {
			(holder.title).setTextColor(Color.parseColor("#FF626e82"));
			(holder.info).setTextColor(Color.parseColor("#FF626e82"));
		} else {
			(holder.title).setTextColor(Color.parseColor("#e1e1e1"));
			(holder.info).setTextColor(Color.parseColor("#e1e1e1"));
		}
		// Example: with clickable true and selectedPosition 2, row 2 gets grid_selected with the
		// icon visible, and every other row gets grid_unselected_1 with the icon invisible. With
		// clickable false, every row gets grid_unselected whatever selectedPosition is.
		if (clickable) {
			if (selectedPosition == position) {
				holder.layout.setBackgroundResource(R.drawable.grid_selected);
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.layout.setBackgroundResource(R.drawable.grid_unselected_1);
				// INVISIBLE rather than GONE keeps the icon's space, so the tile layout does not
				// shift when the selection moves.
				holder.selectedIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.layout.setBackgroundResource(R.drawable.grid_unselected);
			holder.selectedIcon.setVisibility(View.INVISIBLE);
		}
		
		PaymentCard card = cards.get(position);
		holder.title.setText(card.getTitle());
		holder.info.setText(card.getContent());
		
		return convertView;
	}
	
	@Override
	public int getCount() {
		return cards.size();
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
	 * Not range-checked; a value outside 0 to getCount() minus 1 simply matches no row.
	 */
	public void setSelectedPosition(int i){
		this.selectedPosition = i;
	}
	
	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
	
	/**支付方式各子项的封装类*/
	private class PaymentCardViewHolder {
		LinearLayout layout;
		/**被选中的状态图标*/
		ImageView selectedIcon;
		/**标题*/
		TextView title;
		/**详细信息*/
		TextView info;
	}
}
