/*
 * Drives the app's card, real-name and phone-change screens under Robolectric as a user would.
 * Each test starts at the launcher, walks the guide to the home screen, logs in through the side
 * menu and then clicks through the security page. The app never starts a screen on its own here:
 * each started intent is read back from the shadow of the activity that sent it and built with
 * Robolectric, so a step only works after the click that starts its screen. The SecurityActivity
 * controller is kept so that pause().resume() can run after a change on another screen, before the
 * page is checked again.
 */
package com.beltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltaro.ui.activity.CardListActivity;
import com.beltaro.ui.activity.CashActivity;
import com.beltaro.ui.activity.FourElementsActivity;
import com.beltaro.ui.activity.Login;
import com.beltaro.ui.activity.LoginOrRegister;
import com.beltaro.ui.activity.SecurityActivity;
import com.beltaro.ui.activity.SecurityRealActivity;
import com.beltaro.ui.activity.SecurityTelVertifyActivity;
import com.beltaro.ui.activity.UserCardSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bank cards, identity and security settings. */
public class CardsTest extends AppTest {

    /** The started activity that the intent names, built and resumed. */
    private static Activity open(Intent intent) {
        // A null intent means the last click started no activity; failing here gives a clear
        // message instead of a NullPointerException in the lines below.
        assertTrue("nothing started", intent != null);
        try {
            // The class named in the intent's component is loaded by name, checked to be an
            // Activity and built with the intent, so getIntent() in the new screen returns it;
            // setup() takes it through create, start, resume and visible.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception spares callers a throws clause, and the test fails
            // with the missing class as the cause.
            throw new AssertionError(e);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each
     * started screen is handed out once and a second call gives the next one, or null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From the app's start to the home screen, then logged in through the side menu. */
    private Activity logIn(String mobile, String password) throws Exception {
        // The guide must already have been started by the start screen once settle() returns, or
        // open fails on the null intent.
        Activity start = StartTest.launch();
        settle();
        Activity guide = open(next(start));
        ViewPager pager = guide.findViewById(R.id.guidePages);
        // getCount() - 1 is the index of the last page, for example item 2 of three pages; the
        // entry button is clicked with that page showing.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_in).performClick();
        // The home activity is built with plain setup() and no controller is kept for it, so later
        // steps can only click its views.
        Activity home = open(next(guide));
        settle();
        logInFromMenu(home, mobile, password);
        return home;
    }

    private void logInFromMenu(Activity home, String mobile, String password) throws Exception {
        // Until a login succeeds, the menu's login row starts LoginOrRegister; the class check
        // makes a wrong route fail at once.
        home.findViewById(R.id.ll_login).performClick();
        Activity ask = open(next(home));
        assertEquals(LoginOrRegister.class, ask.getClass());
        ((EditText) ask.findViewById(R.id.et_phone)).setText(mobile);
        // Next, with the phone number filled in, leads to the password screen; settle() runs
        // before that screen's intent is read.
        ask.findViewById(R.id.tv_next).performClick();
        settle();
        Activity login = open(next(ask));
        assertEquals(Login.class, login.getClass());
        ((EditText) login.findViewById(R.id.et_pswd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        settle();
        // A finishing Login screen marks a successful login; a refused password would leave it
        // open and fail here.
        assertTrue(login.isFinishing());
    }

    private ActivityController<SecurityActivity> securityPage(Activity home) throws Exception {
        // Once logged in, the menu's user-info row leads to the security page.
        home.findViewById(R.id.ll_user_info).performClick();
        Intent intent = next(home);
        assertEquals(SecurityActivity.class.getName(), intent.getComponent().getClassName());
        // A controller is built here instead of going through open(), so that tests can pause and
        // resume this same SecurityActivity and read its views again after a change made on
        // another screen.
        ActivityController<SecurityActivity> security =
                Robolectric.buildActivity(SecurityActivity.class, intent).setup();
        settle();
        return security;
    }

    /** Clicks the view showing the text in the latest dialog, as a person taps its button. */
    private static void clickInDialog(String text) {
        // getLatestDialog is the dialog shown most recently, so an older dialog still open is
        // never searched.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no " + text, found != null);
        found.performClick();
    }

    /**
     * Depth-first search in child order: the view itself is checked before its children and the
     * first match wins; returns null when no TextView, buttons included, shows exactly the text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void userBindsACardAndSeesItInTheList() throws Exception {
        Activity home = logIn("13800000001", "abc123");
        ActivityController<SecurityActivity> security = securityPage(home);
        // With no card bound, the card row opens the binding form; after binding, the same row
        // opens the card list instead.
        security.get().findViewById(R.id.ll_card).performClick();
        Activity bind = open(next(security.get()));
        assertEquals(FourElementsActivity.class, bind.getClass());
        settle();
        ((EditText) bind.findViewById(R.id.et_card_number)).setText("6222020200110001111");
        settle();
        // The bank name is expected to appear from the card number alone, before any other field
        // is filled.
        assertEquals("中国工商银行", ((TextView) bind.findViewById(R.id.tv_bank_name)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) bind.findViewById(R.id.et_secu_real_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_secu_real_card)).setText("11010519491231002X");
        // All four fields are filled, so next is expected to bind the card and finish the form.
        bind.findViewById(R.id.tv_next).performClick();
        settle();
        assertTrue(bind.isFinishing());
        // The security page is paused and resumed, as when the form on top of it closes, before
        // its card row is tapped again.
        security.pause().resume();
        settle();

        security.get().findViewById(R.id.ll_card).performClick();
        Activity list = open(next(security.get()));
        assertEquals(CardListActivity.class, list.getClass());
        settle();
        ListView cards = list.findViewById(R.id.listView_cards);
        // Exactly one card is expected: the one bound above.
        assertEquals(1, cards.getAdapter().getCount());
        // getView with a null convertView builds the row straight from the adapter, so its texts
        // can be read without laying out the list.
        View row = cards.getAdapter().getView(0, null, cards);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_card_name)).getText().toString());
        // The row shows the last four digits: 6222020200110001111 ends in 1111, giving 尾号1111.
        assertEquals("尾号1111", ((TextView) row.findViewById(R.id.tv_card_info)).getText().toString());

        // With nothing invested the only card may be unbound; the card row then asks for binding again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_unbinding).getVisibility());
        list.findViewById(R.id.ll_unbinding).performClick();
        settle();
        assertTrue(list.isFinishing());
        security.pause().resume();
        settle();
        security.get().findViewById(R.id.ll_card).performClick();
        // Unbinding removed the only card, so the card row once more starts the binding form.
        assertEquals(FourElementsActivity.class.getName(), next(security.get()).getComponent().getClassName());
    }

    /** Hands what the picker set back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Intent request, Activity picker) {
        // The picker must already be finishing; receiveResult then calls the caller's
        // onActivityResult for the request intent with the code and data the picker set.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    @Test
    public void withdrawFormPicksTheCardsBankFromTheList() throws Exception {
        Activity home = logIn("13800000002", "abc123");
        home.findViewById(R.id.tv_withdraw).performClick();
        // The withdraw button on the home screen leads to the cash form.
        Activity cash = open(next(home));
        assertEquals(CashActivity.class, cash.getClass());
        settle();
        cash.findViewById(R.id.tv_card_number).performClick();
        // The intent is kept so the bank list's result can later be matched to this request.
        Intent toBanks = next(cash);
        Activity banks = open(toBanks);
        settle();
        ListView bankList = banks.findViewById(R.id.city_list);
        // Six banks are expected; position 4 is the fifth row.
        assertEquals(6, bankList.getAdapter().getCount());
        // The click is expected to set the result at once, so the result intent is read without
        // settle().
        shadowOf(bankList).performItemClick(4);
        Intent picked = shadowOf(banks).getResultIntent();
        assertEquals("招商银行", picked.getStringExtra("bank_name"));
        assertEquals("03080000", picked.getStringExtra("bank_code"));
        // Hands the picked bank back to the cash form through its onActivityResult.
        returnResult(cash, toBanks, banks);

        // The card picker, started by an explicit intent, hands back the bound card's bank code.
        Activity cards = open(new Intent(home, UserCardSelectActivity.class));
        settle();
        // Row 0 is the first card bound to 13800000002.
        shadowOf((ListView) cards.findViewById(R.id.card_list)).performItemClick(0);
        // The code differs from the one picked in the bank list above, so it comes from the bound
        // card.
        assertEquals("01020000", shadowOf(cards).getResultIntent().getStringExtra("bank_code"));
    }

    @Test
    public void realNameCheckRefusesAnEmptyNameAndABadIdAndPassesAValidOne() throws Exception {
        Activity home = logIn("13800000001", "abc123");
        ActivityController<SecurityActivity> security = securityPage(home);
        // For this user the real-name status starts out as not certified.
        TextView status = security.get().findViewById(R.id.tv_secu_real_status);
        assertEquals(security.get().getString(R.string.str_secu_uncertify), status.getText().toString());
        // No line of the app opens the real-name check: it is started here by its intent.
        Activity real = Robolectric.buildActivity(SecurityRealActivity.class).setup().get();
        EditText name = real.findViewById(R.id.et_secu_real_name);
        EditText id = real.findViewById(R.id.et_secu_real_card);
        View ok = real.findViewById(R.id.btn_secu_ok);

        id.setText("11010519491231002X");
        // An ID alone does not enable the button; it stays disabled while the name is empty.
        assertFalse(ok.isEnabled());
        name.setText("李四");
        // This ID differs from the accepted one below only in its last character; it is refused
        // with the wrong-number toast and the screen stays open.
        id.setText("110105194912310021");
        ok.performClick();
        settle();
        assertEquals(real.getString(R.string.info_card_number_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(real.isFinishing());

        // With the accepted ID the check finishes the screen.
        id.setText("11010519491231002X");
        ok.performClick();
        settle();
        assertTrue(real.isFinishing());
        security.pause().resume();
        settle();
        // After the resume the status shows the name masked, 李** for 李四.
        assertEquals("李**", status.getText().toString());
    }

    @Test
    public void mobileIsChangedWithTheSentCodeAndTheNextLoginUsesIt() throws Exception {
        Activity home = logIn("13800000001", "abc123");
        ActivityController<SecurityActivity> security = securityPage(home);
        security.get().findViewById(R.id.ll_secu_tel).performClick();
        Activity change = open(next(security.get()));
        assertEquals(SecurityTelVertifyActivity.class, change.getClass());
        ((EditText) change.findViewById(R.id.et_new_phone)).setText("13800000001");
        // Asking for a code for the number already in use is refused with the same-phone toast.
        change.findViewById(R.id.btn_get_code).performClick();
        assertEquals(change.getString(R.string.str_phone_same_error), ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_new_phone)).setText("13900000009");
        change.findViewById(R.id.btn_get_code).performClick();
        // A confirmation dialog comes before the code is sent; its positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The code is read from what the server recorded for the new number.
        String code = server.lastSmsCode("13900000009");
        assertTrue(code != null);
        EditText codeInput = change.findViewById(R.id.et_verify_code);
        // Picks a code sure to differ from the sent one: 111111 if the sent code is 000000, else
        // 000000.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.btn_next).performClick();
        settle();
        // The wrong code leaves the screen open.
        assertFalse(change.isFinishing());
        codeInput.setText(code);
        change.findViewById(R.id.btn_next).performClick();
        settle();
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        security.pause().resume();
        settle();
        // The new number is shown masked, keeping its first three and last four digits:
        // 13900000009 becomes 139****0009.
        assertEquals("139****0009",
                ((TextView) security.get().findViewById(R.id.tv_secu_tel_status)).getText().toString());

        // Logs out through the menu's exit row and its 确定 button, so the next login goes to the
        // server again.
        home.findViewById(R.id.ll_exit).performClick();
        clickInDialog("确定");
        settle();
        // Logging in with the new number and the old password only works if the server now holds
        // that number.
        logInFromMenu(home, "13900000009", "abc123");
        assertEquals("13900000009", BeltaroApp.getInstance().getCurrentUser().getPersonInfo().getMobile());
    }

    @Test
    public void bindingRefusesACardOfNoListedBankAndAnIdOfWrongLength() throws Exception {
        Activity home = logIn("13800000001", "abc123");
        ActivityController<SecurityActivity> security = securityPage(home);
        security.get().findViewById(R.id.ll_card).performClick();
        Activity bind = open(next(security.get()));
        settle();
        EditText card = bind.findViewById(R.id.et_card_number);
        // A card number expected to match no bank the app supports.
        card.setText("9999020200110001111");
        settle();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) bind.findViewById(R.id.et_secu_real_name)).setText("张三");
        EditText id = bind.findViewById(R.id.et_secu_real_card);
        // A 16-character ID, two short of the 18 characters accepted elsewhere in these tests.
        id.setText("1101051949123100");
        bind.findViewById(R.id.tv_next).performClick();
        // The refusal toast is expected straight from the click, without settle(), and it names
        // the unsupported bank.
        assertEquals("暂不支持该银行", ShadowToast.getTextOfLatestToast());

        card.setText("6222020200110001111");
        settle();
        // With a supported bank, the ID's length is what is refused, and the form stays open.
        bind.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }
}
