/*
 * Shows a finance home screen built from a server response that is cached as raw JSON in
 * LoginPreferences. onLazyLoad sets the layout, binds views, registers on the event bus, draws the
 * cached model at once and starts an update check. onFragmentResume fetches fresh data through
 * loadFinancialList until a fetch parses. Each parsed response is stored, along with several URLs,
 * and then bindModel fills either the logged-in or the logged-out header plus four product slots
 * whose listeners open a web page or a native screen. A login change on the bus triggers a
 * refetch, and onFragmentDestroyView undoes the binding and registration.
 */
package com.beltaro.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;
import com.beltaro.R;
import com.beltaro.BeltaroApp;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.UrlPreferences;
import com.beltaro.baseclass.BaseFragment2;
import com.beltaro.LoginPreferences;
import com.beltaro.request.OptionalLoginRequest;
import com.beltaro.request.CheckVersionRequest;
import com.beltaro.util.ClickUtils;
import com.beltaro.util.NumberUtils;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.FinancialListModel;
import com.beltaro.model.UpdateVersionModel;
import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.ui.activity.LoansActivityNew;
import com.beltaro.ui.activity.NewUserPage;
import com.beltaro.ui.activity.ScatterLoansListActivity;

import de.greenrobot.event.Subscribe;

public class FinancialFragmentNative extends BaseFragment2 {
    /**
     * False at start. It becomes true once a response parses into a model, and goes back to false
     * after a response that parses to null or after the scatter list is opened. While it is false,
     * each onFragmentResume fetches again.
     */
    private boolean hasLoaded = false;
    /**
     * The login state this fragment last saw, set in onLazyLoad and by each LoginHolder event.
     * onEvent compares against it, so a repeated event with the same state does not trigger a
     * fetch.
     */
    private boolean lastLoginState;
    @Bind(R.id.iv_background)
    ImageView ivBackground;

    @Bind(R.id.fl_no_login)
    FrameLayout flNoLogin;
    @Bind(R.id.ll_has_login)
    LinearLayout llHasLogin;
    @Bind(R.id.tv_total_invsit)
    TextView tvTotalInvsit;
    @Bind(R.id.tv_total_user)
    TextView tvTotalUser;
    @Bind(R.id.viewLine)
    View viewLine;
    @Bind(R.id.tv_yestoday_income)
    TextView tvYestodayIncome;

    @Bind(R.id.tv_interestOne)
    TextView tvInterestOne;
    @Bind(R.id.tv_nameOne)
    TextView tvNameOne;
    @Bind(R.id.tv_interestforyearOne)
    TextView tvInterestforyearOne;
    @Bind(R.id.ll_type_one)
    LinearLayout llTypeOne;

    @Bind(R.id.tv_interestTwo)
    TextView tvInterestTwo;
    @Bind(R.id.tv_nameTwo)
    TextView tvNameTwo;
    @Bind(R.id.tv_interestforyearTwo)
    TextView tvInterestforyearTwo;
    @Bind(R.id.ll_type_two)
    LinearLayout llTypeTwo;

    @Bind(R.id.tv_interestThree)
    TextView tvInterestThree;
    @Bind(R.id.tv_nameThree)
    TextView tvNameThree;
    @Bind(R.id.tv_interestforyearThree)
    TextView tvInterestforyearThree;
    @Bind(R.id.ll_type_three)
    LinearLayout llTypeThree;

