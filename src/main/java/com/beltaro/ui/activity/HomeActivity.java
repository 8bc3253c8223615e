/*
 * Home screen that hosts three fragment tabs in a pager, driven by an indicator in the title bar,
 * inside a DragLayout whose menu container holds a MenuFragment. It listens on the event bus for
 * login changes, new avatar paths, a product-type jump and an avatar-edit trigger, and at start it
 * fetches notices to show a dialog and mark the bell icon. Editing the avatar chains camera or
 * gallery, then crop, then optional compression on a worker thread, then a multipart upload.
 * imagePath and systemImage carry that chain across activity results and saved instance state. It
 * can also prompt the user for a gesture password and verify it before opening the sudoku screen.
 */
package com.beltaro.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.nineoldandroids.view.ViewHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.FragmentIndicatorViewPager;
import com.shizhefei.view.indicator.TabTextStyler;
import com.shizhefei.view.indicator.slidebar.ColorSlideBar;
import com.shizhefei.view.viewpager.SViewPager;
import com.sollazo.dialog.listener.OnItemClickListener;
import com.sollazo.dialog.widget.ActionSheetDialog;
import com.tendcloud.tenddata.TCAgent;
import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.StoragePaths;
import com.beltaro.UrlPreferences;
import com.beltaro.BeltaroApp;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.baseclass.BaseFragment;
import com.beltaro.util.DensityUtils;
import com.beltaro.common.ProductType;
import com.beltaro.event.EventBusHolder;
import com.beltaro.event.HeadPathHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.event.Trigger;
import com.beltaro.event.TypeHolder;
import com.beltaro.request.NoParamRequest;
import com.beltaro.request.NoticeListRequest;
import com.beltaro.request.VerifyPasswordRequest;
import com.beltaro.util.DoubleClickExitHelper;
import com.beltaro.util.ImageFileUtils;
import com.beltaro.util.PhotoHelper;
import com.beltaro.http.LiteHttpUtils;
import com.beltaro.http.PostRequest;
import com.beltaro.http.StringHttpListener;
import com.beltaro.model.NoticeModelList;
import com.beltaro.model.UploadHeadMode;
import com.beltaro.ui.fragment.DiscoverFragmentNew;
import com.beltaro.ui.fragment.FinancialFragmentNative;
import com.beltaro.ui.fragment.MenuFragment;
import com.beltaro.ui.fragment.MyFragment;
import com.beltaro.view.CircleTransformation;
import com.beltaro.view.GesturePasswordDialog;
import com.beltaro.view.LoadingDialog;
import com.beltaro.view.NoticeDialog;
import com.beltaro.widget.HomeTitleBar;
import com.beltaro.widget.residemenu.DragLayout;
import com.beltaro.widget.residemenu.MainContentLayout;

import de.greenrobot.event.Subscribe;

import java.io.File;

/***
 * 首页面
 */
