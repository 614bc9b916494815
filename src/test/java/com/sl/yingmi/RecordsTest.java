/*
 * Tests the seed account's money screens: total assets, month-grouped account records, balance
 * records with type filters, income records, trial-gold records and the yield chart. Screens are
 * reached from the mine tab or started directly with open(). Assertions read texts from inside a
 * named list and compare them with the seed data and with rows that add() appends to Store. A
 * month filter is chosen by opening the date dialog from a month header and tapping its month
 * wheel; the tests show pages of 10 rows, with more loaded on demand.
 */
package com.sl.yingmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sl.yingmi.activity.homepage.AccountMoneyActivity;
import com.sl.yingmi.activity.homepage.AccountRecordActivity;
import com.sl.yingmi.activity.homepage.BalanceRecordActivity;
import com.sl.yingmi.activity.homepage.TotalRecordActivity;
import com.sl.yingmi.activity.homepage.TyjDetailActivity;
import com.sl.yingmi.activity.homepage.YieldChatActivity;
import com.sl.yingmi.activity.mine.RechargeAndWithdrawActivity;
import com.sl.yingmi.activity.mine.RechargeSuccessActivity;
import com.sl.yingmi.activity.v2.InvestmentDetailActivity;
import com.sl.yingmi.server.Store;
import com.sl.yingmi.view.CircleTextProgressbar;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Total assets, the account, balance, income and trial-gold records and the yield chart of the seed account. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends SeededPhone {

    JsonObject account() {
        return Store.get().account(SEED);
    }

    /** Signs the seed account in on the login screen, then opens the mine tab. */
    void mineTab() {
        logIn();
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        phone.tap("rl_mine");
    }

    void open(Class<?> screen, Intent extras) {
        // setClass keeps the caller's extras and only sets the target, so these screens start
        // without going through the app's navigation.
        phone.start(extras.setClass(app, screen));
    }

    /** The texts of the views with that id shown in the list, top first. */
    List<String> texts(String list, String id) {
        List<String> found = new ArrayList<>();
        // The search is limited to the named list, so views with the same id elsewhere on the
        // screen are not counted.
        collect(phone.find(list), phone.top().getResources().getIdentifier(id, "id", phone.top().getPackageName()), found);
        return found;
    }

    static void collect(View v, int id, List<String> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Unlike the profile tests' version, a matching view that is not a TextView is skipped, so
        // a hidden or empty list yields an empty result.
        if (v.getId() == id && v instanceof TextView) {
            found.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /** Taps the date dialog's wheel (pv_year/pv_month) steps rows below its centre. */
    void wheel(String id, int steps) {
        View wheel = phone.find(id);
        // Each wheel row is taken to be two TEXT_SIZE high; for example, with TEXT_SIZE 20 on a
        // wheel 200 high, 2 steps tap at y = 100 + 80 = 180.
        float y = wheel.getHeight() / 2f + steps * ((com.sl.yingmi.view.picker.WheelView) wheel).TEXT_SIZE * 2;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The down and up events share the same time and point, so together they form a tap
            // with no movement.
            MotionEvent e = MotionEvent.obtain(t, t, action, wheel.getWidth() / 2f, y, 0);
            wheel.dispatchTouchEvent(e);
            // The event goes back to Android's pool once it has been dispatched.
            e.recycle();
        }
        phone.settle();
    }

    /** Opens the month filter from the first month header and picks the month that many rows down its wheel. */
    void filterMonth(int monthSteps) {
        phone.tap("tv_header_time");
        // This confirms the date dialog is open before its wheel is touched; the year wheel is
        // left as it is.
        assertTrue(phone.screen(), phone.screen().contains("选择日期"));
        wheel("pv_month", monthSteps);
        phone.tap("btn_ok");
    }

    @Test
    public void totalAssetsShowTheServersPartsWithTheirRingsAndOpenRechargeWithdrawAndTheBill() {
        mineTab();
        String mineTotal = text("tv_all_money");
        phone.tap("ll_account");
        assertEquals(AccountMoneyActivity.class, phone.top().getClass());
        JsonObject a = account();
        // Regular money counts only holdings whose status is 1, and the total is usable money plus
        // the zero-wallet money plus that sum.
        double usable = a.get("usable_money").getAsDouble(), zero = a.get("zero_money").getAsDouble(), regular = 0;
        for (JsonElement e : a.getAsJsonArray("holdings")) {
            if ("1".equals(e.getAsJsonObject().get("status").getAsString())) {
                regular += e.getAsJsonObject().get("money").getAsDouble();
            }
        }
        double total = usable + zero + regular;
        assertEquals(Store.money(total), text("tv_account_money"));
        assertEquals(mineTotal, text("tv_account_money"));
        assertEquals(Store.money(usable), text("tv_balance_money"));
        assertEquals(Store.money(regular), text("tv_regular_money"));
        // The rings animate, so progress is read only after four seconds.
        phone.waitSeconds(4);
        // Each ring shows its share as a truncated percentage; for example, 5098.63 out of a total
        // of 10000 gives 50.
        assertEquals((int) (usable / total * 100), ((CircleTextProgressbar) phone.find("pro_progress")).getCurrentProgress());
        assertEquals((int) (regular / total * 100), ((CircleTextProgressbar) phone.find("pro_progress2")).getCurrentProgress());

        phone.tap("tv_tixian");
        assertEquals(RechargeAndWithdrawActivity.class, phone.top().getClass());
        // Withdrawal opens the shared recharge screen with RECHARGE_TYPE 2, while recharge passes
        // no type at all.
        assertEquals(2, phone.top().getIntent().getIntExtra("RECHARGE_TYPE", 1));
        phone.back();
        phone.tap("tv_chongzhi");
        assertEquals(RechargeAndWithdrawActivity.class, phone.top().getClass());
        assertFalse(phone.top().getIntent().hasExtra("RECHARGE_TYPE"));
        phone.back();
        phone.tap("账单");
        assertEquals(AccountRecordActivity.class, phone.top().getClass());
    }

    @Test
    public void accountRecordsGroupByMonthExpandARowAndFilterAMonth() {
        mineTab();
        open(AccountRecordActivity.class, new Intent());
        assertEquals(List.of("购买盈米月月盈", "充值", "盈米季季盈到期回款", "转入零钱宝", "购买盈米季季盈", "充值"), texts("rv_account_record", "tv_name"));
        // Six seed rows fall under five month headers, so two of the rows share a month.
        assertEquals(List.of("2025年6月", "2025年5月", "2025年4月", "2025年2月", "2025年1月"), texts("rv_account_record", "tv_header_time"));
        assertTrue(texts("rv_account_record", "tv_jy_no").isEmpty());
        // Tapping a row shows its transaction number, and tapping it again hides the number.
        phone.tap("盈米季季盈到期回款");
        assertEquals(List.of("YM202504110001"), texts("rv_account_record", "tv_jy_no"));
        phone.tap("盈米季季盈到期回款");
        assertTrue(texts("rv_account_record", "tv_jy_no").isEmpty());

        // Which month a given number of steps picks depends on where the wheel starts; the test
        // expects one recharge for 4 steps and no rows for 2 steps.
        filterMonth(4);
        assertEquals(List.of("充值"), texts("rv_account_record", "tv_name"));
        assertEquals(List.of("2025-05-20 15:00:00"), texts("rv_account_record", "tv_time"));
        filterMonth(2);
        assertTrue(texts("rv_account_record", "tv_name").isEmpty());
        assertTrue(phone.screen().contains("暂无记录"));
    }

    @Test
    public void aBuyMadeInTheAppShowsFirstInTheAccountAndBalanceRecords() {
        mineTab();
        open(InvestmentDetailActivity.class, new Intent().putExtra("MARK_ID", "4"));
        phone.tap("tv_invest").tap("ll_balance").tap("tv_next");
        phone.tap("tv_change_edit_type").type("et_money", "1000").tap("tv_invest");
        assertEquals(RechargeSuccessActivity.class, phone.top().getClass());
        // The month header has no zero padding, because getMonthValue returns a plain int.
        String month = LocalDate.now().getYear() + "年" + LocalDate.now().getMonthValue() + "月";

        open(AccountRecordActivity.class, new Intent());
        assertEquals("购买盈米季季盈", texts("rv_account_record", "tv_name").get(0));
        assertEquals("1000.00", texts("rv_account_record", "tv_money").get(0));
        assertEquals(month, texts("rv_account_record", "tv_header_time").get(0));
        open(BalanceRecordActivity.class, new Intent());
        // The 1000 buy from the balance leaves 4098.63, shown in the header and on the newest row.
        assertEquals("4098.63", text("tv_balance_txt"));
        assertEquals("购买盈米季季盈", texts("rv_balance_record", "tv_name").get(0));
        assertEquals("4098.63", texts("rv_balance_record", "tv_balance_money").get(0));
    }

    @Test
    public void balanceRecordsFilterByDirectionSubTypeAndMonth() {
        mineTab();
        phone.tap("ll_balance");
        assertEquals("5098.63", text("tv_balance_txt"));
        assertEquals(List.of("购买盈米月月盈", "充值", "盈米季季盈到期回款", "转入零钱宝", "购买盈米季季盈", "充值"), texts("rv_balance_record", "tv_name"));

        phone.tap("ll_title_filter").tap("收入");
        // mListView2 holds the subtypes for the chosen direction.
        assertEquals(List.of("充值", "到期回款", "零钱宝转出"), texts("mListView2", "tv_type_name"));
        phone.tap("充值");
        assertEquals("充值", text("tv_title"));
        assertEquals(List.of("2025-05-20 15:00:00", "2025-01-08 10:00:00"), texts("rv_balance_record", "tv_time"));
        // Step 0 confirms the month the wheel already shows, keeping only one of the two
        // recharges.
        filterMonth(0);
        assertEquals(List.of("2025-01-08 10:00:00"), texts("rv_balance_record", "tv_time"));

        phone.tap("ll_title_filter").tap("支出");
        assertEquals(List.of("转入零钱宝", "提现", "投资"), texts("mListView2", "tv_type_name"));
        phone.tap("投资");
        assertEquals(List.of("购买盈米季季盈"), texts("rv_balance_record", "tv_name"));
        phone.tap("ll_title_filter").tap("全部");
        // Switching back to all types keeps the month chosen earlier, so only that month's two
        // rows show.
        assertEquals(List.of("购买盈米季季盈", "充值"), texts("rv_balance_record", "tv_name"));
        phone.tap("ll_title_filter").tap("支出").tap("提现");
        assertTrue(texts("rv_balance_record", "tv_name").isEmpty());
        assertTrue(phone.screen().contains("暂无记录"));
    }

    /** Adds n rows dated day 1..n of the month ("yyyy-MM") to the account's section. */
    void add(String section, int n, String month, String mark, String desc, String type) {
        // Rows are appended at the end of the section with ids 901 to 900 + n and money 100; for
        // example, i = 3 gives a time of month + "-03" and a num_id of "YM" followed by the
        // month's digits and 3; n above 31 would produce days that do not exist.
        for (int i = 1; i <= n; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", 900 + i);
            row.addProperty("num_id", "YM" + month.replace("-", "") + i);
            row.addProperty("mark_id", mark);
            row.addProperty("order_type", type);
            row.addProperty("money", 100);
            row.addProperty("balance_money", 0);
            row.addProperty("desc", desc);
            row.addProperty("time", String.format("%s-%02d", month, i));
            account().getAsJsonArray(section).add(row);
        }
    }

    @Test
    public void incomeRecordsListTheYieldsOfEachTypePageByPage() {
        mineTab();
        phone.tap("ll_yield");
        assertEquals(TotalRecordActivity.class, phone.top().getClass());
        assertEquals("累计收益", text("tv_title"));
        int all = account().getAsJsonArray("yields").size();
        assertTrue(all > 10);
        // The seed holds more than 10 yields, so only 10 show until more are loaded.
        assertEquals(10, texts("rv_total_record", "tv_name").size());
        loadToEnd("rv_total_record");
        List<String> names = texts("rv_total_record", "tv_name");
        assertEquals(all, names.size());
        // The last two rows are the seed's oldest yields.
        assertEquals("盈米季季盈收益", names.get(all - 1));
        assertEquals("零钱宝收益", names.get(all - 2));

        // TYPE 1 shows one kind of yield under its own title, and TYPE 3 shows every yield except
        // that kind.
        open(TotalRecordActivity.class, new Intent().putExtra("TYPE", 1));
        assertEquals("零钱包收益", text("tv_title"));
        assertEquals(List.of("零钱宝收益"), texts("rv_total_record", "tv_name"));
        assertEquals(List.of("12.35"), texts("rv_total_record", "tv_money"));
        open(TotalRecordActivity.class, new Intent().putExtra("TYPE", 3));
        assertEquals("累计收益", text("tv_title"));
        loadToEnd("rv_total_record");
        assertEquals(all - 1, texts("rv_total_record", "tv_name").size());
        assertFalse(texts("rv_total_record", "tv_name").contains("零钱宝收益"));
    }

    @Test
    public void aMonthFilterAfterTheLastPageStillPagesAndAnEmptyMonthEmptiesTheIncomeList() {
        // Adds 11 yields in one month; together with the seed's yield in that month, that month
        // holds 12.
        add("yields", 11, "2025-05", "2", "零钱宝收益", "0");
        mineTab();
        phone.tap("ll_yield");
        loadToEnd("rv_total_record");
        // Picking a month after the list has been loaded to its end starts paging again, with 10
        // rows first and 12 after loading more.
        filterMonth(1);
        assertEquals(10, texts("rv_total_record", "tv_name").size());
        loadToEnd("rv_total_record");
        assertEquals(12, texts("rv_total_record", "tv_name").size());
        filterMonth(2);
        assertTrue(texts("rv_total_record", "tv_name").isEmpty());
        assertTrue(phone.screen().contains("暂无记录"));
    }

    @Test
    public void trialGoldRecordsShowTheBalanceAndInterestHeaderAndTheGrant() {
        mineTab();
        phone.tap("rl_tyj");
        assertEquals(TyjDetailActivity.class, phone.top().getClass());
        assertEquals("8888.00", text("tv_bbin_money"));
        assertEquals("0.00", text("tv_bbin_interest_money"));
        assertEquals(List.of("注册送体验金"), texts("rv_tyj_record", "tv_name"));
        assertEquals(List.of("8888.00"), texts("rv_tyj_record", "tv_money"));
        phone.tap("注册送体验金");
        assertEquals(List.of("8888.00"), texts("rv_tyj_record", "tv_jy_money"));
    }

    @Test
    public void trialGoldHeaderShowsWithoutRecordsAndItsMonthFilterPagesAndEmpties() {
        com.google.gson.JsonArray ledger = account().getAsJsonArray("ledger");
        // The grant is the last ledger entry; removing it leaves the trial-gold list empty while
        // the header still shows the balance.
        JsonElement grant = ledger.remove(ledger.size() - 1);
        mineTab();
        open(TyjDetailActivity.class, new Intent());
        assertEquals("8888.00", text("tv_bbin_money"));
        assertTrue(phone.screen().contains("暂无记录"));

        ledger.add(grant);
        // The grant is put back, and 11 more trial-gold rows with order_type 4 are added in one
        // month, so 12 rows load in all.
        add("ledger", 11, "2025-03", "0", "活动送体验金", "4");
        account().addProperty("bbin_money", 9988);
        open(TyjDetailActivity.class, new Intent());
        assertEquals("9988.00", text("tv_bbin_money"));
        loadToEnd("rv_tyj_record");
        assertEquals(12, texts("rv_tyj_record", "tv_name").size());
        filterMonth(2);
        // In that month the list pages again: 10 rows, then 11 after loading more; the other month
        // empties the list while the header keeps the balance.
        assertEquals(10, texts("rv_tyj_record", "tv_name").size());
        loadToEnd("rv_tyj_record");
        assertEquals(11, texts("rv_tyj_record", "tv_name").size());
        filterMonth(1);
        assertTrue(texts("rv_tyj_record", "tv_name").isEmpty());
        assertEquals("9988.00", text("tv_bbin_money"));
    }

    @Test
    public void yieldChartEndsWithTodayAndATappedBarShowsItsAmounts() {
        mineTab();
        open(YieldChatActivity.class, new Intent());
        List<String> bars = texts("mRecyclerView", "tv_time");
        assertEquals("今天", bars.get(bars.size() - 1));
        JsonObject latest = account().getAsJsonArray("yields").get(0).getAsJsonObject();
        // substring(5, 10) takes the month and day from a time that starts with year-month-day;
        // the same text labels that bar.
        String day = latest.get("time").getAsString().substring(5, 10);
        assertTrue(bars.size() <= 7 && bars.contains(day));
        phone.tap(day);
        String money = Store.money(latest.get("money").getAsDouble());
        assertEquals(money, text("tv_money1"));
        // The yield is assumed to come from one source only, so the second amount is 0.00 and the
        // total equals the first.
        assertEquals("0.00", text("tv_money2"));
        assertEquals(money, text("tv_yield_money"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgainOnTheNextPush() {
        // Eleven recharges and eleven trial-gold rows are added; account and balance records show
        // the six seed rows plus the 11 recharges, 17 in all, without trial-gold rows.
        add("ledger", 11, "2025-03", "1", "充值", "1");
        add("ledger", 11, "2025-02", "0", "活动送体验金", "4");
        mineTab();
        int yields = account().getAsJsonArray("yields").size();
        open(AccountRecordActivity.class, new Intent());
        loadToEndAfterAFailure("rv_account_record", "ledger");
        assertEquals(17, texts("rv_account_record", "tv_name").size());
        open(BalanceRecordActivity.class, new Intent());
        loadToEndAfterAFailure("rv_balance_record", "ledger");
        assertEquals(17, texts("rv_balance_record", "tv_name").size());
        open(TotalRecordActivity.class, new Intent());
        loadToEndAfterAFailure("rv_total_record", "yields");
        assertEquals(yields, texts("rv_total_record", "tv_name").size());
        open(TyjDetailActivity.class, new Intent());
        loadToEndAfterAFailure("rv_tyj_record", "ledger");
        // The trial-gold list shows the seed's grant plus the 11 new ones.
        assertEquals(12, texts("rv_tyj_record", "tv_name").size());
    }

    @Test
    public void incomeTappedButNoSubTypePickedKeepsPagingTheShownBalanceRecords() {
        add("ledger", 11, "2025-03", "1", "充值", "1");
        mineTab();
        phone.tap("ll_balance");
        // Tapping view_other after choosing income closes the subtype list without picking one,
        // and paging must still reach all 17 rows.
        phone.tap("ll_title_filter").tap("收入").tap("view_other");
        loadToEnd("rv_balance_record");
        assertEquals(17, texts("rv_balance_record", "tv_name").size());
    }
}
