/*
 * Walks the app's money screens: recharge through the secure payer or the JDPayWeb page,
 * withdrawal with a picked city and a pay password, a phone top-up and an order with a coupon. It
 * checks both the screens and the balance the server holds for the user. Every test starts from
 * loggedInHome, which goes through launcher, guide, home and the two login screens. From there
 * next() pops each started intent and builds whatever activity it names, and handBack() feeds a
 * finished screen's result to the screen that started it. The payer's test switch is reset after
 * each test.
 */
package com.beltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltaro.ui.activity.CashSuccessActivity;
import com.beltaro.ui.activity.CouponListActivity;
import com.beltaro.ui.activity.JDPayWeb;
import com.beltaro.ui.activity.LifePaymentResultActivity;
import com.beltaro.view.CashRulesDialog;
import com.beltaro.view.PayPasswordDialog;
import com.beltaro.view.TipDialog;
import com.yintong.pay.utils.MobileSecurePayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyTest extends AppTest {

    /**
     * Seeded user with a bound card and a balance of 12000; 13800000001 has no card and a balance
     * of 0.
     */
    private static final String USER = "13800000002";

    @After
    public void unpaid() {
        MobileSecurePayer.setAnswerPaidForTest(false);
    }

    private static Activity loggedInHome() throws Exception {
        return loggedInHome(USER);
    }

    /** From the launcher through the guide to home, then logs in a seeded user from the My tab. */
    private static Activity loggedInHome(String mobile) throws Exception {
        Activity start = StartTest.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity guide = next(start);
        ViewPager pager = guide.findViewById(R.id.guidePages);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_in).performClick();
        Activity home = next(guide);
        settle();
        // Clicking the logged-out block starts the phone-number screen of the login.
        home.findViewById(R.id.ll_no_login).performClick();
        Activity ask = next(home);
        ((EditText) ask.findViewById(R.id.et_phone)).setText(mobile);
        ask.findViewById(R.id.tv_next).performClick();
        settle();
        Activity login = next(ask);
        ((EditText) login.findViewById(R.id.et_pswd)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        settle();
        assertTrue(BeltaroApp.getInstance().isLoggedIn());
        // Login goes on to the gesture setting, which these jobs pass by.
        assertEquals("com.beltaro.ui.activity.SudokuActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return home;
    }

    /** The activity last started from "from", created and shown. */
    private static Activity next(Activity from) throws Exception {
        // Pops the intent, so each call sees the next activity started. The class is loaded by the
        // name in the intent, so any target works, and the null check gives a readable failure.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Hands the result that done finished with back to caller, which started it for a result. */
    private static void handBack(Activity done, Activity caller) {
        // Only a finished screen has a result to hand back; the done screen's own intent is passed
        // so Robolectric can match it to the caller's pending request.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
    }

    /** Clicks row position of a list or grid. */
    private static void pick(Activity a, int listId, int position) {
        AbsListView list = a.findViewById(listId);
        // The row view is built fresh from the adapter rather than taken from the list, so rows
        // that are not laid out can still be picked; position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose whole text equals text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void rechargeIsUnpaidUntilThePayerAnswersPaid() throws Exception {
        Activity home = loggedInHome();
        home.findViewById(R.id.tv_recharge).performClick();
        Activity recharge = next(home);
        assertEquals("6222************3445", text(recharge, R.id.et_card_number));
        EditText amount = recharge.findViewById(R.id.et_amount);
        // A lone dot and then 0.5 are each rejected with a toast; the toast is read right after
        // the click, before settle().
        amount.setText(".");
        recharge.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        settle();
        amount.setText("0.5");
        recharge.findViewById(R.id.btn_next).performClick();
        assertEquals("充值金额不得低于1元", ShadowToast.getTextOfLatestToast());
        settle();

        // The payer is left unpaid by default, so a charge of 100 ends in a TipDialog reporting a
        // cancelled payment and the balance stays 12000.
        amount.setText("100");
        recharge.findViewById(R.id.btn_next).performClick();
        settle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipDialog && tip.isShowing());
        assertTrue(shows(tip.getWindow().getDecorView(), "用户中途取消支付操作"));
        assertEquals(12000, server.balance(USER), 0.001);

        // Now the payer answers paid, and the server credits 12000 + 100 = 12100.
        MobileSecurePayer.setAnswerPaidForTest(true);
        recharge.findViewById(R.id.btn_next).performClick();
        settle();
        // The app reports the payment and reloads the balance at once, so the home's figure may
        // still be the old one until the home comes back to the front; the stand-in's is the new one.
        assertEquals(12100, server.balance(USER), 0.001);
        AlertDialog paid = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back leaves the success dialog up: only its OK closes the page.
        paid.onBackPressed();
        assertTrue(paid.isShowing());
        paid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper before checking that the page is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recharge.isFinishing());
    }

    /** Presses recharge, then taps the link of the JD payment page that opens, which then closes. */
    private static void throughTheJdPage(Activity recharge) throws Exception {
        recharge.findViewById(R.id.btn_next).performClick();
        settle();
        Activity page = next(recharge);
        assertTrue(page instanceof JDPayWeb);
        WebView web = page.findViewById(R.id.webView);
        // Takes the first href out of the HTML the page loaded with loadDataWithBaseURL and passes
        // it to the page's WebViewClient, as if the user had tapped the link; the page must finish
        // after that.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void rechargeWithACardOfTheJdBankIsPaidOnlyWhenTheJdPageIsSetPaid() throws Exception {
        // This user starts with no card and a balance of 0.
        String mobile = "13800000001";
        Activity home = loggedInHome(mobile);
        // This user has no card yet: recharging asks to bind one first, here one of 招商银行, the JD bank.
        home.findViewById(R.id.tv_recharge).performClick();
        Activity bind = next(home);
        settle();
        ((EditText) bind.findViewById(R.id.et_card_number)).setText("6225880200110001111");
        settle();
        assertEquals("招商银行", text(bind, R.id.tv_bank_name));
        ((EditText) bind.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) bind.findViewById(R.id.et_secu_real_name)).setText("李四");
        ((EditText) bind.findViewById(R.id.et_secu_real_card)).setText("11010519491231002X");
        bind.findViewById(R.id.tv_next).performClick();
        settle();
        Activity recharge = next(home);
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("100");

        throughTheJdPage(recharge);
        // With the server's JD switch off, the link reports failure: the toast says 充值失败, the
        // balance is still 0 and the recharge screen stays open.
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.balance(mobile), 0.001);
        assertFalse(recharge.isFinishing());

        // Once the switch is on, the same path succeeds: 100 is credited, the recharge screen
        // closes and the home shows 100.00.
        server.setJdPaidForTest(true);
        throughTheJdPage(recharge);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(100, server.balance(mobile), 0.001);
        assertTrue(recharge.isFinishing());
        assertEquals("100.00", text(home, R.id.tv_can_use_money));
    }

    @Test
    public void withdrawalToAPickedCityLowersTheBalance() throws Exception {
        Activity home = loggedInHome();
        home.findViewById(R.id.tv_withdraw).performClick();
        Activity cash = next(home);
        settle();
        // The most that can be withdrawn is the whole balance, shown with a grouping comma.
        assertEquals("12,000.00", text(cash, R.id.tv_cash_most_amount));
        cash.findViewById(R.id.tv_rules).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CashRulesDialog);
        ShadowDialog.getLatestDialog().dismiss();

        cash.findViewById(R.id.tv_open_city).performClick();
        Activity provinces = next(cash);
        settle();
        // Province row 2 and then city row 1 are picked. Each list finishes with a result, handed
        // back from cities to provinces and then from provinces to cash, in that order, so the
        // cash screen ends up showing the city.
        pick(provinces, R.id.city_list, 2);
        Activity cities = next(provinces);
        settle();
        pick(cities, R.id.city_list, 1);
        handBack(cities, provinces);
        handBack(provinces, cash);
        assertEquals("深圳市", text(cash, R.id.tv_open_city));

        ((EditText) cash.findViewById(R.id.et_cash_amount)).setText("500");
        cash.findViewById(R.id.btn_cash).performClick();
        settle();
        Activity done = next(cash);
        assertTrue(done instanceof CashSuccessActivity);
        // 12000 − 500 = 11500 on the server at once.
        assertEquals(11500, server.balance(USER), 0.001);
        done.findViewById(R.id.btn_cash_ok).performClick();
        settle();
        assertTrue(done.isFinishing());
        // The home shows the new balance after the success screen closes.
        assertEquals("11,500.00", text(home, R.id.tv_can_use_money));
    }

    @Test
    public void withdrawalRefusesMoreThanTheBalanceAndAnEmptyAmount() throws Exception {
        Activity home = loggedInHome();
        home.findViewById(R.id.tv_withdraw).performClick();
        Activity cash = next(home);
        settle();
        EditText amount = cash.findViewById(R.id.et_cash_amount);
        amount.setText("20000");
        // An amount over the balance is capped in the field itself, to the balance with two
        // decimals.
        assertEquals("12000.00", amount.getText().toString());

        amount.setText("");
        View withdraw = cash.findViewById(R.id.btn_cash);
        // An empty amount disables the button, but performClick still runs its click handler,
        // which toasts str_cash_error and starts nothing.
        assertFalse(withdraw.isEnabled());
        withdraw.performClick();
        settle();
        assertEquals(cash.getString(R.string.str_cash_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cash).getNextStartedActivity());
        assertEquals(12000, server.balance(USER), 0.001);
    }

    @Test
    public void phoneTopUpIsOrderedAndItsResultShows() throws Exception {
        Activity home = loggedInHome();
        AbsListView tiles = home.findViewById(R.id.lineGridView);
        // Tile 0 is built from the adapter and clicked; it opens the life-payment screen with the
        // user's phone number filled in.
        tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.ll_itemAll).performClick();
        Activity life = next(home);
        settle();
        assertEquals(USER, text(life, R.id.edt_phone_number));
        // Option 1 is chosen; the order asks 19.96, leaving 12000 − 19.96 = 11980.04 on the
        // server.
        pick(life, R.id.gridView, 1);
        life.findViewById(R.id.btn_pay_ok).performClick();
        settle();
        Activity order = next(life);
        assertEquals("话费充值", text(order, R.id.tv_title));
        assertEquals("19.96", text(order, R.id.tv_payment_sale));
        order.findViewById(R.id.tv_next).performClick();
        settle();
        Activity result = next(order);
        assertTrue(result instanceof LifePaymentResultActivity);
        assertEquals("充值请求已提交\n月初月末充值高峰期，请耐心等待到账", text(result, R.id.msg_tips));
        assertEquals(11980.04, server.balance(USER), 0.001);
    }

    @Test
    public void couponPickedInTheListIsAppliedToTheOrder() throws Exception {
        Activity home = loggedInHome();
        home.findViewById(R.id.ll_type_two).performClick();
        Activity products = next(home);
        settle();
        // The product list is the first child of the pull-to-refresh frame.
        AbsListView list = (AbsListView) ((ViewGroup) products.findViewById(R.id.ptrClassicFrameLayout)).getChildAt(0);
        list.getChildAt(0).performClick();
        Activity detail = next(products);
        settle();
        detail.findViewById(R.id.btn_invest).performClick();
        settle();
        Dialog invest = ShadowDialog.getLatestDialog();
        ((EditText) invest.findViewById(R.id.edit_text)).setText("5000");
        invest.findViewById(R.id.tv_invest).performClick();
        settle();
        Activity order = next(detail);
        settle();
        order.findViewById(R.id.ll_coupon).performClick();
        Activity coupons = next(order);
        assertTrue(coupons instanceof CouponListActivity);
        pick(coupons, R.id.listView_coupons, 1);
        handBack(coupons, order);
        assertEquals("投资红包", text(order, R.id.tv_product_coupon));
        assertEquals("4,950.00", text(order, R.id.tv_available_amount));
        order.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals(12000 - 4950, server.balance(USER), 0.001);
    }

    @Test
    public void withdrawalWaitsForTheRightPayPasswordOnceItIsOpened() throws Exception {
        Activity home = loggedInHome();
        home.findViewById(R.id.ll_user_info).performClick();
        Activity security = next(home);
        settle();
        security.findViewById(R.id.ll_pay_pswd).performClick();
        Activity payPassword = next(security);
        ((EditText) payPassword.findViewById(R.id.et_secu_first_pwd)).setText("123456");
        ((EditText) payPassword.findViewById(R.id.et_secu_second_pwd)).setText("123456");
        payPassword.findViewById(R.id.btn_secu_ok).performClick();
        settle();
        assertTrue(payPassword.isFinishing());

        home.findViewById(R.id.tv_withdraw).performClick();
        Activity cash = next(home);
        settle();
        ((EditText) cash.findViewById(R.id.et_cash_amount)).setText("500");
        cash.findViewById(R.id.btn_cash).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof PayPasswordDialog && ask.isShowing());
        ((EditText) ask.findViewById(R.id.et_gesture_dialog_password)).setText("654321");
        ask.findViewById(R.id.bt_dialog_ok).performClick();
        settle();
        // A wrong password keeps the dialog up and the balance unchanged; the right one below
        // closes it, opens the success screen and takes 500 off.
        assertTrue(ask.isShowing());
        assertEquals(12000, server.balance(USER), 0.001);

        ((EditText) ask.findViewById(R.id.et_gesture_dialog_password)).setText("123456");
        ask.findViewById(R.id.bt_dialog_ok).performClick();
        settle();
        assertFalse(ask.isShowing());
        assertTrue(next(cash) instanceof CashSuccessActivity);
        assertEquals(11500, server.balance(USER), 0.001);
    }
}
