/*
 * Drives an auto-playing image carousel from a list of discover entries. The constructor puts a
 * private adapter into the SliderBanner and sets the play interval. setBannerData then gives the
 * entries to the adapter, sizes the dots and starts playback. The adapter maps each slider
 * position onto the list with a modulo and loads the page image from the list's picture base URL.
 * Each page also gets a click listener that opens a web page with the entry's URL, title and share
 * image.
 */
package com.beltaro.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltaro.R;
import com.beltaro.model.DiscoverActModel;
import com.beltaro.model.DiscoverActModelList;
import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.widget.banner.BannerAdapter;
import com.beltaro.widget.banner.DotView;
import com.beltaro.widget.banner.SliderBanner;

import java.util.ArrayList;

/**
 * 发现页面轮播组件控制器
 */

public class BannerController {
    private Context context;
    private SliderBanner banner;
    private DotView dotView;
    private DiscoverBannerAdapter bannerAdapter = new DiscoverBannerAdapter();
    private DiscoverActModelList discoverActList;

    public BannerController(Context context, SliderBanner view) {
        this.context = context;
        dotView = (DotView)view.findViewById(R.id.dotView);
        banner = view;
        // Milliseconds between automatic page changes.
        banner.setTimeInterval(5000);
        view.setAdapter(bannerAdapter);
    }

    /**
     * The list is kept because image loading in getView and the click listener both read its
     * picture base URL; the dot count equals the number of entries.
     */
    public void setBannerData(DiscoverActModelList dataList) {
        discoverActList = dataList;
        bannerAdapter.setItems(dataList.getBanners());
        bannerAdapter.notifyDataSetChanged();

        banner.setDotNum(dataList.getBanners().size());
        banner.startPlay();
    }

    /**
     * 处理点击事件
     */
    class BannerClickListener implements View.OnClickListener {
        private DiscoverActModel model;
        private int position;

        public BannerClickListener(DiscoverActModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(model.getUrl())) {
                Intent intent = new Intent(context, CommonShareWebActivity.class);
                intent.putExtra("URL", model.getUrl());
                intent.putExtra("TITLE", model.getTitle());
                intent.putExtra("SHARE_IMG", discoverActList.getPicUrl() + model.getBgimg1()); //显示share的时候,点击轮播图显示封面图标
                context.startActivity(intent);
            }
        }
    }

    private class DiscoverBannerAdapter extends BannerAdapter {
        private ArrayList<DiscoverActModel> items;

        public void setItems(ArrayList<DiscoverActModel> items) {
            this.items = items;
        }

        public DiscoverActModel getItem(int position) {
            return items == null ? null : items.get(getRealPosition(position));
        }

        @Override
        public int getRealPosition(int position) {
            // Maps the slider position onto the list: with 3 entries, position 7 gives 7 % 3 = 1;
            // an empty or absent list maps to 0.
            return items == null || items.size() == 0 ? 0 : position % items.size();
        }

        @Override
        public View getView(LayoutInflater inflater, int position) {
            View convertView = inflater.inflate(R.layout.banner_item, null);
            final DiscoverActModel item = getItem(position);
            ImageView ivPic = (ImageView)convertView.findViewById(R.id.ivBanner);

            // An empty getBgimg clears the image; otherwise the picture base URL is joined with
            // getBgimg1, center-cropped, and the default banner shows while loading.
            if (TextUtils.isEmpty(item.getBgimg())) {
                ivPic.setImageURI(null);
            } else { //获取大图显示
                Glide.with(context).load(discoverActList.getPicUrl() + item.getBgimg1()).centerCrop().placeholder(R.drawable.default_banner).into(ivPic);
            }
            // The view is tagged with its entry, and the click listener below gets the index
            // folded the same way as getRealPosition.
            convertView.setTag(item);

            //点击跳转
            convertView.setOnClickListener(new BannerClickListener(item, position % items.size()));
            return convertView;
        }

        @Override
        public int getCount() {
            // Both branches of the inner test return the list size, so the count is the entry
            // count, or 0 without a list.
            return items == null ? 0 :  items.size() == 1 ? 1 :  items.size();
        }
    }
}
