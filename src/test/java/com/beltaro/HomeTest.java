/*
 * Tests the home screen: its tabs, side menu, notice and update pop-ups, head-photo upload,
 * back-key exit and the gesture-password prompt, against the server from AppTest. home() walks
 * from the launcher through the guide and stores the HomeActivity controller in homeScreen, which
 * logIn(home) then pauses, stops, restarts and resumes, so logIn must follow the latest home()
 * call. Several tests call home() again to start the app afresh and then look at the dialogs
 * Robolectric recorded, so what an earlier pass left behind, such as a dismissed notice or a
 * skipped version, decides what shows.
 */
package com.beltaro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;


import com.beltaro.event.EventBusHolder;
import com.beltaro.event.LoginHolder;
import com.beltaro.ui.activity.ActBannerActivity;
import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.ui.activity.CommonWebActivity;
import com.beltaro.ui.activity.DiscoverNoticeActivity;
import com.beltaro.ui.activity.GuideActivity;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.Login;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.MessageListActivity;
import com.beltaro.ui.activity.SecurityActivity;
import com.beltaro.ui.activity.SudokuActivity;
import com.beltaro.view.NoticeDialog;
import com.beltaro.view.UpdateDialog;
import com.beltaro.widget.residemenu.DragLayout;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.sollazo.dialog.widget.ConfirmDialog;

import de.greenrobot.event.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.ApiServer;

public class HomeTest extends AppTest {

    /**
     * Controller of the HomeActivity from the latest home() call; logIn(home) drives its lifecycle
     * and the recreate test reads the new instance from it.
     */
    private ActivityController<HomeActivity> homeScreen;

