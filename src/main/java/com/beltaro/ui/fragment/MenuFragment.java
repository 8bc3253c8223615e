/*
 * Shows the side menu for the current user and turns each menu tap into a screen, call, dialog or
 * version check. onLazyLoad sets the layout, binds the views and registers with the event bus,
 * then draws the user block through updateUserView. That method reads login state and profile data
 * from the app singleton. Bus events for login, avatar path and Signal later redraw parts of the
 * block. OnClick handles every tap, acting only when ClickUtils.isFastClick returns false and, for
 * several entries, only when logged in. onFragmentDestroyView undoes the binding and the bus
 * registration made in onLazyLoad.
 */
package com.beltaro.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;
import com.sollazo.dialog.animation.enter.EnterAnimation;
import com.sollazo.dialog.animation.exit.ExitAnimation;
import com.sollazo.dialog.listener.OnBtnClickListener;
import com.sollazo.dialog.widget.ConfirmDialog;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.UrlPreferences;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseFragment;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.HeadPathHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.event.Signal;
import com.beltaro.event.Trigger;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.UpdateVersionModel;
import com.beltaro.request.CheckVersionRequest;
import com.beltaro.ui.activity.CommonWebActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.MessageListActivity;
import com.beltaro.ui.activity.SecurityActivity;
import com.beltaro.util.DensityUtils;
import com.beltaro.update.UpdateManager;
import com.beltaro.util.ClickUtils;
import com.beltaro.view.CircleTransformation;

import de.greenrobot.event.Subscribe;

