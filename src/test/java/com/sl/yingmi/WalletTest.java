/*
 * Robolectric tests of the wallet screens for the seed user: the regular product intro and
 * holdings, the zero-wallet product page with its pay sheet, transfer out to the balance and its
 * records, and the older home and mine tabs. Expected values are read from the store's account for
 * SEED or asserted as seeded figures. Tests also change that account in the middle of a flow, and
 * later server replies show the change, which is how refusals are set up. Helpers chain:
 * openTransferOut() goes through mainScreen(), which logs in and checks the host.
 */
package com.sl.yingmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sl.yingmi.activity.TabHomePageActivity;
import com.sl.yingmi.activity.TabMineActivity;
import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.homepage.HpRegularDetailActivity;
import com.sl.yingmi.activity.homepage.HpRegularMoneyActivity;
import com.sl.yingmi.activity.homepage.TotalRecordActivity;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.activity.homepage.ZeroOutActivity;
import com.sl.yingmi.activity.homepage.ZeroWalletActivity;
import com.sl.yingmi.activity.homepage.ZeroWalletRecordActivity;
import com.sl.yingmi.activity.investment.InvestInActivity;
import com.sl.yingmi.activity.investment.RecastActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.server.Store;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The regular and zero-wallet products and holdings, the zero wallet's transfer out and records, the older home and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends SeededPhone {

    /**
     * This returns the store's account object for the seed user, and changes made to it show in
     * the app's later requests.
     */
    JsonObject account() {
        return Store.get().account(SEED);
    }

    /** Logs the seed user in, landing on the main screen. */
    void mainScreen() {
        logIn();
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
    }

    /** Opens the zero wallet's transfer out from its holdings, reached from the older home tab. */
    void openTransferOut() {
        mainScreen();
        // open() starts the older home tab above the main screen, where the zero wallet is reached
        // by its visible label.
        open(TabHomePageActivity.class);
        phone.tap("零钱包");
        assertEquals(ZeroWalletActivity.class, phone.top().getClass());
        phone.tap("tv_out");
        assertEquals(ZeroOutActivity.class, phone.top().getClass());
    }

    @Test
    public void regularIntroShowsTheFirstProductOnSaleAndItsSliderSnapsToAmounts() {
        open(HpRegularDetailActivity.class);
        // These figures match 100000 × 7.50% × 30 / 365 = 616.438…, cut to 616.43 for the sentence
        // and to 616 for the yield; at 30000 the same sum gives 184.93.
        assertEquals("7.50", text("tv_nhsyl"));
        assertEquals("资金由银行全程存管", text("tv_txt1"));
        assertEquals("616", text("tv_txt7"));
        assertEquals("投资100000.00元，30天最多可赚616.43元", text("tv_sm_text1"));
        // The scroll brings the slider into view, and a swipe from 0.99 to 0.42 of its width snaps
        // it to 30000.
        phone.drag("sv_scrollView", -400).swipe("sb_seek_bar", 0.99f, 0.5f, 0.42f, 0.5f);
        assertEquals("投资30000.00元，30天最多可赚184.93元", text("tv_sm_text1"));
        phone.tap("tv_buy");
        // A guest who taps buy is sent to login.
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void regularHoldingsShowTheRunningTermAndOpenItsEntries() {
        mainScreen();
        open(HpRegularMoneyActivity.class);
        JsonObject running = null;
        // The last holding with status "1" wins; if there is none, running stays null and the
        // asserts below throw.
        for (JsonElement e : account().getAsJsonArray("holdings")) {
            if ("1".equals(e.getAsJsonObject().get("status").getAsString())) {
                running = e.getAsJsonObject();
            }
        }
        assertEquals(Store.money(running.get("money").getAsDouble()), text("tv_invest_money"));
        assertEquals(running.get("end_time").getAsString(), text("tv_repayment_time"));
        phone.tap("ll_repayment");
        assertEquals(RecastActivity.class, phone.top().getClass());
        assertEquals(running.get("id").getAsString(), phone.top().getIntent().getStringExtra("REGULAR_ID"));
        phone.back().tap("rl_sy_money");
        assertEquals(TotalRecordActivity.class, phone.top().getClass());
        // The earnings row opens the record list with TYPE 3.
        assertEquals(3, phone.top().getIntent().getIntExtra("TYPE", 0));
    }

    @Test
    public void zeroWalletProductShowsItsChartComparisonAndSliderAndBuysThroughThePaySheet() {
        mainScreen();
        // Extras are given as name and value pairs, and OTHER_ID is checked again when the pay
        // sheet leads on.
        open(ZeroFragmentActivity.class, "MARK_ID", "2", "OTHER_ID", "11");
        assertEquals("4.50", text("tv_top_rate"));
        assertEquals("已投350000.00元", text("tv_already_money"));
        assertEquals(35, ((ProgressBar) phone.find("pb_progress")).getProgress());
        // 1000000 × 4.50% × 30 / 365 = 3698.63…, which shows as 3698.
        assertEquals("3698", text("tv_zero_acc_yield"));
        assertTrue(phone.screen().contains("转出实时到账"));
        Spanned title = (Spanned) ((TextView) phone.find("tv_sm_text2")).getText();
        assertEquals("投资1000000.00元，30天最大收益对比(元)", title.toString());
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        // The first colored span covers the amount and the second the day count.
        assertEquals("1000000.00", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());
        assertEquals("30", title.subSequence(title.getSpanStart(marks[1]), title.getSpanEnd(marks[1])).toString());

        // scrolls the slider into view, held at the end so the list doesn't fling on
        phone.swipe("fragment_zero1", 0.5f, 0.8f, 0.5f, -0.9f, 0.5f, -0.9f, 0.5f, -0.9f).swipe("sb_seek_bar", 0.99f, 0.5f, 0.02f, 0.5f);
        // 100000 × 4.50% × 30 / 365 = 369.863…, shown as 369.86, while this screen prints the
        // amount with one decimal.
        assertEquals("投资100000.0元，30天最多可赚369.86元", text("tv_sm_text1"));

        phone.tap("tv_buy");
        assertEquals("5098.63", text("tv_balance_money"));
        // Choosing the balance and going on opens the invest step with the product's OTHER_ID
        // carried through.
        phone.tap("ll_balance").tap("tv_next");
        assertEquals(InvestInActivity.class, phone.top().getClass());
        assertEquals("11", phone.top().getIntent().getStringExtra("OTHER_ID"));
    }

    @Test
    public void zeroWalletTransferOutMovesMoneyToTheBalanceAndBooksIt() {
        openTransferOut();
        // Moving 500 of the 2000 leaves 1500 in the wallet and raises usable money from 5098.63 to
        // 5598.63.
        assertEquals("可转出金额:2000.0(元)", text("tv_money_hint"));
        phone.type("et_money", "500").tap("tv_confirm");
        assertEquals("互转成功!", phone.newToast());
        assertEquals(ZeroWalletActivity.class, phone.top().getClass());
        assertEquals("1500.00", text("tv_account_money"));
        assertEquals(5598.63, account().get("usable_money").getAsDouble(), 0.001);
        assertEquals(1500, account().get("zero_money").getAsDouble(), 0.001);

        phone.tap("ll_account");
        assertEquals(ZeroWalletRecordActivity.class, phone.top().getClass());
        String records = phone.screen();
        // Newer rows come first, so the transfer out sits above the earlier transfer in.
        assertTrue(records, records.indexOf("零钱宝转出到余额") < records.indexOf("转入零钱宝"));
        assertTrue(records, records.contains("500.00"));

        phone.back().back();
        assertEquals(TabHomePageActivity.class, phone.top().getClass());
        assertTrue("the older home reloads on the transfer's broadcast", phone.screen().contains("5598.63"));
    }

    @Test
    public void transferOutCutsAndCapsTheAmountAndRefusesTooLittleOrMoreThanHeld() {
        openTransferOut();
        // Input is cut to two decimals (12.345 becomes 12.34), an amount over the cap is replaced
        // by the 2000.0 available, and 0.5 is refused against the 1.0 minimum.
        phone.type("et_money", "12.345");
        assertEquals("12.34", text("et_money"));
        phone.type("et_money", "99999");
        assertEquals("2000.0", text("et_money"));
        phone.type("et_money", "0.5").tap("tv_confirm");
        assertEquals("单笔转出金额最低:1.0", phone.newToast());

        // The server now holds only 100 while the screen still offers 2000, so 800 is refused and
        // the balance is left untouched.
        account().addProperty("zero_money", 100);
        phone.type("et_money", "800").tap("tv_confirm");
        assertEquals("可转出金额不足", phone.newToast());
        assertEquals(ZeroOutActivity.class, phone.top().getClass());
        assertEquals(5098.63, account().get("usable_money").getAsDouble(), 0.001);

        // With the product's start_money at 0, an amount of 0 gets the wrong-amount toast in place
        // of the minimum toast, and zero_money stays at 100.
        Store.get().find("products", "mark_id", "2").addProperty("start_money", 0);
        phone.back().tap("tv_out").type("et_money", "0").tap("tv_confirm");
        assertEquals("请输入正确的金额", phone.newToast());
        assertEquals(100, account().get("zero_money").getAsDouble(), 0.001);
    }

    @Test
    public void olderHomeTabServesGuestsRatesAndTheNoticeCurtainThenSignsInByItself() {
        open(TabHomePageActivity.class);
        // A guest sees the estimated-earnings label and the 4.50% rate, and the regular entry
        // opens the intro.
        assertEquals("预计收益(元)", text("tv_count_money_txt"));
        assertTrue(phone.screen().contains("4.50%"));
        phone.tap("零钱包定期");
        assertEquals(HpRegularDetailActivity.class, phone.top().getClass());
        phone.back().tap("零钱包");
        assertEquals(ZeroFragmentActivity.class, phone.top().getClass());
        // Tapping the notice and then its item opens the web page for activity 3.
        phone.back().tap("通知");
        phone.tap("投资返现活动开始啦");
        assertEquals(YindiesWebView.class, phone.top().getClass());
        assertEquals("3", phone.top().getIntent().getStringExtra("WEB_ACTIVITY_ID"));

        // After logging in, the same tab shows the usable balance, and the regular entry now opens
        // the holdings in place of the intro.
        mainScreen();
        open(TabHomePageActivity.class);
        assertTrue(phone.screen().contains("5098.63"));
        phone.tap("零钱包定期");
        assertEquals(HpRegularMoneyActivity.class, phone.top().getClass());
    }

    @Test
    public void olderMineTabShowsTheUserAndTheServiceContacts() {
        mainScreen();
        open(TabMineActivity.class);
        assertEquals("小盈", text("tv_nickname"));
        // The phone number shows with its middle four digits masked.
        assertEquals("138****8000", text("tv_tel"));
        phone.tap("rl_service");
        assertTrue(phone.screen().contains(Store.get().obj("common").get("tel").getAsString()));
        phone.back().tap("rl_share");
        assertEquals(YindiesWebView.class, phone.top().getClass());
    }

    @Test
    public void aShortSafetyListStillShowsTheHintRow() {
        // With the second safety line removed, the three hint rows are still filled.
        Store.get().obj("invest").getAsJsonArray("safe_lang").remove(1);
        open(ZeroFragmentActivity.class, "MARK_ID", "2");
        assertEquals("资金由银行全程存管", text("tv_txt1"));
        assertEquals("到期自动回款至账户余额", text("tv_txt2"));
        assertEquals("随存随取", text("tv_txt3"));
    }

    @Test
    public void aFailedLoadMoreOfTheZeroWalletRecordsAsksForTheSamePageAgain() {
        JsonArray ledger = account().getAsJsonArray("ledger");
        // Eleven dated copies of ledger row 3 are added so the record list needs more than one
        // page.
        for (int i = 1; i <= 11; i++) {
            JsonObject row = ledger.get(3).getAsJsonObject().deepCopy();
            row.addProperty("time", String.format("2025-03-%02d 10:00:00", i));
            ledger.add(row);
        }
        mainScreen();
        open(ZeroWalletRecordActivity.class);
        // After a failed load-more, the retry has to ask for the same page, so the list ends with
        // 12 names and none lost or repeated.
        loadToEndAfterAFailure("rv_zero_record", "ledger");
        List<String> names = new ArrayList<>();
        RecordsTest.collect(phone.find("rv_zero_record"), R.id.tv_name, names);
        assertEquals(12, names.size());
    }
}
