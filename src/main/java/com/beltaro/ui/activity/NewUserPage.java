/*
 * Runs a new-user screen made of a background image, a pull-to-refresh product list topped by a
 * three-step progress header, and a share action. determineStep derives the current step from
 * login state, identity-card validation and whether the user has bid, then showStep paints it onto
 * the header's circles, lines and labels. The header's action button routes by that step to login,
 * identity verification or a product detail screen. LoginHolder and Signal events from the app
 * event bus re-run the step check, and a login change also reloads the list. The bus registration
 * in onCreate is paired with unregistering in onDestroy, which also cancels the list loader.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shizhefei.mvc.ListHelper;
import com.beltaro.R;
import com.beltaro.UrlPreferences;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.util.DensityUtils;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.event.Signal;
import com.beltaro.loader.NewUserProductLoader;
import com.beltaro.model.ProductListModel;
import com.beltaro.model.ProductModel;
import com.beltaro.ui.adapter.ProductAdapter;
import com.beltaro.ui.fragment.ScatterLoansDetailFragment;
import com.beltaro.view.ShareDialog;
import com.beltaro.view.StyledLoadViewFactory;
import com.beltaro.widget.PtrDataLoader;
import com.beltaro.widget.RoundTextView;
import com.beltaro.widget.TitleBar;

import de.greenrobot.event.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class NewUserPage extends BaseActivity implements View.OnClickListener {

    private View headerView;
    private View circleOne;
    private View circleTwo;
    private View circleThree;
    private View lineOne;
    private View lineTwo;
    private TextView tvRegister;
    private TextView tvVerify;
    private TextView tvInvest;
    private RoundTextView tvAction;

    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.llMain)
    FrameLayout llMain;
    @Bind(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * It is set up in order: load-view factory, data source, adapter, then refresh. onDestroy
     * calls cancel() on it.
     */
    private ListHelper<ProductListModel> productLoader;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    private ProductAdapter productAdapter;


    /**
     * Full white marks reached steps. The translucent white (alpha 0x4C, about 30% opaque) marks
     * steps not yet reached.
     */
    private int whiteColor = Color.parseColor("#FFFFFF");
    private int translucentWhiteColor = Color.parseColor("#4CFFFFFF");
    private int activeCircleDrawable = R.drawable.circle_white;
    private int inactiveCircleDrawable = R.drawable.circle_gray;

    /**
     * Holds one of the four step codes set by determineStep and is 0 until then. showStep and
     * onClick do nothing for any other value.
     */
    private int currentStep = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_page);

        EventBusHolder.getBus().register(this);
        titlebar.setTitle("新用户专享");
        titlebar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titlebar.setDividerHeight(0);
        titlebar.setLeftImageResource(R.drawable.icon_title_white_back);
        titlebar.setTitleColor(getResources().getColor(R.color.white));
        titlebar.addAction(new TitleBar.ImageButtonAction(R.drawable.icon_title_share) {
            @Override
            public void performAction(View view) {
                // Sharing does nothing until the adapter holds a list model with a new-user share
                // link. ShareSDK is initialised on each tap before the dialog opens.
                if (productAdapter == null || productAdapter.getListModel() == null || productAdapter.getListModel().getNewUsershareLink() == null) {
                    return;
                }
                ShareSDK.initSDK(BeltaroApp.getAppContext());
                ShareDialog shareDialog = new ShareDialog(NewUserPage.this);
                shareDialog.setLocalShareData("示例平台－您的私人管家", "示例平台－您的私人管家", productAdapter.getListModel().getNewUsershareLink(), null);
                shareDialog.show();
            }
        });

        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String backImg = UrlPreferences.getInstance().getNewUserImg();
        // Uses the configured background URL when there is one, showing the bundled drawable while
        // it loads. Otherwise the bundled drawable is set directly. DiskCacheStrategy.ALL keeps
        // both the source and the resized image on disk.
        if (!TextUtils.isEmpty(backImg)) {
            Glide.with(this).load(backImg).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.bg_new_user_page).into(ivBackground);
        } else {
            ivBackground.setImageResource(R.drawable.bg_new_user_page);
        }

        productLoader.setLoadViewFactory(new StyledLoadViewFactory(true));
        final MaterialHeader header = new MaterialHeader(getApplicationContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and is
        // as tall as its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dp2px(15f), 0, DensityUtils.dp2px(10f));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // The refresh header stays at least 800 ms and takes 800 ms to close, so very fast loads
        // do not make it flash.
        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView(header);
        // The header must also be registered as a UI handler so it receives the pull and refresh
        // state changes it animates.
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) header);

        // Inflated with no parent, so layout params on the root element of the header layout are
        // not applied.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_new_user_header, null);
        circleOne = headerView.findViewById(R.id.circle_one);
        circleTwo = headerView.findViewById(R.id.circle_two);
        circleThree = headerView.findViewById(R.id.circle_three);
        lineOne = headerView.findViewById(R.id.line_one);
        lineTwo = headerView.findViewById(R.id.line_two);

        tvRegister = (TextView) headerView.findViewById(R.id.tv_register);
        tvVerify = (TextView) headerView.findViewById(R.id.tv_verify);
        tvInvest = (TextView) headerView.findViewById(R.id.tv_invest);
        tvAction = (RoundTextView)headerView.findViewById(R.id.tv_action);
        tvAction.setOnClickListener(this);

        // As a list header, the step panel scrolls together with the products.
        listView.addHeaderView(headerView);

        productLoader = new PtrDataLoader<>(mPtrFrameLayout);
        productLoader.setDataSource(new NewUserProductLoader(this));

        productAdapter = new ProductAdapter(this);
        productLoader.setAdapter(productAdapter);
        productLoader.refresh();

        // Runs after the header views are looked up, because showStep writes to all of them.
        determineStep();
    }

    private void determineStep() {
        // The login state seen here is stored so onEvent(LoginHolder) can tell whether a later
        // event really changes it.
        CurrentPageLoginStatus = BeltaroApp.getInstance().isLoggedIn();
        //任务1
        if (!BeltaroApp.getInstance().isLoggedIn()) {
            currentStep = 65537;
        } else if (!BeltaroApp.getInstance().getCurrentUser().isIdCardValidated()) {//任务2
            currentStep = 65538;
        } else if (!BeltaroApp.getInstance().getCurrentUser().isBid()) {
            currentStep = 65539;
        } else {
            currentStep = 65540;
        }
        showStep();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action:
                switch (currentStep) {
                    case 65537:
                        Intent intent = new Intent(this,LoginOrRegister.class);
                        startActivity(intent);
                        break;
                    case 65538:
                        intent = new Intent(this,FourElementsActivity.class);
                        startActivity(intent);
                        break;
                    case 65539:
                    // Both of the last two codes share this branch, so a user who has already bid
                    // is routed exactly like one who has not.
                    case 65540:
                        ProductModel item = null;
                        // Opens the second product when the list has more than one, otherwise the
                        // only one. With no model or an empty list nothing opens. Example: a list
                        // of three opens index 1; a list of one opens index 0.
                        if(productAdapter.getListModel() != null && productAdapter.getListModel().getProductList()!= null && productAdapter.getListModel().getProductList().size() != 0){
                            if(productAdapter.getListModel().getProductList().size() > 1){
                                item = productAdapter.getListModel().getProductList().get(1);
                            }else
                                item = productAdapter.getListModel().getProductList().get(0);
                        }
                        if (item != null) {
                               intent = new Intent(this, ScatterLoansInfoActivityNew.class);
                                Bundle bundle = new Bundle();
                                // The product type is written under both type keys.
                                bundle.putString(ScatterLoansDetailFragment.KEY_REAL_PRODUCT_TYPE, item.getProductType());
                                bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_ID, item.getId());
                                bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_TYPE, item.getProductType());
                                bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_NAME, item.getLoanTitle());
                                bundle.putDouble(ScatterLoansDetailFragment.KEY_PRODUCT_INTEREST, item.getInterest());
                                bundle.putInt(ScatterLoansDetailFragment.KEY_NUM_DAY, item.getNumDay());
                                bundle.putString(ScatterLoansDetailFragment.KEY_PRODUCT_STATUS, item.getLoanStatus());
                                bundle.putString(ScatterLoansDetailFragment.KEY_PRIVILEGE_STR, item.getDetailTopDesc());
                                // The detail screen receives all of these values inside one Bundle
                                // stored under the "BUNDLE" extra key.
                                intent.putExtra("BUNDLE", bundle);
                                startActivity(intent);
                        }
                        break;
                    default:

                        break;
                }
                break;
        }

    }

    @Subscribe
    public void onEvent(LoginHolder event) {
        if (event.isLoggedIn() != CurrentPageLoginStatus) {
            determineStep();
            productLoader.setDataSource(new NewUserProductLoader(this));
            if (productAdapter == null) {
                productAdapter = new ProductAdapter(this);
            }
            productLoader.setAdapter(productAdapter);
            productLoader.refresh();
        }
    }

    @Subscribe
    public void onEvent(Signal event) {
        determineStep();
    }

    private void showStep() {
        // 65539 and 65540 paint the same fully lit header. Any other code, including the initial
        // 0, leaves the header as it was inflated.
        switch (currentStep) {
            case 65537:
                showRegisterStep();
                break;
            case 65538:
                showBankCardStep();
                break;
            case 65539:
                showInvestStep();
                break;
            case 65540:
                showInvestStep();
                break;
            default:
                break;
        }
    }

    private void showRegisterStep() {
        // Only the first circle and label are lit, and both connecting lines are dim.
        circleOne.setBackgroundResource(activeCircleDrawable);
        circleTwo.setBackgroundResource(inactiveCircleDrawable);
        circleThree.setBackgroundResource(inactiveCircleDrawable);
        lineOne.setBackgroundColor(translucentWhiteColor);
        lineTwo.setBackgroundColor(translucentWhiteColor);
        tvRegister.setTextColor(whiteColor);
        tvVerify.setTextColor(translucentWhiteColor);
        tvInvest.setTextColor(translucentWhiteColor);
        tvAction.setText("注册登录");
    }

    private void showBankCardStep() {
        // The first two circles, their labels and the first line are lit; the last step stays dim.
        circleOne.setBackgroundResource(activeCircleDrawable);
        circleTwo.setBackgroundResource(activeCircleDrawable);
        circleThree.setBackgroundResource(inactiveCircleDrawable);
        lineOne.setBackgroundColor(whiteColor);
        lineTwo.setBackgroundColor(translucentWhiteColor);
        tvRegister.setTextColor(whiteColor);
        tvVerify.setTextColor(whiteColor);
        tvInvest.setTextColor(translucentWhiteColor);
        tvAction.setText("银行卡认证");
    }

    private void showInvestStep() {
        // All three circles, both lines and all three labels are lit.
        circleOne.setBackgroundResource(activeCircleDrawable);
        circleTwo.setBackgroundResource(activeCircleDrawable);
        circleThree.setBackgroundResource(activeCircleDrawable);
        lineOne.setBackgroundColor(whiteColor);
        lineTwo.setBackgroundColor(whiteColor);
        tvRegister.setTextColor(whiteColor);
        tvVerify.setTextColor(whiteColor);
        tvInvest.setTextColor(whiteColor);
        tvAction.setText("投资");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running load and unregisters from the bus, so no event reaches this
        // destroyed activity.
        if (productLoader != null)
            productLoader.cancel();
        EventBusHolder.getBus().unregister(this);
    }
}
