/*
 * Drives the bank-card screens by tapping, typing and swiping through the phone helper inherited
 * from SeededPhone, then checks both the screens and the records held by the in-process Store and
 * Sms. Codes are read with Sms.latest just as a user would read a text message. Tests that start
 * from the seeded login use SEED's existing card; the others register NEW first through newUser or
 * through the screens. Assertions on toasts use phone.newToast, which reads the toast the last
 * action raised.
 */
package com.sl.yingmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.google.gson.JsonObject;
import com.sl.yingmi.activity.mine.BindBankCardActivity;
import com.sl.yingmi.activity.mine.BindBankSmsActivity;
import com.sl.yingmi.activity.mine.BindCardHintActivity;
import com.sl.yingmi.activity.mine.BindCardSuccessActivity;
import com.sl.yingmi.activity.mine.ChangeBankCardHintActivity;
import com.sl.yingmi.activity.mine.MyBankCardActivity;
import com.sl.yingmi.activity.mine.SubmitZJImageActivity;
import com.sl.yingmi.activity.v2.SettingV2Activity;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.server.Sms;
import com.sl.yingmi.server.Store;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.volley.HttpCallback;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a card, my card and its branch, and asking to change the card. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends SeededPhone {

    /**
     * Used for a number that has no account until a test registers it.
     */
    static final String NEW = "13912345678";

    /**
     * Reads the Store's record for that number, so assertions check what was saved, not just what
     * a screen shows.
     */
    JsonObject account(String tel) {
        return Store.get().account(tel);
    }

    /** A new account, made by the server's register action as the register screen calls it, signed in. */
    void newUser(String tel) {
        // Replies are ignored; the code goes on only after phone.settle() has let each request
        // finish.
        HttpCallback<Object> ignore = new HttpCallback<Object>() {
            @Override
            public void onResponse(Object o) {
            }
        };
        // The settle is needed before Sms.latest is read on the next line; without it the code may
        // not have been issued yet.
        UserModel.sendSmsCode(tel, "1", ignore);
        phone.settle();
        UserModel.register(tel, Sms.latest(tel), "123456", null, ignore);
        phone.settle();
        // Logs in through the test helper with the password given at register.
        logIn(tel, "123456");
    }

    /** Taps the row below the middle one in the city picker's wheel under that button of its bar. */
    void nextRow(String button) {
        // The y coordinate is in units of the button's height: with a 48 px button and 200 px of
        // wheels it is (48 + 140) / 48 ≈ 3.92, a point 140 px into the wheels below the bar.
        View b = phone.find(button);
        // The bar and the wheel area share a grandparent, and child 1 of that grandparent is the
        // wheel area whose height sets the reach.
        View wheels = ((ViewGroup) b.getParent().getParent()).getChildAt(1);
        phone.swipe(button, 0.5f, (b.getHeight() + wheels.getHeight() * 0.7f) / b.getHeight());
    }

    File photo() throws Exception {
        // A blank 64×48 RGB PNG in a temp file, deleted when the JVM exits; it is only something
        // to pick for an upload.
        File f = File.createTempFile("photo", ".png");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    @Test
    public void aNewUserRegistersAndBindsACardWithTheTextedCode() {
        // Starts the main screen on the tab at index 2.
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        phone.tap("登录/注册").tap("tv_right");
        phone.type("et_phone", NEW).tap("tv_send");
        phone.type("et_yzm", Sms.latest(NEW)).type("et_pwd", "123456").tap("tv_register");
        phone.tap("go_main").tap("rl_mine").tap("rl_card");
        assertEquals(BindCardHintActivity.class, phone.top().getClass());

        phone.tap("tv_goto_bind");
        // Only the 139 prefix is checked, so a masked form of the number still passes.
        assertTrue(text("tv_phone_num").contains("139"));
        phone.tap("tv_send");
        phone.type("et_yzm", Sms.latest(NEW)).tap("tv_next");
        assertEquals(BindBankCardActivity.class, phone.top().getClass());
        phone.type("et_real_name", "李四").type("et_real_num", "11010119900307002X");
        phone.type("et_card_num", "6225880012345678").type("et_card_phone", NEW);
        phone.tap("rl_choose_bank").tap("招商银行");
        assertEquals("招商银行", text("tv_bank_name"));
        phone.tap("rl_choose_address");
        // Three row moves, under 取消, 取消 and then 确定, followed by the confirm tap, give the
        // province and city checked just below.
        nextRow("取消");
        nextRow("取消");
        nextRow("确定");
        phone.tap("确定");
        assertEquals("河北省 唐山市", text("tv_address"));
        phone.tap("tv_submit");

        assertEquals(BindCardSuccessActivity.class, phone.top().getClass());
        // Once binding succeeds, none of the hint, code or form screens are left on the back
        // stack.
        for (Activity a : phone.activities()) {
            assertFalse(a instanceof BindBankSmsActivity || a instanceof BindBankCardActivity || a instanceof BindCardHintActivity);
        }
        JsonObject user = account(NEW);
        assertEquals("6225880012345678", user.getAsJsonObject("bank_card").get("bank_no").getAsString());
        // The bank id and zone id are the ones stored for the bank and the two wheel picks made
        // above.
        assertEquals("3", user.getAsJsonObject("bank_card").get("bank_id").getAsString());
        assertEquals("130200", user.getAsJsonObject("bank_card").get("zone_id").getAsString());
        assertEquals("李四", user.get("real_name").getAsString());
        assertEquals("11010119900307002X", user.get("card_id").getAsString());
        // A code that has been used is deleted, so Sms.latest returns null.
        assertNull("the bind used its code up", Sms.latest(NEW));

        phone.tap("完成").tap("rl_card");
        assertEquals(MyBankCardActivity.class, phone.top().getClass());
        phone.start(new Intent(app, SettingV2Activity.class));
        // After binding, the stored bind status is 2, and the settings screen shows both names and
        // card as done.
        assertEquals(2, PreferencesSaver.getIntAttr(app, "user.bindStatus"));
        assertEquals("已实名", text("tv_shiming"));
        assertEquals("已绑卡", text("tv_bank_card"));
    }

    @Test
    public void bindRefusesAWrongCodeNamesTheFirstMissingFieldAndACardBoundElsewhere() {
        newUser(NEW);
        phone.start(new Intent(app, BindCardHintActivity.class));
        phone.tap("tv_goto_bind").tap("tv_send");
        // Types whichever of two codes is sure to differ from the one just sent.
        phone.type("et_yzm", "000000".equals(Sms.latest(NEW)) ? "111111" : "000000").tap("tv_next");
        assertEquals("验证码错误或已失效", phone.newToast());
        assertEquals(BindBankSmsActivity.class, phone.top().getClass());
        phone.type("et_yzm", Sms.latest(NEW)).tap("tv_next");

        // Each submit reports only the first empty field, in this order: card number, bank, phone,
        // name, ID number.
        phone.tap("tv_submit");
        assertEquals("银行卡号不能为空！", phone.newToast());
        phone.type("et_card_num", "6222021001112223334").tap("tv_submit");
        assertEquals("请选择开户银行！", phone.newToast());
        phone.tap("rl_choose_bank").tap("中国工商银行").tap("tv_submit");
        assertEquals("手机号码不能为空！", phone.newToast());
        phone.type("et_card_phone", NEW).tap("tv_submit");
        assertEquals("持卡人姓名不能为空！", phone.newToast());
        phone.type("et_real_name", "李四").tap("tv_submit");
        assertEquals("身份证号不能为空！", phone.newToast());
        phone.type("et_real_num", "11010119900307002X").tap("tv_submit");
        // The form is complete, but this card number is the one on SEED's account, so the server
        // refuses it and no card is stored.
        assertEquals("该银行卡已被其他账户绑定", phone.newToast());
        assertTrue(account(NEW).get("bank_card").isJsonNull());
        assertEquals(BindBankCardActivity.class, phone.top().getClass());
    }

    @Test
    public void myCardShowsTheCardAndTheBranchIsEdited() {
        logIn();
        phone.tap("rl_mine").tap("rl_card");
        assertEquals(MyBankCardActivity.class, phone.top().getClass());
        assertEquals("中国工商银行", text("tv_bank_name"));
        // Only the first and last four digits show, in groups of four.
        assertEquals("6222 **** **** 3334", text("tv_bank_num"));
        assertEquals("持卡人： 张三", text("tv_user_name"));
        assertEquals("北京市", text("tv_bank_address"));

        phone.tap("rl_edit_zhihang");
        assertEquals("工商银行北京分行", text("et_nick_name"));
        // A single space counts as empty.
        phone.type("et_nick_name", " ").tap("保存");
        assertEquals("支行信息不能为空！", phone.newToast());
        phone.type("et_nick_name", "工商银行海淀支行").tap("保存");
        assertEquals(MyBankCardActivity.class, phone.top().getClass());
        assertEquals("工商银行海淀支行", text("tv_zh_name"));
        // The new branch name is saved on the server and shown back on the card page.
        assertEquals("工商银行海淀支行", account(SEED).getAsJsonObject("bank_card").get("open_bank").getAsString());
    }

    @Test
    public void aCardChangeWithTwoPhotosWaitsForReviewAndTheCardStays() throws Exception {
        logIn();
        phone.start(new Intent(app, MyBankCardActivity.class));
        phone.tap("tv_change_card");
        assertEquals(ChangeBankCardHintActivity.class, phone.top().getClass());
        phone.tap("tv_change").tap("tv_send");
        phone.type("et_yzm", Sms.latest(SEED)).tap("tv_next");
        assertEquals("验证新卡信息", text("tv_title"));
        assertEquals("张三", text("tv_real_name"));
        phone.type("et_card_num", "6222021001112223334");
        phone.tap("rl_choose_bank").tap("中国建设银行");
        phone.type("et_card_phone", SEED).tap("tv_submit");
        // The first number is SEED's current card, so it is refused; a different number on the
        // next line gets through.
        assertEquals("新卡不能与原银行卡相同", phone.newToast());
        phone.type("et_card_num", "6217000010001234567").tap("tv_submit");
        assertEquals(SubmitZJImageActivity.class, phone.top().getClass());

        phone.tap("tv_apply");
        // The photos are checked one at a time: first the front with the new card, then the back.
        assertEquals("请上传手持身份证正面及新银行卡", phone.newToast());
        phone.tap("tv_take1").tap("openPhones").pick(photo());
        assertEquals("上传成功！", phone.newToast());
        phone.tap("tv_apply");
        assertEquals("请上传手持身份证反面", phone.newToast());
        phone.tap("rl_view2").tap("tv_take2").tap("openPhones").pick(photo());
        phone.tap("tv_apply");
        phone.tap("tv_confirm");
        assertEquals(MyBankCardActivity.class, phone.top().getClass());

        JsonObject user = account(SEED);
        JsonObject change = user.getAsJsonObject("bank_change");
        assertEquals("6217000010001234567", change.get("bank_no").getAsString());
        assertTrue(change.has("card_just") && change.has("card_back"));
        // The current card is kept until the change is reviewed.
        assertEquals("6222021001112223334", user.getAsJsonObject("bank_card").get("bank_no").getAsString());
        phone.tap("tv_change_card");
        // While a change is pending, a second request is turned away with a toast and the card
        // page stays open.
        assertEquals("您的换卡申请正在审核中，请耐心等待", phone.newToast());
        assertEquals(MyBankCardActivity.class, phone.top().getClass());
    }

    @Test
    public void aRefusedChangeSaysWhyAndClosesItsProgressDialog() throws Exception {
        logIn();
        // Opens the photo screen directly with the extras the earlier steps would pass; the code
        // 000000 is expected to be refused, as the toast check below shows.
        Intent submit = new Intent(app, SubmitZJImageActivity.class).putExtra("SMS_CODE", "000000")
                .putExtra("BANK_NO", "6217000010001234567").putExtra("BANK_ID", "2")
                .putExtra("BANK_TEL", SEED).putExtra("CITY_ID", "110100");
        phone.start(submit);
        phone.tap("tv_take1").tap("openPhones").pick(photo());
        phone.tap("rl_view2").tap("tv_take2").tap("openPhones").pick(photo());
        phone.tap("tv_apply");
        assertEquals("验证码错误或已失效", phone.newToast());
        // The screen dump is the failure message; the progress dialog must be closed after the
        // error.
        assertFalse(phone.screen(), phone.screen().contains("-- dialog --"));
        // A refused request leaves no change record.
        assertFalse(account(SEED).has("bank_change"));
    }
}