    @Test
    public void tabsSwitchAndShowTheStandInsData() throws Exception {
        HomeActivity home = home();
        FixedIndicatorView tabs = home.getIndicator();
        ViewPager pager = home.findViewById(R.id.pager_view);
        // The pager opens on item 1, the 理财 tab, not on the first tab.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("理财", ((TextView) tabs.getTabView(1).findViewById(R.id.tv_title)).getText().toString());
        // 2 and 新手专享 are figures the server sends for the home page.
        assertEquals("2", text(home, R.id.tv_total_user));
        assertEquals("新手专享", text(home, R.id.tv_nameOne));

        tabs.getTabView(0).performClick();
        settle();
        assertEquals(0, pager.getCurrentItem());
        // Before any login, tab 0 shows its not-logged-in view.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_login).getVisibility());

        tabs.getTabView(2).performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        GridView grid = home.findViewById(R.id.lineGridView);
        // Six tiles are expected; child 3, the fourth, is the notice tile.
        assertEquals(6, grid.getChildCount());
        assertEquals("平台公告", text(grid.getChildAt(3).findViewById(R.id.tv_name)));
        // The banner's ViewPager is found by class under sliderBanner; three pages are expected.
        assertEquals(3, ((ViewPager) find(home.findViewById(R.id.sliderBanner), ViewPager.class)).getAdapter().getCount());

        grid.getChildAt(3).findViewById(R.id.ll_itemAll).performClick();
        DiscoverNoticeActivity notes = next(home, DiscoverNoticeActivity.class);
        settle();
        ListView list = (ListView) find(notes.getWindow().getDecorView(), ListView.class);
        // find returns the row's TextView by its text and text() reads it back, so a missing item
        // fails on a null view.
        assertEquals("理财小课堂第25期", text(find(list, "理财小课堂第25期")));

        logIn(home);
        tabs.getTabView(0).performClick();
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_has_login).getVisibility());
        // 12,000.00 is the logged-in user's balance, the same 12000 that ProductsTest starts from.
        assertEquals("12,000.00", text(home, R.id.tv_can_use_money));
    }

    @Test
    public void sideMenuOpensAndItsEntriesLeadOn() throws Exception {
        HomeActivity home = home();
        DragLayout menu = home.findViewById(R.id.dl);
        // The avatar button opens the drag menu; the same button closes it at the end of the test.
        home.getAvatarButton().performClick();
        settle();
        assertEquals(DragLayout.Status.Open, menu.getStatus());

        // Logged out, the message row leads to login instead of the message list.
        assertEquals(LoginOrRegister.class.getName(), menuClick(home, R.id.ll_message).getComponent().getClassName());
        Intent help = menuClick(home, R.id.ll_help);
        assertEquals(CommonWebActivity.class.getName(), help.getComponent().getClassName());
        // Web rows pass their page as the URL extra, built from server.baseUrl() plus a path.
        assertEquals(server.baseUrl() + "page/help", help.getStringExtra("URL"));
        assertEquals(server.baseUrl() + "page/about", menuClick(home, R.id.ll_about).getStringExtra("URL"));
        assertEquals(server.baseUrl() + "page/security", menuClick(home, R.id.ll_safe).getStringExtra("URL"));
        // The hotline row starts a dial intent; only its tel: data is checked.
        assertEquals(Uri.parse("tel:4000000000"), menuClick(home, R.id.ll_online).getData());

        logIn(home);
        assertEquals("张三", text(home, R.id.tv_user_name));
        assertEquals(MessageListActivity.class.getName(), menuClick(home, R.id.ll_message).getComponent().getClassName());
        assertEquals(SecurityActivity.class.getName(), menuClick(home, R.id.ll_user_info).getComponent().getClassName());
        // Once logged in, the card row opens the coupons web page.
        assertEquals(server.baseUrl() + "page/mycoupons", menuClick(home, R.id.ll_card).getStringExtra("URL"));

        // No screen is started: the row shows a ConfirmDialog, so the null intent returned is
        // ignored.
        menuClick(home, R.id.ll_exit);
        ConfirmDialog logout = (ConfirmDialog) ShadowDialog.getLatestDialog();
        click(logout.getWindow().getDecorView(), "确定");
        settle();
        assertFalse(BeltaroApp.getInstance().isLoggedIn());
        // After logout, the menu's name text returns to the login-or-register label.
        assertEquals("登录 | 注册", text(home, R.id.tv_user_name));

        home.getAvatarButton().performClick();
        settle();
        assertEquals(DragLayout.Status.Close, menu.getStatus());
    }

    @Test
    public void noticesPopUpOnceAndNotAgainWhenSeen() throws Exception {
        HomeActivity home = home();
        // The notice dialog is expected to be the latest dialog right after the first start.
        NoticeDialog notices = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(notices.isShowing());
        ViewPager pages = notices.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        // Tapping the first page starts a shareable web screen for that notice's URL.
        pages.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonShareWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/notice-1", open.getStringExtra("URL"));
        notices.findViewById(R.id.iv_close).performClick();
        settle();
        assertFalse(notices.isShowing());

        // On a second start the latest dialog is still the old one, so no new notice dialog was
        // shown.
        HomeActivity again = home();
        assertEquals(notices, ShadowDialog.getLatestDialog());

        // The ring button lists the same three notices on a screen of its own, counted without the
        // list's header and footer views.
        again.getRingButton().performClick();
        ActBannerActivity list = next(again, ActBannerActivity.class);
        settle();
        ListView shown = (ListView) find(list.getWindow().getDecorView(), ListView.class);
        assertEquals(3, shown.getCount() - shown.getHeaderViewsCount() - shown.getFooterViewsCount());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() throws Exception {
        HomeActivity home = home();
        // At start the server's version is not newer, so no update dialog exists.
        assertNull(updateDialog());
        menuClick(home, R.id.ll_version);
        settle();
        // A manual check with no newer version gives only a toast.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(updateDialog());

        // With version 2 on the server, the check shows an update dialog naming V2.0.
        server.setLatestVersion(2, "2.0");
        menuClick(home, R.id.ll_version);
        settle();
        UpdateDialog offer = updateDialog();
        assertTrue(text(offer.findViewById(R.id.tv_dialog_content)).contains("最新版本：V2.0"));
        // Cancel dismisses the dialog and skips this version.
        offer.findViewById(R.id.btn_cancel).performClick();
        assertFalse(offer.isShowing());

        // The skipped version is not offered again at start; a newer one is.
        home();
        // The latest UpdateDialog is still the dismissed one, so version 2 was not offered again.
        assertEquals(offer, updateDialog());
        server.setLatestVersion(3, "3.0");
        home();
        // Version 3 brings a new dialog, and it is showing.
        assertTrue(updateDialog() != offer && updateDialog().isShowing());
    }

    @Test
    public void headPhotoIsUploadedAndShown() throws Exception {
        HomeActivity home = home();
        logIn(home);
        // The phone's camera app, which also crops.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP", "image/*");
        crop.addDataScheme("file");
        for (IntentFilter filter : new IntentFilter[]{capture, crop}) {
            // Each filter gets its own component, named after its action, so that both intents
            // resolve to an activity in the package manager; CATEGORY_DEFAULT is added because
            // implicit startActivity calls require it.
            ComponentName app = new ComponentName("com.example.camera", filter.getAction(0));
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(home.getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(home.getPackageManager()).addIntentFilterForActivity(app, filter);
        }
        // The user icon in the menu opens a sheet whose first item takes a new photo.
        menuClick(home, R.id.iv_user_icon);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = (ListView) find(sheet.getWindow().getDecorView(), ListView.class);
        items.performItemClick(items.getChildAt(0), 0, 0);

        // The capture intent names its output file in EXTRA_OUTPUT; writeImage fills that file,
        // and RESULT_OK with no data leads the app to start the crop.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        writeImage(camera);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop writes to its own EXTRA_OUTPUT, and that file is the one expected to be
        // uploaded.
        Intent cropping = shadowOf(home).getNextStartedActivityForResult().intent;
        writeImage(cropping);
        shadowOf(home).receiveResult(cropping, Activity.RESULT_OK, null);
        Uri cropped = cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        settle();
        assertEquals("修改头像成功！", ShadowToast.getTextOfLatestToast());
        String avatar = BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getAvartar();
        // The avatar must be a file URL on the server whose bytes equal the cropped file's, so the
        // upload sent the picture unchanged.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "files/"));
        assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()),
                readAll(new URL(avatar).openStream()));
    }

    @Test
    public void financialPageFollowsALogoutAfterARecreateBeforeItsDataLoaded() throws Exception {
        // The first loads fail, so the home screen starts without its data.
        server.setFailing(true);
        HomeActivity home = home();
        server.setFailing(false);
        // The subscriber turns failures on when the login event is posted, so the screens' reloads
        // after the login fail as well.
        ServerDownAfterLogin down = new ServerDownAfterLogin(server);
        EventBusHolder.getBus().register(down);
        logIn(home);
        // Unregistered right away, so it acts on this one login only.
        EventBusHolder.getBus().unregister(down);
        // recreate() replaces the activity, so home has to be read again from homeScreen before it
        // is used.
        homeScreen.recreate();
        settle();

        // Loaded now, the page shows the logged-in figures; the logout then brings back the totals.
        server.setFailing(false);
        home = homeScreen.get();
        // ll_type_one is the financial page's tile; with the server answering again, it loads the
        // logged-in figures.
        home.findViewById(R.id.ll_type_one).performClick();
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_has_login).getVisibility());
        menuClick(home, R.id.ll_exit);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        settle();
        // After the logout the same page switches to its logged-out view.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_no_login).getVisibility());
    }

    /** Takes the stand-in down as the login is announced, before the screens reload their data. */
    public static class ServerDownAfterLogin {
        /**
         * The server whose failure flag the subscriber turns on.
         */
        private final ApiServer server;

        ServerDownAfterLogin(ApiServer server) {
            this.server = server;
        }

        /**
         * Priority 1 is above the default of 0, so this runs before subscribers at the default
         * priority see the same login event; the method is public so the bus can call it.
         */
        @Subscribe(priority = 1)
        public void onEvent(LoginHolder event) {
            server.setFailing(true);
        }
    }

    @Test
    public void backPressedTwiceLeaves() throws Exception {
        HomeActivity home = home();
        back(home);
        // The first back press only warns with a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Three seconds later the first press no longer counts, so the next press warns again
        // instead of leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(home);
        assertFalse(home.isFinishing());
        // A press right after the second one finishes the activity.
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void gesturePromptOnHomeLeadsToGestureSetUp() throws Exception {
        HomeActivity home = home();
        logIn(home);
        // The app is started again while logged in, with no gesture saved.
        home = home();
        // prompt() fails if no ConfirmDialog is showing.
        ConfirmDialog prompt = prompt();
        assertNotNull(find(prompt.getWindow().getDecorView(), "为了您的账户安全，请设置手势密码"));
        click(prompt.getWindow().getDecorView(), "确定");
        settle();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_gesture_dialog_password)).setText("wrong1");
        password.findViewById(R.id.bt_dialog_ok).performClick();
        settle();
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong password starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        home = home();
        // A new start shows the prompt again, since no gesture was saved.
        click(prompt().getWindow().getDecorView(), "确定");
        settle();
        password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_gesture_dialog_password)).setText("abc123");
        password.findViewById(R.id.bt_dialog_ok).performClick();
        settle();
        // The login password opens the gesture set-up.
        assertEquals(SudokuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // "Not now" turns the prompt off.
        home = home();
        click(prompt().getWindow().getDecorView(), "取消");
        settle();
        home();
        // On the next start no ConfirmDialog is showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    /** From the app's start through the guide to the home screen, with its first replies in. */
    private HomeActivity home() throws Exception {
        Activity start = StartTest.launch();
        // idleFor runs every main-looper task due within two seconds, after which the start screen
        // is expected to have started the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GuideActivity guide = next(start, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guidePages);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_in).performClick();
        // The controller is kept in homeScreen for the lifecycle calls in logIn and for the
        // recreate test.
        homeScreen = Robolectric.buildActivity(HomeActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
        settle();
        return homeScreen.get();
    }

    /** Logs the seeded user with a card and balance in through the menu's login row. */
    private void logIn(HomeActivity home) throws Exception {
        // The menu click and the class check happen in one step, so the login screen must be the
        // next screen started.
        LoginOrRegister phone = next(home, LoginOrRegister.class, menuClick(home, R.id.ll_login));
        // Home is paused and stopped while the login screens are on top, as Android does when
        // another activity covers it, and it is restarted and resumed at the end.
        homeScreen.pause().stop();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000002");
        phone.findViewById(R.id.tv_next).performClick();
        settle();
        Login login = next(phone, Login.class);
        ((EditText) login.findViewById(R.id.et_pswd)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        settle();
        assertTrue(BeltaroApp.getInstance().isLoggedIn());
        // Back from the gesture set-up that the login leads to.
        assertEquals(SudokuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        homeScreen.restart().resume();
        settle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the next started intent from the activity and fails if it names another class.
        return next(from, cls, shadowOf(from).getNextStartedActivity());
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps a row of the side menu; returns the screen it started, if any. */
    private static Intent menuClick(HomeActivity home, int id) {
        // Idling first runs main-looper tasks due within two seconds, so work posted by earlier
        // steps is done before the click; the result is null when the row opens a dialog or
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static ConfirmDialog prompt() {
        // Dismissed dialogs stay in the shown list, so isShowing picks the prompt that is up now;
        // the first match is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                return (ConfirmDialog) dialog;
            }
        }
        throw new AssertionError("no gesture prompt");
    }

    /**
     * Keeps the last match, so the newest UpdateDialog is returned; null if none was ever shown.
     */
    private static UpdateDialog updateDialog() {
        UpdateDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog) {
                found = (UpdateDialog) dialog;
            }
        }
        return found;
    }

    private static void back(Activity activity) {
        // Both down and up are sent, since the back key acts on its up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Plays the camera or crop app: writes a picture where the intent asks for it. */
    private static void writeImage(Intent intent) throws Exception {
        // The path comes from the file URI; mkdirs creates its folder if that is missing.
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(out.getPath());
        file.getParentFile().mkdirs();
        // A 300 by 300 picture in a single colour; PNG ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        FileOutputStream stream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try {
            // The finally block closes the stream even when reading fails.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void click(View root, String text) {
        // Throws NullPointerException when nothing matches.
        find(root, text).performClick();
    }

    /** The first view under root that is of the class, or a TextView showing the text. */
    private static View find(View root, Object what) {
        // what is either a Class, matched with isInstance, or a String, matched against a
        // TextView's exact text.
        if (what instanceof Class ? ((Class<?>) what).isInstance(root)
                : root instanceof TextView && ((TextView) root).getText().toString().equals(what)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
