/*
 * Shows the detail page of a fixed-term loan inside a FixedLoansInfoActivity pager. It inflates
 * its layout lazily and keeps the invest button and pager swiping locked until a user-info request
 * finishes, then fills in the title, rate, remaining amount, three info rows and a step slider.
 * The request's success and failure both lead to the same updateUi. It listens on the event bus
 * for OperationResult events, showing a success or error dialog and reloading after a success. A
 * nested adapter turns the slider's drawable ids, titles and colors into per-step lookups.
 */
package com.beltaro.ui.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.litesuits.http.response.Response;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseFragment2;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.OperationResult;
import com.beltaro.request.UserInfoRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.ui.activity.FixedLoansInfoActivity;
import com.beltaro.view.ArcProgressBar;
import com.beltaro.view.CircleTransformation;
import com.beltaro.view.LoadingDialog;
import com.beltaro.view.PayErrorDialog;
import com.beltaro.view.ShareDialog;
import com.beltaro.view.TransferSuccessDialog;
import com.beltaro.widget.TitleBar;
import com.beltaro.widget.sliderbar.GBSlideBar;
import com.beltaro.widget.sliderbar.OnSliderChangeListener;
import com.beltaro.widget.sliderbar.SliderBarAdapter;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>定期理财详情
 * </p>
 */
public class FixedLoansDetailFragment extends BaseFragment2 {

