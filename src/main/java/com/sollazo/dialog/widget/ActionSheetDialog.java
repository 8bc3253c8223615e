/*
 * The sheet's view is a vertical stack: the title, a divider line, and a ListView with one centred
 * TextView per string in items. Colours, divider height, text sizes and the layout animation are
 * read while onCreateView and the adapter build the views, so their setters must run before that.
 */
package com.sollazo.dialog.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollazo.dialog.animation.BottomSlideDialog;
import com.sollazo.dialog.listener.OnItemClickListener;
import com.sollazo.dialog.utils.DrawableUtils;

/**
 * Action sheet: a title over a list of items, sliding up from the bottom. A tap on an item goes
 * to the listener set with setOnItemClickListener; closing is left to it.
 */
public class ActionSheetDialog extends BottomSlideDialog<ActionSheetDialog> {
    /**
     * Must not be null, because the adapter reads items.length; an empty array gives a sheet with
     * only the title and the divider.
     */
    private String[] items;
    private int titleBgColor = 0xffffffff;
    private int itemBgColor = 0xffffffff;
    private int itemTextColor = 0xff333333;
    /**
     * In sp, applied with COMPLEX_UNIT_SP in getView.
     */
    private float itemTextSize_SP = 17;
    private int itemPressColor = 0xffe3e3e3;
    private int dividerColor = 0xffdddddd;
    /**
     * In dp, and converted with dp2px both for the line under the title and for the ListView
     * divider, so the two match; 0.8 dp at density 2 gives 2 px.
     */
    private float dividerHeight_DP = 0.8f;
    private LayoutAnimationController layoutAnimation;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClick;

    /**
     * animateView, if not null, is scaled down behind the sheet while it shows.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        // animateView is passed up unchanged; items is kept as given, not copied.
        super(context, animateView);
        this.items = items;
    }

    /** Title text. */
    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    /** Title text size, in sp. */
    @Override
    public ActionSheetDialog titleTextSize(float titleTextSize_SP) {
        this.titleTextSize_SP = titleTextSize_SP;
        return this;
    }

    /** Title text colour. */
    @Override
    public ActionSheetDialog titleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    /** Title background colour. */
    public ActionSheetDialog titleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    /** Item text size, in sp. */
    public ActionSheetDialog itemTextSize(float itemTextSize_SP) {
        this.itemTextSize_SP = itemTextSize_SP;
        return this;
    }

    /** Item text colour. */
    public ActionSheetDialog itemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    /** Item background colour. */
    public ActionSheetDialog itemBgColor(int itemBgColor) {
        this.itemBgColor = itemBgColor;
        return this;
    }

    /** Item background colour while pressed. */
    public ActionSheetDialog itemPressColor(int itemPressColor) {
        this.itemPressColor = itemPressColor;
        return this;
    }

    /** Colour of the lines between title and items. */
    public ActionSheetDialog dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** Height of the lines between title and items, in dp. */
    public ActionSheetDialog dividerHeight(float dividerHeight_DP) {
        this.dividerHeight_DP = dividerHeight_DP;
        return this;
    }

    /** Layout animation of the item list; null for none. */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController layoutAnimation) {
        this.layoutAnimation = layoutAnimation;
        return this;
    }

    /** Listener of item clicks. */
    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public View onCreateView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // tv_title comes from the superclass; here it only gets centring, 10 dp of padding on
        // every side and the title background, and then goes first in the stack.
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        tv_title.setBackgroundColor(titleBgColor);
        layout.addView(tv_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // A plain View with a background colour serves as the line between the title and the list,
        // because the ListView draws its own divider only between items.
        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dp2px(dividerHeight_DP)));

        ListView listView = new ListView(context);
        listView.setBackgroundColor(itemBgColor);
        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(dp2px(dividerHeight_DP));
        listView.setLayoutAnimation(layoutAnimation);
        listView.setAdapter(new ItemAdapter());
        // Adapts the platform callback to the library's own interface. onItemClick is read at each
        // click, so a listener set after the view is built still works.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(parent, view, position, id);
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Serves items as rows: the item id is just the position, and getItem returns the string
     * itself.
     */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row arrives as convertView and is a TextView made by this adapter, so the
            // cast holds. It already has its styling and only gets the new text.
            TextView item = (TextView) convertView;
            if (item == null) {
                item = new TextView(context);
                item.setGravity(Gravity.CENTER);
                // Rows are at least 48 dp high; at density 3 that is 144 px.
                item.setMinHeight(dp2px(48));
                item.setTextColor(itemTextColor);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize_SP);
                // Radius 0 and position -1 give a selector with square corners: itemPressColor
                // while pressed and itemBgColor otherwise.
                item.setBackgroundDrawable(DrawableUtils.buttonSelector(0, itemBgColor, itemPressColor, -1));
            }
            item.setText(items[position]);
            return item;
        }
    }
}
