/*
 * Walks the product, buying and holdings screens through the phone helper from SeededPhone, and
 * checks results both on screen and in the Store's products and SEED's account. Some tests change
 * Store records before opening a screen to set up a case, such as a sold-out product, an empty
 * risk result, a low balance or a missing card. The expected amounts come from the seeded product
 * and account figures shown in the assertions, for example a 5098.63 balance and 320000.00 left on
 * product 4.
 */
package com.sl.yingmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sl.yingmi.activity.TabInvestmentActivity;
import com.sl.yingmi.activity.TabMine2Activity;
import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.dialog.CalculatorDialogActivity;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.activity.investment.InvestInActivity;
import com.sl.yingmi.activity.investment.InvestmentListActivity;
import com.sl.yingmi.activity.investment.MyInvestmentActivity;
import com.sl.yingmi.activity.investment.RecastActivity;
import com.sl.yingmi.activity.investment.RecastDetailActivity;
import com.sl.yingmi.activity.investment.RegularDetailActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.login.Regist2Activity;
import com.sl.yingmi.activity.mine.BindCardHintActivity;
import com.sl.yingmi.activity.mine.RechargeSuccessActivity;
import com.sl.yingmi.activity.v2.InvestRecordActivity;
import com.sl.yingmi.activity.v2.InvestmentDetailActivity;
import com.sl.yingmi.activity.v2.NoviceActivity;
import com.sl.yingmi.activity.v2.RepaymentPlanActivity;
import com.sl.yingmi.server.Store;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Products, their details and expected income, buy records, buying with a balance, holdings and re-investing. */
@RunWith(RobolectricTestRunner.class)
public class InvestTest extends SeededPhone {

    /**
     * Finds a product by its mark_id in the Store's products list; the tests change the returned
     * record to set up cases.
     */
    JsonObject product(String markId) {
        return Store.get().find("products", "mark_id", markId);
    }

    /**
     * Every call reads SEED's record again, so the changes made by tests are seen by the server
     * code.
     */
    JsonObject account() {
        return Store.get().account(SEED);
    }

    @Test
    public void productListsOpenARegularProductOrTheZeroWallet() {
        open(InvestmentListActivity.class);
        phone.tap("盈米季季盈");
        assertEquals(RegularDetailActivity.class, phone.top().getClass());
        phone.back().tap("零钱宝");
        assertEquals(ZeroFragmentActivity.class, phone.top().getClass());

        open(TabInvestmentActivity.class);
        String screen = phone.screen();
        // The whole screen dump is the message, so a failure shows what was on screen.
        assertTrue(screen, screen.contains("盈米年年盈") && screen.contains("已售罄"));
        phone.tap("imgView");
        // The banner image opens a web page with activity id 3.
        assertEquals("3", phone.top().getIntent().getStringExtra("WEB_ACTIVITY_ID"));
        phone.back().tap("盈米年年盈");
        assertEquals(RegularDetailActivity.class, phone.top().getClass());
    }

    @Test
    public void productDetailShowsTheProductAndItsRowsOpenTheirPages() {
        open(InvestmentDetailActivity.class, "MARK_ID", "4");
        // Product 4's annual rate, percent sold, amount left and buyer count as the detail screen
        // shows them.
        assertEquals("8.00", text("tv_nhsyl"));
        assertEquals("36%", text("tv_percent"));
        assertEquals("320000.00", text("tv_usable_money"));
        assertEquals("2人已购买", text("tv_buy_count"));
        phone.tap("rl_hkjh");
        assertEquals(YindiesWebView.class, phone.top().getClass());
        assertEquals("还款计划", text("tv_title"));
        phone.back().tap("rl_gmjh");
        assertEquals(InvestRecordActivity.class, phone.top().getClass());
    }

