/*
 * Drives the sign-in screens on a Robolectric phone, starting each test from the seed state that
 * SeededPhone's setup prepares. Each test types into views by id name, taps by id or visible text,
 * and then checks the top screen, toasts, screen text, saved preferences and the account fields
 * held by the Store. Verification codes are read back with Sms.latest only after the screen's send
 * button is tapped, and wrong() turns a real code into one that differs from it. The Store and the
 * preferences carry state from one step to the next within a test, so the order of the steps
 * matters.
 */
package com.sl.yingmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.sl.yingmi.activity.TabMine2Activity;
import com.sl.yingmi.activity.login.ForgetLoginPwdActivity;
import com.sl.yingmi.activity.login.LockPattern.CreateGesturePasswordActivity;
import com.sl.yingmi.activity.login.LockPattern.UnlockGesturePasswordActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.login.Regist2Activity;
import com.sl.yingmi.activity.login.RegistSuccessActivity;
import com.sl.yingmi.activity.mine.AccountSafeActivity;
import com.sl.yingmi.activity.mine.CheckIdCardTradePwd;
import com.sl.yingmi.activity.mine.ForgetPwdActivity;
import com.sl.yingmi.activity.mine.PwdCheckTypeActivity;
import com.sl.yingmi.activity.mine.ResetPwdBySmsActivity;
import com.sl.yingmi.activity.mine.SetTradeActivity;
import com.sl.yingmi.activity.mine.SettingActivity;
import com.sl.yingmi.activity.mine.TradePwdActivity;
import com.sl.yingmi.activity.v2.SettingV2Activity;
import com.sl.yingmi.server.Sms;
import com.sl.yingmi.server.Store;
import com.sl.yingmi.util.PreferencesSaver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register, log in, forgotten and changed passwords, settings and log out, payment password, gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends SeededPhone {

    /**
     * A phone number the seed has no account for, so tests either register it or create it with
     * Store.newAccount first.
     */
    static final String NEW = "13900139000";

    void start(Class<?> screen) {
        phone.start(new Intent(app, screen));
    }

    /**
     * Reads one field of an account on the server side as a string, so the account and the key
     * must both exist.
     */
    String account(String tel, String key) {
        return Store.get().account(tel).get(key).getAsString();
    }

    /**
     * Gives a six-digit code that never equals the given one: "000000" for any code except
     * "000000" itself, which gets "111111". The code must not be null.
     */
    static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Draws through the cells of the 3×3 gesture grid, 0..8 row by row. */
    void draw(int... cells) {
        // The points are interleaved x, y pairs, so n cells take 2n floats.
        float[] xy = new float[cells.length * 2];
        for (int i = 0; i < cells.length; i++) {
            // Each cell maps to the centre of its third of the grid, at 1/6, 3/6 or 5/6. For
            // example, cell 5 has column 5 % 3 = 2, giving x = (2*2+1)/6 = 5/6, and row 5 / 3 = 1,
            // giving y = 3/6.
            xy[2 * i] = (cells[i] % 3 * 2 + 1) / 6f;
            xy[2 * i + 1] = (cells[i] / 3 * 2 + 1) / 6f;
        }
        // The swipe passes through the points in the given order, so the order of the cells is the
        // pattern that gets drawn.
        phone.swipe("lock_pattern", xy);
    }

    @Test
    public void registerWithThePrintedCodeLogsInByItselfAndOpensTheMainScreen() throws Exception {
        // The main screen opens with TAB_INDEX 2, where the gift row and then its 注册 button are
        // tapped.
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        phone.tap("rl_gift").tap("注册");
        assertEquals(Regist2Activity.class, phone.top().getClass());
        assertTrue(phone.screen().contains("注册领取8888元体验金"));
        phone.type("et_phone", NEW);
        phone.tap("tv_send");
        // The code can only be read after tv_send, because the server sends it then. Before that,
        // Sms.latest gives null.
        phone.type("et_yzm", Sms.latest(NEW)).type("et_pwd", "abc123");
        phone.tap("tv_register");
        assertEquals(RegistSuccessActivity.class, phone.top().getClass());
        // The phone number already sits in the preferences on the success screen, which shows that
        // registration logged the user in by itself.
        assertEquals(NEW, PreferencesSaver.getStringAttr(app, "user.phone_num"));
        phone.tap("go_main");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        // The Store keeps only the hash of a password, so the check compares against Store.hash of
        // the typed one.
        assertEquals(Store.hash("abc123"), account(NEW, "password"));
    }

    @Test
    public void registrationRefusesARegisteredPhoneAWrongCodeAndAShortPassword() throws Exception {
        start(Regist2Activity.class);
        phone.type("et_phone", SEED);
        phone.tap("tv_send");
        assertEquals("该手机号已注册", phone.newToast());
        // The send was refused, so no code exists for the seed number.
        assertNull(Sms.latest(SEED));

        phone.type("et_phone", NEW);
        phone.tap("tv_send");
        String code = Sms.latest(NEW);
        // While the countdown runs, the send label is replaced.
        assertFalse("no second send during the countdown", phone.screen().contains("获取验证码"));
        // A valid password goes with the wrong code so that only the code check can fail. The next
        // try uses the right code and a five-character password, so that only the length check can
        // fail.
        phone.type("et_yzm", wrong(code)).type("et_pwd", "abc123");
        phone.tap("tv_register");
        assertEquals("验证码错误或已失效", phone.newToast());
        phone.type("et_yzm", code).type("et_pwd", "abc12");
        phone.tap("tv_register");
        assertEquals("密码长度不能小于6位!", phone.newToast());
        // Neither refusal created an account.
        assertNull(Store.get().account(NEW));
        assertEquals(Regist2Activity.class, phone.top().getClass());
    }

    @Test
    public void logInRefusesAWrongPasswordAndAnUnknownPhoneThenTheMineTabShowsTheAccount() {
        // The password field keeps "654321", so the next attempt only changes the phone number.
        logIn(SEED, "654321");
        assertEquals("登录密码错误", phone.newToast());
        phone.type("login_phone", NEW).tap("tv_login");
        assertEquals("该手机号未注册", phone.newToast());
        assertEquals(LoginActivity.class, phone.top().getClass());

        phone.type("login_phone", SEED).type("login_psw", "123456").tap("tv_login");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        assertEquals(SEED, PreferencesSaver.getStringAttr(app, "user.phone_num"));
        phone.tap("rl_mine");
        assertEquals(TabMine2Activity.class, phone.current().getClass());
        assertTrue(phone.screen().contains("小盈"));

        // With IS_PUSH set, a successful login goes to the settings screen instead of the main
        // screen.
        phone.start(new Intent(app, LoginActivity.class).putExtra("IS_PUSH", true));
        phone.type("login_phone", SEED).type("login_psw", "123456").tap("tv_login");
        assertEquals("a push entry logs in to the settings", SettingV2Activity.class, phone.top().getClass());
    }

    @Test
    public void aLogInReturnsToTheOneMainScreenAndBackTwiceLeavesTheApp() {
        phone.start(new Intent(app, TabHostMainActivity.class));
        logIn();
        // A login started from the main screen goes back to that same main screen rather than
        // stacking a second one. So two backs, one for the main screen and one for whatever
        // remains, leave no activity.
        assertEquals(1, phone.activities().size());
        phone.back().back();
        assertNull(phone.top());
    }

    @Test
    public void forgottenLoginPasswordChecksTheIdThenTheCodeAndTheNewOneLogsIn() {
        start(LoginActivity.class);
        phone.tap("tv_forget_pwd").type("et_phone", SEED).tap("tv_next1");
        // The seed account has an ID on file, so this wrong number is refused before any code is
        // offered. The number on the next line is the one that matches.
        phone.type("et_idcard", "110101199001019999").tap("tv_next2");
        assertEquals("身份证号码与注册信息不符", phone.newToast());
        phone.type("et_idcard", "110101199001011234").tap("tv_next2");
        assertTrue(phone.screen().contains("我们将发送短信验证码到"));
        phone.tap("确定");
        // Confirming the dialog does not send anything by itself.
        assertNull("the code waits for the send button", Sms.latest(SEED));
        phone.tap("register_send_code");
        String code = Sms.latest(SEED);
        phone.type("et_yanzhencode", wrong(code)).tap("tv_next3");
        assertEquals("验证码错误或已失效", phone.newToast());
        phone.type("et_yanzhencode", code).tap("tv_next3").type("et_pwd", "newpass1").tap("tv_next4");
        assertTrue(phone.screen().contains("密码设置成功"));
        phone.tap("确定");

        assertEquals(LoginActivity.class, phone.top().getClass());
        // The login screen comes back with the reset phone number already filled in, so only the
        // password is typed.
        assertEquals(SEED, text("tv_phone"));
        phone.type("login_psw", "newpass1").tap("tv_login");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        // Using the code removed it, so no code is left for the seed number.
        assertNull("the code is used up", Sms.latest(SEED));
    }

    @Test
    public void forgottenLoginPasswordWithoutAnIdOnFileSendsTheCodeAtOnce() {
        // An account made this way has no ID on file, so tv_next1 skips the ID step and sends the
        // code straight away.
        Store.get().newAccount(NEW, "abc123");
        start(ForgetLoginPwdActivity.class);
        phone.type("et_phone", NEW).tap("tv_next1");
        phone.type("et_yanzhencode", Sms.latest(NEW)).tap("tv_next3").type("et_pwd", "newpass1").tap("tv_next4");
        phone.tap("确定");
        assertEquals(Store.hash("newpass1"), account(NEW, "password"));
    }

    @Test
    public void settingsShowTheAccountStoreThePushSwitchAndLogOutEndsTheSession() throws Exception {
        logIn();
        phone.tap("rl_mine").tap("img_setting");
        assertEquals(SettingV2Activity.class, phone.top().getClass());
        String screen = phone.screen();
        // The phone number is masked to its first three and last four digits.
        assertTrue(screen, screen.contains("已实名") && screen.contains("138****8000") && screen.contains("已绑卡"));
        assertTrue(phone.find("tb_project_push").isSelected());
        phone.tap("tb_project_push");
        assertEquals("设置成功!", phone.newToast());
        assertFalse(phone.find("tb_project_push").isSelected());
        // Switching push off stores "2" in the account's push_switch.
        assertEquals("2", account(SEED, "push_switch"));

        // The cookie is kept so that the old session can be put back after logging out.
        String cookie = PreferencesSaver.getStringAttr(app, "volley.cookies");
        phone.tap("tv_logout").tap("退出");
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertFalse(PreferencesSaver.getBooleanAttr(app, "islogin"));
        // Restoring the login flag and the old cookie makes the phone act as if it were still
        // logged in. Settings then asks the server, finds the session ended, and clears the flag
        // again.
        PreferencesSaver.setBooleanAttr(app, "islogin", true);
        PreferencesSaver.setStringAttr(app, "volley.cookies", cookie);
        start(SettingV2Activity.class);
        assertFalse("the old session is gone", PreferencesSaver.getBooleanAttr(app, "islogin"));
    }

    @Test
    public void aNewAccountsSettingsShowNoRealNameNorCardAndTheOtherSettingsScreenLogsOut() throws Exception {
        // A new account has neither a real name nor a bound card, which settings shows as 未实名 and
        // 未绑卡.
        Store.get().newAccount(NEW, "abc123");
        logIn(NEW, "abc123");
        start(SettingV2Activity.class);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("未实名") && screen.contains("未绑卡"));
        phone.tap("rl_safe");
        assertEquals(SettingActivity.class, phone.top().getClass());
        phone.tap("rl_logout").tap("退出");
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertFalse(PreferencesSaver.getBooleanAttr(app, "islogin"));
    }

    @Test
    public void changeTheLoginPasswordByTheOldOne() {
        logIn();
        start(SettingActivity.class);
        phone.tap("rl_safe").tap("rl_password");
        assertEquals(PwdCheckTypeActivity.class, phone.top().getClass());
        // The seed login password is 123456, so 654321 is refused.
        phone.tap("rl_check_by_pwd").type("et_old_pwd", "654321").tap("tv_next");
        assertEquals("登录密码错误", phone.newToast());
        phone.type("et_old_pwd", "123456").tap("tv_next");
        assertEquals(ForgetPwdActivity.class, phone.top().getClass());
        phone.type("et_new_pwd", "newpass1").tap("tv_confirm");
        assertEquals("设置成功", phone.newToast());
        assertEquals(TabHostMainActivity.class, phone.top().getClass());

        // The old password no longer works, and the login screen stays up for a second try with
        // the new one.
        logIn();
        assertEquals("登录密码错误", phone.newToast());
        phone.type("login_psw", "newpass1").tap("tv_login");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
    }

    @Test
    public void changeTheLoginPasswordByACodeThatWorksOnce() {
        logIn();
        start(PwdCheckTypeActivity.class);
        phone.tap("rl_check_by_sms");
        assertEquals(ResetPwdBySmsActivity.class, phone.top().getClass());
        assertTrue(phone.screen().contains("138****8000"));
        phone.tap("tv_send");
        String code = Sms.latest(SEED);
        // The wrong code is refused before the real one is used.
        phone.type("et_yzm", wrong(code)).tap("tv_next");
        assertEquals("验证码错误或已失效", phone.newToast());
        phone.type("et_yzm", code).tap("tv_next").type("et_new_pwd", "newpass1").tap("tv_confirm");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        assertEquals(Store.hash("newpass1"), account(SEED, "password"));

        // The same code, already used once, is refused on a new attempt.
        start(ResetPwdBySmsActivity.class);
        phone.type("et_yzm", code).tap("tv_next");
        assertEquals("验证码错误或已失效", phone.newToast());
    }

    @Test
    public void setThePaymentPasswordWithTwoEntriesThatMustMatch() {
        // An empty payment password makes the screen offer setting a password but not changing
        // one.
        Store.get().account(SEED).addProperty("trade_password", "");
        logIn();
        start(SettingActivity.class);
        phone.tap("rl_pay_setting");
        assertEquals(TradePwdActivity.class, phone.top().getClass());
        assertFalse(phone.screen().contains("修改支付密码"));
        phone.tap("设置支付密码");
        // Each six-digit entry in edit moves to the next step. The hint shows step 2 after the
        // first entry.
        phone.type("edit", "112233");
        assertEquals("2、请再次输入支付密码", text("tv_tishi"));
        phone.type("edit", "112234");
        assertEquals("两次输入的支付密码不一致", phone.newToast());
        // A mismatch sends the flow back to step 1, so both entries have to be typed again.
        assertEquals("1、请输入支付密码", text("tv_tishi"));
        phone.type("edit", "112233").type("edit", "112233");
        assertTrue(phone.screen().contains("支付密码设置成功"));
        assertEquals(Store.hash("112233"), account(SEED, "trade_password"));
        phone.tap("确定");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        start(TradePwdActivity.class);
        // The change option is now present, since a payment password exists.
        phone.find("修改支付密码");
    }

    @Test
    public void changeThePaymentPasswordAfterTheOldOneIsChecked() {
        logIn();
        start(TradePwdActivity.class);
        // The seed payment password is 123456, so 111111 is refused. The correct old password then
        // moves on to SetTradeActivity.
        phone.tap("修改支付密码").type("edit", "111111");
        assertEquals("支付密码错误", phone.newToast());
        phone.type("edit", "123456");
        assertEquals(SetTradeActivity.class, phone.top().getClass());
        assertTrue(phone.screen().contains("修改支付密码"));
        phone.type("edit", "654321").type("edit", "654321");
        assertTrue(phone.screen().contains("支付密码修改成功"));
        assertEquals(Store.hash("654321"), account(SEED, "trade_password"));
    }

    @Test
    public void aForgottenPaymentPasswordIsResetWithTheCodeAndTheCardHoldersNameAndId() {
        logIn();
        start(TradePwdActivity.class);
        phone.tap("忘记支付密码");
        assertEquals(CheckIdCardTradePwd.class, phone.top().getClass());
        phone.tap("register_send_code");
        // The code is read after register_send_code. The name matches but the first ID does not,
        // so the check fails on the ID alone.
        phone.type("et_name", "张三").type("et_idcard", "110101199001019999").type("et_yanzhencode", Sms.latest(SEED));
        phone.tap("tv_next");
        assertEquals("姓名或身份证号码与实名信息不符", phone.newToast());
        phone.type("et_idcard", "110101199001011234").tap("tv_next");
        assertEquals(SetTradeActivity.class, phone.top().getClass());
        phone.type("edit", "654321").type("edit", "654321");
        assertTrue(phone.screen().contains("支付密码修改成功"));
        assertEquals(Store.hash("654321"), account(SEED, "trade_password"));
        phone.tap("确定");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
    }

    @Test
    public void theGestureLockIsSetAfterThePasswordCheckUnlocksTheAppAndSwitchesOff() {
        logIn();
        start(AccountSafeActivity.class);
        // Turning the switch on first asks for the login password in a dialog.
        phone.tap("tb_gesture").type("et_dialog", "654321").tap("确认");
        assertEquals("登录密码错误", phone.newToast());
        // After the refusal the switch stays off.
        assertFalse(phone.top().findViewById(R.id.tb_gesture).isSelected());
        phone.type("et_dialog", "123456").tap("确认");
        assertEquals(CreateGesturePasswordActivity.class, phone.top().getClass());
        // Three cells are fewer than the four-point minimum, so the pattern is rejected before any
        // confirmation is asked for.
        draw(0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", text("tv_gesture_hint"));
        draw(0, 3, 6, 7, 8);
        // The second draw must repeat the first. 0,1,2,5 differs from 0,3,6,7,8, so the whole
        // setup starts again.
        draw(0, 1, 2, 5);
        assertEquals("与上次绘制不一致，请重新绘制", text("tv_gesture_hint"));
        draw(0, 3, 6, 7, 8);
        draw(0, 3, 6, 7, 8);
        assertEquals("手势密码设置成功", phone.newToast());
        assertTrue(phone.find("tb_gesture").isSelected());

        start(TabHostMainActivity.class);
        screenOff();
        assertEquals(UnlockGesturePasswordActivity.class, phone.top().getClass());
        // Back does not get past the lock screen.
        phone.back();
        assertEquals(UnlockGesturePasswordActivity.class, phone.top().getClass());
        draw(0, 1, 2, 5);
        // A wrong pattern costs one try, and the hint shows how many are left.
        assertEquals("密码错误，还可以再输入4次", text("tv_gesture_hint"));
        draw(0, 3, 6, 7, 8);
        assertEquals(TabHostMainActivity.class, phone.top().getClass());

        start(AccountSafeActivity.class);
        // Turning the switch off also asks for the login password, and once it is off a screen-off
        // no longer brings up the lock.
        phone.tap("tb_gesture").type("et_dialog", "123456").tap("确认");
        assertFalse(phone.find("tb_gesture").isSelected());
        screenOff();
        assertEquals(AccountSafeActivity.class, phone.top().getClass());
    }

    /** The screen goes off: the app asks for the gesture when one is set. */
    void screenOff() {
        // The broadcast only queues the app's reaction. Settling runs it, so the checks that
        // follow see the lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        phone.settle();
    }

    @Test
    public void aForgottenGestureLeadsToLogIn() {
        logIn();
        start(CreateGesturePasswordActivity.class);
        // Drawing the same pattern twice on CreateGesturePasswordActivity sets the lock without
        // going through the switch in the safety settings.
        draw(0, 3, 6, 7, 8);
        draw(0, 3, 6, 7, 8);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        phone.settle();
        assertEquals(UnlockGesturePasswordActivity.class, phone.top().getClass());
        // 忘记手势密码 ends the session and opens the login screen.
        phone.tap("忘记手势密码");
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertFalse(PreferencesSaver.getBooleanAttr(app, "islogin"));
        phone.type("login_phone", SEED).type("login_psw", "123456").tap("tv_login");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        // After logging in again, the main screen opens with no lock, so the forgotten gesture was
        // cleared.
        start(TabHostMainActivity.class);
        assertEquals("the lock is off", TabHostMainActivity.class, phone.top().getClass());
    }

    @Test
    public void settingsRowsDoNothingUntilTheAccountLoads() {
        // Nobody is logged in, so the account never loads and both taps leave settings as the top
        // screen.
        start(SettingV2Activity.class);
        phone.tap("rl_shiming").tap("rl_bank_card");
        assertEquals(SettingV2Activity.class, phone.top().getClass());
    }

    @Test
    public void aLogInKeepsNoPasswordOnThePhone() {
        logIn();
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        // After a login the stored password preference is the empty string.
        assertEquals("", PreferencesSaver.getStringAttr(app, "user.password"));
    }

    @Test
    public void aFailedLogInAfterRegistrationStillLetsTheUserLeave() {
        // The success screen logs in with the phone and pwd extras it is given. Here the password
        // is wrong, yet go_main stays enabled so the user can still leave.
        phone.start(new Intent(app, RegistSuccessActivity.class).putExtra("phone", SEED).putExtra("pwd", "654321"));
        assertEquals("登录密码错误", phone.newToast());
        assertTrue(phone.find("go_main").isEnabled());
    }
}
