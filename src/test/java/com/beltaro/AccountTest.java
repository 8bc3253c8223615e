/*
 * Drives the account screens end to end under Robolectric. Each test builds activities from the
 * intents the previous screen started, taps and types into their views, draws gestures on
 * SudokoView, and reads the results from toasts, dialogs, preferences and the app's login state.
 * The helpers keep one ActivityController per screen and resume only the one in front, so a tap on
 * an older screen first pauses the current one and resumes the older one, as going back to it
 * would. Waiting for a started screen goes through next, which idles the main looper until an
 * intent appears.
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
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beltaro.event.EventBusHolder;
import com.beltaro.event.InvestEvent;
import com.beltaro.ui.activity.HomeActivity;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.view.SudokoView;

import de.greenrobot.event.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class AccountTest extends AppTest {

    /**
     * Must not be registered yet, since the first test expects it to lead to Register; 13800000001
     * and 13800000002 serve as registered mobiles.
     */
    private static final String NEW_MOBILE = "13912345678";

    @Test
    public void newMobileRegistersSetsAGestureLogsOutLogsInAgainAndANewStartUnlocksTheSession() throws Exception {
        Activity start = StartTest.launch();
        // Advances the main looper two seconds, so work the start screen posted with a delay can
        // run before next looks for the intent it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity guide = next(start);
        ViewPager pager = guide.findViewById(R.id.guidePages);
        // getCount() - 1 is the last page's index, for example 3 of 4 pages.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        tap(guide, R.id.btn_in);
        Activity home = next(guide);
        settle();

        // The My tab's login row; a mobile not registered yet goes on to Register.
        tap(home, R.id.ll_no_login);
        Activity register = enterMobile(home, NEW_MOBILE);
        assertEquals("Register", register.getClass().getSimpleName());
        tap(register, R.id.bt_verify);
        settle();
        // The code typed is the one server.lastSmsCode reports for this mobile after the verify
        // tap.
        type(register, R.id.et_verify_code, server.lastSmsCode(NEW_MOBILE));
        type(register, R.id.et_pswd, "pass123");
        tap(register, R.id.tv_register);
        // drawTwice returns only after asserting that the set-up screen is finishing; the saved
        // gesture should then be the digits drawn, which the next line checks.
        drawTwice(next(register), "1235789");
        assertEquals("1235789", LoginPreferences.getInstance().getHandPassword());
        assertTrue(BeltaroApp.getInstance().isLoggedIn());

        // Log out from the side menu: the session and the saved gesture go.
        tap(home, R.id.ll_exit);
        // Confirms the logout dialog by its button text.
        clickInDialog("确定");
        assertFalse(BeltaroApp.getInstance().isLoggedIn());
        assertEquals("", LoginPreferences.getInstance().getHandPassword());

        // Log in with the password and set the gesture again; the app's next start, in a new
        // process, unlocks with it into the saved session.
        Activity login = openLogin(home, NEW_MOBILE);
        // The mobile is shown masked, keeping its first three and last four digits: 13912345678
        // becomes 139****5678.
        assertEquals("139****5678", ((TextView) login.findViewById(R.id.tv_phone)).getText().toString());
        drawTwice(logIn(login, "pass123"), "74123");
        assertTrue(BeltaroApp.getInstance().isLoggedIn());
        newProcess();
        Activity unlock = StartTest.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The screen started from the new launch is drawn on directly as the gesture unlock.
        unlock = next(unlock);
        // Dots 7, 4, 1, 2, 3 are the gesture "74123" set at the last login.
        draw(unlock, 7, 4, 1, 2, 3);
        assertTrue(unlock.isFinishing());
        home = next(unlock);
        assertEquals("HomeActivity", home.getClass().getSimpleName());
        settle();
        assertTrue(BeltaroApp.getInstance().isLoggedIn());
        assertEquals(NEW_MOBILE, ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        ((HomeActivity) home).getIndicator().getTabView(0).performClick();
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_has_login).getVisibility());
        // A new account shows a usable balance of 0.00.
        assertEquals("0.00", ((TextView) home.findViewById(R.id.tv_can_use_money)).getText().toString());
    }

    @Test
    public void wrongPasswordAndWrongCodeAreRefusedWithTheServersMessage() throws Exception {
        Activity home = home();
        Activity login = openLogin(home, "13800000001");
        type(login, R.id.et_pswd, "abc999");
        tap(login, R.id.tv_login);
        settle();
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(BeltaroApp.getInstance().isLoggedIn());

        tap(home, R.id.ll_login);
        Activity register = enterMobile(home, NEW_MOBILE);
        TextView verify = register.findViewById(R.id.bt_verify);
        tap(register, R.id.bt_verify);
        settle();
        // The verify button stays disabled while its countdown runs.
        assertFalse(verify.isEnabled());
        // Picks a code certain to differ from the sent one: if the sent code is 111111, 222222 is
        // typed, otherwise 111111.
        type(register, R.id.et_verify_code, server.lastSmsCode(NEW_MOBILE).equals("111111") ? "222222" : "111111");
        type(register, R.id.et_pswd, "pass123");
        tap(register, R.id.tv_register);
        settle();
        assertTrue(dialogText().contains("验证码错误"));
        assertFalse(register.isFinishing());
        // When the countdown ends the button sends again, and a voice code may be asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(verify.isEnabled());
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_voice_code).getVisibility());
    }

    @Test
    public void emptyFieldsAreRefusedByTheScreensOwnCheck() throws Exception {
        Activity home = home();
        Activity login = openLogin(home, "13800000001");
        // Only spaces, not an empty string, so the refusal shows that a blank password counts as
        // missing.
        type(login, R.id.et_pswd, "      ");
        tap(login, R.id.tv_login);
        assertTrue(dialogText().contains("请输入密码"));

        tap(home, R.id.ll_login);
        Activity register = enterMobile(home, NEW_MOBILE);
        // The code field is filled, so the refusal can only come from the blank password.
        type(register, R.id.et_verify_code, "123456");
        type(register, R.id.et_pswd, "   ");
        tap(register, R.id.tv_register);
        assertTrue(dialogText().contains("请设置密码"));
        // Checked after settle, so a reply that arrives later would still show up in these
        // asserts.
        settle();
        assertFalse(register.isFinishing());
        assertFalse(BeltaroApp.getInstance().isLoggedIn());
    }

    @Test
    public void passwordResetWithTheSentCodeTakesEffectOnTheNextLogin() throws Exception {
        Activity login = openLogin(home(), "13800000001");
        tap(login, R.id.tv_fndPswd);
        Activity find = next(login);
        settle();
        // The reset code is read for the same mobile the Login screen was opened for.
        type(find, R.id.et_verify_code, server.lastSmsCode("13800000001"));
        type(find, R.id.et_pswd, "newpass1");
        tap(find, R.id.tv_ok);

        // Logged in with the new password, the new home screen asks for a gesture; the login
        // password is checked first.
        Activity home = next(find);
        assertTrue(BeltaroApp.getInstance().isLoggedIn());
        clickInDialog("确定");
        // The prompt asks for the login password, which is now newpass1.
        confirmPassword("newpass1");
        assertEquals("SudokuActivity", next(home).getClass().getSimpleName());
    }

    @Test
    public void passwordChangeTakesEffectOnTheNextLogin() throws Exception {
        Activity home = home();
        logIn(openLogin(home, "13800000002"), "abc123");
        tap(home, R.id.ll_user_info);
        Activity security = next(home);
        tap(security, R.id.ll_login_pswd);
        Activity modify = next(security);
        type(modify, R.id.et_old_pswd, "abc123");
        type(modify, R.id.et_pswd, "xyz789");
        // A second password that differs in its last digit triggers the mismatch toast; the same
        // form is then corrected and sent.
        type(modify, R.id.et_pswd_second, "xyz788");
        tap(modify, R.id.btn_regist_finish);
        assertEquals(modify.getString(R.string.str_pswd_not_same), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_pswd_second, "xyz789");
        tap(modify, R.id.btn_regist_finish);
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button's click posted, after which the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(modify.isFinishing());

        Activity login = openLogin(home, "13800000002");
        // The old password must now fail with the server's message, and the new one must reach the
        // gesture set-up screen.
        type(login, R.id.et_pswd, "abc123");
        tap(login, R.id.tv_login);
        settle();
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("SudokuActivity", logIn(login, "xyz789").getClass().getSimpleName());
    }

    @Test
    public void payPasswordIsOpenedChangedAndClosed() throws Exception {
        Activity home = home();
        logIn(openLogin(home, "13800000001"), "abc123");
        tap(home, R.id.ll_user_info);
        Activity security = next(home);
        tap(security, R.id.ll_pay_pswd);
        Activity open = next(security);
        // The same six digits entered twice open the pay password.
        type(open, R.id.et_secu_first_pwd, "246810");
        type(open, R.id.et_secu_second_pwd, "246810");
        tap(open, R.id.btn_secu_ok);
        settle();
        assertEquals("您已成功开启支付密码", ShadowToast.getTextOfLatestToast());
        assertTrue(open.isFinishing());

        // Once open it is changed with the code the stand-in sent...
        tap(security, R.id.ll_mf_pay_pswd);
        Activity change = next(security);
        type(change, R.id.et_secu_first_pwd, "135790");
        type(change, R.id.et_secu_second_pwd, "135790");
        tap(change, R.id.btn_secu_ok);
        settle();
        // The dialog shown last asks for the SMS code that confirms the change; it is filled with
        // the code read for this mobile.
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.et_gesture_dialog_password)).setText(server.lastSmsCode("13800000001"));
        sms.findViewById(R.id.bt_dialog_ok).performClick();
        settle();
        assertEquals("您已成功修改支付密码", ShadowToast.getTextOfLatestToast());

        // ...and closing it asks for the new one.
        tap(security, R.id.ll_pay_pswd);
        Activity close = next(security);
        // The old pay password 246810 must be refused after the change; the new one, 135790,
        // closes it.
        type(close, R.id.et_secu_first_pwd, "246810");
        tap(close, R.id.btn_secu_ok);
        settle();
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(close.isFinishing());
        type(close, R.id.et_secu_first_pwd, "135790");
        tap(close, R.id.btn_secu_ok);
        settle();
        assertEquals("您已成功关闭支付密码", ShadowToast.getTextOfLatestToast());
        assertTrue(close.isFinishing());
    }

    @Test
    public void loginFromAnotherDeviceBringsUpLoginOrRegister() throws Exception {
        Activity home = home();
        logIn(openLogin(home, "13800000002"), "abc123");
        server.loginElsewhere("13800000002");
        // Back on the home screen, its refresh is answered 3004.
        toFront(home);
        // The login screen opens on top while home stays alive underneath, and the stored session
        // is gone.
        assertEquals("LoginOrRegister", next(home).getClass().getSimpleName());
        assertFalse(home.isFinishing());
        assertFalse(BeltaroApp.getInstance().isLoggedIn());
        assertEquals("", LoginPreferences.getInstance().getLoginKey());
    }

    @Test
    public void loginGoesOnToTheGestureUnlockOrBackToTheInvestment() throws Exception {
        // A gesture saved before: the password login is followed by the unlock, which refuses
        // another gesture.
        LoginPreferences.getInstance().setHandPassword("159");
        Activity home = home();
        Activity unlock = logIn(openLogin(home, "13800000001"), "abc123");
        assertEquals("InputSudokuActivity", unlock.getClass().getSimpleName());
        // 1, 5, 6 differs from the saved 159 in its last dot, so the unlock refuses it and stays
        // open.
        draw(unlock, 1, 5, 6);
        assertEquals(unlock.getString(R.string.str_sudoku_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        draw(unlock, 1, 5, 9);
        assertEquals("HomeActivity", next(unlock).getClass().getSimpleName());

        // Sent to log in by an investment (as InvestDialog does): the login hands back to it.
        InvestListener investment = new InvestListener();
        // Registered only around the login, so it sees just the InvestEvent that this login posts.
        EventBusHolder.getBus().register(investment);
        // The IsIvesting extra, set to true, marks a login begun by an investment.
        home.startActivity(new Intent(home, LoginOrRegister.class).putExtra("IsIvesting", true));
        Activity login = enterMobile(home, "13800000001");
        type(login, R.id.et_pswd, "abc123");
        tap(login, R.id.tv_login);
        settle();
        EventBusHolder.getBus().unregister(investment);
        assertTrue(investment.called);
        assertTrue(login.isFinishing());
        // Nothing is started: the login closes itself instead of going on to a gesture screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // The security page's gesture row, after the login password, turns the gesture off,
        // and then on again through the set-up screen, which keeps nothing when the second
        // drawing differs.
        tap(home, R.id.ll_user_info);
        Activity security = next(home);
        tap(security, R.id.ll_hand_pswd);
        confirmPassword("abc123");
        // The first pass through the gesture row clears the saved gesture.
        assertEquals("", LoginPreferences.getInstance().getHandPassword());
        tap(security, R.id.ll_hand_pswd);
        confirmPassword("abc123");
        Activity sudoku = next(security);
        draw(sudoku, 1, 2, 3);
        // The second drawing differs from the first in its last dot, 6 instead of 3, so the set-up
        // screen stays open and keeps nothing.
        draw(sudoku, 1, 2, 6);
        assertFalse(sudoku.isFinishing());
        assertEquals("", LoginPreferences.getInstance().getHandPassword());
    }

    /** Stands for the investment screen waiting for the login. */
    public static class InvestListener {
        /**
         * Checked after unregistering; it is set by any InvestEvent delivered while the listener
         * is registered.
         */
        boolean called;

        @Subscribe
        public void onEvent(InvestEvent event) {
            called = true;
        }
    }

    // ---- helpers ----

    /** The controllers of the screens built here, and the one in front (the only one resumed). */
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    /**
     * The screen currently resumed, or null just before a new one is built.
     */
    private Activity front;

    /** The home screen, as the guide's button opens it. */
    private Activity home() throws Exception {
        // Built straight from an intent, skipping the start and guide screens.
        Activity home = next(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        settle();
        return home;
    }

    /**
     * Builds the activity that the given one starts, in front of the others; waits for it while
     * the screen waits for the stand-in's replies.
     */
    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Polls up to 500 times. Each round sleeps 20 ms of real time, so work off the main thread
        // can finish, and advances the looper 100 ms, so the wait ends after about 10 s of real
        // time and 50 s of looper time.
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return next(intent);
    }

    private Activity next(Intent intent) throws Exception {
        // Pauses the current front first, so that after setup(), which resumes the new screen,
        // only one screen is resumed.
        toFront(null);
        // The class comes from the intent's component; asSubclass throws ClassCastException if it
        // is not an Activity.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Kept so toFront can pause and resume it later.
        screens.put(screen.get(), screen);
        front = screen.get();
        return front;
    }

    /** Brings the screen to the front, as going back to it would, and taps a view of it. */
    private void tap(Activity activity, int id) throws InterruptedException {
        toFront(activity);
        // ButterKnife's click guard opens on the next loop; ClickUtils drops a second tap on the
        // same view within a second, so a person would wait that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private void toFront(Activity activity) {
        // Nothing changes when the screen is already in front; a screen not built here, or null,
        // is only recorded as front.
        if (front != activity && screens.containsKey(front)) {
            screens.get(front).pause();
        }
        if (front != activity && screens.containsKey(activity)) {
            screens.get(activity).resume();
        }
        front = activity;
    }

    /** Types the mobile into LoginOrRegister, opened last from the screen, and goes on. */
    private Activity enterMobile(Activity from, String mobile) throws Exception {
        // entry is LoginOrRegister. After the mobile is sent, the next screen depends on whether
        // the mobile is registered: Login or Register.
        Activity entry = next(from);
        type(entry, R.id.et_phone, mobile);
        tap(entry, R.id.tv_next);
        return next(entry);
    }

    /** The Login screen of a registered mobile, through the side menu's login row. */
    private Activity openLogin(Activity home, String mobile) throws Exception {
        tap(home, R.id.ll_login);
        Activity login = enterMobile(home, mobile);
        // Fails the test if the mobile leads to Register instead.
        assertEquals("Login", login.getClass().getSimpleName());
        return login;
    }

    /** Logs in with the password; returns the screen that the login opens. */
    private Activity logIn(Activity login, String password) throws Exception {
        type(login, R.id.et_pswd, password);
        tap(login, R.id.tv_login);
        // Waits for the screen the login opens, such as SudokuActivity or InputSudokuActivity.
        return next(login);
    }

    /** Draws the gesture twice on SudokuActivity, which saves it and closes. */
    private static void drawTwice(Activity sudoku, String gesture) {
        assertEquals("SudokuActivity", sudoku.getClass().getSimpleName());
        int[] dots = new int[gesture.length()];
        for (int i = 0; i < dots.length; i++) {
            // Turns each character into its digit: "1235789" gives {1, 2, 3, 5, 7, 8, 9}.
            dots[i] = gesture.charAt(i) - '0';
        }
        draw(sudoku, dots);
        draw(sudoku, dots);
        assertTrue(sudoku.isFinishing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Draws a gesture over the dots (1 to 9, row by row) of the screen's SudokoView. */
    private static void draw(Activity activity, int... dots) {
        SudokoView view = activity.findViewById(R.id.sudoko);
        // Assumes the dots sit in a centred square grid three cells wide, with each cell a third
        // of the shorter side.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Centre of the dot's cell: column (dot - 1) % 3 and row (dot - 1) / 3, plus half a
            // cell, offset to centre the square. For a 300 x 360 view the cell is 100 and the
            // vertical offset 30, so dot 5 lands at (150, 180).
            float x = (view.getWidth() - cell * 3) / 2 + cell * ((dots[i] - 1) % 3 + 0.5f);
            float y = (view.getHeight() - cell * 3) / 2 + cell * ((dots[i] - 1) / 3 + 0.5f);
            // DOWN on the first dot and MOVE on the rest, all stamped with the same time t.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                // UP at the last dot ends the gesture; a single dot still gets DOWN and then UP.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Types the login password into the dialog that asks for it before a gesture change. */
    private static void confirmPassword(String password) throws Exception {
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_gesture_dialog_password)).setText(password);
        ask.findViewById(R.id.bt_dialog_ok).performClick();
        settle();
    }

    /** Clicks the view showing the text in the dialog shown last. */
    private static void clickInDialog(String text) {
        // Searches the whole decor view of the last dialog, so its buttons are found whatever
        // layout holds them.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        view.performClick();
    }

    /** All the text of the dialog shown last. */
    private static String dialogText() {
        StringBuilder all = new StringBuilder();
        // Every TextView's text, one per line; the tests check for a part of it with contains.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        return all.toString();
    }

    private static View find(View view, String text) {
        // Depth-first, and the first match wins. Only visible TextViews whose whole text equals
        // the string count, so a hidden button with the same label is skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder all) {
        // Unlike find, this includes hidden TextViews too.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), all);
        }
    }
}