    @Test
    public void regularDetailShowsTheProductsTermsAndRemainder() {
        open(RegularDetailActivity.class, "MARK_ID", "3");
        assertEquals("盈米月月盈", text("tv_title"));
        assertEquals("+0.50%", text("tv_activity_rate"));
        assertEquals("可投金额剩余86000.00元", text("tv_surplus"));
        assertEquals("30天", text("tv_pro_time"));
        assertEquals("100.00元", text("tv_pro_start_money"));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void sliderSnapsToFixedAmountsAndTheCalculatorComputesIncome() {
        open(InvestmentDetailActivity.class, "MARK_ID", "4");
        // 100000 × 8% × 90 / 365 = 1972.60; after the swipe, 30000 × 8% × 90 / 365 = 591.78.
        assertEquals("投资100000.00元，90天最多可赚1972.60元", text("tv_calculation_profit_text"));
        phone.swipe("sb_seek_bar", 0.9f, 0.5f, 0.4f, 0.5f);
        assertEquals("投资30000.00元，90天最多可赚591.78元", text("tv_calculation_profit_text"));
        phone.tap("rl_ly_calculator");
        assertEquals(CalculatorDialogActivity.class, phone.top().getClass());
        phone.type("et_money", "20000").type("et_days", "365");
        // 20000 at 8% for 365 days is 1600.00; the bank figure of 70.00 works out to 0.35% of
        // 20000.
        assertEquals("1600.00元", text("tv_income"));
        assertEquals("70.00元", text("tv_bank_income"));

        open(RegularDetailActivity.class, "MARK_ID", "3");
        phone.swipe("sb_seek_bar", 0.9f, 0.5f, 0.05f, 0.5f);
        // 10000 for 30 days earning 57.53 matches 7% a year: 10000 × 0.07 × 30 / 365 ≈ 57.53.
        assertEquals("投资10000.00元，30天最多可赚57.53元", text("tv_calculation_profit_text"));
    }

    @Test
    public void buyRecordsPageThroughTheProductsBuys() {
        JsonArray buys = product("4").getAsJsonArray("buys");
        // Adds ten buys with numbers ending 0 to 9 and dates on the 10th to the 19th, so the older
        // seeded buy shown as 150****2222 is pushed off the first page.
        for (int i = 0; i < 10; i++) {
            JsonObject buy = new JsonObject();
            buy.addProperty("tel", "1390000000" + i);
            buy.addProperty("money", 100 + i);
            buy.addProperty("c_time", "2025-03-1" + i + " 10:00:00");
            buys.add(buy);
        }
        open(InvestRecordActivity.class, "MARK_ID", "4");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("139****0009") && !screen.contains("150****2222"));
        // Dragging up loads the next page, which ends with the no-more footer.
        phone.drag("rv_record", -2000);
        screen = phone.screen();
        assertTrue(screen, screen.contains("150****2222") && screen.contains("没有更多了"));
    }

    @Test
    public void buyingWithTheBalanceMakesAHoldingAndABuyRecord() {
        logIn();
        open(InvestmentDetailActivity.class, "MARK_ID", "4");
        phone.tap("tv_invest").tap("可用余额").tap("下一步");
        assertEquals(InvestInActivity.class, phone.top().getClass());
        phone.tap("tv_change_edit_type").type("et_money", "1000").tap("tv_invest");
        assertEquals(RechargeSuccessActivity.class, phone.top().getClass());
        assertEquals("投资成功", text("tv_title"));
        assertEquals("投资金额1000.00元", text("tv_hint1"));

        // The balance drops from 5098.63 to 4098.63, and the amount left on product 4 drops from
        // 320000 to 319000.
        assertEquals(4098.63, account().get("usable_money").getAsDouble(), 0.001);
        assertEquals(319000, product("4").get("surplus_money").getAsDouble(), 0.001);
        open(InvestRecordActivity.class, "MARK_ID", "4");
        assertTrue(phone.screen().contains("138****8000"));
        open(MyInvestmentActivity.class);
        assertTrue(phone.screen().contains("已投1000.00"));
    }

    @Test
    public void aDotAloneInTheAmountShowsNoIncome() {
        logIn();
        open(InvestmentDetailActivity.class, "MARK_ID", "4");
        phone.tap("tv_invest").tap("可用余额").tap("下一步");
        // Typing a lone dot replaces 1000, and the income then shows 0.00 rather than failing.
        phone.tap("tv_change_edit_type").type("et_money", "1000").type("et_money", ".");
        assertEquals(InvestInActivity.class, phone.top().getClass());
        assertEquals("0.00", text("tv_sy_money"));
    }

