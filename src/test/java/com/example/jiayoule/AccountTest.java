/*
 * Robolectric tests that drive the account screens through ServerTestBase helpers. They cover
 * logging in from the account page and out from MyInformationActivity, a wrong password, the three
 * registration steps, the SMS-code checks and resend countdown, the account page for a partner and
 * for a plain user, and the jump to login on an expired session. Each test first sets the stored
 * account with login(...), then checks what the screens show and what AppContext holds. Waits and
 * looper idling stand in for the delays of asynchronous answers and timers.
 */
package com.example.jiayoule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.example.jiayoule.fragment.Page4Fragment;
import com.example.jiayoule.ui.LoginActivity;
import com.example.jiayoule.ui.MyInformationActivity;
import com.example.jiayoule.ui.ReceiveAddressManagerActivity;
import com.example.jiayoule.ui.RegisterStep1Activity;
import com.example.jiayoule.ui.RegisterStep2Activity;
import com.example.jiayoule.ui.RegisterStep3Activity;
import com.example.jiayoule.ui.UserGudongFenhongActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in and out, registration and the account page against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    /**
     * Reads the same application-wide AppContext store that LoginActivity and
     * RegisterStep3Activity write.
     */
    static String stored(String key) {
        return AppContext.getInstance(RuntimeEnvironment.getApplication()).getProperty(key);
    }

    /** MainActivity on the account page, once the page has shown `visibleId`. */
    View page4(int visibleId) {
        // Opens the fourth tab (index 3) and waits until the given view is visible, meaning the
        // page has already settled for the current account state.
        startMain();
        tapTab(3);
        View page = page(Page4Fragment.class);
        waitFor(() -> page.findViewById(visibleId).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void logInFromAccountPageThenLogOut() {
        // With the empty account the page must show its logged-out block ll_login_no, which holds
        // the login button.
        login("", "");
        View page = page4(R.id.ll_login_no);
        page.findViewById(R.id.btn_login).performClick();
        LoginActivity loginScreen = follow(main, LoginActivity.class);
        type(loginScreen, R.id.et_phone, "13800000000");
        type(loginScreen, R.id.et_password, "123456");
        click(loginScreen, R.id.btn_login);

        // The page's refresh after "loginSuccess" arrives later, so the test waits for the shown
        // number instead of checking at once.
        waitFor(() -> "13800000000".equals(text(page, R.id.tv_user_number)));
        assertEquals("123456", stored("_password"));
        assertEquals("13800000000", stored("_account"));
        // The login screen finishing proves the posted event reached it.
        assertTrue(loginScreen.isFinishing());
        assertEquals(View.GONE, page.findViewById(R.id.ll_login_no).getVisibility());

        page.findViewById(R.id.ll_my_information).performClick();
        MyInformationActivity info = follow(main, MyInformationActivity.class);
        // On MyInformationActivity this button logs out; the asserts below expect the stored
        // account to be empty afterwards.
        click(info, R.id.btn_save);
        waitFor(() -> page.findViewById(R.id.ll_login_no).getVisibility() == View.VISIBLE);
        assertEquals("", stored("_account"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_my_information).getVisibility());
        // After logout the totals fall back to "0".
        assertEquals("0", text(page, R.id.tv_leiji_jiaoyi));
    }

    @Test
    public void wrongPasswordShowsServerInfoAndStoresNothing() {
        login("", "");
        LoginActivity loginScreen = start(LoginActivity.class, null);
        type(loginScreen, R.id.et_phone, "13800000000");
        type(loginScreen, R.id.et_password, "654321");
        click(loginScreen, R.id.btn_login);
        // The toast carries the server's info text; since status was not 1, nothing is stored and
        // the screen stays open.
        awaitToast("账号或密码错误");
        assertEquals("", stored("_account"));
        assertFalse(loginScreen.isFinishing());
    }

    @Test
    public void registerThreeStepsThenTheNewAccountLogsIn() {
        login("", "");
        String phone = "13711110001";
        LoginActivity loginScreen = start(LoginActivity.class, null);
        click(loginScreen, R.id.tv_register);
        RegisterStep1Activity step1 = follow(loginScreen, RegisterStep1Activity.class);
        type(step1, R.id.et_phone, phone);
        click(step1, R.id.btn_next);
        RegisterStep2Activity step2 = follow(step1, RegisterStep2Activity.class);
        awaitToast("短信已发送，请注意查收");
        // smsCode returns the code sent for that phone, so step 2 gets the right one.
        type(step2, R.id.et_yanzheng2, server.smsCode(phone));
        click(step2, R.id.btn_next);
        // The intent that step 2 started is taken and used to start step 3, so its "phone" extra
        // arrives as step 2 set it.
        RegisterStep3Activity step3 = start(RegisterStep3Activity.class, awaitStarted(step2, RegisterStep3Activity.class));
        assertEquals(phone, text(step3, R.id.tv_show_phone));
        type(step3, R.id.et_password, "pw2468");
        type(step3, R.id.et_password_again, "pw2468");
        click(step3, R.id.btn_register);
        awaitToast("注册成功");
        assertEquals(phone, stored("_account"));
        assertTrue(step3.isFinishing());
        // The login screen is still in the back stack and registered, so the same event closes it.
        assertTrue("loginSuccess closes the login screen too", loginScreen.isFinishing());

        // Clearing the account and logging in again with the new password shows that the
        // registration stored it.
        login("", "");
        LoginActivity again = start(LoginActivity.class, null);
        type(again, R.id.et_phone, phone);
        type(again, R.id.et_password, "pw2468");
        click(again, R.id.btn_login);
        waitFor(() -> phone.equals(stored("_account")));
        assertEquals("pw2468", stored("_password"));
    }

    @Test
    public void codeStepRefusesEmptyAndWrongCodes() {
        RegisterStep2Activity step2 = start(RegisterStep2Activity.class,
                new Intent().putExtra("phone", "13711110002"));
        awaitToast("短信已发送，请注意查收");
        // The empty code is refused locally and at once, so toast() is read directly instead of
        // awaited.
        click(step2, R.id.btn_next);
        assertEquals("请填入验证码", toast());
        // Prefixing "x" turns the real code into a wrong one, so the refusal has to come from the
        // server.
        type(step2, R.id.et_yanzheng2, "x" + server.smsCode("13711110002"));
        click(step2, R.id.btn_next);
        awaitToast("验证码错误");
        // A refused code starts no next screen.
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void sendFailureShowsServerInfoAndLeavesResendOpen() {
        RegisterStep2Activity step2 = start(RegisterStep2Activity.class, new Intent().putExtra("phone", "13800000000"));
        awaitToast("该手机号已注册");
        Button resend = step2.findViewById(R.id.btn_time);
        // Two seconds after a failed send the button still shows the resend text, so no countdown
        // was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("no countdown", "重新获取", resend.getText().toString());
        assertTrue(resend.isClickable());
    }

    @Test
    public void resendUnlocksAfterTheSixtySecondCountdown() {
        String phone = "13711110003";
        RegisterStep2Activity step2 = start(RegisterStep2Activity.class, new Intent().putExtra("phone", phone));
        awaitToast("短信已发送，请注意查收");
        Button resend = step2.findViewById(R.id.btn_time);
        assertFalse(resend.isClickable());
        // After 1.2 s one tick has passed, so the countdown from 60 shows "59s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("59s", resend.getText().toString());
        // At about 59.2 s in, it is still counting and still locked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertTrue(resend.getText().toString().endsWith("s"));
        assertFalse(resend.isClickable());
        // By about 63.2 s the countdown is over, the button text is back to the resend label and
        // it can be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("重新获取", resend.getText().toString());
        assertTrue(resend.isClickable());

        // Clearing old toasts makes awaitToast wait for the new send instead of matching the first
        // one.
        ShadowToast.reset();
        resend.performClick();
        awaitToast("短信已发送，请注意查收");
        assertFalse(resend.isClickable());
    }

    @Test
    public void partnerPageShowsPhoneTotalsBadgeAndRecordCount() {
        login("13800000000", "123456");
        View page = page4(R.id.ll_my_information);
        // Waiting on the record count lets the page's answers arrive before the other fields are
        // read.
        waitFor(() -> "3".equals(text(page, R.id.tv_add_gudong)));
        assertEquals("13800000000", text(page, R.id.tv_user_number));
        assertEquals("线上代理商", text(page, R.id.tv_user_type));
        assertEquals("7000", text(page, R.id.tv_leiji_jiaoyi));
        assertEquals("515", text(page, R.id.tv_yonghu_jiesheng));
        page.findViewById(R.id.ll_gudong_fenhong).performClick();
        // For a partner the dividend row opens UserGudongFenhongActivity.
        next(main, UserGudongFenhongActivity.class);
    }

    @Test
    public void plainUserGetsConditionsDialogInsteadOfDividends() {
        login("13900000000", "123456");
        View page = page4(R.id.ll_my_information);
        waitFor(() -> "13900000000".equals(text(page, R.id.tv_user_number)));
        assertEquals("普通用户", text(page, R.id.tv_user_type));
        assertEquals("成为代理商", text(page, R.id.tv_add_gudong));
        assertEquals("0", text(page, R.id.tv_leiji_jiaoyi));
        page.findViewById(R.id.ll_gudong_fenhong).performClick();
        // A plain user gets a dialog instead; closing it leaves no activity started.
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutAccountThePageShowsTheLoginPromptAndRowsOpenLogin() {
        login("13900000000", "123456");
        View page = page4(R.id.ll_my_information);
        // Clearing the account after the page has shown, then leaving the tab and coming back,
        // makes the page show the logged-out state again.
        login("", "");
        tapTab(0);
        tapTab(3);
        waitFor(() -> page.findViewById(R.id.ll_login_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.ll_my_information).getVisibility());
        page.findViewById(R.id.ll_gudong_fenhong).performClick();
        // Without an account the dividend row leads to the login screen.
        next(main, LoginActivity.class);
    }

    @Test
    public void screenGettingCodeLoginOpensLoginScreen() {
        // A wrong password keeps an account stored but makes the screen's request come back with
        // code "login", which must lead to LoginActivity.
        login("13800000000", "stale");
        ReceiveAddressManagerActivity screen = start(ReceiveAddressManagerActivity.class, null);
        awaitStarted(screen, LoginActivity.class);
    }
}
