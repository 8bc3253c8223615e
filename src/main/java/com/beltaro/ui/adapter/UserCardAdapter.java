/*
 * Lists a user's bank cards, showing a bank icon, the card name, a mark when getAuthentPayed is 1,
 * and the last four characters of the card id. The constructor keeps the passed list as the same
 * reference, which getCount and getView read and getCards returns, so changes a caller makes to it
 * show after notifyDataSetChanged. getView reuses row views through a CardHolder stored in each
 * view's tag.
 */
package com.beltaro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltaro.R;
import com.beltaro.common.BankIcons;
import com.beltaro.model.UserCard;

import java.util.List;

public class UserCardAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<UserCard> cards = null;

    /**
     * This shared field is reassigned on every getView call, so it points only at the holder of
     * the row being bound at that moment.
     */
    private CardHolder holder;

    public UserCardAdapter(Context context, List<UserCard> cards) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //创建一个LayoutInflater类型对象
        this.cards = cards;
    }

    public java.util.List<UserCard> getCards() {
        return cards;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflating with a null parent means the root layout params of R.layout.card are not
            // applied.
            view = inflater.inflate(R.layout.card, null);
            holder = new CardHolder();
            holder.icon = (ImageView) view.findViewById(R.id.img_card);
            holder.name = (TextView) view.findViewById(R.id.tv_card_name);
            holder.selectedMark = (LinearLayout) view.findViewById(R.id.ll_selected);
            holder.info = (TextView) view.findViewById(R.id.tv_card_info);
            view.setTag(holder);
        }
        else {
            holder = (CardHolder) view.getTag();
        }
        UserCard card = cards.get(position);

        // An empty or null bank code is passed as empty text. A result of 0 is treated as no icon
        // and replaced by the default card drawable.
        int iconId = BankIcons.getBankIconRes(!TextUtils.isEmpty(card.getBankCode())? card.getBankCode() : "");
        if(iconId != 0) {
            holder.icon.setImageResource(iconId);
        }else {
            holder.icon.setImageResource(R.drawable.card_default);
        }
        holder.name.setText(card.getCardName());

        // Both branches set visibility because a recycled view keeps the previous card's mark.
        if (card.getAuthentPayed() == 1) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        }
        else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        String info = "";
        // Only the last four characters are shown, so the id 1234567890 gives 尾号7890. Ids of four
        // or fewer characters are shown whole, and a null id throws NullPointerException.
        if (card.getCardId().length() > 4) {
            info = "尾号" + card.getCardId().substring(card.getCardId().length() - 4);
        }
        else {
            info = "尾号" + card.getCardId();
        }
        holder.info.setText(info);
        return view;
    }


    @Override
    public int getCount() {
        return cards.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns null for every position. Cards are reached through getCards with the position.
        return null;
    }


    @Override
    public long getItemId(int position) {
        // The position also serves as the row id.
        return position;
    }

    private class CardHolder {
        ImageView icon;
        TextView name;
        TextView info;
        LinearLayout selectedMark;
    }
}