    @Bind(R.id.progress_roundProgressBar)
    ArcProgressBar progressRoundProgressBar;
    @Bind(R.id.ll_rate)
    LinearLayout llRate;
    @Bind(R.id.tv_loan_rate)
    TextView tvLoanRate;
    @Bind(R.id.tv_loan_rate_2)
    TextView tvLoanRate2;
    @Bind(R.id.tv_per)
    TextView tvPer;
    @Bind(R.id.tv_loan_leave_amount_title)
    TextView tvLoanLeaveAmountTitle;
    @Bind(R.id.tv_loan_leave_amount)
    TextView tvLoanLeaveAmount;
    @Bind(R.id.llSilderBar)
    LinearLayout llSilderBar;
    @Bind(R.id.slider)
    GBSlideBar slider;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.iv_one_img)
    ImageView ivOneImg;
    @Bind(R.id.tv_one_title)
    TextView tvOneTitle;
    @Bind(R.id.tv_one_info)
    TextView tvOneInfo;
    @Bind(R.id.iv_two_img)
    ImageView ivTwoImg;
    @Bind(R.id.tv_two_title)
    TextView tvTwoTitle;
    @Bind(R.id.tv_two_info)
    TextView tvTwoInfo;
    @Bind(R.id.iv_three_img)
    ImageView ivThreeImg;
    @Bind(R.id.tv_three_title)
    TextView tvThreeTitle;
    @Bind(R.id.tv_three_info)
    TextView tvThreeInfo;

    @Bind(R.id.btn_invest)
    Button btnInvest;

    /**
     * Link handed to the share dialog. It stays null until updateUi sets it, so tapping share
     * before the first response finishes does nothing.
     */
    private String shareUrl;

    /**
     * The hosting activity, cast in initViews. It provides the view pager and the web fragment
     * that updateUi and OnClick drive.
     */
    private FixedLoansInfoActivity activity;

    /**
     * Created on the first requestData call that asks for a dialog, then reused and only shown or
     * dismissed after that.
     */
    private LoadingDialog loadingDialog;

    private LoanSliderAdapter sliderAdapter;//进度条进行到某个阶段的适配器

    /**
     * The layout must be set before ButterKnife.bind, because binding searches getRootView.
     * Registering with the bus before initViews lets OperationResult events reach onEvent.
     * initViews comes last because it uses the bound fields.
     */
    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.fragment_fixed_loans_detail);
        ButterKnife.bind(this, getRootView());
        EventBusHolder.getBus().register(this);

        initViews();
    }

    private void initViews() {
        // Throws ClassCastException if this fragment is hosted by any other activity. Everything
        // below that touches activity relies on this cast.
        activity = (FixedLoansInfoActivity) getActivity();
        titleBar.setLeftImageResource(R.drawable.icon_title_white_back);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitleColor(Color.parseColor("#ffffff"));
        titleBar.setDividerHeight(0);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // ShareSDK is initialised on each tap that has a share link and is stopped in
        // onFragmentDestroyView. An empty or null shareUrl makes the tap a no-op.
        titleBar.addAction(new TitleBar.ImageButtonAction(R.drawable.icon_title_share) {
            @Override
            public void performAction(View view) {
                //点击分享
                if (!TextUtils.isEmpty(FixedLoansDetailFragment.this.shareUrl)) {
                    ShareSDK.initSDK(BeltaroApp.getAppContext());
                    ShareDialog dialog = new ShareDialog(getActivity());
                    dialog.setLocalShareData("示例金服-您的私人理财"
                            , "示例金服-您的私人理财"
                            , FixedLoansDetailFragment.this.shareUrl
                            , null);
                    dialog.show();
                }
            }
        });

        // Both locks stay in place until updateUi lifts them. This keeps the user from investing
        // or swiping to the next page before data has arrived.
        btnInvest.setClickable(false);//暂不允许投资
        activity.getViewPager().setCanScroll(false);//暂不允许页面切换

        requestData(true);
    }

    /**
     * dialog controls only whether the loading dialog is shown. The request runs either way. Both
     * callbacks dismiss the dialog if it is showing and then call updateUi, so a failed request
     * still unlocks the page. The response body is not read.
     */
    private void requestData(boolean dialog) {
        if (dialog) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(this.getActivity(), true);
            }
            loadingDialog.show();
        }

        // The request carries the login key held by the app instance. The listener is built with
        // this fragment, so StringHttpListener can tie the callback to it.
        UserInfoRequest userInfoRequest = new UserInfoRequest(BeltaroApp.getInstance().getLoginKey());
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(userInfoRequest)
                .setHttpListener(new StringHttpListener<String>(this) {
                    @Override
                    public void onSuccessed(String s, Response<String> response) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        updateUi();
                    }

                    @Override
                    public void onFailed(int errCode, String errMessage) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        updateUi();
                    }
                }));
    }

    /**
     * Runs on the thread where the request's callback arrives. It touches bound views, so it must
     * not run after onFragmentDestroyView has unbound them.
     */
    private void updateUi() {
        String title = "月开薪";


        titleBar.setTitle(title);//title栏
        activity.getWebFragment().loadUrl("http://www.baidu.com");

        // Set last so that swiping to the next page only becomes possible once that page has been
        // told to load its URL.
        activity.getViewPager().setCanScroll(true);//最后设置该页面允许滑动
        btnInvest.setClickable(true);

        //更新分享按钮相关
        shareUrl = "a";

        int progress = (int) NumberUtils.divide(45, 100, 0);
        progressRoundProgressBar.setProgress(progress);

        // isShown is false if this view or any ancestor is hidden. In that case llRate is set
        // VISIBLE, though a hidden ancestor would still keep it off screen.
        if (!llRate.isShown()) {
            llRate.setVisibility(View.VISIBLE);
        }

        // The formatted string must contain a '.', because indexOf would return -1 and
        // substring(-1) would throw. For example, with "6.56" the index is 1: tvLoanRate gets "6"
        // and tvLoanRate2 gets ".56", keeping the dot.
        String all = NumberUtils.format(6.56, 2, "0.00");
        int index = all.indexOf(".");
        String end = all.substring(index);

        tvLoanRate.setText(all.subSequence(0, index));
        tvLoanRate2.setText(end);
        tvLoanRate2.setVisibility(View.VISIBLE);

        //项目剩余金额
        tvLoanLeaveAmount.setText(NumberUtils.format(300.4, 2, "#,##0.00") + "");

        tvOneTitle.setText("ONE_TITLE");
        tvOneInfo.setText("ONE_INFO");
        tvTwoTitle.setText("TWO_TITLE");
        tvTwoInfo.setText("TWO_INFO");
        tvThreeTitle.setText("THREE_TITLE");
        tvThreeInfo.setText("THREE_INFO");

        // Each icon shows the default drawable as its placeholder while Glide resolves the given
        // URL.
        loadImage(ivOneImg, "", R.drawable.default_icon_repay);
        loadImage(ivTwoImg, "", R.drawable.default_icon_repay);
        loadImage(ivThreeImg, "", R.drawable.default_icon_repay);

        //更新进度条
        setupSlider();

        onPostUpdate();
    }

    private void onPostUpdate() {

    }

    /**
     * Runs for every OperationResult posted on the bus while this fragment is registered. A
     * success reloads with the loading dialog and shows a success dialog. A failure shows the
     * result's message, falling back to a fixed text when the message is null or empty.
     */
    @Subscribe
    public void onEvent(OperationResult result) {
        if (result.isSuccess()) {
            requestData(true);

            TransferSuccessDialog dialog = new TransferSuccessDialog(getActivity());
            dialog.show();
        } else {
            PayErrorDialog dialog;
            if (!TextUtils.isEmpty(result.getMessage())) {
                dialog = new PayErrorDialog(getActivity(), result.getMessage(), "返回重新投资");
            } else {
                //解析不到错误信息
                dialog = new PayErrorDialog(getActivity(), "投资失败", "返回重新投资");
            }
            dialog.show();
        }
    }

    /**
     * ivPageNext is ignored if isFastClick reports a fast click for its id. Otherwise it
     * smooth-scrolls the pager to index 1, the page after this one.
     */
    @OnClick({R.id.ivPageNext, R.id.btn_invest})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageNext: {
                if (!ClickUtils.isFastClick(view.getId())) {
                    activity.getViewPager().setCurrentItem(1, true);
                }
                break;
            }
            case R.id.btn_invest: {
                if (view.isClickable()) {
                    if (!ClickUtils.isFastClick(view.getId())) {
                    }
                }
                break;
            }
        }
    }

    /**
     * 设置进度条
     */
    private void setupSlider() {
        // The three lists are parallel, so index i in each describes slider step i. Adding to one
        // without the others would leave the adapter's titles or colors shorter than its count.
        List<Object> titleList = new ArrayList<>();
        List<Integer> drawableList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        titleList.add("388天");
        drawableList.add(R.drawable.circle_white);
        colorList.add(Color.WHITE);

        titleList.add("388天");
        drawableList.add(R.drawable.circle_white);
        colorList.add(Color.WHITE);

        // toArray with a String[] throws ArrayStoreException if titleList ever holds a non-String,
        // even though the list is typed as Object.
        String[] title = titleList.toArray(new String[titleList.size()]);
        Integer[] drawable = drawableList.toArray(new Integer[drawableList.size()]);
        Integer[] color = colorList.toArray(new Integer[colorList.size()]);

        // The adapter is only built when all three arrays are non-empty. Otherwise the slider
        // keeps any earlier adapter and llSilderBar's visibility is left unchanged.
        if (title.length > 0 && drawable.length > 0 && color.length > 0) {
            sliderAdapter = new LoanSliderAdapter(getResources(), drawable, title);
            sliderAdapter.setColors(color);//必须要设置颜色
            slider.setAdapter(sliderAdapter);
            // The first step is selected before the listener is attached.
            slider.setPosition(0);
            slider.setOnSliderChangeListener(new OnSliderChangeListener() {
                @Override
                public void onPositionSelected(int position) {

                }
            });

            if (!llSilderBar.isShown()) {
                llSilderBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads url into imgView through Glide, caching on disk with DiskCacheStrategy.ALL and
     * cross-fading over 300 ms. CircleTransformation is applied to the bitmap, and defDrawableRes
     * is shown while loading. getActivity must be non-null when this is called.
     */
    private void loadImage(ImageView imgView, String url, int defDrawableRes) {
        Glide.with(getActivity())
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .crossFade(300).bitmapTransform(new CircleTransformation(getActivity()))
                .placeholder(defDrawableRes)
                .into(imgView);
    }

    /**
     * Undoes onLazyLoad in reverse. unbind nulls the view fields, unregister stops onEvent from
     * firing on a fragment without views, and ShareSDK is stopped to match the initSDK calls made
     * on share taps.
     */
    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        ButterKnife.unbind(this);
        EventBusHolder.getBus().unregister(this);
        ShareSDK.stopSDK();
    }


    /**
     * Serves the slider its per-step drawable, title and color. getCount comes from the drawables,
     * so titles and colors must be at least as long or the getters throw
     * ArrayIndexOutOfBoundsException.
     */
    public class LoanSliderAdapter implements SliderBarAdapter {
        private final StateListDrawable[] drawables;
        private String[] titles;
        private Integer[] colors;

        /**
         * Loads each resource id and keeps it as a StateListDrawable, wrapping plain drawables so
         * that getDrawable can return one type for every step.
         */
        public LoanSliderAdapter(Resources resources, Integer[] drawables, String[] titles) {
            this.titles = titles;
            int i;
            int size = drawables.length;
            this.drawables = new StateListDrawable[size];
            for (i = 0; i < size; i++) {
                Drawable drawable = resources.getDrawable(drawables[i]);
                if (drawable instanceof StateListDrawable) {
                    this.drawables[i] = (StateListDrawable) drawable;
                } else {
                    this.drawables[i] = new StateListDrawable();
                    // An empty state set matches any view state, so the wrapped drawable is shown
                    // whatever state the slider puts it in.
                    this.drawables[i].addState(new int[0], drawable);
                }
            }
        }

        @Override
        public int getCount() {
            return drawables.length;
        }

        @Override
        public String getTitle(int position) {
            return titles[position];
        }

        @Override
        public StateListDrawable getDrawable(int position) {
            return drawables[position];
        }

        @Override
        public int getColor(int position) {
            return colors[position];
        }

        public void setColors(Integer[] colors) {
            this.colors = colors;
        }
    }


}
