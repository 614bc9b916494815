package com.sl.yingmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** The money screens (assets, ledger, yield and trial-gold records, the yield chart), notices and activities. */
public class RecordActions {

    private static final int PAGE_SIZE = 10;
    /** Ledger order_type codes (InvestActions'; 4 = trial gold granted, mark_id "0"): name, 1 into / 2 out of the usable balance (0 neither), badge, colour. */
    private static final String[][] TYPES = {
            {"1", "充值", "1", "充", "#ff6446"}, {"3", "到期回款", "1", "回", "#f5a623"}, {"55", "零钱宝转出", "1", "转", "#4a90e2"},
            {"2", "转入零钱宝", "2", "转", "#4a90e2"}, {"51", "提现", "2", "提", "#55d324"}, {"52", "投资", "2", "投", "#9b59b6"},
            {"53", "零钱宝投资", "0", "投", "#9b59b6"}, {"54", "体验金投资", "0", "体", "#e84e40"}, {"4", "体验金发放", "0", "体", "#e84e40"}};

    static void register(Map<String, Action> actions) {
        actions.put("Account/accountIndex", RecordActions::accountIndex);
        actions.put("Order/accountTradeRecord", RecordActions::accountTradeRecord);
        actions.put("Order/usableTradeRecord", RecordActions::usableTradeRecord);
        actions.put("Yield/accountYieldLog", RecordActions::yieldLog);
        actions.put("BbinOrder/bbinTradeRecord", RecordActions::bbinTradeRecord);
        actions.put("Yield/userAccountYield", RecordActions::yieldChart);
        actions.put("Article/iosNotice", RecordActions::notices);
        actions.put("Article/noticeInfo", call -> found(call.store().find("notices", "id", call.str("notice_id")), "公告不存在"));
        actions.put("Activity/activityBanner", RecordActions::activityBanner);
        actions.put("activity/activityOne", RecordActions::activityOne);
        actions.put("Activity/shareReturn", RecordActions::shareReturn);
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static JsonObject found(JsonObject o, String msg) throws Refusal {
        if (o == null) {
            throw new Refusal(msg);
        }
        return o;
    }

    /** The TYPES row of a ledger row's code. */
    private static String[] type(JsonObject row) {
        for (String[] t : TYPES) {
            if (t[0].equals(str(row, "order_type"))) {
                return t;
            }
        }
        return new String[]{str(row, "order_type"), str(row, "desc"), "0", "记", "#999999"};
    }

    /** 1 = the row put money into the usable balance, 2 = took it out, 0 = it moved another balance. */
    private static String usable(JsonObject row) {
        return "51".equals(str(row, "order_type")) && "2".equals(str(row, "mark_id")) ? "0" : type(row)[2];
    }

    /** True if the holding was bought with trial gold. */
    private static boolean trial(JsonObject account, JsonObject h) {
        for (JsonElement e : account.getAsJsonArray("ledger")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "num_id").equals(str(h, "num_id")) && "54".equals(str(row, "order_type"))) {
                return true;
            }
        }
        return false;
    }

    /** "mark_id@date" of each ended term of the account's trial-gold holdings: the yields trial gold earned. */
    private static Set<String> trialYields(JsonObject account) {
        Set<String> keys = new HashSet<>();
        for (JsonElement e : account.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            if (trial(account, h)) {
                keys.add(str(h, "mark_id") + "@" + str(h, "end_time"));
                if (h.has("recasts")) {
                    for (JsonElement p : h.getAsJsonArray("recasts")) {
                        keys.add(str(h, "mark_id") + "@" + str(p.getAsJsonObject(), "end_time"));
                    }
                }
            }
        }
        return keys;
    }

    /** What earned a yield: "0" trial gold, "2" the zero wallet, "3" a regular product. */
    private static String kind(JsonObject yield, Set<String> trial) {
        String mark = str(yield, "mark_id");
        return trial.contains(mark + "@" + str(yield, "time")) ? "0" : "2".equals(mark) ? "2" : "3";
    }

    /** The account's yields of kind ("" = all) posted on a day starting with day. */
    private static double posted(JsonObject account, String kind, String day) {
        Set<String> trial = trialYields(account);
        double sum = 0;
        for (JsonElement e : account.getAsJsonArray("yields")) {
            JsonObject y = e.getAsJsonObject();
            if ((kind.isEmpty() || kind.equals(kind(y, trial))) && str(y, "time").startsWith(day)) {
                sum += num(y, "money");
            }
        }
        return sum;
    }

    /** Account/accountIndex: 1 old home (guests too), 2 zero wallet, 3 regular holdings, 4 total assets. */
    private static Object accountIndex(Call call) throws Refusal {
        int type = call.num("type", 4);
        Store store = call.store();
        JsonObject wallet = store.find("products", "mark_id", "2");
        JsonObject data = new JsonObject();
        if (type == 1) {
            data.addProperty("is_switch", 1);
            data.addProperty("zero_rate", StartActions.rate(num(wallet, "expect_rate")) + "%");
            double min = Double.MAX_VALUE, max = 0;
            for (JsonElement e : store.list("products")) {
                JsonObject p = e.getAsJsonObject();
                if (!"2".equals(str(p, "mark_id")) && !InvestActions.soldOut(p)) {
                    min = Math.min(min, num(p, "expect_rate"));
                    max = Math.max(max, num(p, "expect_rate"));
                }
            }
            if (max > 0) {
                data.addProperty("zero_regular_rate", StartActions.rate(min) + "%~" + StartActions.rate(max) + "%");
            }
            if (call.userOrNull() == null) {
                return data;
            }
        }
        JsonObject account = InvestActions.account(call, true);
        String yesterday = LocalDate.now().minusDays(1).toString();
        double usable = num(account, "usable_money"), zero = num(account, "zero_money"), regular = 0, term = 0, earned = 0;
        double yesterdayAll = posted(account, "", yesterday), yesterdayZero = posted(account, "2", yesterday);
        JsonObject next = null;
        for (JsonElement e : account.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            if ("1".equals(str(h, "status"))) {
                long days = InvestActions.elapsed(h);
                double before = days > 0 ? InvestActions.interest(h, days - 1) : 0, lastDay = InvestActions.interest(h, days) - before;
                regular += num(h, "money");
                term += InvestActions.interest(h, h.get("time_limit").getAsInt());
                earned += InvestActions.interest(h, days);
                yesterdayAll += lastDay;
                if ("2".equals(str(h, "mark_id"))) {
                    yesterdayZero += lastDay;
                }
                if (next == null || str(h, "end_time").compareTo(str(next, "end_time")) < 0) {
                    next = h;
                }
            }
        }
        data.addProperty("bbin_money", Store.money(num(account, "bbin_money")));
        data.addProperty("usable_money", Store.money(usable));
        data.addProperty("zero_money", Store.money(zero));
        data.addProperty("regular_money", Store.money(regular));
        data.addProperty("acccount_money", Store.money(usable + zero + regular));
        if (type == 1) {
            data.addProperty("pre_yield_money", Store.money(yesterdayAll));
            data.addProperty("yield_money", Store.money(posted(account, "", "")));
        } else if (type == 2) {
            long days = 0;
            for (JsonElement e : account.getAsJsonArray("ledger")) {
                JsonObject row = e.getAsJsonObject();
                if (zero > 0 && "2".equals(str(row, "mark_id"))) {
                    days = Math.max(days, ChronoUnit.DAYS.between(LocalDate.parse(str(row, "time").substring(0, 10)), LocalDate.now()));
                }
            }
            data.addProperty("zero_mark_id", 2);
            data.addProperty("expect_rate", StartActions.rate(num(wallet, "expect_rate")));
            data.addProperty("zero_vote_lang", str(wallet, "mark_desc") + "，" + str(wallet, "start_yield_day") + "起息");
            data.addProperty("pre_yield_money", Store.money(yesterdayZero));
            data.addProperty("yield_money", Store.money(posted(account, "2", "")));
            data.addProperty("vote_days", days);
        } else if (type == 3) {
            double posted = posted(account, "3", "");
            data.addProperty("pre_yield_money", Store.money(term));
            data.addProperty("have_yield_money", Store.money(posted + earned));
            data.addProperty("stay_yield_money", Store.money(term - earned));
            data.addProperty("yield_money", Store.money(posted));
            data.addProperty("remain_days", next == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(next, "end_time")))));
            data.addProperty("regular_id", next == null ? "" : str(next, "id"));
            data.addProperty("repayment_time", next == null ? "" : str(next, "end_time"));
        }
        return data;
    }

    /**
     * One page (10 rows, pages from 0) of rows, each with c_time "yyyy-MM-dd...", newest first: month headers
     * (mon_time), the months with rows (choice_date_min/max), the "YYYY-M" date filter and count 1 on the last page.
     */
    private static JsonObject page(Call call, List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "c_time")).reversed());
        JsonObject data = new JsonObject();
        data.addProperty("choice_date_min", rows.isEmpty() ? "" : str(rows.get(rows.size() - 1), "c_time").substring(0, 7));
        data.addProperty("choice_date_max", rows.isEmpty() ? "" : str(rows.get(0), "c_time").substring(0, 7));
        String date = call.str("date");
        int skip = Math.max(call.num("page", 0), 0) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        boolean more = false;
        for (JsonObject row : rows) {
            int year = Integer.parseInt(str(row, "c_time").substring(0, 4)), month = Integer.parseInt(str(row, "c_time").substring(5, 7));
            if (!date.isEmpty() && !date.equals(year + "-" + month) || skip-- > 0) {
                continue;
            }
            row.addProperty("mon_time", year + "年" + month + "月");
            if (list.size() < PAGE_SIZE) {
                list.add(row);
            } else {
                more = true;
            }
        }
        data.addProperty("count", more ? 0 : 1);
        data.add("list", list);
        return data;
    }

    /** A ledger row as the record lists show it. */
    private static JsonObject record(JsonObject e) {
        String[] type = type(e);
        JsonObject row = new JsonObject();
        row.add("num_id", e.get("num_id"));
        row.addProperty("order_type", type[0]);
        row.add("order_desc", e.get("desc"));
        row.add("c_time", e.get("time"));
        row.add("pay_time", e.get("time"));
        row.addProperty("account_money", Store.money(num(e, "money")));
        row.addProperty("balance_money", Store.money(num(e, "balance_money")));
        row.addProperty("head_word", type[3]);
        row.addProperty("word_clolor", type[4]);
        return row;
    }

    /** Order/accountTradeRecord: the ledger without trial-gold grants, or the rows of one mark_id (2 = the zero wallet). */
    private static Object accountTradeRecord(Call call) throws Refusal {
        String mark = call.str("mark_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : InvestActions.account(call, true).getAsJsonArray("ledger")) {
            JsonObject row = e.getAsJsonObject();
            if (mark.isEmpty() ? !"0".equals(str(row, "mark_id")) : mark.equals(str(row, "mark_id"))) {
                rows.add(record(row));
            }
        }
        return page(call, rows);
    }

    /** Order/usableTradeRecord: the rows that moved the usable balance; action_type 1 in / 2 out, choice_id an order type. */
    private static Object usableTradeRecord(Call call) throws Refusal {
        JsonObject account = InvestActions.account(call, true);
        String direction = call.str("action_type", "0"), choice = call.str("choice_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("ledger")) {
            JsonObject row = e.getAsJsonObject();
            String way = usable(row);
            if (!"0".equals(way) && ("0".equals(direction) || direction.equals(way) && (choice.isEmpty() || choice.equals(str(row, "order_type"))))) {
                // Seen from the balance a transfer into the zero wallet (2) is money out, one out of it (55) money in:
                // the list gets the other one's code, as the adapter colours a code above 50 as money out.
                JsonObject record = record(row);
                String code = str(row, "order_type");
                record.addProperty("order_type", "2".equals(code) ? "55" : "55".equals(code) ? "2" : code);
                rows.add(record);
            }
        }
        JsonObject data = page(call, rows);
        data.addProperty("money", Store.money(num(account, "usable_money")));
        JsonArray in = new JsonArray(), out = new JsonArray();
        for (String[] t : TYPES) {
            if (!"0".equals(t[2])) {
                JsonObject choiceType = new JsonObject();
                choiceType.addProperty("choice_id", Integer.parseInt(t[0]));
                choiceType.addProperty("choice_name", t[1]);
                ("1".equals(t[2]) ? in : out).add(choiceType);
            }
        }
        data.add("usable_order_choice_in", in);
        data.add("usable_order_choice_out", out);
        return data;
    }

    /** Yield/accountYieldLog: posted yields, type 1 the zero wallet, 3 regular products, else all. */
    private static Object yieldLog(Call call) throws Refusal {
        JsonObject account = InvestActions.account(call, true);
        Set<String> trial = trialYields(account);
        int type = call.num("type", 2);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("yields")) {
            JsonObject y = e.getAsJsonObject();
            if (type != 1 && type != 3 || kind(y, trial).equals(type == 1 ? "2" : "3")) {
                JsonObject row = new JsonObject();
                row.add("yield_desc", y.get("desc"));
                row.add("c_time", y.get("time"));
                row.addProperty("yield_time", str(y, "time").substring(0, 10));
                row.addProperty("yield_money", Store.money(num(y, "money")));
                rows.add(row);
            }
        }
        return page(call, rows);
    }

    /**
     * BbinOrder/bbinTradeRecord: trial gold granted (mark_id "0") and spent (54), principal back from ended holdings,
     * and the interest it earned (paid to the balance, so its balance column is 0.00).
     */
    private static Object bbinTradeRecord(Call call) throws Refusal {
        JsonObject account = InvestActions.account(call, true);
        List<JsonObject> moves = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("ledger")) {
            JsonObject row = e.getAsJsonObject();
            if ("0".equals(str(row, "mark_id")) || "54".equals(str(row, "order_type"))) {
                moves.add(tyj(str(row, "desc"), str(row, "time"), num(row, "money"), row.get("order_type").getAsInt() > 50));
            }
        }
        double interest = 0;
        for (JsonElement e : account.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            if (trial(account, h)) {
                interest += num(h, "yield_money");
                if ("2".equals(str(h, "status"))) {
                    JsonObject p = call.store().find("products", "mark_id", str(h, "mark_id"));
                    moves.add(tyj((p == null ? "" : str(p, "name")) + "到期返还体验金", str(h, "end_time"), num(h, "money"), false));
                }
            }
        }
        moves.sort(Comparator.comparing((JsonObject r) -> str(r, "c_time")).reversed());
        double balance = num(account, "bbin_money");
        for (JsonObject move : moves) {
            move.addProperty("balance_money", Store.money(balance));
            balance -= ("2".equals(str(move, "action_type")) ? -1 : 1) * Double.parseDouble(str(move, "money"));
        }
        Set<String> trial = trialYields(account);
        for (JsonElement e : account.getAsJsonArray("yields")) {
            JsonObject y = e.getAsJsonObject();
            if ("0".equals(kind(y, trial))) {
                JsonObject row = tyj(str(y, "desc"), str(y, "time"), num(y, "money"), false);
                row.addProperty("balance_money", Store.money(0));
                row.addProperty("remark_desc", "收益已转入账户余额");
                moves.add(row);
            }
        }
        JsonObject data = page(call, moves);
        data.addProperty("bbin_money", Store.money(num(account, "bbin_money")));
        data.addProperty("bbin_interest_money", Store.money(interest));
        return data;
    }

    private static JsonObject tyj(String remark, String time, double money, boolean out) {
        JsonObject row = new JsonObject();
        row.addProperty("remark", remark);
        row.addProperty("c_time", time);
        row.addProperty("jy_time", time);
        row.addProperty("money", Store.money(money));
        row.addProperty("action_type", out ? "2" : "1");
        return row;
    }

    /** Yield/userAccountYield: the latest 7 days with posted yields (today always last), each day's yields by source. */
    private static Object yieldChart(Call call) throws Refusal {
        JsonObject account = InvestActions.account(call, true);
        Set<String> trial = trialYields(account);
        String today = LocalDate.now().toString();
        TreeMap<String, double[]> days = new TreeMap<>();
        days.put(today, new double[4]);
        for (JsonElement e : account.getAsJsonArray("yields")) {
            JsonObject y = e.getAsJsonObject();
            String day = str(y, "time").substring(0, 10);
            if (day.compareTo(today) <= 0) {
                double[] sums = days.computeIfAbsent(day, d -> new double[4]);
                sums["023".indexOf(kind(y, trial))] += num(y, "money");
                sums[3] += num(y, "money");
            }
        }
        while (days.size() > 7) {
            days.pollFirstEntry();
        }
        double max = 0;
        for (double[] sums : days.values()) {
            max = Math.max(max, sums[3]);
        }
        JsonArray bars = new JsonArray();
        for (Map.Entry<String, double[]> day : days.entrySet()) {
            double[] sums = day.getValue();
            JsonObject bar = new JsonObject();
            bar.addProperty("time", day.getKey().substring(5));
            bar.addProperty("bbin_yield_money", Store.money(sums[0]));
            bar.addProperty("zero_yield_money", Store.money(sums[1]));
            bar.addProperty("regular_yield_money", Store.money(sums[2]));
            bar.addProperty("sum_yield", Store.money(sums[3]));
            bar.addProperty("yield_percent", StartActions.rate(max > 0 ? sums[3] * 75 / max : 0));
            bars.add(bar);
        }
        return bars;
    }

    /** Article/iosNotice: cate_id 1 system, 2 activity, others all; 10 a page from page 1; index 1 = the newest one. */
    private static Object notices(Call call) {
        String cate = call.str("cate_id");
        int size = call.num("index", 0) == 1 ? 1 : PAGE_SIZE, page = Math.max(call.num("page", 1), 1);
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : call.store().list("notices")) {
            if (!"1".equals(cate) && !"2".equals(cate) || cate.equals(str(e.getAsJsonObject(), "cate_id"))) {
                rows.add(e);
            }
        }
        JsonArray list = new JsonArray();
        rows.subList(Math.min((page - 1) * size, rows.size()), Math.min(page * size, rows.size())).forEach(list::add);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("next_page", page * size < rows.size() ? page + 1 : 0);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("pageInfo", pageInfo);
        return data;
    }

    /** Activity/activityBanner: the activities of type (1 the invest tab's banner, 2 my activities). */
    private static Object activityBanner(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store().list("activities")) {
            if (call.str("type").equals(str(e.getAsJsonObject(), "type"))) {
                list.add(e);
            }
        }
        return list;
    }

    /** activity/activityOne: an activity's page and what sharing it sends; is_auth "1" asks for the WeChat user first. */
    private static Object activityOne(Call call) throws Refusal {
        JsonObject act = found(call.store().find("activities", "id", call.str("activity_id")), "活动不存在");
        if (call.params().has("wx_info") && call.params().get("wx_info").isJsonObject()) {
            call.session().add("wx_info", call.params().get("wx_info"));
        }
        JsonObject info = new JsonObject();
        boolean askWx = act.has("is_auth") && str(act, "is_auth").equals("1") && !call.session().has("wx_info");
        info.addProperty("is_auth", askWx ? "1" : "2");
        info.add("name", act.get("name"));
        info.add("url", act.get("url"));
        info.add("share_type", act.get("share_type"));
        info.add("image", act.get("img"));
        info.addProperty("pattern", "1");
        info.add("link", act.get("url"));
        info.add("title", act.get("title"));
        info.add("content", act.get("content"));
        return info;
    }

    /** Activity/shareReturn: keeps who shared which activity where. */
    private static Object shareReturn(Call call) {
        JsonObject account = call.userOrNull();
        JsonObject share = new JsonObject();
        share.addProperty("phone", account == null ? "" : str(account, "phone"));
        share.addProperty("act_id", call.str("act_id"));
        share.addProperty("share_type", call.str("share_type"));
        share.addProperty("time", LocalDate.now().toString());
        call.store().list("shares").add(share);
        return "";
    }
}