    @Test
    public void theMineTabShowsTheNewBalanceRightAfterABuy() {
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        logIn();
        assertEquals("5098.63", text("tv_usable_money"));
        open(InvestmentDetailActivity.class, "MARK_ID", "4");
        phone.tap("tv_invest").tap("可用余额").tap("下一步");
        phone.tap("tv_change_edit_type").type("et_money", "1000").tap("tv_invest").back();
        // current() gives the tab host's visible tab; the balance must already show the buy when
        // the user comes back.
        assertEquals(TabMine2Activity.class, phone.current().getClass());
        assertEquals("4098.63", text("tv_usable_money"));
    }

    @Test
    public void buyButtonSendsGuestsToLoginAndCardlessUsersToBinding() {
        open(InvestmentDetailActivity.class, "MARK_ID", "4");
        phone.tap("tv_invest");
        assertEquals(LoginActivity.class, phone.top().getClass());

        // A JSON null card before login sends the buy button to the card-binding hint instead of
        // the login screen.
        account().add("bank_card", null);
        phone.type("login_phone", SEED).type("login_psw", "123456").tap("tv_login");
        open(InvestmentDetailActivity.class, "MARK_ID", "4");
        phone.tap("tv_invest");
        assertEquals(BindCardHintActivity.class, phone.top().getClass());
    }

    @Test
    public void buyButtonStopsAtSoldOutAsksForTheRiskTestAndWantsTheStartAmount() {
        logIn();
        // Product 5 is sold out, so tapping buy shows neither a toast nor a dialog.
        open(InvestmentDetailActivity.class, "MARK_ID", "5");
        phone.tap("tv_invest");
        assertNull(phone.newToast());
        assertFalse(phone.screen().contains("-- dialog --"));

        // An empty risk result brings up the risk-test prompt, and a 50 balance is below the
        // 100.00 start amount.
        account().addProperty("risk_result", "");
        account().addProperty("usable_money", 50);
        open(InvestmentDetailActivity.class, "MARK_ID", "4");
        phone.tap("tv_invest").tap("去测评");
        assertEquals(YindiesWebView.class, phone.top().getClass());
        assertEquals("风险测评", text("tv_title"));
        account().addProperty("risk_result", "稳健型");
        phone.back().tap("tv_invest").tap("可用余额").tap("下一步");
        assertEquals("余额不足100.00元!", phone.newToast());
        assertEquals(InvestmentDetailActivity.class, phone.top().getClass());
    }

    @Test
    public void theServerRefusesBuysItCannotTake() {
        logIn();
        product("4").addProperty("surplus_money", 500);
        account().addProperty("usable_money", 300);
        open(InvestInActivity.class, "MARK_ID", "4");
        phone.tap("tv_change_edit_type");
        // Each amount fails one rule in turn: 0 is not a valid amount, 50 is below the 100 start,
        // 600 is above the 500 left, and 400 passes those checks but is more than the 300 balance.
        String[][] refusals = {{"0", "请输入正确的金额"}, {"50", "起投金额为100.00元"},
                {"600", "该产品剩余可投500.00元"}, {"400", "账户余额不足"}};
        for (String[] r : refusals) {
            phone.type("et_money", r[0]).tap("tv_invest");
            assertEquals(r[1], phone.newToast());
        }
        assertEquals(InvestInActivity.class, phone.top().getClass());
        // After all four refusals, the balance and the two seeded holdings are unchanged.
        assertEquals(300, account().get("usable_money").getAsDouble(), 0.001);
        assertEquals(2, account().getAsJsonArray("holdings").size());
    }