public class HomeActivity extends BaseActivity {
    /**
     * These six views are filled by HomeActivity$$ViewBinder. They stay null until binding runs.
     */
    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.rootView)
    FrameLayout rootView; // 跟容器

    @Bind(R.id.pager_view)
    SViewPager mViewPager; // 用fragment作为tab
    @Bind(R.id.mainContent)
    MainContentLayout mMainContent; // 主内容布局
    @Bind(R.id.dl)
    DragLayout mDragLayout; // 可拖拽层
    @Bind(R.id.titlebar)
    HomeTitleBar titleBar;

    /**
     * Both buttons are taken from titleBar in onCreate, so they are null before onCreate runs.
     */
    private ImageView avatarButton; // 头像按钮
    private ImageView ringButton; // 响铃按钮
    private FixedIndicatorView indicator; // 指示器
    private FragmentIndicatorViewPager indicatorPager; // 指示器ViewPager

    private MenuFragment menuFragment; // 侧拉菜单
    /**
     * Pager index the screen opens on. getFragment maps 0, 1 and 2 to the my, financial and
     * discover fragments, so the default of 1 opens the financial tab. The value is overwritten
     * from the saved "TAB" key.
     */
    private int currentTab = 1; // 当前选择的tab
    private boolean pendingFlag = false;
    private final int tabOne = 1;
    private final int tabTwo = 2;
    private final int tabThree = 3;
    /**
     * Receives back-key presses from onKeyDown.
     */
    private DoubleClickExitHelper activityHelper; // 双击退出
    /**
     * Set to true once a camera, gallery or crop activity is launched from here. It lets
     * onActivityResult handle results even while the drawer is closed, and it is saved and
     * restored with the instance state.
     */
    private boolean systemImage = false;
    /**
     * Names the camera target and the crop output file. It is cleared to an empty string after
     * each upload, whether the upload succeeds or fails.
     */
    private String imagePath; // 保存照片路径，用于页面暂停保存恢复
    private PhotoHelper imageHelper;
    private LoadingDialog uploadDialog;
    /**
     * Compared against the file size in whole kilobytes. A 3,145,728-byte file gives 3072 > 2048,
     * so it is compressed before upload.
     */
    private final int maxImageSizeKb = 2048; // 图片最大2MB

    public HomeActivity() {
    }

    /**
     * Request codes chain the avatar flow. Code 1 is a camera capture at imagePath, which is then
     * cropped in place. Code 2 is a gallery pick, which is resolved to a path and cropped into a
     * new imagePath. Code 3 is the crop output, which is compressed and uploaded when the file
     * exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless the drawer is open or systemImage has been set by a launch
        // from this activity.
        if (mDragLayout.getStatus() != DragLayout.Status.Open && !systemImage) {
            return;
        }
        // imageHelper is not part of the saved state, so it is created here when the activity was
        // recreated while the camera or gallery was in front.
        if (imageHelper == null) {
            imageHelper = new PhotoHelper();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 裁剪图片
                int result = imageHelper.cropImage(HomeActivity.this, imagePath, imagePath, 3);
                if (result == -1) {
                    Toast.makeText(HomeActivity.this, "裁剪图片失败", Toast.LENGTH_SHORT).show();
                } else {
                    systemImage = true;
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    // 1.选择照片后返回
                    // 2.取到路径
                    Uri selectedImage = data.getData();
                    String picturePath = imageHelper.getImagePath(HomeActivity.this, selectedImage);
                    if (!TextUtils.isEmpty(picturePath)) {
                        // 3.裁剪图片回调
                        imagePath = newImagePath();
                        int result = imageHelper.cropImage(HomeActivity.this, picturePath, imagePath, 3);
                        if (result == -1) {
                            Toast.makeText(HomeActivity.this, "裁剪图片失败", Toast.LENGTH_SHORT).show();
                        } else {
                            systemImage = true;
                        }
                    }
                }
            } else if (requestCode == 3) {
                // After a restore with no saved path, imagePath is "". File("") does not exist, so
                // that case ends at the failure toast.
                if (new File(imagePath).exists()) {
                    // 文件存在就进行压缩上传
                    compressAndUpload(imagePath);
                } else {
                    // 文件不存在
                    Toast.makeText(HomeActivity.this, "裁剪图片保存失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // 状态恢复
        if (savedInstanceState != null) {
            BeltaroApp.getInstance().setLoggedIn(savedInstanceState
                    .getBoolean("LOGIN"));
            currentTab = savedInstanceState.getInt("TAB");
            imagePath = savedInstanceState.getString("IMAGEPATH", "");
            systemImage = savedInstanceState.getBoolean("isSystemImage", false);
        }

        //数独
        Intent intent = getIntent();
        // An intent carrying FROM=SUDOKU forwards straight to LoginOrRegister. Otherwise, the
        // gesture-password prompt appears only when the user is logged in, has no gesture password
        // stored, still has the hand-settings flag on, and this screen is on top of the task.
        if (intent.hasExtra("FROM") && intent.getExtras().getString("FROM").equals("SUDOKU")) {
            Intent i = new Intent();
            i.setClass(HomeActivity.this, LoginOrRegister.class);
            startActivity(i);
        } else if (BeltaroApp.getInstance().isLoggedIn() && TextUtils.isEmpty(LoginPreferences.getInstance().getHandPassword()) && LoginPreferences.getInstance().isHandSettings() && isHomeActivityOnTop()) {
            //设置手势密码
            showPasswordSetupDialog();

        }

        // Records the login state currently shown, so onEvent(LoginHolder) redraws only when that
        // state changes.
        CurrentPageLoginStatus = BeltaroApp.getInstance().isLoggedIn();
        // 注册登录更新事件监听
        EventBusHolder.getBus().register(this);
        // 初始化 双击退出
        activityHelper = new DoubleClickExitHelper(this);
        // 将菜单Fragment添加进来
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The menu fragment is also kept in menuFragment.
        ft.replace(R.id.flMenu, menuFragment = new MenuFragment());
        ft.commit();

        //标题栏
        avatarButton = titleBar.getLeftIcon();
        ringButton = titleBar.getRightIcon();
        indicator = titleBar.getIndicatorView();
        // The slide bar uses a transparent colour, so the selected tab is shown only by text size
        // and colour.
        indicator.setSlideBar(new ColorSlideBar(getApplicationContext(), getResources().getColor(R.color.transparent), DensityUtils.dp2px(1)));//设置滑动条的颜色
        float unSelectSize = 15;
        float selectSize = 18;
        int selectColor = getResources().getColor(R.color.white);
        int unSelectColor = Color.parseColor("#FFCBC8C6");
        // Selected tab text is 18 and white; the others are 15 and drawn in the parsed colour.
        indicator.setTextStyler(new TabTextStyler(selectSize, unSelectSize, selectColor, unSelectColor));
        // 设置tab
        indicatorPager = new FragmentIndicatorViewPager(indicator, mViewPager);
        indicatorPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        mViewPager.setCanScroll(true);
        // With three tabs, a limit of 3 keeps every tab fragment alive once it has been created.
        mViewPager.setOffscreenPageLimit(3);
        // 改变指示器的状态
        mViewPager.setCurrentItem(currentTab, false);
        mViewPager.addOnPageChangeListener(new PageChangeListener());

        mDragLayout.setDragListener(new DragLayout.DragListener() {

            @Override
            public void onOpen() {
            }

            @Override
            public void onDrag(float percent) {
                // 拖拽时头像渐隐
                ViewHelper.setAlpha(avatarButton, 1 - percent);
            }

            @Override
            public void onClose() {
            }
        });
        // Dragging starts off, which matches tab 1. Only onPageSelected(0) turns it back on.
        mDragLayout.setDrag(false);
        mMainContent.setDragLayout(mDragLayout);

        int padding = DensityUtils.dp2px(6);
        avatarButton.setPadding(padding, padding, padding, padding);
        // Logged-in users see their avatar cropped into a circle, with the default icon as
        // placeholder. Logged-out users see only the default icon.
        if (BeltaroApp.getInstance().isLoggedIn()) {
            // 登录状态下展示用户头像
            Glide.with(this)
                    .load(BeltaroApp.getInstance()
                            .getCurrentUser().getPersonInfo().getAvartar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .crossFade(300)
                    .bitmapTransform(new CircleTransformation(this))
                    .placeholder(R.drawable.icon_caihang)
                    .into(avatarButton);
        } else {
            avatarButton.setImageResource(R.drawable.icon_caihang);
        }
        avatarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDragLayout.toggle(); // 打开或者关闭菜单
            }
        });
        // The bell opens ActBannerActivity. onEvent(LoginHolder) disables it until loadBanners
        // calls back.
        ringButton.setVisibility(View.VISIBLE);
        ringButton.setImageResource(R.drawable.icon_ring);
        int paddings = DensityUtils.dp2px(3);
        ringButton.setPadding(paddings, paddings, paddings, paddings);
        ringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ActBannerActivity.class);

                startActivity(intent);
            }
        });
        //菜单背景
        String backImg = UrlPreferences.getInstance().getMenuImg();
        // The menu background uses the stored URL when there is one, and otherwise the bundled
        // drawable.
        if (!TextUtils.isEmpty(backImg)) {
            Glide.with(this)
                    .load(backImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.menu_bg)
                    .into(ivBackground);
        } else {
            ivBackground.setImageResource(R.drawable.menu_bg);
        }

        //banner
        loadBanners(true);
    }

    /**
     * Accessors for the title-bar views taken in onCreate. Each returns null before onCreate runs.
     */
    public FixedIndicatorView getIndicator() {
        return indicator;
    }

    public ImageView getRingButton() {
        return ringButton;
    }

    public ImageView getAvatarButton() {
        return avatarButton;
    }

    // 保存数据
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate and onRestoreInstanceState. If imagePath
        // is still null, getString(key, "") hands back "" on restore.
        super.onSaveInstanceState(outState);
        outState.putBoolean("LOGIN", BeltaroApp.getInstance().isLoggedIn());
        outState.putInt("TAB", mViewPager.getCurrentItem());
        outState.putString("IMAGEPATH", imagePath);
        outState.putBoolean("isSystemImage", systemImage);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            BeltaroApp.getInstance().setLoggedIn(savedInstanceState
                    .getBoolean("LOGIN"));
            currentTab = savedInstanceState.getInt("TAB");
            imagePath = savedInstanceState.getString("IMAGEPATH", "");
            systemImage = savedInstanceState.getBoolean("isSystemImage", false);
        }
    }

    /**
     * Compares the event's flag with the last state shown, then redraws from the app's current
     * login state. It disables the bell, and loadBanners(true) re-enables it in either callback.
     */
    @Subscribe
    public void onEvent(LoginHolder event) {
        // 接受到登录变化的消息
        if (event.isLoggedIn() != CurrentPageLoginStatus) {
            CurrentPageLoginStatus = BeltaroApp.getInstance().isLoggedIn();
            // 登录变化释放显示用户头像
            if (BeltaroApp.getInstance().isLoggedIn()) {
                showAvatar(BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getAvartar());
            } else {
                avatarButton.setImageResource(R.drawable.icon_caihang);
            }
            // 每次登录状态刷新则就更新铃铛
            ringButton.setClickable(false);
            loadBanners(true);
        }
    }

    /**
     * Posted by uploadAvatar with the local file path, so a new avatar appears before any
     * download. Empty paths are ignored.
     */
    @Subscribe
    public void onEvent(HeadPathHolder event) {
        // 更新头像
        if (!TextUtils.isEmpty(event.getHeadPath())) {
            showAvatar(event.getHeadPath());
        }
    }

    /**
     * A SANBIAO product type switches to tab 1. If the drawer is open at that moment,
     * pendingDrawerOpen makes onResume reopen it.
     */
    @Subscribe
    public void onEvent(final TypeHolder event) {
        if (TextUtils.equals(event.getType(), ProductType.SANBIAO.toString())) {
            // 跳转到散标
            // 使tab和viewpager变化
            mViewPager.setCurrentItem(1, false);

            if (mDragLayout.getStatus() == DragLayout.Status.Open) {
                pendingDrawerOpen = true;
            }
        }

    }

    /**
     * Set by onEvent(TypeHolder) and consumed once in onResume.
     */
    private boolean pendingDrawerOpen = false;


    /**
     * 显示头像
     */
    private void showAvatar(String image) {
        Glide.with(this)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .crossFade(300)
                .bitmapTransform(new CircleTransformation(HomeActivity.this))
                .placeholder(R.drawable.icon_caihang)
                .into(avatarButton);
    }

    /**
     * The order of titles must match the case order in getFragment: 0 is my, 1 is financial, 2 is
     * discover.
     */
    private class TabAdapter extends FragmentIndicatorViewPager.FragmentAdapter {
        private String[] titles = {"我的", "理财", "发现"};
        private LayoutInflater inflater = null;

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getTabCount() {
            // 返回tab标题数目
            return titles.length;
        }

        /**
         * Reuses convertView when the indicator passes one in, and inflates tab_host_item only
         * when it does not.
         */
        @Override
        public View getTabView(int position, View convertView, ViewGroup container) {
            // 加载自定义的tab内容
            if (convertView == null)
                convertView = inflater.inflate(R.layout.tab_host_item, container, false);
            // 可以直接去修改convertView的内容
            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setText(titles[position]);
            return convertView;
        }

        /**
         * Each creation also reports a TCAgent event named after the tab. Positions outside 0 to 2
         * return null, but getTabCount limits positions to 0 to 2.
         */
        @Override
        public Fragment getFragment(int position) {
            // 创建tab对应的Fragnent内容
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new MyFragment();
                    // 数据统计
                    TCAgent.onEvent(HomeActivity.this, "我的");
                    break;
                case 1:
                    fragment = new FinancialFragmentNative();
                    TCAgent.onEvent(HomeActivity.this, "理财");
                    break;
                case 2:
                    fragment = new DiscoverFragmentNew();
                    TCAgent.onEvent(HomeActivity.this, "发现");
                    break;
            }
            return fragment;
        }
    }

    /**
     * 根据选中的tab改变拖拽状态和指示器
     */
    private class PageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Only tab 0 lets the drawer be dragged. Every tab in range also restyles the indicator.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    mDragLayout.setDrag(true);
                    updateTabIndicator(position);
                    break;
                case 1:
                    mDragLayout.setDrag(false);
                    updateTabIndicator(position);
                    break;
                case 2:
                    mDragLayout.setDrag(false);
                    updateTabIndicator(position);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 设置tab对应的图片变化
     */
    private void updateTabIndicator(int position) {
        float unSelectSize = 15;
        float selectSize = 18;
        //设置滑动条颜色
        indicator.setSlideBar(new ColorSlideBar(getApplicationContext(), getResources().getColor(R.color.transparent), DensityUtils.dp2px(1)));//不要滑动条
        int unSelectColor = Color.parseColor("#FFCBC8C6");
        int selectColor = getResources().getColor(R.color.white);

        indicator.setTextStyler(new TabTextStyler(selectSize, unSelectSize, selectColor, unSelectColor));

        if (position == 0) { // 第一个tab被选中
            ((TextView) indicator.getTabView(1)).setTextColor(unSelectColor);
            ((TextView) indicator.getTabView(2)).setTextColor(unSelectColor);
        } else if (position == 1) {
            ((TextView) indicator.getTabView(0)).setTextColor(unSelectColor);
            ((TextView) indicator.getTabView(2)).setTextColor(unSelectColor);
        } else {
            ((TextView) indicator.getTabView(0)).setTextColor(unSelectColor);
            ((TextView) indicator.getTabView(1)).setTextColor(unSelectColor);
        }

        ringButton.setImageResource(R.drawable.icon_ring); // 改变铃铛状态
        // 设置头像
        if (TextUtils.isEmpty(BeltaroApp.getInstance()
                .getCurrentUser().getPersonInfo().getAvartar())) {
            avatarButton.setImageResource(R.drawable.icon_caihang);
        }

    }

    //查询公告列表
    private void loadBanners(final boolean isinit) {
        NoticeListRequest param = null;
        if (isinit) {
            param = new NoticeListRequest(UrlPreferences.getInstance().getBannerId());
        } else {
            param = new NoticeListRequest("0");
        }
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener<String>(HomeActivity.this) {
            @Override
            public void onSuccessed(String result, Response<String> response) {
                NoticeModelList model = new Gson().fromJson(result, NoticeModelList.class);
                // Stores the highest banner ID seen, so the next init request sends it. For
                // example, IDs 4, 9 and 7 store "9".
                if (model != null && model.getHBanners() != null
                        && model.getHBanners().size() > 0) {
                    //取出最大ID
                    int maxId = 0;
                    for (int i = 0; i < model.getHBanners().size(); i++) {
                        int tmp = model.getHBanners().get(i).getId();
                        if (maxId < tmp) {
                            maxId = tmp;
                        }
                    }
                    UrlPreferences.getInstance().setBannerId("" + maxId);
                    // 提示有最新通知,只在首页位于栈顶时才提示
                    if (isHomeActivityOnTop()) {
                        if (isinit) {
                            ringButton.setImageResource(R.drawable.icon_ring_red);
                        }
                        NoticeDialog dialog = new NoticeDialog(HomeActivity.this, model);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (isinit) {
                                    ringButton.setImageResource(R.drawable.icon_ring); //设置初始
                                }
                            }
                        });
                        dialog.show(); // 显示所有有效通知
                    }
                }
                // Both outcomes re-enable the bell, undoing the setClickable(false) in
                // onEvent(LoginHolder).
                ringButton.setClickable(true);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                ringButton.setClickable(true);
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key down is handed to the double-click exit helper. Every other key event,
        // including back-key up, goes to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN ? // 双击退出
                activityHelper.onKeyDown(keyCode, event) :
                super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer opens 150 ms after resume through a Handler on the main thread. The flag is
        // cleared right away, so each pending request opens it only once.
        if (pendingDrawerOpen) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            mDragLayout.open(true);
                        }
                    }, 150);
            pendingDrawerOpen = false;
        }
    }


    /**
     * 判断当前界面是否在栈顶
     */
    private boolean isHomeActivityOnTop() {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().contains(HomeActivity.class.getSimpleName())) {
            isTop = true;
        }
        return isTop;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getBus().unregister(this);
    }

    /**
     * 数独密码校验
     */
    private void verifyLoginAndOpenSudoku(String loginKey, final String pswd) {
        VerifyPasswordRequest param = new VerifyPasswordRequest(loginKey, pswd);
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(param).setHttpListener(new StringHttpListener<String>(HomeActivity.this) {
            @Override
            public void onSuccessed(String result, Response<String> response) {
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this, SudokuActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                } else {
                    showMessage("密码验证失败");
                }
            }
        }));
    }

    /**
     * The first listener turns the hand-settings flag off, which stops the prompt in onCreate from
     * appearing again. The second listener opens the gesture entry.
     */
    private void showPasswordSetupDialog() {
        final com.sollazo.dialog.widget.ConfirmDialog dialog = new com.sollazo.dialog.widget.ConfirmDialog(this, false);
        dialog.content("为了您的账户安全，请设置手势密码")
                .style(1)
                .titleTextSize(19f)
                .titleTextColor(getResources().getColor(R.color.colorAccent))
                .contentTextColor(getResources().getColor(R.color.app_text_color))
                .contentTextSize(15f)
                .widthScale(0.8f)
                .showAnim(new com.sollazo.dialog.animation.enter.EnterAnimation())
                .dismissAnim(new com.sollazo.dialog.animation.exit.ExitAnimation())
                .show();

        dialog.setOnBtnClickL(
                new com.sollazo.dialog.listener.OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        LoginPreferences.getInstance().setHandSettings(false);
                        dialog.dismiss();
                    }
                },
                new com.sollazo.dialog.listener.OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        showGesturePasswordDialog();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * A confirmed gesture goes straight to verifyLoginAndOpenSudoku with the current login key.
     */
    private void showGesturePasswordDialog() {
        GesturePasswordDialog dlg = new GesturePasswordDialog(this, R.style.dialog);
        dlg.setListener(new GesturePasswordDialog.GesturePasswordListener() {
            @Override
            public void onPasswordConfirm(String value) {
                verifyLoginAndOpenSudoku(BeltaroApp.getInstance().getLoginKey(), value);
            }
        });
        dlg.show();
    }


    @Subscribe
    public void onEvent(Trigger updateHeadEvent) {
        // 修改头像
        showAvatarPicker();
    }

    /**
     * 显示头像选择器
     */
    private void showAvatarPicker() {
        final String[] stringItems = {"拍照", "从手机相册选择"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title("修改头像")
                .itemTextColor(Color.parseColor("#0074ff"))
                .titleTextColor(Color.parseColor("#bfc4c7"))
                .dividerColor(Color.parseColor("#dfdfe5"))
                .dividerHeight(0.5f)
                .itemPressColor(Color.parseColor("#e9e9e9"))
                .itemBgColor(Color.parseColor("#FFFFFF"))
                .titleBgColor(Color.parseColor("#FFFFFF"))
                .itemTextSize(18.5f)
                .titleTextSize(14.5f)
                .layoutAnimation(null)
                .show();
        dialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageHelper == null) {
                    imageHelper = new PhotoHelper();
                }
                if (position == 0) {
                    // 拍照
                    imagePath = newImagePath();
                    int result = imageHelper.openCamera(HomeActivity.this, imagePath, 1);
                    if (result == -1) {
                        Toast.makeText(HomeActivity.this, "调用相机失败",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        systemImage = true;
                    }
                } else if (position == 1) {
                    // 相册
                    int result = imageHelper.openGallery(HomeActivity.this, 2);
                    if (result == -1) {
                        Toast.makeText(HomeActivity.this, "调用图库失败",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        systemImage = true;
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示上传菊花
     */
    private void showUploadProgress() {
        if (uploadDialog == null) {
            uploadDialog = LoadingDialog.create(this, false);
            uploadDialog.setTips("正在上传头像");
        }
        uploadDialog.show();
    }

    /**
     * 隐藏上传菊花
     */
    private void hideUploadProgress() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * 图片压缩并上传服务器
     */
    private void compressAndUpload(final String imagePath) {
        showUploadProgress();
        final Handler handler = new Handler();
        long size = ImageFileUtils.getFileSize(imagePath);
        // 图片是否大于2MB需要压缩
        if (size / 1024 > maxImageSizeKb) {

            new Thread() {
                @Override
                public void run() {
                    // Decoding at 400×400 and saving happen on a worker thread. The file at
                    // imagePath is overwritten before the upload is posted back.
                    Bitmap bitmap = ImageFileUtils.decodeBitmap(imagePath, 400, 400);
                    if (bitmap != null) {
                        // Pixel count divided by 1024. A 400×400 bitmap gives 156, which is not
                        // above 2048, so quality stays at 100.
                        int imageSize = bitmap.getWidth() * bitmap.getHeight() / 1024;
                        int quality = 100;
                        if (imageSize > maxImageSizeKb) {
                            quality = imageSize / maxImageSizeKb * 100;
                        }
                        if (ImageFileUtils.saveBitmap(imagePath, bitmap, quality)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    uploadAvatar(imagePath);
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(HomeActivity.this, "图片有误，请重新选择头像!", Toast.LENGTH_SHORT).show();
                                    hideUploadProgress();
                                }
                            });
                        }
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HomeActivity.this, "图片有误，请重新选择头像!", Toast.LENGTH_SHORT).show();
                                hideUploadProgress();
                            }
                        });
                    }
                }
            }.start();

        } else {
            uploadAvatar(imagePath);
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(final String imagePath) {
        final NoParamRequest params = new NoParamRequest();
        params.addStringPart("loginKey", BeltaroApp.getInstance().getLoginKey());
        params.addFilePart("file", new File(imagePath), "image/png");
        LiteHttpUtils.getInstance().executeAsync(new PostRequest(params).setHttpListener(new StringHttpListener<String>(HomeActivity.this) {
            @Override
            public void onSuccessed(String result, Response<String> response) {
                hideUploadProgress();
                UploadHeadMode model = new Gson().fromJson(result, UploadHeadMode.class);
                if (model != null) {
                    // 更新头像数据
                    BeltaroApp.getInstance().getCurrentUser().getPersonInfo().setAvartar(model.getAvartar());
                    // 通知更新头像
                    EventBusHolder.getBus().post(new HeadPathHolder(imagePath));
                    Toast.makeText(HomeActivity.this, "修改头像成功！", Toast.LENGTH_SHORT).show();
                }
                HomeActivity.this.imagePath = "";
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                hideUploadProgress();
                HomeActivity.this.imagePath = "";
                Toast.makeText(HomeActivity.this, "上传头像失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 生成新图片路径
     */
    private String newImagePath() {
        return StoragePaths.UPLOAD_DIR + System.currentTimeMillis() + ".png";
    }

}
