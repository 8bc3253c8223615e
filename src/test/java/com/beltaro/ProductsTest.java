/*
 * Walks the product screens under Robolectric: the fixed and scatter lists with paging, refresh,
 * sorting and error views, a product's detail and share, the profit estimate, investing from the
 * balance with a card top-up and a coupon, and redemption from the daily product. Each screen a
 * click starts is read back with open(from), so a step only works after the click that started it.
 * Pull-to-refresh and retries are driven by animate(), which steps the main looper and the clock
 * together until no request is in flight. Balances are checked on the server, where the user
 * starts with 12000.
 */
package com.beltaro;

import static org.junit.Assert.assertEquals;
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
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.beltaro.model.FinancialListModel;
import com.beltaro.ui.activity.CouponListActivity;
import com.beltaro.ui.activity.GuideActivity;
import com.beltaro.ui.activity.LoanInfoActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.ProductOrder;
import com.beltaro.ui.activity.RegularActivity;
import com.beltaro.ui.activity.RzbRedemptionActivity;
import com.beltaro.ui.activity.ScatterLoansInfoActivityNew;
import com.beltaro.view.InvestDialog;
import com.beltaro.view.TransferSuccessDialog;
import com.beltaro.widget.TitleBar;
import com.yintong.pay.utils.MobileSecurePayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ProductsTest extends AppTest {

    /**
     * The user that logIn(from) logs in; the server's balance checks use this number.
     */
    private static final String MOBILE = "13800000002";

    /**
     * The payer's paid answer is static state shared by all tests; resetting it after each test
     * keeps a paid answer from leaking into the next one.
     */
    @After
    public void answerUnpaid() {
        MobileSecurePayer.setAnswerPaidForTest(false);
    }

    @Test
    public void fixedListPagesRefreshesAndShowsEmptyAndErrorViews() throws Exception {
        Activity list = openTile(home(), R.id.ll_type_two);
        ListView rows = listOf(list);
        // The first page holds 10 products.
        assertEquals(10, rowCount(rows));
        assertEquals("紫定盈30天-1期", rowText(rows, 0, R.id.tv_pro_title));

        // Scrolled to its end, the list loads the next page.
        for (int i = 0; i < 20 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
            // Up to 20 scrolls of 300 pixels each, stopping once the last row is visible.
            rows.scrollListBy(300);
        }
        settle();
        // 12 rows once the second page is appended to the first 10.
        assertEquals(12, rowCount(rows));

        // A refresh reloads only the first page, so the count goes back to 10.
        pull(list);
        assertEquals(10, rowCount(rows));

        server.setFailing(true);
        pull(list);
        // A failed refresh keeps the rows already shown.
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rowCount(rows));

        server.setFailing(false);
        server.setNoProducts(true);
        pull(list);
        // With no products the empty view shows its text.
        assertEquals("暂时没内容", ((TextView) list.findViewById(R.id.textView1)).getText().toString());

        server.setNoProducts(false);
        server.setFailing(true);
        // The empty view's image retries; with the server failing, it shows the retry text.
        list.findViewById(R.id.imageView).performClick();
        animate(1000);
        assertEquals("加载失败，请点击重试", ((TextView) list.findViewById(R.id.textView1)).getText().toString());

        server.setFailing(false);
        list.findViewById(R.id.imageView).performClick();
        animate(1000);
        // After a good retry the list is back in the window with its first page.
        assertTrue(rows.isAttachedToWindow());
        assertEquals(10, rowCount(rows));
    }

    @Test
    public void scatterListSortsByIncomeAndTerm() throws Exception {
        Activity list = openTile(home(), R.id.ll_type_three);
        ListView rows = listOf(list);
        // Unsorted, the list starts with 散标J2016401.
        assertEquals("散标J2016401", rowText(rows, 0, R.id.tv_pro_title));

        list.findViewById(R.id.ll_income).performClick();
        settle();
        // The first tap on the income header puts the row with rate 7 first; the second tap
        // reverses the order.
        assertEquals("7", rowText(rows, 0, R.id.tv_interest));
        assertEquals("散标J2016412", rowText(rows, 1, R.id.tv_pro_title));

        list.findViewById(R.id.ll_income).performClick();
        settle();
        assertEquals("11", rowText(rows, 0, R.id.tv_interest));
        // The rate's whole part and its decimals are separate views, here 11 and .80.
        assertEquals(".80", rowText(rows, 0, R.id.tv_interest_2));

        list.findViewById(R.id.ll_date).performClick();
        settle();
        // Sorted by term, rows 1 and 2 show 30 and 60.
        assertEquals("30", rowText(rows, 1, R.id.tv_loan_months));
        assertEquals("60", rowText(rows, 2, R.id.tv_loan_months));
    }

    @Test
    public void detailOpensFromItsRowAndSharesItsLink() throws Exception {
        Activity detail = openRow(openTile(home(), R.id.ll_type_three), 0);
        // The title bar's second child holds the screen's title.
        assertEquals("散标", ((TextView) ((ViewGroup) detail.findViewById(R.id.titlebar)).getChildAt(1)).getText().toString());
        assertEquals("7", ((TextView) detail.findViewById(R.id.tv_loan_rate)).getText().toString());
        assertEquals("50,000.00", ((TextView) detail.findViewById(R.id.tv_loan_leave_amount)).getText().toString());

        // The lower page is the product's web page.
        detail.findViewById(R.id.ivPageNext).performClick();
        // ivPageNext moves the pager to its second page, a WebView loaded with the product's page.
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(server.baseUrl() + "page/product-401", shadowOf((WebView) pager.getChildAt(1)).getLastLoadedUrl());

        ((TitleBar) detail.findViewById(R.id.titlebar)).getActionView(0).performClick();
        // The title bar's first action opens the share sheet, which settle() lets show before its
        // WeChat row is tapped.
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend).performClick();
        // OnekeyShare.lastShown() holds what was handed to the share; only its platform and link
        // are checked.
        assertEquals("Wechat", OnekeyShare.lastShown().get("platform"));
        assertEquals(server.baseUrl() + "page/share-401", OnekeyShare.lastShown().get("url"));
    }

    @Test
    public void loanInfoCountsTheExpectedProfitOverTheLoansDays() throws Exception {
        // 紫定盈90天-2期: 6.5% a year for 90 days; the screen is started by an explicit intent.
        Intent intent = new Intent(home(), LoanInfoActivity.class).putExtra("Id", "202")
                .putExtra("type", "ZIDINGYING").putExtra("Months", 3);
        Activity info = Robolectric.buildActivity(LoanInfoActivity.class, intent).setup().get();
        settle();
        type(info, R.id.edt_invest_amount, "10000");
        // 10000 × 6.5% × 90 / 365 = 160.273..., shown rounded to two places as 160.27.
        assertEquals("160.27", text(info, R.id.tv_expect_profit));
    }

    @Test
    public void investingLogsInFirstThenPaysFromTheBalance() throws Exception {
        Activity detail = openRow(openTile(home(), R.id.ll_type_two), 0);
        InvestDialog dialog = openInvestDialog(detail);
        type(dialog, R.id.edit_text, "1000");
        dialog.findViewById(R.id.tv_invest).performClick();
        // Tapping invest while logged out opens login first; after it, the order screen is started
        // from the detail.
        logIn(detail);

        ProductOrder order = (ProductOrder) open(detail);
        assertEquals("1,000.00", text(order, R.id.tv_product_investamount));
        // The card row is hidden because the 12000 balance covers the 1000.
        assertEquals(View.GONE, order.findViewById(R.id.ll_bank_select).getVisibility());
        order.findViewById(R.id.tv_next).performClick();
        settle();
        // 12000 - 1000 = 11000 left on the server.
        assertEquals(11000, server.balance(MOBILE), 0.001);
        assertTrue(order.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TransferSuccessDialog);
        // The detail shows what is left of the product.
        assertEquals("94,000.00", text(detail, R.id.tv_loan_leave_amount));
    }

    @Test
    public void emptyAmountIsRefusedAndAShortBalanceNeedsAPaidTopUp() throws Exception {
        Activity detail = openRow(openTile(home(), R.id.ll_type_two), 0);
        InvestDialog dialog = openInvestDialog(detail);
        // Invest with an empty amount while logged out: the login comes first, then the refusal.
        dialog.findViewById(R.id.tv_invest).performClick();
        logIn(detail);
        assertEquals(detail.getString(R.string.str_is_not_number), ShadowToast.getTextOfLatestToast());
        // No order screen is started for an empty amount.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // A lone decimal point is no amount: plus starts from the minimum, as on an empty field.
        type(dialog, R.id.edit_text, ".");
        dialog.findViewById(R.id.fl_plus).performClick();
        // 100.0 is the minimum the plus button starts from.
        assertEquals("100.0", ((EditText) dialog.findViewById(R.id.edit_text)).getText().toString());

        // 20000 with a balance of 12000: the rest is topped up from the card, which the payment
        // stand-in does not pay, so the order fails and the balance stays.
        type(dialog, R.id.edit_text, "20000");
        dialog.findViewById(R.id.tv_invest).performClick();
        settle();
        ProductOrder order = (ProductOrder) open(detail);
        // 20000 - 12000 = 8000 has to come from the card.
        assertEquals("8,000.00", text(order, R.id.tv_pay_amount));
        // The bound card is shown masked.
        assertEquals("6222************3445", text(order, R.id.et_card_number));
        order.findViewById(R.id.tv_next).performClick();
        settle();
        // The order closes without starting a screen, and its tip contains 1006.
        assertTrue(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString()
                .contains("1006"));
        assertEquals(12000, server.balance(MOBILE), 0.001);

        // Again with the 50 yuan coupon and a paid top-up: 19950 is paid, 7950 of it from the card.
        dialog = openInvestDialog(detail);
        type(dialog, R.id.edit_text, "20000");
        dialog.findViewById(R.id.tv_invest).performClick();
        settle();
        order = (ProductOrder) open(detail);
        // The coupon row starts the coupon list for a result.
        order.findViewById(R.id.ll_coupon).performClick();
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, pick).setup().get();
        ListView couponRows = coupons.findViewById(R.id.listView_coupons);
        // Row 1, the second coupon, is the 50 yuan one; its result is handed back to the order.
        couponRows.performItemClick(couponRows.getChildAt(1), 1, 1);
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("7,950.00", text(order, R.id.tv_pay_amount));

        // From here on the payer answers paid; answerUnpaid resets this after the test.
        MobileSecurePayer.setAnswerPaidForTest(true);
        order.findViewById(R.id.tv_next).performClick();
        settle();
        AlertDialog paid = ShadowAlertDialog.getLatestAlertDialog();
        // The paid dialog ignores the back key and stays up until its positive button is tapped.
        paid.onBackPressed();
        assertTrue(paid.isShowing());
        paid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // All 12000 of the balance went into the order, leaving 0.
        assertEquals(0, server.balance(MOBILE), 0.001);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TransferSuccessDialog);
    }

    @Test
    public void redemptionMovesTheAmountBackToTheBalance() throws Exception {
        // Nothing in the app opens the daily product's page yet: it is opened here with the
        // model (FinancialListModel.ProductlistEntity) that it is made for.
        FinancialListModel.ProductlistEntity daily = new FinancialListModel.ProductlistEntity();
        // setHqH5 gives the address of the page the screen loads.
        daily.setHqH5(server.baseUrl() + "page/rzb");
        RegularActivity regular = Robolectric.buildActivity(RegularActivity.class,
                new Intent().putExtra("MODEL", daily)).setup().get();
        settle();
        WebView page = regular.findViewById(R.id.webView);
        // Reporting 100% progress tells the screen the page has loaded; the bar is then shown.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.VISIBLE, regular.findViewById(R.id.llBar).getVisibility());

        // Logged out, tv_out starts login; logged in, it starts the redemption for a result.
        regular.findViewById(R.id.tv_out).performClick();
        logIn(regular);
        regular.findViewById(R.id.tv_out).performClick();
        Intent out = shadowOf(regular).getNextStartedActivityForResult().intent;
        RzbRedemptionActivity redeem = Robolectric.buildActivity(RzbRedemptionActivity.class, out).setup().get();
        settle();
        // 3,000.00 can be redeemed.
        assertEquals("3,000.00", text(redeem, R.id.tv_obtain_reamaining));

        type(redeem, R.id.et_redemption_money, ".");
        // A lone decimal point is refused with the hint toast.
        redeem.findViewById(R.id.btn_next).performClick();
        assertEquals(redeem.getString(R.string.hint_redemption), ShadowToast.getTextOfLatestToast());
        settle();
        type(redeem, R.id.et_redemption_money, "5000");
        redeem.findViewById(R.id.btn_next).performClick();
        // 5000 is more than the 3000 that can be redeemed.
        assertEquals(redeem.getString(R.string.str_rzb_not_enough), ShadowToast.getTextOfLatestToast());

        type(redeem, R.id.et_redemption_money, "1000");
        settle();
        redeem.findViewById(R.id.btn_next).performClick();
        settle();
        assertTrue(redeem.isFinishing());
        // 12000 + 1000 = 13000 back in the balance.
        assertEquals(13000, server.balance(MOBILE), 0.001);
        // The result is passed back to RegularActivity, which shows the success toast.
        shadowOf(regular).receiveResult(out, shadowOf(redeem).getResultCode(), shadowOf(redeem).getResultIntent());
        assertEquals("转出成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- moving through the app ----

    /** From the launcher through the guide to the home screen. */
    private static Activity home() throws Exception {
        Activity start = StartTest.launch();
        // Two seconds of looper time, after which the start screen is expected to have started the
        // guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GuideActivity guide = (GuideActivity) open(start);
        ViewPager pager = guide.findViewById(R.id.guidePages);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_in).performClick();
        Activity home = open(guide);
        settle();
        return home;
    }

    /** Builds the activity that from has started last. */
    private static Activity open(Activity from) throws Exception {
        // Takes the next started intent off the queue; null fails on assertNotNull.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    private static Activity openTile(Activity home, int tile) throws Exception {
        home.findViewById(tile).performClick();
        Activity list = open(home);
        settle();
        return list;
    }

    private static Activity openRow(Activity list, int row) throws Exception {
        // The row is clicked as a laid-out child view, so it must be on screen.
        listOf(list).getChildAt(row).performClick();
        Activity detail = open(list);
        // Rows from both tiles are expected to open the same detail screen.
        assertTrue(detail instanceof ScatterLoansInfoActivityNew);
        settle();
        return detail;
    }

    private static InvestDialog openInvestDialog(Activity detail) throws Exception {
        detail.findViewById(R.id.btn_invest).performClick();
        settle();
        // The dialog the invest button opens is the latest dialog.
        return (InvestDialog) ShadowDialog.getLatestDialog();
    }

    /** Logs the seeded user in on the login screen that from has just opened. */
    private static void logIn(Activity from) throws Exception {
        // from must have just started LoginOrRegister.
        Activity ask = open(from);
        assertTrue(ask instanceof LoginOrRegister);
        type(ask, R.id.et_phone, MOBILE);
        ask.findViewById(R.id.tv_next).performClick();
        settle();
        Activity login = open(ask);
        type(login, R.id.et_pswd, "abc123");
        login.findViewById(R.id.tv_login).performClick();
        settle();
    }

    /** Pulls the list down and lets go, as a finger would. */
    private static void pull(Activity list) throws Exception {
        View frame = list.findViewById(R.id.ptrClassicFrameLayout);
        // All events share the down time t, and each event's own time moves on from it.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The finger moves down from y=10 to 590 in 20-pixel steps, 29 moves, then lifts at 600
        // after 700 ms.
        for (int y = 30; y <= 600; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // animate lets the header's animation and the refresh request finish.
        animate(3000);
    }

    /**
     * Runs the main looper a task at a time while the clock moves on: the refresh header's scroll
     * animation posts itself again at once, which idleFor would run forever at one instant. Goes
     * on while a request to the stand-in is on its way.
     */
    private static void animate(int ms) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each step is 5 ms of clock time; the loop runs for at least ms and until 10 quiet steps
        // in a row, capped at 60000 ms, that is 12000 steps.
        for (int t = 0, quiet = 0; (t < ms || quiet < 10) && t < 60000; t += 5) {
            // A short real sleep gives other threads time to run between steps.
            Thread.sleep(2);
            // At most 5 tasks per step, so a task that posts itself again cannot hold the loop at
            // one instant.
            for (int i = 0; i < 5 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            // Any request still in flight resets the quiet count to 0.
            quiet = requestsBusy() ? 0 : quiet + 1;
        }
    }

    private static ListView listOf(Activity list) {
        // The ListView is the refresh frame's first child.
        return (ListView) ((ViewGroup) list.findViewById(R.id.ptrClassicFrameLayout)).getChildAt(0);
    }

    /** Product rows, without the list's header and footer views. */
    private static int rowCount(ListView rows) {
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static String rowText(ListView rows, int row, int id) {
        // The index is shifted past the header views; getView with null builds a fresh row from
        // the adapter.
        View view = rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Same as type for an activity, for fields inside a dialog.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