    @Bind(R.id.tv_interestFour)
    TextView tvInterestFour;
    @Bind(R.id.tv_nameFour)
    TextView tvNameFour;
    @Bind(R.id.tv_interestforyearFour)
    TextView tvInterestforyearFour;
    @Bind(R.id.tv_pre_four)
    TextView tvPreFour;
    @Bind(R.id.iv_interestFour)
    ImageView ivInterestFour;
    @Bind(R.id.ll_type_four)
    LinearLayout llTypeFour;
    @Bind(R.id.tv_total_invsit_title)
    TextView tvTotalInvsitTitle;
    @Bind(R.id.tv_total_user_title)
    TextView tvTotalUserTitle;
    @Bind(R.id.tv_yestoday_income_title)
    TextView tvYestodayIncomeTitle;
    @Bind(R.id.ivChange)
    ImageView ivChange;
    @Bind(R.id.ivFooter)
    ImageView ivFooter;
    /**
     * Comes from saved state, the cached JSON or the latest fetch. It is written with
     * putSerializable, so its type must stay Serializable.
     */
    private FinancialListModel financialModel;

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.financial_fragment_native);
        // Saved state is read before lastLoginState is taken below, so a restored login flag is
        // the one recorded. The model read here is replaced whenever cached JSON exists.
        if (savedInstanceState != null) {
            financialModel = (FinancialListModel) savedInstanceState.getSerializable("MODEL");
            BeltaroApp.getInstance().setLoggedIn(savedInstanceState.getBoolean("LOGIN"));
        }
        // Views must be bound before bindModel and the image loads below touch them. The bus
        // registration made here is undone in onFragmentDestroyView.
        ButterKnife.bind(this, getRootView());
        EventBusHolder.getBus().register(this);
        lastLoginState = BeltaroApp.getInstance().isLoggedIn();
        // The cache holds the raw body stored by the last successful loadFinancialList, so the
        // previous data appears before any new fetch completes.
        if (!TextUtils.isEmpty(LoginPreferences.getInstance().getFinancialData())) {
            financialModel = new Gson().fromJson(LoginPreferences.getInstance().getFinancialData(),
                    FinancialListModel.class);
            if (financialModel != null) {
                bindModel(financialModel);
            }
        }
        String backImg = UrlPreferences.getInstance().getFinancialImg();
        // With no saved URL, the bundled drawable is shown directly. Otherwise the same drawable
        // serves as the placeholder until Glide loads the URL, which it caches on disk.
        if (!TextUtils.isEmpty(backImg)) {
            Glide.with(getActivity()).load(backImg).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().
                    placeholder(R.drawable.bg_licai).into(ivBackground);
        } else {
            ivBackground.setImageResource(R.drawable.bg_licai);
        }
        String footerImg = UrlPreferences.getInstance().getFooterBgImg();
        // When no footer URL has been saved, the footer keeps what the layout defines.
        // loadFinancialList saves a new URL, which takes effect on the next creation.
        if (!TextUtils.isEmpty(footerImg)) {
            Glide.with(getActivity()).load(footerImg).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_licai_tip).
                    into(ivFooter);
        }
        checkAppUpdate();
        // Only a model with at least four products gets product-specific listeners. Otherwise each
        // slot gets a listener without a product, and a click on it starts a fetch instead. For
        // example, a list of three products, or none, leaves all four slots in reload mode.
        if (financialModel != null && financialModel.getNewproductlist() != null
                && financialModel.getNewproductlist().size() > 3) {
            llTypeOne.setOnClickListener(new ProductClickListener(financialModel.getNewproductlist().get
                    (0)));
            llTypeTwo.setOnClickListener(new ProductClickListener(financialModel.getNewproductlist().get
                    (1)));
            llTypeThree.setOnClickListener(new ProductClickListener(financialModel.getNewproductlist().get
                    (2)));
            llTypeFour.setOnClickListener(new ProductClickListener(financialModel.getNewproductlist().get
                    (3)));
        } else {
            llTypeOne.setOnClickListener(new ProductClickListener());
            llTypeTwo.setOnClickListener(new ProductClickListener());
            llTypeThree.setOnClickListener(new ProductClickListener());
            llTypeFour.setOnClickListener(new ProductClickListener());
        }
    }

    /**
     * The model is saved when one is loaded; the login flag is saved either way, as the restore
     * reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (financialModel != null) {
            outState.putSerializable("MODEL", financialModel);
        }
        outState.putBoolean("LOGIN", BeltaroApp.getInstance().isLoggedIn());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Repeats the restore that onLazyLoad performs, setting the model and login flag again. It
        // does not redraw the views.
        if (savedInstanceState != null) {
            financialModel = (FinancialListModel) savedInstanceState.getSerializable("MODEL");
            BeltaroApp.getInstance().setLoggedIn(savedInstanceState.getBoolean("LOGIN"));
        }
    }

    /**
     * 绑定数据到视图中
     */
    private void bindModel(FinancialListModel model) {
        // The login state selects one of two headers. The logged-in panel shows the user's profit
        // with pattern #,##0.00; the other panel shows platform totals with pattern #,##0.
        if (BeltaroApp.getInstance().isLoggedIn()) {
            llHasLogin.setVisibility(View.VISIBLE);
            flNoLogin.setVisibility(View.GONE);
            tvYestodayIncomeTitle.setText(model.getTotalUserProfitTitle());
            tvYestodayIncome.setText(NumberUtils.format(model.getTotalUserProfit(), 2,
                    "#,##0.00"));
            // Colours change only when fontColor is non-empty, and in that case valueFontColor is
            // parsed as well.
            if (!TextUtils.isEmpty(model.getFontColor())) {
                int color = Color.parseColor(model.getFontColor());
                tvYestodayIncomeTitle.setTextColor(color);
                tvYestodayIncome.setTextColor(Color.parseColor(model.getValueFontColor()));
            }
        } else {
            llHasLogin.setVisibility(View.GONE);
            flNoLogin.setVisibility(View.VISIBLE);
            tvTotalInvsitTitle.setText(model.getTotalTitle());
            tvTotalUserTitle.setText(model.getTotalUserTitle());
            tvTotalInvsit.setText(NumberUtils.format(model.getTotalBidAmout(), 2, "#,##0"));
            tvTotalUser.setText(NumberUtils.format(model.getTotalUserNum(), 2, "#,##0"));
            // Same rule as the logged-in branch; here the divider line also takes the title
            // colour.
            if (!TextUtils.isEmpty(model.getFontColor())) {
                int color = Color.parseColor(model.getFontColor());
                tvTotalInvsitTitle.setTextColor(color);
                tvTotalUserTitle.setTextColor(color);
                tvTotalInvsit.setTextColor(Color.parseColor(model.getValueFontColor()));
                tvTotalUser.setTextColor(Color.parseColor(model.getValueFontColor()));
                viewLine.setBackgroundColor(color);
            }
        }
        // Slots are filled only when there are at least four products. With fewer, the slots keep
        // whatever text, listeners and change icon an earlier bind left. Each slot's third line is
        // the deadline and the yearly-interest text joined by a newline.
        if (model.getNewproductlist() != null && model.getNewproductlist().size() > 3) {
            tvInterestOne.setText(model.getNewproductlist().get(0).getInterest());
            tvNameOne.setText(model.getNewproductlist().get(0).getName());
            tvInterestforyearOne.setText(model.getNewproductlist().get(0).getDeadline() + "\n" +
                    model.getNewproductlist().get(0).getInterestforyear());

            tvInterestTwo.setText(model.getNewproductlist().get(1).getInterest());
            tvNameTwo.setText(model.getNewproductlist().get(1).getName());
            tvInterestforyearTwo.setText(model.getNewproductlist().get(1).getDeadline() + "\n" +
                    model.getNewproductlist().get(1).getInterestforyear());

            tvInterestThree.setText(model.getNewproductlist().get(2).getInterest());
            tvNameThree.setText(model.getNewproductlist().get(2).getName());
            tvInterestforyearThree.setText(model.getNewproductlist().get(2).getDeadline() + "\n" +
                    model.getNewproductlist().get(2).getInterestforyear());


            // Only the fourth slot can swap its interest text for an image. When its interest
            // equals the literal 赏, the image is shown and both the interest text and tvPreFour
            // are hidden; any other value shows the text and hides the image.
            if (model.getNewproductlist().get(3).getInterest().equals("赏")) {
                ivInterestFour.setVisibility(View.VISIBLE);
                tvInterestFour.setVisibility(View.GONE);
                tvPreFour.setVisibility(View.GONE);
            } else {
                ivInterestFour.setVisibility(View.GONE);
                tvInterestFour.setVisibility(View.VISIBLE);
                tvPreFour.setVisibility(View.VISIBLE);
                tvInterestFour.setText(model.getNewproductlist().get(3).getInterest());
            }

            tvNameFour.setText(model.getNewproductlist().get(3).getName());
            tvInterestforyearFour.setText(model.getNewproductlist().get(3).getDeadline() + "\n" +
                    model.getNewproductlist().get(3).getInterestforyear());
            // Listeners are replaced on every bind, so clicks act on the products of the latest
            // model.
            llTypeOne.setOnClickListener(new ProductClickListener(model.getNewproductlist().get(0)));
            llTypeTwo.setOnClickListener(new ProductClickListener(model.getNewproductlist().get(1)));
            llTypeThree.setOnClickListener(new ProductClickListener(model.getNewproductlist().get(2)));
            llTypeFour.setOnClickListener(new ProductClickListener(model.getNewproductlist().get(3)));

            // The change icon is shown and linked only when the model flags it, with the default
            // user icon as placeholder; otherwise it is hidden.
            if (model.getChangeKey().isChange()) {
                ivChange.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(model.getChangeKey().getChangeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().
                        placeholder(R.drawable.default_user_icon).into(ivChange);
                ivChange.setOnClickListener(new ChangeClickListener(model.getChangeKey()));
            } else {
                ivChange.setVisibility(View.GONE);
            }
        }
        // The top-up list is posted on every bind, including binds from cached data and those with
        // fewer than four products.
        EventBusHolder.getBus().post(new com.beltaro.event.DiscoverListHolder(model.getTopupList()));
    }

    /**
     * Dispatches on the type string; a type not listed does nothing. Only the scatter list clears
     * hasLoaded, so the next resume refetches. The invite type opens a page only for a link
     * starting with http, which also matches https.
     */
    private void openProduct(FinancialListModel.ProductlistNewEntity model) {
        switch (model.getType()) {
            case "xinyh"://新用户专享
                Intent intent = new Intent(getActivity(), NewUserPage.class);
                startActivity(intent);
                TCAgent.onEvent(getAppContext(), "新用户专享列表");
                break;
            case "dingqi":
                Intent intentdingqi = new Intent(getActivity(), LoansActivityNew.class);
                startActivity(intentdingqi);
                TCAgent.onEvent(getAppContext(), "定期列表");
                break;
            case "sanbiao":
                Intent intent1 = new Intent(getActivity(), ScatterLoansListActivity.class);
                startActivity(intent1);
                hasLoaded = false;
                TCAgent.onEvent(getAppContext(), "散标列表");
                break;
            case "dingtou":
                Toast.makeText(getActivity(), "正在开发中，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case "yaoqing":
                if (!TextUtils.isEmpty(model.getHuoDongH5()) && model.getHuoDongH5().startsWith("http")) {
                    Intent yiye = new Intent(getActivity(), CommonShareWebActivity.class);
                    yiye.putExtra("TITLE", model.getName());
                    yiye.putExtra("URL", model.getHuoDongH5());
                    startActivity(yiye);
                }
                break;
        }
    }


    /**
     * Fetches only when the state actually flips, for example from false to true after signing in,
     * and then records the new state.
     */
    @Subscribe
    public void onEvent(LoginHolder event) {
        if (event.isLoggedIn() != lastLoginState) {
            loadFinancialList();
        }
        lastLoginState = event.isLoggedIn();
    }


    /**
     * 点击头像动态块
     */
    private class ChangeClickListener implements View.OnClickListener {
        private FinancialListModel.ChangeEntity changeEntity;

        public ChangeClickListener(FinancialListModel.ChangeEntity entity) {
            this.changeEntity = entity;
        }

        @Override
        public void onClick(View v) {
            // The prefix check lets both http and https links through and ignores empty or other
            // links.
            if (!TextUtils.isEmpty(changeEntity.getChangeLink()) && changeEntity.getChangeLink().startsWith("http")) {
                Intent intent = new Intent(getActivity(), CommonShareWebActivity.class);
                intent.putExtra("TITLE", changeEntity.getChangetitle());
                intent.putExtra("URL", changeEntity.getChangeLink());
                startActivity(intent);
            }
        }

    }

    private class ProductClickListener implements View.OnClickListener {
        /**
         * Null when built with the no-argument constructor, which marks a slot whose model had
         * fewer than four products.
         */
        private FinancialListModel.ProductlistNewEntity product = null;

        public ProductClickListener() {
        }

        public ProductClickListener(FinancialListModel.ProductlistNewEntity model) {
            this.product = model;
        }

        @Override
        public void onClick(View v) {
            // Only the four slot ids are handled. The fast-click check, keyed by view id, drops a
            // quick repeat tap before any navigation or fetch.
            switch (v.getId()) {
                case R.id.ll_type_one:
                case R.id.ll_type_two:
                case R.id.ll_type_three:
                case R.id.ll_type_four:
                    if (ClickUtils.isFastClick(v.getId()))
                        return;
                    if (product != null) {
                        // A product with an http link opens as a web page titled with its name;
                        // otherwise openProduct chooses a native screen by type.
                        if (!TextUtils.isEmpty(product.getUrl()) && product.getUrl().startsWith("http")) {
                            Intent intent = new Intent(getActivity(), CommonShareWebActivity.class);
                            intent.putExtra("TITLE", product.getName());
                            intent.putExtra("URL", product.getUrl());
                            startActivity(intent);
                        } else {
                            openProduct(product);
                        }
                    } else {
                        loadFinancialList();
                    }
                    break;
            }

        }
    }

    /**
     * Runs asynchronously, with a listener built on this fragment. A failed request shows the
     * returned message and leaves hasLoaded unchanged.
     */
    private void loadFinancialList() {
        OptionalLoginRequest param = new OptionalLoginRequest();

        LiteHttpUtils.getInstance().executeAsync(new PostRequest<String>(param).setHttpListener(new StringHttpListener<String>(this) {
            @Override
            public void onSuccessed(String result, Response<String> response) {
                financialModel = new Gson().fromJson(result, FinancialListModel.class);
                if (financialModel != null) {
                    hasLoaded = true;
                    // The raw body, not the model, is stored, and onLazyLoad parses it back on the
                    // next creation.
                    LoginPreferences.getInstance().setFinancialData(result);
                    UrlPreferences.getInstance().saveH5Urls(financialModel.getSecurityH5(),
                            financialModel.getHelpH5(), financialModel.getGywmH5(),
                            financialModel.getAgreementRegisteredH5(),
                            financialModel.getAgreementInviteFriendsH5(),
                            financialModel.getOutletURLH5(), financialModel.getCradUrl());
                    // The card URL is saved only for a logged-in user, so a logged-out fetch
                    // leaves any earlier value in place.
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        LoginPreferences.getInstance().setMyCardRollUrl(financialModel.getMyCardRollURLH5());
                    }
                    bindModel(financialModel);
                    // Only the first entry of the image list is used. An empty list leaves the
                    // saved home images unchanged.
                    if (financialModel.getBimgList().size() > 0) {
                        UrlPreferences.getInstance().saveHomeImages(financialModel.getBimgList().get(0).getStartBimg()
                                , financialModel.getBimgList().get(0).getCondBimg(),
                                financialModel.getBimgList().get(0).getMyBimg(), financialModel.getBimgList().get(0).getNewBidBimg(),
                                financialModel.getBimgList().get(0).getLeftBimg());
                    }
                    // The footer image and the web DNS are overwritten only by non-empty values,
                    // so an empty field keeps the earlier setting.
                    if (!TextUtils.isEmpty(financialModel.getFooter_bg_img())) {
                        UrlPreferences.getInstance().setFooterBgImg(financialModel.getFooter_bg_img());
                    }
                    if (!TextUtils.isEmpty(financialModel.getMobileWebDNS())) {
                        UrlPreferences.getInstance().setMobileWebDns(financialModel.getMobileWebDNS());
                    }
                } else {
                    // A body that parses to null clears hasLoaded, so the next resume tries again.
                    Toast.makeText(getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
                    hasLoaded = false;
                }
            }

            @Override
            public void onFailed(int status, String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 检测app更新
     */
    private void checkAppUpdate() {
        // Shows the update dialog only when the server's version code is above the installed
        // versionCode and differs from the stored update status. For example, with server 12 and
        // installed 10, a stored 12 shows nothing while a stored 0 shows the dialog. Failures are
        // ignored.
        CheckVersionRequest param = new CheckVersionRequest();
        LiteHttpUtils.getInstance().executeAsync(new PostRequest<String>(param).setHttpListener(new StringHttpListener<String>(this) {
            @Override
            public void onSuccessed(String result, Response<String> response) {
                UpdateVersionModel model = new Gson().fromJson(result, UpdateVersionModel.class);
                if (model != null &&
                        model.getVerCode() > com.beltaro.util.DensityUtils.getPackageInfo().versionCode
                        && model.getVerCode() !=
                        LoginPreferences.getInstance().getUpdateStatus()) {
                    com.beltaro.update.UpdateManager mUpdateManager = new com.beltaro.update.UpdateManager(getActivity(),
                            model);
                    mUpdateManager.showUpdateDialog();
                }
            }

            @Override
            public void onFailed(int status, String message) {
            }
        }));
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Fetches on every resume until a response parses, and again whenever hasLoaded is
        // cleared.
        if (!hasLoaded) {
            loadFinancialList();
        }
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        // Undoes the binding and bus registration from onLazyLoad. After this, the view fields are
        // null.
        ButterKnife.unbind(this);
        EventBusHolder.getBus().unregister(this);
    }
}