public class MenuFragment extends BaseFragment {
    /**
     * This holds the login state seen by the last updateUserView call, and onEvent(LoginHolder)
     * compares against it to skip redundant redraws.
     */
    private boolean lastLoginState;
    @Bind(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.ll_login)
    LinearLayout llLogin;
    @Bind(R.id.ll_exit)
    LinearLayout llExit;
    @Bind(R.id.ll_version)
    LinearLayout llVersion;
    @Bind(R.id.tv_version)
    TextView tvVersion;


    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the ids under
        // getRootView().
        setContentLayout(R.layout.fragment_menu);
        // The login flag saved under "LOGIN" by onSaveInstanceState is written back into the app
        // singleton before the view is drawn, so updateUserView reads the restored value.
        if (savedInstanceState != null) {
            BeltaroApp.getInstance().setLoggedIn(savedInstanceState.getBoolean("LOGIN"));
        }
        ButterKnife.bind(this, getRootView());
        // Registering lets the @Subscribe methods receive events. It is paired with the unregister
        // in onFragmentDestroyView.
        EventBusHolder.getBus().register(this);
        TCAgent.onEvent(getContext(),"左切");
        // The fields are bound by this point, which updateUserView requires because it writes to
        // them directly.
        updateUserView();
    }

    private void updateUserView() {
        // The state is recorded first, so a later LoginHolder event carrying the same value is
        // ignored.
        lastLoginState = BeltaroApp.getInstance().isLoggedIn();
        if (BeltaroApp.getInstance().isLoggedIn()) {
            loadAvatar(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getAvartar());
            // The real name is shown only when the ID card is validated; otherwise the mobile
            // number is shown.
            if (BeltaroApp.getInstance().getCurrentUser().isIdCardValidated()) {
                tvUserName.setText(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getRealname());
            } else {
                tvUserName.setText(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile());
            }
            // Exactly one of the login and exit rows is visible, chosen by the current state.
            llLogin.setVisibility(View.GONE);
            llExit.setVisibility(View.VISIBLE);
        } else {
            ivUserIcon.setImageResource(R.drawable.default_user_icon);
            tvUserName.setText("登录 | 注册");
            llLogin.setVisibility(View.VISIBLE);
            llExit.setVisibility(View.GONE);
        }
        // For example, a versionName of "2.1" shows "V2.1" in a release build and "test V2.1"
        // otherwise.
        if (BeltaroApp.getInstance().isReleaseBuild()) {
            tvVersion.setText("V" + DensityUtils.getPackageInfo().versionName);
        } else {
            tvVersion.setText("test V" + DensityUtils.getPackageInfo().versionName);
        }

    }

    @Subscribe
    public void onEvent(HeadPathHolder userHeadEvent) {
        // TextUtils.isEmpty is true for null and for "", so either value leaves the current avatar
        // in place.
        if (!TextUtils.isEmpty(userHeadEvent.getHeadPath())) {
            loadAvatar(userHeadEvent.getHeadPath());
        }
    }

    /**
     * Loads the image with Glide into the icon view. It caches all variants on disk, center-crops,
     * applies the circle transformation and cross-fades over 300 ms. The default icon shows until
     * the image arrives.
     */
    private void loadAvatar(String imagePath) {
        Glide.with(getActivity())
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .crossFade(300)
                .bitmapTransform(new Transformation[]{new CircleTransformation(getActivity())})
                .placeholder(R.drawable.default_user_icon)
                .into(ivUserIcon);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // "LOGIN" is the key that onLazyLoad and onViewStateRestored read back.
        outState.putBoolean("LOGIN", BeltaroApp.getInstance().isLoggedIn());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Like onLazyLoad, this writes the saved flag back into the app singleton rather than
            // into a field of this fragment.
            BeltaroApp.getInstance().setLoggedIn(savedInstanceState.getBoolean("LOGIN"));
        }
    }

    @Subscribe
    public void onEvent(LoginHolder event) {
        // Refresh only when the login state differs from the one last shown
        if (event.isLoggedIn() != lastLoginState) {
            // updateUserView resets lastLoginState, so only the first event of each state change
            // triggers a redraw.
            updateUserView();
        }
    }

    @Subscribe
    public void onEvent(Signal event) {
        // This re-reads the current user and refreshes only the name, using the same real-name
        // versus mobile rule as updateUserView. The avatar and the rows are left as they are.
        if (BeltaroApp.getInstance().getCurrentUser().isIdCardValidated()) {
            tvUserName.setText(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getRealname());
        } else {
            tvUserName.setText(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile());
        }
    }

    @OnClick({R.id.iv_user_icon, R.id.tv_user_name, R.id.ll_user_info,
            R.id.ll_message, R.id.ll_card, R.id.ll_safe,
            R.id.ll_about, R.id.ll_version, R.id.ll_exit,
            R.id.ll_login, R.id.ll_online, R.id.ll_help})
    void OnClick(View view) {
        // Each case passes its own id to ClickUtils.isFastClick, on top of the listener's
        // debouncing.
        switch (view.getId()) {
            // The icon and name share one case and one fast-click key, iv_user_icon, so taps on
            // either count against the same key.
            case R.id.iv_user_icon:
            case R.id.tv_user_name:
                if (!ClickUtils.isFastClick(R.id.iv_user_icon)) {
                    if (!BeltaroApp.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                        startActivity(intent);
                    } else {
                        // When logged in, a tap posts a Trigger on the bus for another subscriber
                        // to act on instead of opening a screen here.
                        EventBusHolder.getBus().post(new Trigger());
                    }
                }
                break;
            // The user info, message and card entries open their screen only when logged in;
            // otherwise they send the user to the login screen.
            case R.id.ll_user_info:
                if (!ClickUtils.isFastClick(R.id.ll_user_info)) {
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), SecurityActivity.class);
                        startActivity(intent);
                        TCAgent.onEvent(getContext(),"个人信息");
                    } else {
                        Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_message:
                if (!ClickUtils.isFastClick(R.id.ll_message)) {
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), MessageListActivity.class);
                        startActivity(intent);
                        TCAgent.onEvent(getContext(),"消息");
                    } else {
                        Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.ll_card:
                if (!ClickUtils.isFastClick(R.id.ll_card)) {
                    if (BeltaroApp.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                        // CommonWebActivity receives the page address and title as the "URL" and
                        // "TITLE" extras.
                        intent.putExtra("URL", LoginPreferences.getInstance().getMyCardRollUrl());
                        intent.putExtra("TITLE", "卡券包");
                        startActivity(intent);
                        TCAgent.onEvent(getContext(),"卡卷包");
                    } else {
                        Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                        startActivity(intent);
                    }
                }
                break;
            // The safety, help and about entries open regardless of login state, and their
            // addresses come from UrlPreferences.
            case R.id.ll_safe:
                if (!ClickUtils.isFastClick(R.id.ll_safe)) {
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("URL", UrlPreferences.getInstance().getSecurityH5());
                    intent.putExtra("TITLE", "安全保障");
                    startActivity(intent);
                    TCAgent.onEvent(getContext(),"安全保障");
                }
                break;
            case R.id.ll_help:
                if (!ClickUtils.isFastClick(R.id.ll_help)) {
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("URL", UrlPreferences.getInstance().getHelpH5());
                    intent.putExtra("TITLE", "帮助中心");
                    startActivity(intent);
                    TCAgent.onEvent(getContext(),"帮助中心");
                }
                break;
            case R.id.ll_about:
                if (!ClickUtils.isFastClick(R.id.ll_about)) {
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("URL", UrlPreferences.getInstance().getGywmH5());
                    intent.putExtra("TITLE", "关于我们");
                    startActivity(intent);
                    TCAgent.onEvent(getContext(),"关于我们");
                }

                break;
            case R.id.ll_version:
                if (!ClickUtils.isFastClick(R.id.ll_version)) {
                    // The toast appears before the request starts, and checkVersion disables this
                    // row until a result arrives.
                    Toast.makeText(getActivity(), "正在检查最新版本", Toast.LENGTH_SHORT).show();
                    checkVersion();
                }

                break;
            case R.id.ll_exit:
                if (!ClickUtils.isFastClick(R.id.ll_exit)) {
                    // This only asks for confirmation, and the logout itself runs in the dialog's
                    // second button.
                    showLogoutDialog();
                }

                break;
            case R.id.ll_login:
                if (!ClickUtils.isFastClick(R.id.ll_login)) {
                    Intent intent = new Intent(getActivity(), LoginOrRegister.class);
                    startActivity(intent);
                }

                break;
            case R.id.ll_online:
                if (!ClickUtils.isFastClick(R.id.ll_online)) {
                    // ACTION_CALL places the call directly to the fixed number, without first
                    // showing the dialer.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void checkVersion() {
        // The row stays disabled so that no second check can start until onSuccessed or onFailed
        // enables it again.
        llVersion.setEnabled(false);
        CheckVersionRequest param = new CheckVersionRequest();
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(
                new StringHttpListener<String>(this) {
                    @Override
                    public void onSuccessed(String string, Response<String> response) {
                        handleVersionResult(string, response);
                    }

                    public void handleVersionResult(String string, Response<String> response) {
                        // Gson returns null for an empty body, in which case neither message is
                        // shown but the row is still re-enabled.
                        UpdateVersionModel version = new Gson().fromJson(string, UpdateVersionModel.class);
                        if (version != null) {
                            // An update dialog appears only when the server's code is strictly
                            // greater. For example, 12 against an installed 11 opens it, while 11
                            // against 11 shows the up-to-date toast.
                            if (version.getVerCode() > DensityUtils.getPackageInfo().versionCode) {
                                UpdateManager mUpdateManager = new UpdateManager(getActivity(), version);
                                mUpdateManager.showUpdateDialog();
                            } else {
                                Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                        llVersion.setEnabled(true);
                    }

                    @Override
                    public void onFailed(int status, String msg) {
                        // The row is re-enabled before the toast, so a failed check can be
                        // retried.
                        llVersion.setEnabled(true);
                        Toast.makeText(getActivity(), "检查版本失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void showLogoutDialog() {
        // The dialog is shown first and its button listeners are attached afterwards. The first
        // button only dismisses, and the second performs the logout.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.content("确定要退出登录？")
                .style(1)
                .titleTextSize(19)
                .titleTextColor(getResources().getColor(R.color.colorAccent))
                .contentTextColor(getResources().getColor(R.color.app_text_color))
                .contentTextSize(16)
                .widthScale(0.8f)

                .showAnim(new EnterAnimation())
                .dismissAnim(new ExitAnimation()).show();
        dialog.setOnBtnClickL(
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        // The in-memory user fields of the app singleton are cleared first, then
                        // the stored login preferences. Then LoginHolder(false) is posted, which
                        // reaches this fragment's onEvent(LoginHolder). There, lastLoginState is
                        // still true, so the logged-out view is drawn.
                        BeltaroApp.getInstance().setHandStatus(0);
                        BeltaroApp.getInstance().setUser(null);
                        BeltaroApp.getInstance().setLoginKey(null);
                        BeltaroApp.getInstance().setUserName(null);
                        BeltaroApp.getInstance().setLoggedIn(false);
                        LoginPreferences.getInstance().clear();
                        EventBusHolder.getBus().post(new LoginHolder(false));

                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        // Unbinding nulls the view fields, and unregistering stops bus delivery, so no handler
        // touches those fields after the view is gone.
        ButterKnife.unbind(this);
        EventBusHolder.getBus().unregister(this);
    }
}
