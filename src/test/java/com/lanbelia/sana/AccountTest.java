/*
 * Drives the account screens under Robolectric against the test server. The first test runs one
 * account through registration, a password reset, a log-in by SMS code, a password change and a
 * phone change; the second checks that numbers already taken are refused. Small helpers type into
 * views by id, read them back, wait for a toast and clear it, and fetch the SMS code the server
 * holds for a phone. Each step waits for the app's own response, a toast, a closing screen or the
 * next screen, before the following step reads anything. The first test's steps build on one
 * account and reuse one login screen, so their order matters.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.follow;
import static com.lanbelia.sana.Screens.open;
import static com.lanbelia.sana.ServerTestSupport.await;
import static com.lanbelia.sana.ServerTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.ui.ChangePhoneActivity_;
import com.lanbelia.sana.ui.ForgotPasswordActivity_;
import com.lanbelia.sana.ui.InstructionsActivity_;
import com.lanbelia.sana.ui.MainActivity_;
import com.lanbelia.sana.ui.RegisterActivity_;
import com.lanbelia.sana.ui.UpdatePassWordActivity_;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.wxapi.WXEntryActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Called before each test; the SMS helper reads codes from the same server() accessor.
        server();
    }

    /**
     * Uses EditTextClear's own setText when the view is one and otherwise casts to TextView, so
     * any other view type fails with a ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        if (view instanceof EditTextClear) {
            ((EditTextClear) view).setText(text);
        } else {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Reads text the same two ways type() writes it; toString() turns the CharSequence into a
     * String so assertEquals can compare it.
     */
    private static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return (view instanceof EditTextClear ? ((EditTextClear) view).getText() : ((TextView) view).getText()).toString();
    }

    /**
     * Waits until the latest toast equals the expected text, then resets the toast record so a
     * later call cannot match this same toast.
     */
    private static void toast(String expected) {
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Clicks the screen's SMS button and types the code the server sent to that phone. */
    private static void smsCode(Activity screen, int button, String phone, int field) {
        click(screen, button);
        // The code is read only after the toast confirms the request, so server().smsCode has a
        // code stored for this phone.
        toast("获取验证码成功");
        type(screen, field, server().smsCode(phone));
    }

    private static WXEntryActivity_ login() throws Exception {
        // Each call opens a new login screen from the application context, which is how later
        // steps see what it shows after other screens changed the account.
        return open(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity_.class));
    }

    private static void logIn(WXEntryActivity_ login) throws Exception {
        ((CheckBox) login.findViewById(R.id.login_rule_checkbox)).setChecked(true);
        // The rule checkbox is ticked before the tap, and the next screen must be MainActivity_.
        click(login, R.id.login_btn);
        follow(MainActivity_.class);
    }

    @Test
    public void registerResetLogInByCodeThenChangePasswordAndPhone() throws Exception {
        // The account registers with the first number and moves to the second at the end.
        String phone = "13520000201";
        String newPhone = "13520000202";
        WXEntryActivity_ login = login();
        click(login, R.id.login_regist_tv);
        RegisterActivity_ register = follow(RegisterActivity_.class);
        // The agreement link opens InstructionsActivity_ while the register screen stays
        // underneath, so typing into the register screen can go on afterwards.
        click(register, R.id.register_user_agreement);
        InstructionsActivity_ agreement = follow(InstructionsActivity_.class);
        assertEquals("用户协议", text(agreement, R.id.widget_top_view_title));
        assertTrue(text(agreement, R.id.instruction_msg).length() > 0);
        type(register, R.id.register_phone_et, phone);
        smsCode(register, R.id.register_time_btn, phone, R.id.lregister_verification_et);
        type(register, R.id.register_new_pass_et, "abc123");
        type(register, R.id.register_sure_pass_et, "abc123");
        // Ticks the agreement through the layout around the rule checkbox before the register
        // button is tapped.
        click(register, R.id.register_rule_checkbox_lay);
        click(register, R.id.register_btn);
        // A successful registration closes the register screen; waiting for that keeps the next
        // login screen from opening early.
        await(register::isFinishing);

        login = login();
        // The new login screen is prefilled with the phone just registered.
        assertEquals(phone, text(login, R.id.login_userphone));
        click(login, R.id.login_update_pass);
        ForgotPasswordActivity_ forgot = follow(ForgotPasswordActivity_.class);
        type(forgot, R.id.forgot_password_phone_et, phone);
        smsCode(forgot, R.id.forgot_password_time_btn, phone, R.id.forgot_password_verification_et);
        type(forgot, R.id.forgot_password_new_pass_et, "reset1");
        type(forgot, R.id.forgot_password_sure_pass_et, "reset1");
        click(forgot, R.id.forgot_password_btn);
        toast("重置成功");
        // The reset screen is already closing when its success toast appears.
        assertTrue(forgot.isFinishing());

        ((TabLayout) login.findViewById(R.id.login_tab)).getTabAt(1).select();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_verification_lay).getVisibility());
        smsCode(login, R.id.logim_time_btn, phone, R.id.login_verification);
        logIn(login);

        // Opened on top of the logged-in session; its phone field is filled with the account's
        // number, not typed.
        UpdatePassWordActivity_ update = open(new Intent(login, UpdatePassWordActivity_.class));
        assertEquals(phone, text(update, R.id.update_password_phone_et));
        smsCode(update, R.id.update_password_time_btn, phone, R.id.update_password_yzm_et);
        type(update, R.id.update_password_new_et, "change2");
        type(update, R.id.update_password_new_sure_et, "change2");
        click(update, R.id.update_password_btn);
        toast("修改成功");
        // After a password change, the saved USER_PHONE_PASS value reads as empty.
        assertEquals("", SharePreferenceUtils.getData(update, "USER_PHONE_PASS", ""));

        ChangePhoneActivity_ change = open(new Intent(login, ChangePhoneActivity_.class));
        type(change, R.id.chang_phone_new_number, newPhone);
        smsCode(change, R.id.chang_phone_time_btn, newPhone, R.id.chang_phone_yzm_et);
        click(change, R.id.chang_phone_sure_btn);
        // Confirming the new number sends the user back to a login screen showing it, and the
        // password set above logs in with it.
        login = follow(WXEntryActivity_.class);
        assertEquals(newPhone, text(login, R.id.login_userphone));
        type(login, R.id.login_password, "change2");
        logIn(login);
        assertEquals("", SharePreferenceUtils.getData(login, "USER_PHONE_PASS", ""));
    }

    @Test
    public void takenNumbersAreRefusedAndTheOwnNumberKept() throws Exception {
        // 13520000204 is created first and 13520000203 last; the final check expects the login
        // screen to show 203.
        ServerTestSupport.newUser("13520000204");
        ServerTestSupport.newUser("13520000203");
        RegisterActivity_ register = open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_.class));
        type(register, R.id.register_phone_et, "13520000204");
        // Registering a taken number is refused at the SMS request, before any code is sent.
        click(register, R.id.register_time_btn);
        toast("该手机号已注册");

        ChangePhoneActivity_ change = open(new Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity_.class));
        type(change, R.id.chang_phone_new_number, "13520000204");
        // Changing to a taken number gets through the SMS step and is refused only on
        // confirmation; the screen stays open and the account keeps 13520000203.
        smsCode(change, R.id.chang_phone_time_btn, "13520000204", R.id.chang_phone_yzm_et);
        click(change, R.id.chang_phone_sure_btn);
        toast("该手机号已注册");
        assertFalse(change.isFinishing());
        assertEquals("13520000203", text(login(), R.id.login_userphone));
    }
}
