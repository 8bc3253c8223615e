/*
 * Checks the account screens after a login: the unpaid order tip and order list, the message list
 * with its paging and read marks, notification settings, the investment and income pie charts, the
 * discover grid's notices, activity banners and web pages, and the views shown when a request
 * fails or no data exists. `startLoggedIn` walks from the launcher to the home screen and signs a
 * seeded user in. It keeps the home screen's `ActivityController` in `homeScreen`, so the home
 * screen can be paused while login screens cover it and resumed afterwards. Later screens are
 * built one by one from the intent their caller started, and `settle` lets answers from `server`
 * reach them.
 */
package com.beltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.beltaro.ui.activity.ActBannerActivity;
import com.beltaro.ui.activity.CommonShareWebActivity;
import com.beltaro.ui.activity.CommonWebActivity;
import com.beltaro.ui.activity.DiscoverNoticeActivity;
import com.beltaro.ui.activity.GuideActivity;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.Login;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.MessageListActivity;
import com.beltaro.ui.activity.MessageSettingActivity;
import com.beltaro.ui.activity.OrderListActivity;
import com.beltaro.ui.activity.RiskAssWebActivity;
import com.beltaro.ui.fragment.MyAccumulatedIncomeFragment;
import com.beltaro.ui.fragment.MyFragment;
import com.beltaro.ui.fragment.MyTotalInvestFragment;
import com.beltaro.view.ShareDialog;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class RecordsTest extends AppTest {
    /**
     * Text colours of a message's sender, which tell a read message from an unread one.
     */
    private static final int READ = Color.parseColor("#999999");
    private static final int UNREAD = Color.parseColor("#626e82");

    /**
     * Set by `startLoggedIn` and driven again by `backHome`.
     */
    private ActivityController<HomeActivity> homeScreen;

    @Test
    public void orderListShowsTheUnpaidOrderAndCancelsIt() throws Exception {
        HomeActivity home = startLoggedIn("13800000002");
        home.getIndicator().getTabView(0).performClick();
        settle();
        // User 13800000002 has one unpaid order, shown as a tip on tab 0.
        assertEquals("您有1笔待支付订单", text(home.findViewById(R.id.tv_order_tips)));
        home.findViewById(R.id.ll_order_tips).performClick();
        OrderListActivity orders = next(home, OrderListActivity.class);
        assertEquals("待支付订单", title(orders));
        ListView list = (ListView) ((ViewGroup) orders.findViewById(R.id.ptrClassicFrameLayout)).getChildAt(0);
        // `row` builds a fresh view from the adapter, so clicks on its `tv_cancel_order` reach the
        // adapter's own handler.
        View order = row(list, 0);
        assertEquals("紫定盈90天-2期", text(order.findViewById(R.id.tv_product_title)));
        assertEquals("1,000.00", text(order.findViewById(R.id.tv_invest_amount)));
        assertEquals("6.50%", text(order.findViewById(R.id.tv_product_interest)));

        order.findViewById(R.id.tv_cancel_order).performClick();
        settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(orders.isFinishing());
        backHome();
        // After the cancel the order screen closes, and on resume the home screen hides the tip.
        assertEquals(View.GONE, home.findViewById(R.id.ll_order_tips).getVisibility());
    }

    @Test
    public void messagesPageAndOneReadStaysRead() throws Exception {
        HomeActivity home = startLoggedIn("13800000002");
        home.findViewById(R.id.ll_message).performClick();
        MessageListActivity messages = next(home, MessageListActivity.class);
        ListView list = messages.findViewById(android.R.id.list);
        // The header, the first page of 10 (newest first), the footer.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("系统消息12", text(row(list, 1).findViewById(R.id.tv_msg_title)));
        ((ViewGroup) row(list, 11)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        // The second page adds the last two of twelve messages, so the count is 14; position 12
        // holds message 1, the oldest.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("系统消息1", text(row(list, 12).findViewById(R.id.tv_msg_title)));
        assertEquals(messages.getString(R.string.xlistview_has_no_more), ShadowToast.getTextOfLatestToast());

        // Opening a message shows its body and marks it read, so its sender turns to the read
        // colour.
        list.performItemClick(row(list, 2), 2, 0);
        settle();
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.ll_message_info).getVisibility());
        assertEquals(READ, sender(list, 2));

        messages.finish();
        home.findViewById(R.id.ll_message).performClick();
        list = next(home, MessageListActivity.class).findViewById(android.R.id.list);
        // A new message list is read from `server` again; only the opened message, at position 2,
        // is read, so the read mark is kept there.
        assertEquals(UNREAD, sender(list, 1));
        assertEquals(READ, sender(list, 2));
        assertEquals(UNREAD, sender(list, 3));
    }

    @Test
    public void notificationSettingIsSavedAndReadBack() throws Exception {
        HomeActivity home = startLoggedIn("13800000002");
        home.findViewById(R.id.ll_message).performClick();
        MessageListActivity messages = next(home, MessageListActivity.class);
        action(messages);
        MessageSettingActivity settings = next(messages, MessageSettingActivity.class);
        // Setting `cb_3_2` starts checked; after it is unchecked and saved, a fresh settings
        // screen shows it unchecked while the others stay checked.
        CheckBox investInstation = settings.findViewById(R.id.cb_3_2);
        assertTrue(investInstation.isChecked());
        investInstation.performClick();
        settings.findViewById(R.id.btn_save).performClick();
        settle();
        assertEquals(settings.getString(R.string.info_Setting_ok), ShadowToast.getTextOfLatestToast());

        settings.finish();
        action(messages);
        settings = next(messages, MessageSettingActivity.class);
        assertEquals(false, ((CheckBox) settings.findViewById(R.id.cb_3_2)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_3_1)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_4_2)).isChecked());
    }

    @Test
    public void pieChartsHoldTheUsersAmounts() throws Exception {
        HomeActivity home = startLoggedIn("13800000002");
        home.getIndicator().getTabView(0).performClick();
        settle();
        View invest = child(home, MyTotalInvestFragment.class).getView();
        PieChart chart = invest.findViewById(R.id.pieChart);
        // 3000 in the daily product and 5000 in a fixed one.
        assertEquals("8,000.00 \n当前投资(元)", chart.getCenterText().toString());
        // The slices are 3000 / 8000 = 0.375 and 5000 / 8000 = 0.625.
        assertEquals(0.375f, chart.getData().getDataSet().getEntries().get(0).getVal(), 0.0001f);
        assertEquals(0.625f, chart.getData().getDataSet().getEntries().get(1).getVal(), 0.0001f);
        assertEquals("3,000.00", text(invest.findViewById(R.id.tv_current_money)));
        assertEquals("5,000.00", text(invest.findViewById(R.id.tv_regular_money)));
        // A tap on the ring left of the centre: the fixed slice, drawn clockwise from the top after 37.5%.
        tap(chart, chart.getWidth() / 2f - Math.min(chart.getWidth(), chart.getHeight()) * 0.42f, chart.getHeight() / 2f);
        assertEquals("5,000.00 \n定期(元)", chart.getCenterText().toString());

        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(1).performClick();
        settle();
        chart = child(home, MyAccumulatedIncomeFragment.class).getView().findViewById(R.id.pieChart);
        // 5000 at 6% for 30 days waits to be earned; nothing earned yet.
        assertEquals("24.66 \n当前收益(元)", chart.getCenterText().toString());
        assertEquals(1f, chart.getData().getDataSet().getEntries().get(0).getVal(), 0.0001f);
    }

    @Test
    public void discoverNotesAndActivityBannersListAndOpen() throws Exception {
        HomeActivity home = startLoggedIn("13800000002");
        home.getIndicator().getTabView(2).performClick();
        settle();
        tile(home, "平台公告").performClick();
        DiscoverNoticeActivity notices = next(home, DiscoverNoticeActivity.class);
        ListView notes = (ListView) ((ViewGroup) notices.findViewById(R.id.ptrClassicFrameLayout)).getChildAt(0);
        // The first load gives 21 adapter positions; clicking position 20 brings 26, and the
        // newest note, issue 25, stays first.
        assertEquals(21, notes.getAdapter().getCount());
        assertEquals("理财小课堂第25期", text(row(notes, 0).findViewById(R.id.tv_title)));
        row(notes, 20).performClick();
        settle();
        assertEquals(26, notes.getAdapter().getCount());
        // Tapping a note's title opens its content in place, so a view built again for position 0
        // shows `tv_content`.
        row(notes, 0).findViewById(R.id.ll_title).performClick();
        View opened = row(notes, 0);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.tv_content).getVisibility());
        assertEquals("第25期：分散投资，理性理财。", text(opened.findViewById(R.id.tv_content)).trim());

        // The ring button opens the activity banners; banner 1 opens a shared web page with its
        // own title and address.
        home.getRingButton().performClick();
        ActBannerActivity banners = next(home, ActBannerActivity.class);
        assertEquals("活动中心", title(banners));
        ListView list = (ListView) ((ViewGroup) banners.findViewById(R.id.ptrClassicFrameLayout)).getChildAt(0);
        assertEquals(4, list.getAdapter().getCount());
        row(list, 1).findViewById(R.id.imageView).performClick();
        CommonShareWebActivity page = next(banners, CommonShareWebActivity.class);
        assertEquals("平台公告2", title(page));
        assertEquals(server.baseUrl() + "page/notice-2", loaded(page));
    }

    @Test
    public void webPagesLoadTheirAddressAndShowTheirTitle() throws Exception {
        HomeActivity home = startLoggedIn("13800000002");
        home.getIndicator().getTabView(2).performClick();
        settle();
        tile(home, "客服中心").performClick();
        CommonWebActivity services = next(home, CommonWebActivity.class);
        assertEquals(server.baseUrl() + "page/services", loaded(services));
        assertEquals("客服中心", title(services));

        tile(home, "风险评测").performClick();
        RiskAssWebActivity risk = next(home, RiskAssWebActivity.class);
        // The risk page's address carries the current login key as a query parameter.
        assertEquals(server.baseUrl() + "page/app_risk_assessment.htm?loginKey="
                + BeltaroApp.getInstance().getLoginKey(), loaded(risk));
        // The title comes from the loaded page, so it is read from `server` and handed to the
        // screen before it is checked.
        receiveTitle(risk);
        assertEquals("风险评测", title(risk));

        ViewPager banners = home.findViewById(R.id.banner_pager);
        assertEquals(3, banners.getAdapter().getCount());
        // Which banner comes first is not fixed here, so only the address prefix is checked, and
        // the page's own title is compared with the screen's.
        banners.getChildAt(0).performClick();
        CommonShareWebActivity page = next(home, CommonShareWebActivity.class);
        String url = loaded(page);
        assertTrue(url.startsWith(server.baseUrl() + "page/banner-"));
        assertEquals(receiveTitle(page), title(page));
        action(page);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_wechat_friend).performClick();
        settle();
        // Sharing passes the page's address and title to `OnekeyShare` unchanged.
        assertEquals(Wechat.NAME, OnekeyShare.lastShown().get("platform"));
        assertEquals(url, OnekeyShare.lastShown().get("url"));
        assertEquals(title(page), OnekeyShare.lastShown().get("text"));
    }

    @Test
    public void withNoOrdersOrMessagesTheEmptyViewShows() throws Exception {
        // User 13800000001 has no orders and no messages.
        HomeActivity home = startLoggedIn("13800000001");
        home.getIndicator().getTabView(0).performClick();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.ll_order_tips).getVisibility());
        home.findViewById(R.id.ll_message).performClick();
        MessageListActivity messages = next(home, MessageListActivity.class);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tv_nodatas).getVisibility());
        // With no messages, only the header and footer are left in the adapter, and `tv_nodatas`
        // shows.
        assertEquals(2, ((ListView) messages.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void failedRequestsShowTheServersMessageAndChangeNothing() throws Exception {
        HomeActivity home = startLoggedIn("13800000002");
        home.getIndicator().getTabView(0).performClick();
        settle();
        home.findViewById(R.id.ll_order_tips).performClick();
        OrderListActivity orders = next(home, OrderListActivity.class);
        ListView list = (ListView) ((ViewGroup) orders.findViewById(R.id.ptrClassicFrameLayout)).getChildAt(0);
        server.setFailing(true);
        // With `server` failing, the cancel shows the server's busy message, the order screen
        // stays open and the row is unchanged.
        row(list, 0).findViewById(R.id.tv_cancel_order).performClick();
        settle();
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(false, orders.isFinishing());
        assertEquals("紫定盈90天-2期", text(row(list, 0).findViewById(R.id.tv_product_title)));

        // Cleared so the toast checked next can only come from the message list.
        ShadowToast.reset();
        home.findViewById(R.id.ll_message).performClick();
        MessageListActivity messages = next(home, MessageListActivity.class);
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        // A failed load shows the message but not the empty view, which is kept for a list that
        // really has no data.
        assertEquals(View.GONE, messages.findViewById(R.id.tv_nodatas).getVisibility());
    }

    /** From the launcher through the guide to the home screen, then logs in from the side menu. */
    private HomeActivity startLoggedIn(String mobile) throws Exception {
        Activity start = StartTest.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        ViewPager pager = guide.findViewById(R.id.guidePages);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_in).performClick();
        homeScreen = Robolectric.buildActivity(HomeActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
        HomeActivity home = homeScreen.get();
        settle();
        home.findViewById(R.id.ll_login).performClick();
        // The home screen is paused and stopped while the login screens cover it, and restarted
        // and resumed after `login` finishes, so it goes through the lifecycle a real return
        // would.
        homeScreen.pause().stop();
        LoginOrRegister phone = open(home, LoginOrRegister.class);
        ((EditText) phone.findViewById(R.id.et_phone)).setText(mobile);
        phone.findViewById(R.id.tv_next).performClick();
        settle();
        Login login = open(phone, Login.class);
        ((EditText) login.findViewById(R.id.et_pswd)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        settle();
        assertTrue(login.isFinishing());
        homeScreen.restart().resume();
        settle();
        return home;
    }

    /** Back on the home screen from the screens above it. */
    private void backHome() throws Exception {
        // Plays the whole cover-and-return cycle, so the home screen runs its resume work and
        // shows its latest state.
        homeScreen.pause().stop().restart().resume();
        settle();
    }

    /** Opens the screen that the last one started, and lets its first requests be answered. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        T activity = open(from, cls);
        settle();
        return activity;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the screen started last is of another class than the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Fragment child(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            // The pie-chart fragments are children of the `MyFragment` tab, so only its child
            // manager is searched; finding none fails the test.
            if (tab instanceof MyFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(child)) {
                        return child;
                    }
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The discover grid's tile showing the title. */
    private static View tile(HomeActivity home, String title) {
        GridView grid = home.findViewById(R.id.lineGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each tile is built fresh from the adapter and matched by the text in `tv_name`; the
            // clickable part is `ll_itemAll`, and no match fails the test.
            View tile = grid.getAdapter().getView(i, null, grid);
            if (title.equals(text(tile.findViewById(R.id.tv_name)))) {
                return tile.findViewById(R.id.ll_itemAll);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static int sender(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_msg_sender)).getCurrentTextColor();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String title(Activity activity) {
        // Child 1 of the title bar is the title text.
        return text(((ViewGroup) activity.findViewById(R.id.titlebar)).getChildAt(1));
    }

    /** Taps the first icon at the right end of the title bar. */
    private static void action(Activity activity) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.titlebar)).getChildAt(2)).getChildAt(0).performClick();
    }

    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Plays the browser: reads the loaded page's title from the stand-in and hands it to the screen. */
    private static String receiveTitle(Activity activity) throws Exception {
        WebView web = activity.findViewById(R.id.webView);
        String html;
        // The page is fetched over the network from the address the `WebView` last loaded.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // 7 is the length of "<title>"; a page without both tags makes `substring` throw.
        String pageTitle = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // Without a chrome client the title is not handed on, but it is still returned for the
        // caller to compare.
        if (shadowOf(web).getWebChromeClient() != null) {
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, pageTitle);
        }
        return pageTitle;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A press and a release at the same point, 50 ms apart, which the chart takes as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