    @Test
    public void myInvestmentsSwitchBetweenHoldingAndExpired() {
        // Clears re_cast on the second holding before login.
        account().getAsJsonArray("holdings").get(1).getAsJsonObject().addProperty("re_cast", "");
        logIn();
        open(MyInvestmentActivity.class);
        assertEquals("盈米月月盈", text("tv_invest_name"));
        assertEquals("到期复投", text("tv_recast_status"));
        phone.tap("tv_title").tap("已过期");
        assertEquals("盈米季季盈", text("tv_invest_name"));
        assertEquals("已结束", text("tv_end_time"));
        phone.tap("tv_title").tap("投资中优质标");
        assertEquals("到期复投", text("tv_recast_status"));
    }

    @Test
    public void holdingDetailSwitchesReInvestingAndShowsItsHistory() {
        logIn();
        open(MyInvestmentActivity.class);
        phone.tap("盈米月月盈");
        assertEquals(RecastActivity.class, phone.top().getClass());
        JsonObject holding = account().getAsJsonArray("holdings").get(0).getAsJsonObject();
        // The toggle shows re_cast: "1" is selected and "2" is not, as the next assertions check.
        assertTrue(phone.find("tb_recast").isSelected());
        phone.tap("tb_recast");
        assertEquals("取消复投", phone.newToast());
        assertFalse(phone.find("tb_recast").isSelected());
        assertEquals("2", holding.get("re_cast").getAsString());
        phone.tap("tb_recast");
        assertEquals("复投成功", phone.newToast());
        assertEquals("1", holding.get("re_cast").getAsString());

        // The count shown is the number of recasts, and the history names the latest phase by that
        // number.
        int phases = holding.getAsJsonArray("recasts").size();
        assertEquals(phases + "", text("tv_recast_count"));
        phone.tap("rl_recast_count");
        assertEquals(RecastDetailActivity.class, phone.top().getClass());
        assertTrue(phone.screen().contains("盈米月月盈第" + phases + "期"));
    }

    @Test
    public void noviceGuideOpensRegistrationAndTheRepaymentPlanHasItsTitle() {
        open(NoviceActivity.class);
        phone.tap("tv_register");
        assertEquals(Regist2Activity.class, phone.top().getClass());
        open(RepaymentPlanActivity.class, "MARK_ID", "4");
        assertEquals("还款计划", ((TextView) phone.top().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void fillAllBeforeTheOrderInfoCameDoesNothing() {
        open(InvestInActivity.class, "MARK_ID", "4");
        // Fill-all before the order info has loaded leaves the amount empty.
        phone.tap("tv_change_edit_type").tap("tv_all_in");
        assertEquals("", text("et_money"));
    }

    @Test
    public void anEmptyHoldingsTypeShowsNoneOfTheOtherTypes() {
        logIn();
        // Removes every holding with status 2, so the expired list has nothing of its own and must
        // not show a holding of another type.
        account().getAsJsonArray("holdings").asList().removeIf(h -> "2".equals(h.getAsJsonObject().get("status").getAsString()));
        open(MyInvestmentActivity.class);
        phone.tap("tv_title").tap("已过期");
        assertFalse(phone.screen().contains("盈米月月盈"));
    }

    @Test
    public void aRefreshOfTheInvestTabWithNothingOnSaleEmptiesTheList() {
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 1));
        assertTrue(phone.screen().contains("盈米年年盈"));
        // Clears the products, then a downward drag refreshes the list, which must empty.
        Store.get().list("products").asList().clear();
        phone.drag("lv_investment", 600);
        assertFalse(phone.screen().contains("盈米年年盈"));
    }

    @Test
    public void buyingWithTrialGoldKeepsTheActivityId() {
        logIn();
        open(RegularDetailActivity.class, "MARK_ID", "2", "OTHER_ID", "9");
        // OTHER_ID is carried from the detail screen to the buy screen and is stored on the new
        // holding as other_id.
        phone.tap("tv_buy").tap("ll_tyj").tap("tv_next");
        assertEquals("9", phone.top().getIntent().getStringExtra("OTHER_ID"));
        phone.tap("tv_invest");
        JsonArray holdings = account().getAsJsonArray("holdings");
        assertEquals("9", holdings.get(holdings.size() - 1).getAsJsonObject().get("other_id").getAsString());
    }
}
