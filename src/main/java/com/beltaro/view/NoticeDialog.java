/*
 * Pops up a carousel of notice banners. onCreateView inflates the layout and sizes the pager, and
 * setUiBeforShow sets the animations, the indicator dots and the click handling. An adapter then
 * pages through the model's banners and loads each image with Glide. Tapping a banner that has a
 * URL opens the web activity with that banner's title, URL and image. A null model or a null
 * banner list gives zero pages. The adapter uses the inflater assigned in setUiBeforShow, so no
 * page or dot can be built before that method runs.
 */
package com.beltaro.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.sollazo.dialog.animation.enter.DropTopEnter;
import com.sollazo.dialog.animation.exit.DropBottomExit;
import com.sollazo.dialog.widget.base.BaseDialog;
import com.beltaro.R;
import com.beltaro.model.NoticeModelList;
import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.util.DensityUtils;

public class NoticeDialog extends BaseDialog<NoticeDialog> {

    private LinearLayout contentLayout;
    private ImageView closeButton;
    private Context context;
    private LayoutInflater inflater;
    private IndicatorViewPager indicatorHelper;
    private FixedIndicatorView indicator;
    private ViewPager bannerPager;
    private NoticeModelList model;


    public NoticeDialog(Context context, NoticeModelList model) {
        super(context);
        this.context = context;
        this.model = model;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(context, R.layout.dialog_notice, null);
        contentLayout = (LinearLayout) inflate.findViewById(R.id.llMain);
        indicator = (FixedIndicatorView) inflate.findViewById(R.id.indicator);
        closeButton = (ImageView) inflate.findViewById(R.id.iv_close);
        bannerPager = (ViewPager) inflate.findViewById(R.id.viewPager);
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        // The pager is the screen width minus 50dp, with a portrait height of width*91/68. For
        // example, a 1080px screen at 3x density gives 1080-150 = 930, and 930*91/68 = 1244 after
        // integer division.
        params.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(50.0f);
        params.height = (params.width * 91) / 68;
        bannerPager.setLayoutParams(params);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        setCanceledOnTouchOutside(false);
        widthScale(1f);

        showAnim(new DropTopEnter());
        dismissAnim(new DropBottomExit());
        inflater = LayoutInflater.from(context);
        // The dots are hidden when the model or its list is null, or when there are fewer than two
        // banners, since a single page needs no indicator.
        if (model == null || model.getHBanners() == null || model.getHBanners().size() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        // The helper links the dot strip to the pager, so paging and dot selection follow each
        // other.
        indicatorHelper = new IndicatorViewPager(indicator, bannerPager);
        indicatorHelper.setAdapter(pagerAdapter);


        // 拦截内容区域的点击
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The adapter is created when the dialog is constructed, but it reads inflater and model only
     * when pages are requested.
     */
    private IndicatorViewPager.IndicatorPagerAdapter pagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Dot views are inflated once and reused as handed back; all dots come from the
                // same layout.
                convertView = inflater.inflate(R.layout.notice_dialog_dot, container, false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            ImageView imageView = null;
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.notice_dialog_item, container, false);
            } else {
                imageView = (ImageView) convertView;
            }
            // The guard only skips null or empty lists; the position is assumed to fall within the
            // list because getCount reports that same list's size.
            if (model != null && model.getHBanners() != null && model.getHBanners().size() > 0) {
                // Each image is centre-cropped, then its corners are rounded by 5dp. It is cached
                // on disk in every form, and default_notice is shown until it loads.
                Glide.with(context).load(model.getHBanners().get(position).getBgimg()).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransformation(context, DensityUtils.dp2px(5.0f), 0)}).placeholder(R.drawable.default_notice).into(imageView);
                // A banner with a null or empty URL gets no click listener from this call.
                if (!TextUtils.isEmpty(model.getHBanners().get(position).getUrl())) {
                    imageView.setOnClickListener(new BannerClickListener(model.getHBanners().get(position)));
                }
            }
            return imageView;
        }

        @Override
        public int getCount() {
            // The count is zero for a null model or a null list, so the pager shows no pages
            // instead of failing.
            return (null != model && null != model.getHBanners()) ? model.getHBanners().size() : 0;
        }
    };


    /**
     * Holds the single banner a page was built for, so each page opens its own link.
     */
    private class BannerClickListener implements View.OnClickListener {
        private NoticeModelList.HBannersEntity banner;


        public BannerClickListener(NoticeModelList.HBannersEntity entity) {
            banner = entity;
        }


        @Override
        public void onClick(View v) {
            // The activity is started from the dialog's stored context, and the banner's
            // background image is passed along as SHARE_IMG.
            Intent intent = new Intent(context, CommonShareWebActivity.class);
            intent.putExtra("TITLE", banner.getTitle());
            intent.putExtra("URL", banner.getUrl());
            intent.putExtra("SHARE_IMG", banner.getBgimg());
            context.startActivity(intent);
        }
    }
}
