/*
 * Tests recharge, buying by card, withdrawal and gift recharge as the seed user, starting each
 * test from the mine tab. Three static flags decide whether a charge succeeds: Billing.paid,
 * MobileSecurePayer.testPaid and FyPay.testPaid. Tests set them true to let a payment through, and
 * unpaid() clears them after each test because static fields outlive the test instance. The
 * bank_id on the account's card chooses the pay path, and SMS codes are read back with Sms.latest.
 * Balances are read from Store and compared to within 0.001.
 */
package com.sl.yingmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.fuiou.mobile.FyPay;
import com.google.gson.JsonObject;
import com.sl.yingmi.activity.mine.GiftDetailActivity;
import com.sl.yingmi.activity.mine.GiftRechargeActivity;
import com.sl.yingmi.activity.mine.GiftRechargeSuccessActivity;
import com.sl.yingmi.activity.mine.RechargeAndWithdrawActivity;
import com.sl.yingmi.activity.mine.RechargeSuccessActivity;
import com.sl.yingmi.activity.v2.InvestmentDetailActivity;
import com.sl.yingmi.lianlian.MobileSecurePayer;
import com.sl.yingmi.server.Billing;
import com.sl.yingmi.server.Sms;
import com.sl.yingmi.server.Store;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recharge by card (quick pay, LianLian, Fuiou), buying by card, withdrawal and gift recharge, as the seed account. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends SeededPhone {

    /** Runs after the seed's: the seed user logged in, on the mine tab. */
    @Before
    public void mineTab() {
        logIn();
        // This checks that logIn ended on the main screen before the mine tab is tapped.
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        phone.tap("rl_mine");
    }

    @After
    public void unpaid() {
        // These fields are static, so without this reset a success from one test would carry over
        // to the next test in the same JVM.
        Billing.paid = false;
        MobileSecurePayer.testPaid = false;
        FyPay.testPaid = false;
    }

    JsonObject account() {
        return Store.get().account(SEED);
    }

    double balance(String wallet) {
        return account().get(wallet).getAsDouble();
    }

    /**
     * Index 0 is the newest row; the ledger assertions rely on new rows being put at the front.
     */
    JsonObject latestLedgerRow() {
        return account().getAsJsonArray("ledger").get(0).getAsJsonObject();
    }

    boolean shown(String id) {
        try {
            // phone.find throws IllegalArgumentException when it cannot resolve the id, and that
            // case counts as not shown.
            return phone.find(id).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Rebinds the seed account's card to a card of that bank (its pay channel decides the path). */
    void cardOfBank(String bankId) {
        // The card object is changed in place, so the next recharge screen reads the new bank_id.
        account().getAsJsonObject("bank_card").addProperty("bank_id", bankId);
    }

    void openRecharge(String amount) {
        phone.tap("tv_chongzhi");
        assertEquals(RechargeAndWithdrawActivity.class, phone.top().getClass());
        phone.type("et_money", amount);
        phone.tap("tv_next");
    }

    void enterCode() {
        // A code must already have been sent to SEED, or Sms.latest has nothing to type.
        phone.type("et_yzm", Sms.latest(SEED));
        phone.tap("tv_check_sms");
    }

    @Test
    public void quickPayRechargeRefusesAWrongCodeAndAnUnpaidCardThenCreditsWhenTheCardIsCharged() {
        openRecharge("500");
        assertEquals("中国工商银行", text("tv_left_text1"));
        assertTrue(shown("ll_sms"));
        // The SMS area shows the account's phone number, which is SEED itself.
        assertEquals(SEED, text("tv_phone_num"));
        phone.type("et_yzm", "1234");
        phone.tap("tv_check_sms");
        assertEquals("验证码错误或已失效", phone.newToast());
        enterCode();
        // The correct code passes, but with Billing.paid false the debit fails: the screen stays
        // open and the balance stays at the seed's 5098.63.
        assertEquals("银行卡扣款失败，请确认卡内余额充足后重试", phone.newToast());
        assertEquals(RechargeAndWithdrawActivity.class, phone.top().getClass());
        assertEquals(5098.63, balance("usable_money"), 0.001);

        Billing.paid = true;
        // The code typed before is still in the field, so tapping check again retries the same
        // payment.
        phone.tap("tv_check_sms");
        assertEquals(RechargeSuccessActivity.class, phone.top().getClass());
        assertEquals("充值金额500.00元", text("tv_hint4"));
        assertEquals(5598.63, balance("usable_money"), 0.001);
        // The amount is shown with two decimals; the newest ledger row has order_type 1 for 500,
        // and the balance rises to 5598.63.
        assertEquals(1, latestLedgerRow().get("order_type").getAsInt());
        assertEquals(500, latestLedgerRow().get("money").getAsDouble(), 0.001);
    }

    @Test
    public void lianLianAndFuiouRechargesAnswerUnpaidAndCreditOnlyOnceThePluginAndTheGatewayPay() {
        // Each pair holds a bank_id that routes to a payment plugin and the toast that plugin's
        // unpaid answer shows.
        String[][] channels = {{"2", "用户中途取消支付操作"}, {"3", "支付未完成"}};
        double expected = balance("usable_money");
        for (String[] channel : channels) {
            cardOfBank(channel[0]);
            openRecharge("300");
            assertEquals(channel[1], phone.newToast());
            assertEquals(expected, balance("usable_money"), 0.001);

            // All three flags are set so that the plugin and the gateway both report paid.
            MobileSecurePayer.testPaid = FyPay.testPaid = Billing.paid = true;
            phone.tap("tv_next");
            assertEquals(RechargeSuccessActivity.class, phone.top().getClass());
            assertEquals("充值金额300.00元", text("tv_hint4"));
            // The expected balance grows by 300 per channel: 5098.63, then 5398.63, then 5698.63.
            expected += 300;
            assertEquals(expected, balance("usable_money"), 0.001);
            assertEquals(1, latestLedgerRow().get("order_type").getAsInt());
            // Flags are cleared before the next channel, so that channel again starts unpaid.
            unpaid();
            phone.back();
        }
    }

    @Test
    public void rechargeAmountsOutsideTheCardsLimitsAreRefusedBeforeAnOrder() {
        cardOfBank("3");
        phone.tap("tv_chongzhi");
        // The screen shows this card's per-payment and per-day limits.
        assertEquals("单笔2万，单日5万", text("tv_desc"));
        phone.type("et_money", "99.99");
        phone.tap("tv_next");
        assertEquals("输入金额不能小于100.0元", phone.newToast());
        phone.type("et_money", "20000.01");
        phone.tap("tv_next");
        assertEquals("输入金额不能大于20000.0元", phone.newToast());
        // Typing stops at two decimals, so 12.345 becomes 12.34.
        phone.type("et_money", "12.345");
        assertEquals("12.34", text("et_money"));
        // None of the refused amounts may create a card order; the check passes when the field is
        // missing or the list is empty.
        assertTrue(!account().has("card_orders") || account().getAsJsonArray("card_orders").size() == 0);
    }

    @Test
    public void buyingByCardFromThePaySheetCreatesTheInvestment() {
        // The charge is allowed before the flow starts, so the first correct code completes the
        // buy.
        Billing.paid = true;
        int holdings = account().getAsJsonArray("holdings").size();
        phone.start(new Intent(app, InvestmentDetailActivity.class).putExtra("MARK_ID", "3"));
        phone.tap("tv_invest").tap("tv_next");
        assertEquals(RechargeAndWithdrawActivity.class, phone.top().getClass());
        assertEquals("(盈米月月盈)", text("tv_right_text2"));
        phone.type("et_money", "1000");
        phone.tap("tv_next");
        enterCode();
        assertEquals(RechargeSuccessActivity.class, phone.top().getClass());
        assertEquals("投资成功", text("tv_title"));
        assertEquals("投资金额1000.00元", text("tv_hint1"));
        // The card pays for the buy directly, so the balance stays at 5098.63 while holdings gain
        // one and the ledger records order_type 52.
        assertEquals(5098.63, balance("usable_money"), 0.001);
        assertEquals(holdings + 1, account().getAsJsonArray("holdings").size());
        assertEquals(52, latestLedgerRow().get("order_type").getAsInt());
    }

    @Test
    public void withdrawConfirmsTheFeeTakesTheCodeAndBooksTheWithdrawal() {
        phone.tap("tv_tixian");
        assertEquals("提现", text("tv_title"));
        assertEquals("可用余额:5098.63", text("tv_desc"));
        phone.type("et_money", "1000");
        phone.tap("tv_next");
        // The fee is confirmed in a dialog before the code step.
        assertTrue(phone.screen().contains("本次提现手续费2.0元"));
        phone.tap("确定");
        assertTrue(shown("ll_sms"));
        // No code has been sent yet; only tv_send sends one.
        assertEquals(null, Sms.latest(SEED));
        phone.tap("tv_send");
        enterCode();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("1000.00"));
        assertTrue(screen, screen.contains("24:00前"));
        // The balance drops by exactly the 1000 withdrawn, from 5098.63 to 4098.63, and the 2.0
        // fee is not taken from it.
        assertEquals(4098.63, balance("usable_money"), 0.001);
        assertEquals(51, latestLedgerRow().get("order_type").getAsInt());
        phone.tap("tv_close");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
    }

    @Test
    public void withdrawRefusesAWrongCodeTheDaysLimitAndMoreThanTheBalance() {
        // The day's withdrawal limit is lowered in Store before the screen opens, so the upper
        // bound becomes 3000.
        Store.get().obj("card_rules").addProperty("withdraw_day_max", 3000);
        phone.tap("tv_tixian");
        phone.type("et_money", "50");
        phone.tap("tv_next");
        assertEquals("输入金额不能小于100.0元", phone.newToast());
        phone.type("et_money", "3000.01");
        phone.tap("tv_next");
        assertEquals("输入金额不能大于3000.0元", phone.newToast());
        phone.type("et_money", "9999");
        // Typing more than the balance is capped at the usable balance.
        assertEquals("5098.63", text("et_money"));

        phone.type("et_money", "3000");
        phone.tap("tv_next").tap("确定");
        phone.tap("tv_send");
        phone.type("et_yzm", "1234");
        phone.tap("tv_check_sms");
        assertEquals("验证码错误或已失效", phone.newToast());
        // The balance is lowered only after the amount has passed the screen's checks, so the
        // refusal must come from the code step; the balance is left at 2000.
        account().addProperty("usable_money", 2000);
        enterCode();
        assertEquals("余额不足", phone.newToast());
        assertEquals(2000, balance("usable_money"), 0.001);
        assertEquals(RechargeAndWithdrawActivity.class, phone.top().getClass());
    }

    @Test
    public void giftRechargeByBalanceShowsTheShortfallThenClaimsTheGift() {
        phone.start(new Intent(app, GiftRechargeActivity.class).putExtra("GIFT_ID", "11"));
        assertEquals("投资盈米月月盈再满5000.00元即可获得小米手环", text("tv_condition"));
        // Paying 1000 from the balance toward the gift leaves 4000 still needed and takes the
        // balance from 5098.63 to 4098.63.
        phone.tap("ll_balance").type("et_money", "1000").tap("tv_next");
        assertEquals(GiftRechargeSuccessActivity.class, phone.top().getClass());
        assertEquals("再投资4000.00元即可获得小米手环", text("tv_gift_desc"));
        assertEquals(4098.63, balance("usable_money"), 0.001);
        phone.tap("继续充值");
        assertEquals(GiftRechargeActivity.class, phone.top().getClass());
        assertEquals("投资盈米月月盈再满4000.00元即可获得小米手环", text("tv_condition"));
        // Paying the remaining 4000 earns the gift.
        phone.tap("ll_balance").type("et_money", "4000").tap("tv_next");
        assertEquals("恭喜您获得小米手环，请填写收货地址领取", text("tv_gift_desc"));
        phone.tap("立即领取");
        assertEquals(GiftDetailActivity.class, phone.top().getClass());
        assertEquals("小米手环", text("tv_gift_name"));
        // Claiming the gift removes the gift recharge screen from the activity stack.
        assertTrue(phone.activities().stream().noneMatch(a -> a instanceof GiftRechargeActivity));
    }

    @Test
    public void giftRechargeByCardPaysWithACodeAndItsResendButtonWorks() {
        phone.start(new Intent(app, GiftRechargeActivity.class).putExtra("GIFT_ID", "11"));
        // Without tapping ll_balance, the amount is paid by card, which needs an SMS code.
        phone.type("et_money", "1000").tap("tv_next");
        assertTrue(shown("ll_sms"));
        String first = Sms.latest(SEED);
        // Advancing the main looper by 60 seconds lets the resend countdown finish, so tv_send
        // works again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        phone.tap("tv_send");
        // A resend must produce a new code and restart the countdown shown by rl_timer.
        assertNotEquals(first, Sms.latest(SEED));
        assertTrue(shown("rl_timer"));
        phone.type("et_yzm", Sms.latest(SEED)).tap("tv_check_sms");
        assertEquals("银行卡扣款失败，请确认卡内余额充足后重试", phone.newToast());

        Billing.paid = true;
        phone.tap("tv_check_sms");
        assertEquals(GiftRechargeSuccessActivity.class, phone.top().getClass());
        assertEquals("再投资4000.00元即可获得小米手环", text("tv_gift_desc"));
        // Paid by card, so the balance is unchanged while the gift condition drops to 4000.
        assertEquals(5098.63, balance("usable_money"), 0.001);
    }

    @Test
    public void theBuysSuccessScreenTurnsReinvestingOn() {
        phone.start(new Intent(app, InvestmentDetailActivity.class).putExtra("MARK_ID", "4"));
        phone.tap("tv_invest").tap("ll_balance").tap("tv_next");
        phone.tap("tv_change_edit_type").type("et_money", "1000").tap("tv_invest");
        assertEquals(RechargeSuccessActivity.class, phone.top().getClass());
        phone.tap("rb_is_ft");
        assertEquals("复投成功", phone.newToast());
        com.google.gson.JsonArray holdings = account().getAsJsonArray("holdings");
        // Unlike the ledger, holdings gain new entries at the end, so the last one is the buy just
        // made, and the toggle sets its re_cast to 1.
        assertEquals("1", holdings.get(holdings.size() - 1).getAsJsonObject().get("re_cast").getAsString());
    }

    @Test
    public void nextRefusesALoneDotAndAGiftRechargeWhoseGiftDidNotLoad() {
        phone.start(new Intent(app, GiftRechargeActivity.class).putExtra("GIFT_ID", "11"));
        // A lone dot counts as no amount on both the gift recharge screen and the plain recharge
        // screen.
        phone.type("et_money", ".").tap("tv_next");
        assertEquals("请输入金额!", phone.newToast());
        phone.start(new Intent(app, RechargeAndWithdrawActivity.class));
        phone.type("et_money", ".").tap("tv_next");
        assertEquals("请输入金额!", phone.newToast());
        phone.start(new Intent(app, GiftRechargeActivity.class).putExtra("GIFT_ID", "99"));
        // An unknown gift id is reported when the screen loads, and next is then refused because
        // the gift's data never loaded.
        assertEquals("礼品不存在", phone.newToast());
        phone.type("et_money", "100").tap("tv_next");
        assertEquals("获取数据失败，请稍后重试", phone.newToast());
    }
}
