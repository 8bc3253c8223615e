/*
 * Feeds a ListView with activity banners taken from paged NoticeModelList data. onPageLoaded
 * either replaces or extends the banner list and triggers a redraw. getView recycles rows through
 * a ViewHolder that sizes the image to screen width, loads the banner picture with Glide, and
 * shows an extra tips image only on the last row. Tapping a banner with a non-empty URL opens
 * CommonShareWebActivity with its title, URL and image.
 */
package com.beltaro.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.shizhefei.mvc.ListDataAdapter;
import com.beltaro.R;
import com.beltaro.util.DensityUtils;
import com.beltaro.model.NoticeModelList;
import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.view.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动横幅Adapter
 *
 */
public class ActBannerAdapter extends BaseAdapter implements ListDataAdapter<NoticeModelList> {
    private LayoutInflater inflater;
    /**
     * Starts empty and is never null, so getCount is 0 before the first page arrives.
     */
    private List<NoticeModelList.HBannersEntity> banners = new ArrayList<NoticeModelList.HBannersEntity>();
    private NoticeModelList currentData;
    private Context context;

    @Override
    public Object getItem(int i) {
        return getBanner(i);
    }

    public ActBannerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    public NoticeModelList.HBannersEntity getBanner(int i) {
        return banners.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_act_banner, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row keeps the holder stored in its tag, so views are bound only once per
            // inflated row.
            holder = (ViewHolder) view.getTag();
        }
        final NoticeModelList.HBannersEntity model = getBanner(i);
        // Only the last row shows tips; with 3 banners, row 2 shows it and rows 0 and 1 hide it,
        // and a recycled row is reset each bind.
        if (banners != null && banners.size() > 0 && i == banners.size() - 1) {
            holder.tips.setVisibility(View.VISIBLE);
        } else {
            holder.tips.setVisibility(View.GONE);
        }

        // Center-crop runs before the rounded-corner transformation; the placeholder shows while
        // the image loads.
        Glide.with(context).load(model.getBgimg1())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new Transformation[]{new CenterCrop(context), new RoundedCornersTransformation(context, 8, 0)})
                .placeholder(R.drawable.default_act_banner_icon)
                .into(holder.imageView);
        // A new listener on every bind so a recycled view opens the banner now in that row, not
        // the one it last showed.
        holder.imageView.setOnClickListener(new BannerClickListener(model));
        return view;
    }

    @Override
    public void onPageLoaded(NoticeModelList data, boolean isDown2Refresh) {
        // A pull-down refresh replaces the list; any other page is appended.
        if (isDown2Refresh) {
            banners.clear();
        }
        currentData = data;
        banners.addAll(data.getHBanners());
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.imageView)
        ImageView imageView;

        @Bind(R.id.tips)
        ImageView tips;

        ViewHolder(View view) {
            // Binding has to come first, since imageView is null until ButterKnife fills it.
            ButterKnife.bind(this, view);
            // The cast requires the image's parent in item_act_banner to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Width is screen width less 16dp, height keeps a 170:63 ratio with integer division:
            // a 1080px screen at density 3 gives 1080 − 48 = 1032 wide and 1032 × 63 / 170 = 382
            // high.
            layoutParams.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(16.0F);
            layoutParams.height = layoutParams.width * 63 / 170;
            imageView.setLayoutParams(layoutParams);
        }
    }

    private class BannerClickListener implements View.OnClickListener {
        private NoticeModelList.HBannersEntity banner;

        public BannerClickListener(NoticeModelList.HBannersEntity model) {
            banner = model;
        }

        @Override
        public void onClick(View v) {
            // Banners with an empty or null URL do nothing when tapped.
            if (!TextUtils.isEmpty(banner.getUrl())) {
                Intent intent = new Intent(context, CommonShareWebActivity.class);
                intent.putExtra("TITLE", banner.getTitle());
                intent.putExtra("URL", banner.getUrl());
                intent.putExtra("SHARE_IMG", banner.getBgimg1());
                context.startActivity(intent);
            }
        }
    }
}
