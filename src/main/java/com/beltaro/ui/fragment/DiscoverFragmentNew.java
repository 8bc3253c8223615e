/*
 * Builds the discover screen: a banner slider sized to the screen width, a grid of entries that
 * each open a feature screen, and a hint dot for a risk-assessment entry. On lazy load it draws
 * cached banner JSON, reposts the cached grid list through the event bus, then fetches fresh
 * banners. The grid is rebuilt whenever a DiscoverListHolder event arrives, and a TypeHolder event
 * reloads the user profile, which ends by posting a LoginHolder. The discoverList field is shared
 * by the event handler, the hint logic and the line-width code. Bus registration and view binding
 * are done in onLazyLoad and undone in onFragmentDestroyView, so the two must stay paired.
 */
package com.beltaro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.UrlPreferences;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.ApiRequestUrl;
import com.beltaro.baseclass.BaseFragment2;
import com.beltaro.util.DensityUtils;
import com.beltaro.event.DiscoverListHolder;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.event.TypeHolder;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.DiscoverActModelList;
import com.beltaro.model.FinancialListModel;
import com.beltaro.model.Personal;
import com.beltaro.model.SimpleUser;
import com.beltaro.request.UserInfoRequest;
import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.ui.activity.CommonWebActivity;
import com.beltaro.ui.activity.DiscoverNoticeActivity;
import com.beltaro.ui.activity.FourElementsActivity;
import com.beltaro.ui.activity.LifePaymentActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.RiskAssWebActivity;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.DateUtils;
import com.beltaro.util.UrlConfig;
import com.beltaro.view.BannerController;
import com.beltaro.view.LineGridView;
import com.beltaro.widget.banner.SliderBanner;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragmentNew extends BaseFragment2 {
    @Bind(R.id.sliderBanner)
    SliderBanner mSliderBanner;
    @Bind(R.id.topLine)
    View topLine;
    @Bind(R.id.bottomLine)
    View bottomLine;
    @Bind(R.id.iv_no_banner)
    ImageView ivNoBanner;
    @Bind(R.id.lineGridView)
    LineGridView mLineGridView;
    @Bind(R.id.iv_evaluating_hint)
    ImageView evaluatingHint;
    /**
     * Last list delivered by a DiscoverListHolder event; it is null until the first event, which
     * makes refreshEvaluatingHint return early.
     */
    private ArrayList<FinancialListModel.DiscoverListEntity> discoverList;

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.discover_fragment_new);
        // Binding must follow setContentLayout, because findRequiredView looks the views up in the
        // root view and fails if the layout is not there yet.
        ButterKnife.bind(this, getRootView());
        // Registration comes before the post below, so this fragment's own
        // onEvent(DiscoverListHolder) can receive the cached list.
        EventBusHolder.getBus().register(this);
        if (!TextUtils.isEmpty(LoginPreferences.getInstance().getFinancialData())) {
            // Cached financial JSON lets the grid fill from its topup list before any network data
            // arrives; an empty cache skips this entirely.
            FinancialListModel model = new Gson().fromJson(LoginPreferences.getInstance().getFinancialData(), FinancialListModel.class);
            if (model != null) {
                EventBusHolder.getBus().post(new DiscoverListHolder(model.getTopupList()));
            }
        }
        ViewGroup.LayoutParams params = mSliderBanner.getLayoutParams();
        params.width = DensityUtils.getScreenWidth();
        // Height is 68% of the screen width, truncated; for example, a 1080 px wide screen gives
        // (int)(1080 * 0.68) = 734 px.
        params.height = (int) (params.width * 0.68);
        mSliderBanner.setLayoutParams(params);

        // With no cached banner JSON neither branch runs, so ivNoBanner keeps the visibility set
        // in the layout until loadBanners answers.
        if (!TextUtils.isEmpty(UrlPreferences.getInstance().getDiscoverBannerData())) {
            DiscoverActModelList model = new Gson().fromJson(UrlPreferences.getInstance().getDiscoverBannerData(), DiscoverActModelList.class);
            if (model != null && model.getBanners() != null && model.getBanners().size() > 0) {
                ivNoBanner.setVisibility(View.GONE);
                BannerController sliderBannerController = new BannerController(getActivity(), mSliderBanner);
                sliderBannerController.setBannerData(model);
            } else {
                ivNoBanner.setVisibility(View.VISIBLE);
            }
        }
        // The fetched banners are redrawn only when the response text differs from the cache that
        // was just rendered.
        loadBanners();
        refreshEvaluatingHint();
    }

    @Subscribe
    public void onEvent(DiscoverListHolder event) {
        discoverList = event.getDiscoverList();
        // Only a non-empty list rebuilds the lines and the adapter; a null or empty list just
        // hides the grid.
        if (discoverList != null && discoverList.size() > 0) {
            mLineGridView.setVisibility(View.VISIBLE);
            updateLineWidths();
        } else {
            mLineGridView.setVisibility(View.GONE);
        }
        // Runs for every list event; for a null list it only clears the stored evaluating flag.
        refreshEvaluatingHint();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Once hidden here, the hint reappears only if refreshEvaluatingHint runs again with a
        // date value different from the stored one.
        if (evaluatingHint.getVisibility() != View.GONE) {
            evaluatingHint.setVisibility(View.GONE);
        }
    }

    /**
     * 风险评测红点
     */
    private void refreshEvaluatingHint() {
        // The flag is cleared first, so afterwards it holds "riskassessment" only when the current
        // list contains such an entry.
        UrlPreferences.getInstance().setEvaluatingShow("");
        if (discoverList == null) {
            return;
        }
        boolean isJudgeVisible = false; // 是否显示风險評測
        // The first matching entry ends the search; later duplicates change nothing.
        for (FinancialListModel.DiscoverListEntity entity : discoverList) {
            String _type = entity.getType();
            if (TextUtils.equals(_type, "riskassessment")) {
                isJudgeVisible = true;
                UrlPreferences.getInstance().setEvaluatingShow(entity.getType());
                break;
            }
        }

        if (isJudgeVisible) {
            // The hint is shown at most once per distinct DateUtils.formatDate value. The first
            // refresh with a new value shows it and stores that value, and any later refresh with
            // the same value hides it.
            String evaluatingTimer = DateUtils.formatDate(new Date(System.currentTimeMillis()));
            if (TextUtils.equals(evaluatingTimer, UrlPreferences.getInstance().getEvaluatingTimer())) {
                evaluatingHint.setVisibility(View.GONE);
            } else {
                evaluatingHint.setVisibility(View.VISIBLE);
                UrlPreferences.getInstance().setEvaluatingTimer(evaluatingTimer);
            }
            // Tapping the hint only hides it; the listener is attached only when a risk-assessment
            // entry is present.
            evaluatingHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaluatingHint.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Sizes the top and bottom divider lines to the width that the first and last grid rows fill,
     * then attaches a new adapter. It assumes three cells per row, each singleWidth plus one
     * line_size, which matches the cell width set in getView. Example: with a 1080 px screen and a
     * line_size of 2, singleWidth = (1080 - 4) / 3 = 358. Two items give a top line of 360 * 2 =
     * 720, and seven items give a full top line and a bottom line of 360 * (7 % 3) = 360. The
     * caller must pass a non-null, non-empty discoverList.
     */
    private void updateLineWidths() {
        ViewGroup.LayoutParams topParam = topLine.getLayoutParams();
        if (discoverList.size() >= 3) {
            topParam.width = DensityUtils.getScreenWidth();
        } else {
            int singleWidth = (DensityUtils.getScreenWidth() - this.getResources().getDimensionPixelOffset(R.dimen.line_size) * 2) / 3;
            topParam.width = (getResources().getDimensionPixelOffset(R.dimen.line_size) + singleWidth) * discoverList.size();
        }
        topLine.setLayoutParams(topParam);
        ViewGroup.LayoutParams bottomParam = bottomLine.getLayoutParams();
        // A count that is a multiple of three fills the last row, so the bottom line spans the
        // whole screen.
        if (discoverList.size() % 3 == 0) {
            bottomParam.width = DensityUtils.getScreenWidth();
        } else {
            int singleWidth = (DensityUtils.getScreenWidth() - this.getResources().getDimensionPixelOffset(R.dimen.line_size) * 2) / 3;
            bottomParam.width = (getResources().getDimensionPixelOffset(R.dimen.line_size) + singleWidth) * (discoverList.size() % 3);
        }
        bottomLine.setLayoutParams(bottomParam);
        // The adapter shares the discoverList reference, so each new list needs a new adapter,
        // which this line creates.
        DiscoverGridAdapter adapter = new DiscoverGridAdapter(getActivity(), discoverList);
        mLineGridView.setAdapter(adapter);
    }

    //发现页面广告
    private void loadBanners() {
        PostRequest postRequest = (PostRequest) new PostRequest(new ApiRequestUrl("m17/"))
                .setHttpListener(new StringHttpListener<String>(this) {
                    @Override
                    public void onSuccessed(String result, Response<String> response) {
                        // The response is stored and drawn only when it differs from the cache; an
                        // unchanged response leaves the banners drawn in onLazyLoad.
                        if (!result.equals(UrlPreferences.getInstance().getDiscoverBannerData())) {
                            UrlPreferences.getInstance().setDiscoverBannerData(result);
                            DiscoverActModelList model = new Gson().fromJson(result, DiscoverActModelList.class);
                            // A response without banners, or with an empty list, shows the
                            // placeholder image instead of the slider.
                            if (model != null && model.getBanners() != null && model.getBanners().size() > 0) {
                                ivNoBanner.setVisibility(View.GONE);
                                BannerController sliderBannerController = new BannerController(getActivity(), mSliderBanner);
                                sliderBannerController.setBannerData(model);
                            } else {
                                ivNoBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // On failure the placeholder is hidden and the server message is toasted;
                        // banners already drawn from the cache stay on screen.
                        ivNoBanner.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
        LiteHttpUtils.getInstance().executeAsync(postRequest);
    }

    /**
     * Grid adapter over the entity list it was given; item ids are the positions.
     */
    private class DiscoverGridAdapter extends BaseAdapter {
        private ArrayList<FinancialListModel.DiscoverListEntity> items;
        private Context context;

        public DiscoverGridAdapter(Context context, ArrayList<FinancialListModel.DiscoverListEntity> itemList) {
            this.context = context;
            this.items = itemList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public FinancialListModel.DiscoverListEntity getEntity(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;
            // New cells get a holder stored in the view tag, so recycled views skip the
            // findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_discover_gridview, parent, false);
                holder = new GridItemHolder();
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ll_itemAll);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.tagLabel = convertView.findViewById(R.id.tagLabel);
                ViewGroup.LayoutParams params = holder.itemLayout.getLayoutParams();
                // Cells are square, one third of the screen width minus two line_size gaps, the
                // same singleWidth that updateLineWidths uses.
                params.width = (DensityUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.line_size) * 2) / 3;
                params.height = params.width;
                holder.itemLayout.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            FinancialListModel.DiscoverListEntity model = getEntity(position);
            // The tag label marks only the risk-assessment entry; both branches set it, because
            // recycled views may carry the previous state.
            if (TextUtils.equals("riskassessment", model.getType())) {
                holder.tagLabel.setVisibility(View.VISIBLE);
            } else {
                holder.tagLabel.setVisibility(View.GONE);
            }
            holder.nameView.setText(model.getTitle());
            // Glide loads the icon into the recycled ImageView, replacing any earlier request for
            // that view.
            Glide.with(getActivity()).load(model.getIconurl()).into(holder.iconView);
            // Only an "expect" entry in the last position is disabled and has no listener; the
            // same type anywhere else stays clickable. The enabled state and the listener are
            // reset in both branches because views are reused.
            if (position == items.size() - 1 && model.getType().equals("expect")) {
                holder.itemLayout.setEnabled(false);
                holder.itemLayout.setOnClickListener(null);
            } else {
                holder.itemLayout.setEnabled(true);
                holder.itemLayout.setOnClickListener(new GridItemClickListener(model));
            }
            return convertView;
        }

        private class GridItemHolder {
            private RelativeLayout itemLayout;  // 所有的Layout
            private TextView nameView;  // 标题
            private ImageView iconView;     // 图标
            private View tagLabel;  // 风险评测标签
        }

        private class GridItemClickListener implements View.OnClickListener {
            private FinancialListModel.DiscoverListEntity entity;

            public GridItemClickListener(FinancialListModel.DiscoverListEntity model) {
                entity = model;
            }

            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isFastClick reports for this view id are ignored.
                if (ClickUtils.isFastClick(v.getId()))
                    return;

                // The three deposit types open LifePaymentActivity with different "Type" extras,
                // and only after checkLoginAndCertify passes. "announce" needs no login.
                // "services" and any unknown type open a web page only when isIfurl is set and the
                // URL is non-empty, each in a different activity.
                if (entity.getType().equals("pdeposit")) {
                    if (checkLoginAndCertify()) {
                        Intent intent = new Intent(getActivity(), LifePaymentActivity.class);
                        intent.putExtra("Type", "phone");
                        startActivity(intent);
                    }
                } else if (entity.getType().equals("ldeposit")) {
                    if (checkLoginAndCertify()) {
                        Intent intent = new Intent(getActivity(), LifePaymentActivity.class);
                        intent.putExtra("Type", "flow");
                        startActivity(intent);
                    }
                } else if (entity.getType().equals("jdeposit")) {
                    if (checkLoginAndCertify()) {
                        Intent intent = new Intent(getActivity(), LifePaymentActivity.class);
                        intent.putExtra("Type", "oil");
                        startActivity(intent);
                    }
                } else if (entity.getType().equals("announce")) {
                    Intent intent = new Intent(getActivity(), DiscoverNoticeActivity.class);
                    startActivity(intent);
                } else if (entity.getType().equals("services")) {
                    if (entity.isIfurl() && !TextUtils.isEmpty(entity.getUrl())) {
                        Intent intent2 = new Intent(getActivity(), CommonWebActivity.class);
                        intent2.putExtra("TITLE", entity.getTitle());
                        intent2.putExtra("URL", entity.getUrl());
                        startActivity(intent2);
                    }
                } else if (entity.getType().equals("riskassessment")) {
                    // Risk assessment needs login but not certification; its URL comes from
                    // UrlConfig rather than from the entity, and the title extra is empty.
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        Intent intent2 = new Intent(getActivity(), RiskAssWebActivity.class);
                        intent2.putExtra("URL", UrlConfig.getRiskAssessUrl());
                        intent2.putExtra("TITLE", "");
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(getActivity(), LoginOrRegister.class);
                        startActivity(intent2);
                    }
                } else {
                    if (entity.isIfurl() && !TextUtils.isEmpty(entity.getUrl())) {
                        Intent intent2 = new Intent(getActivity(), CommonShareWebActivity.class);
                        intent2.putExtra("TITLE", entity.getTitle());
                        intent2.putExtra("URL", entity.getUrl());
                        startActivity(intent2);
                    }
                }
            }
        }
    }

    /**
     * Returns true only for a logged-in user whose current user does not need four-element
     * verification. Otherwise it opens the login screen, or toasts and opens FourElementsActivity,
     * and returns false so the caller starts nothing else.
     */
    private boolean checkLoginAndCertify() {
        boolean canGoNext = false;
        if (!BeltaroApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginOrRegister.class);
            startActivity(intent);
        } else {
            if (BeltaroApp.getInstance().getCurrentUser().isNeedFourElement()) {
                Toast.makeText(getActivity(), R.string.str_certify_3, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), FourElementsActivity.class);
                startActivity(intent);
            } else {
                canGoNext = true;
            }
        }

        return canGoNext;
    }

    @Subscribe
    public void onEvent(TypeHolder event) {
        // Reloads the profile with the login key currently held by the app.
        loadUserInfo(BeltaroApp.getInstance().getLoginKey());
    }

    /**
     * Rebuilds the app's current user from the profile response and marks it logged in.
     */
    private void loadUserInfo(final String loginKey) {
        final UserInfoRequest param = new UserInfoRequest(loginKey);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener<String>(this, false) {
            @Override
            public void onSuccessed(String result, Response<String>
                    response) {
                try {
                    final JSONObject object = new JSONObject(result);
                    String bankNum = null;
                    if (object.has("bankNum")) {
                        // bankNum is optional; without it the card-validated flag is never raised
                        // below.
                        bankNum = object.getString("bankNum");
                    }
                    final Gson gson = new Gson();
                    // A missing userInfo throws JSONException here, before any app state is
                    // changed, so the catch leaves the login state as it was.
                    Personal personal = gson.fromJson(object.getString("userInfo"), Personal.class);
                    BeltaroApp.getInstance().setLoginKey(loginKey);
                    BeltaroApp.getInstance().setLoginTime(new Date());
                    SimpleUser mUser = new SimpleUser();
                    // Flags start from LoginPreferences; the checks below can only raise them to
                    // true and never lower them.
                    mUser.setIdCardValidated(LoginPreferences.getInstance().isIdValidated());
                    mUser.setBid(LoginPreferences.getInstance().isBid());
                    mUser.setPersonInfo(personal);
                    // The id is set only for a positive userId; otherwise the new SimpleUser keeps
                    // its default id.
                    if (personal.getUserId() > 0) {
                        mUser.setId("" + personal.getUserId());
                    }
                    if (!TextUtils.isEmpty(personal.getIdCard())) {
                        mUser.setIdCardValidated(true);
                    }
                    if (!TextUtils.isEmpty(personal.getMobile())) {
                        mUser.setMobileValidated(true);
                    }
                    if (!TextUtils.isEmpty(bankNum)) {
                        mUser.setBankNum(bankNum);
                        mUser.setCardValidated(true);
                    }
                    BeltaroApp.getInstance().setUser(mUser);
                    BeltaroApp.getInstance().setLoggedIn(true);
                    // The LoginHolder is posted only after the user and the logged-in flag are
                    // set, so subscribers see the new state.
                    EventBusHolder.getBus().post(new LoginHolder(true));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }
        }));
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        // Unregistering stops bus events from reaching this fragment once unbind has nulled its
        // view fields.
        EventBusHolder.getBus().unregister(this);
        ButterKnife.unbind(this);
    }
}
