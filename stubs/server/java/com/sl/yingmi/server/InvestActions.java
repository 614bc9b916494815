package com.sl.yingmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;

/** Products, buying with a balance, the zero wallet's transfer out, holdings and their re-investing. */
public class InvestActions {

    private static final int PAGE_SIZE = 10;
    /** The zero wallet's mark_id. */
    private static final String ZERO = "2";
    // Ledger order_type codes (1, 2, 3, 52 as the seed uses them): 1 recharge, 2 balance into the zero wallet,
    // 3 repayment at maturity, 51 withdraw, 52 buy with the balance, 53 buy with the zero wallet,
    // 54 buy with trial gold, 55 zero wallet out to the balance.
    private static final int REPAID = 3;
    private static final int ZERO_OUT = 55;
    /** The account field each transfer order_type takes its money from, and its name. */
    private static final Map<Integer, String[]> SOURCES = Map.of(
            2, new String[]{"usable_money", "账户余额"}, 52, new String[]{"usable_money", "账户余额"},
            53, new String[]{"zero_money", "零钱宝余额"}, 54, new String[]{"bbin_money", "体验金"},
            ZERO_OUT, new String[]{"zero_money", "零钱宝余额"});

    static void register(Map<String, Action> actions) {
        actions.put("Order/voteList", InvestActions::voteList);
        actions.put("mark/markInfo", InvestActions::markInfo);
        actions.put("mark/repaymentPlan", InvestActions::markInfo);
        actions.put("Order/accountInfo", InvestActions::accountInfo);
        actions.put("index/buyRecord", InvestActions::buyRecord);
        actions.put("Order/transferOrderInterface", InvestActions::transferInfo);
        actions.put("Order/transferOrder", InvestActions::transfer);
        actions.put("Order/paySuccess", InvestActions::paySuccess);
        actions.put("Account/voteRegularAcc", InvestActions::holdings);
        actions.put("Account/voteRegularAccInfo", InvestActions::holdingInfo);
        actions.put("Account/reCast", InvestActions::reCast);
        actions.put("Account/recastHistory", InvestActions::recastHistory);
    }

    /** All products as the older list shows them (InvestmentBean). */
    private static Object voteList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store().list("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean out = soldOut(p);
            JsonObject row = StartActions.mark(p);
            JsonArray desc = new JsonArray();
            desc.add(p.get("mark_desc"));
            row.add("mark_desc", desc);
            row.addProperty("percent", row.get("percent").getAsString().replace("%", ""));
            row.addProperty("vote_situate", out ? "已售罄" : "立即投资");
            row.addProperty("colour_dark", out ? "#b0b0b0" : "#ff6446");
            row.addProperty("colour_light", out ? "#eaeaea" : "#ffe3dc");
            if (num(p, "extra_rate") > 0) {
                JsonArray add = new JsonArray();
                add.add(str(p, "extra_rate"));
                add.add(p.get("activity_name"));
                row.add("add_rate_arr", add);
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** A product's detail page (MarkDetailInfoV2) with the caller's balance and risk-test state. */
    private static Object markInfo(Call call) throws Refusal {
        JsonObject p = product(call.store(), call.str("mark_id"));
        JsonObject account = account(call, false);
        String id = str(p, "mark_id");
        JsonObject data = StartActions.mark(p);
        data.addProperty("surplus_money", Store.money(num(p, "surplus_money")));
        data.addProperty("start_money", Store.money(num(p, "start_money")));
        data.addProperty("buy_count", Store.list(p, "buys").size() + "");
        data.add("start_yield_day", p.get("start_yield_day"));
        data.addProperty("status", soldOut(p) ? "2" : "1");
        data.addProperty("bank_yield_rate", StartActions.rate(num(p, "bank_yield_rate")));
        data.addProperty("risk_switch", p.get("risk_switch").getAsInt());
        data.addProperty("riskstatus", account == null || str(account, "risk_result").isEmpty() ? 1 : 2);
        data.add("risk_url", call.store().obj("pages").get("risk"));
        data.addProperty("is_sure", "2");
        data.addProperty("sure_lang", "");
        data.addProperty("project_details_url", Store.host() + "/h5/xmxq.html?mark_id=" + id);
        data.addProperty("repayment_plan_url", Store.host() + "/h5/hkjh.html?mark_id=" + id);
        wallets(call.store(), data, account);
        return data;
    }

    /**
     * type 1: a product's detail (InvestDetailInfo; the zero wallet's adds its rate chart and comparisons);
     * type 2: the regular-product intro (HpRegularInfo) for the first product on sale. Guests get zero balances.
     */
    private static Object accountInfo(Call call) throws Refusal {
        Store store = call.store();
        JsonObject account = account(call, false);
        JsonObject invest = store.obj("invest");
        JsonObject zero = product(store, ZERO);
        JsonObject data = new JsonObject();
        data.add("safe_lang", invest.get("safe_lang"));
        if (call.num("type", 1) == 2) {
            JsonObject p = null;
            for (JsonElement e : store.list("products")) {
                if (p == null && !ZERO.equals(str(e.getAsJsonObject(), "mark_id")) && !soldOut(e.getAsJsonObject())) {
                    p = e.getAsJsonObject();
                }
            }
            int days = p.get("time_limit").getAsInt();
            data.addProperty("expect_rate", StartActions.rate(rate(p)));
            data.addProperty("time_limit", days + "");
            compare(data, 100000, days, new String[]{"bank", "bao", "zero", "rerular"},
                    num(p, "bank_yield_rate"), num(invest, "bao_yield_rate"), rate(zero), rate(p));
            return data;
        }
        JsonObject p = product(store, call.str("mark_id"));
        double limit = num(p, "limit_money"), surplus = num(p, "surplus_money"), extra = num(p, "extra_rate");
        int days = p.get("time_limit").getAsInt();
        LocalDate today = LocalDate.now();
        data.add("name", p.get("name"));
        data.addProperty("expect_rate", StartActions.rate(num(p, "expect_rate")));
        data.addProperty("extra_rate", extra > 0 ? "+" + StartActions.rate(extra) + "%" : "");
        data.add("expect_rate_lang", p.get("expect_rate_lang"));
        data.addProperty("time_limit", days + "");
        data.add("repayment_method", p.get("repayment_method"));
        data.addProperty("start_money", Store.money(num(p, "start_money")));
        data.addProperty("limit_money", Store.money(limit));
        data.addProperty("surplus_money", Store.money(surplus));
        data.addProperty("usable_money", Store.money(surplus));
        data.addProperty("already_money", Store.money(limit - surplus));
        data.addProperty("vote_percent", StartActions.rate((limit - surplus) * 100 / limit));
        data.addProperty("vote_lang", "剩余额度" + Store.money(surplus) + "元");
        data.addProperty("bank_yield_rate", StartActions.rate(num(p, "bank_yield_rate")));
        data.addProperty("status", soldOut(p) ? "2" : "1");
        data.add("buy_switch", p.get("buy_switch"));
        data.add("buy_prompt", p.get("buy_prompt"));
        JsonObject cycle = new JsonObject();
        cycle.addProperty("today", today.toString());
        cycle.addProperty("match", today.plusDays(1).toString());
        cycle.addProperty("repayment", today.plusDays(1 + days).toString());
        data.add("vote_cycle", cycle);
        wallets(store, data, account);
        if (p == zero) {
            JsonArray rates = p.getAsJsonArray("seven_rate"), keys = new JsonArray(), values = new JsonArray();
            double max = 0, min = 100;
            for (int i = 0; i < rates.size(); i++) {
                double r = rates.get(i).getAsDouble();
                max = Math.max(max, r);
                min = Math.min(min, r);
                values.add(StartActions.rate(r));
                keys.add(today.minusDays(rates.size() - 1 - i).getDayOfMonth() + "");
            }
            JsonObject chart = new JsonObject();
            chart.add("key", keys);
            chart.add("value", values);
            chart.addProperty("unit", "日");
            chart.addProperty("value_max", max + 0.1);
            chart.addProperty("value_min", min - 0.1);
            data.add("seven_rate", chart);
            data.add("zero_advantage_introduce", p.get("advantage"));
            data.add("zero_url", store.obj("pages").get("lqb"));
            compare(data, limit, 30, new String[]{"zero", "bao", "bank"},
                    rate(p), num(invest, "bao_yield_rate"), num(p, "bank_yield_rate"));
        }
        return data;
    }

    /** For each name, {name}_acc_yield: the whole yuan money earns in days at that rate, and its share of the best. */
    private static void compare(JsonObject data, double money, int days, String[] names, double... rates) {
        double best = 0;
        for (double r : rates) {
            best = Math.max(best, r);
        }
        for (int i = 0; i < names.length; i++) {
            JsonObject acc = new JsonObject();
            acc.addProperty(names[i] + "_acc", (int) (money * rates[i] / 100 * days / 365));
            acc.addProperty(names[i] + "_percent", StartActions.rate(rates[i] * 100 / best));
            data.add(names[i] + "_acc_yield", acc);
        }
    }

    /** A product's buys, newest first, 10 a page from page 1; count 1 marks the last page. */
    private static Object buyRecord(Call call) throws Refusal {
        JsonArray buys = Store.list(product(call.store(), call.str("mark_id")), "buys");
        return call.newestPage(buys, PAGE_SIZE, buy -> {
            JsonObject row = new JsonObject();
            row.addProperty("tel", AccountActions.masked(str(buy, "tel")));
            row.addProperty("money", Store.money(num(buy, "money")));
            row.add("c_time", buy.get("c_time"));
            return row;
        });
    }

    /**
     * What a transfer may move: action_type 1 buys mark_id with the balance of type (1 balance, 2 zero wallet,
     * 3 trial gold); action_type 2 takes money out of the zero wallet. order_type and mark_id go back in transferOrder.
     */
    private static Object transferInfo(Call call) throws Refusal {
        JsonObject account = account(call, true);
        JsonObject p = product(call.store(), call.str("mark_id"));
        int type = call.num("type", 1);
        int code = call.num("action_type", 1) == 2 ? ZERO_OUT : type != 1 ? 51 + type : str(p, "mark_id").equals(ZERO) ? 2 : 52;
        JsonObject data = new JsonObject();
        data.addProperty("cash_money", Store.money(num(account, SOURCES.get(code)[0])));
        data.addProperty("start_money", Store.money(num(p, "start_money")));
        data.addProperty("out_min_money", Store.money(num(p, "start_money")));
        data.addProperty("expect_rate", StartActions.rate(rate(p)));
        data.addProperty("order_type", code);
        data.addProperty("mark_id", p.get("mark_id").getAsInt());
        return data;
    }

    /**
     * Buys mark_id (with gift_id: the gift offer's product, counted toward the gift) with the balance order_type
     * names, or (order_type 55) moves zero-wallet money to the balance.
     */
    private static Object transfer(Call call) throws Refusal {
        JsonObject account = account(call, true);
        int code = call.num("order_type", 0);
        String[] source = SOURCES.get(code);
        if (source == null) {
            throw new Refusal("订单类型有误");
        }
        double money;
        try {
            money = Double.parseDouble(call.str("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            throw new Refusal("请输入正确的金额");
        }
        Store store = call.store();
        JsonObject offer = BankActions.giftOffer(store, call.str("gift_id"));
        JsonObject p = product(store, code == ZERO_OUT ? ZERO : offer != null ? str(offer, "mark_id") : call.str("mark_id"));
        if (code != ZERO_OUT) {
            check(p, money);
        } else if (money < num(p, "start_money")) {
            throw new Refusal("单笔转出金额最低" + Store.money(num(p, "start_money")) + "元");
        }
        if (money > num(account, source[0])) {
            throw new Refusal(code == ZERO_OUT ? "可转出金额不足" : source[1] + "不足");
        }
        add(account, source[0], -money);
        String numId = numId(store);
        if (code == ZERO_OUT) {
            add(account, "usable_money", money);
            add(p, "surplus_money", money);
            ledger(store, account, numId, ZERO, code, money, num(account, "usable_money"), "零钱宝转出到余额");
        } else {
            place(store, account, p, money, code, numId, call.str("other_id"));
            if (offer != null) {
                BankActions.giftPaid(store, account, offer, money);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("num_id", numId);
        return data;
    }

    /** Refuses a buy of money the product can't take. */
    static void check(JsonObject p, double money) throws Refusal {
        if (soldOut(p)) {
            throw new Refusal("该产品已售罄");
        }
        if ("1".equals(str(p, "buy_switch"))) {
            throw new Refusal("该产品暂停购买");
        }
        if (money < num(p, "start_money")) {
            throw new Refusal("起投金额为" + Store.money(num(p, "start_money")) + "元");
        }
        if (money > num(p, "max_money")) {
            throw new Refusal("单笔最多投资" + Store.money(num(p, "max_money")) + "元");
        }
        if (money > num(p, "surplus_money")) {
            throw new Refusal("该产品剩余可投" + Store.money(num(p, "surplus_money")) + "元");
        }
    }

    /**
     * A paid buy of product p: lowers its remainder, adds a buy record, a holding (or, bought with anything but
     * trial gold, the zero wallet's balance) and a ledger row (order_type code; balance_money: the paying balance after).
     */
    static void place(Store store, JsonObject account, JsonObject p, double money, int code, String numId, String otherId) {
        String id = str(p, "mark_id");
        add(p, "surplus_money", -money);
        JsonObject buy = new JsonObject();
        buy.add("tel", account.get("phone"));
        buy.addProperty("money", money);
        buy.addProperty("c_time", Store.now());
        Store.list(p, "buys").add(buy);
        boolean intoZero = id.equals(ZERO) && code != 54;
        if (intoZero) {
            add(account, "zero_money", money);
        } else {
            LocalDate start = LocalDate.now().plusDays(1);
            JsonObject holding = new JsonObject();
            holding.addProperty("id", store.nextId("holding"));
            holding.addProperty("mark_id", id);
            holding.addProperty("money", money);
            holding.addProperty("rate", rate(p));
            holding.add("time_limit", p.get("time_limit"));
            holding.addProperty("start_time", start.toString());
            holding.addProperty("end_time", start.plusDays(p.get("time_limit").getAsInt()).toString());
            holding.addProperty("yield_money", 0);
            holding.addProperty("re_cast", "2");
            holding.addProperty("status", "1");
            holding.addProperty("num_id", numId);
            if (!otherId.isEmpty()) {
                holding.addProperty("other_id", otherId);
            }
            account.getAsJsonArray("holdings").add(holding);
        }
        String[] source = SOURCES.getOrDefault(code, SOURCES.get(52));
        ledger(store, account, numId, id, code, money, num(account, source[0]), (intoZero ? "转入" : "购买") + str(p, "name"));
    }

    /** The success screen's figures for one of the caller's orders. */
    private static Object paySuccess(Call call) throws Refusal {
        JsonObject account = account(call, true);
        String numId = call.str("num_id");
        BankActions.pluginPaid(call, account);
        JsonObject row = Store.find(account.getAsJsonArray("ledger"), "num_id", numId);
        if (row == null) {
            throw new Refusal("订单不存在");
        }
        JsonObject holding = Store.find(account.getAsJsonArray("holdings"), "num_id", numId);
        JsonObject data = new JsonObject();
        data.addProperty("money", Store.money(num(row, "money")));
        data.add("pay_time", row.get("time"));
        data.addProperty("start_yield_time", holding == null ? str(row, "time") : str(holding, "start_time"));
        data.addProperty("yield_time", holding == null ? str(row, "time") : str(holding, "end_time"));
        data.addProperty("regular_id", holding == null ? "" : str(holding, "id"));
        BankActions.giftResult(call, account, data);
        return data;
    }

    /** The caller's holdings, newest first: type 1 running, 2 ended; the header sums the running ones. */
    private static Object holdings(Call call) throws Refusal {
        Store store = call.store();
        JsonArray all = account(call, true).getAsJsonArray("holdings");
        String status = call.num("type", 1) == 2 ? "2" : "1";
        double money = 0, pending = 0;
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject h = all.get(i).getAsJsonObject();
            double[] yields = yields(h);
            if ("1".equals(str(h, "status"))) {
                money += num(h, "money");
                pending += yields[1];
            }
            if (status.equals(str(h, "status"))) {
                long days = status.equals("2") ? h.get("time_limit").getAsInt() : elapsed(h);
                JsonObject row = new JsonObject();
                row.addProperty("id", str(h, "id"));
                row.addProperty("name", name(store, h));
                row.addProperty("money", Store.money(num(h, "money")));
                row.addProperty("total_yield_money", Store.money(yields[0]));
                row.addProperty("stay_yield_money", Store.money(yields[1]));
                row.addProperty("current_yield_rate", StartActions.rate(num(h, "rate")));
                row.addProperty("regular_days", str(h, "time_limit"));
                row.add("re_cast", h.get("re_cast"));
                row.addProperty("recast_lang", "1".equals(str(h, "re_cast")) ? "到期复投" : "到期不复投");
                row.addProperty("time_percent", StartActions.rate(days * 100.0 / h.get("time_limit").getAsInt()));
                row.addProperty("enable_cash_date", str(h, "end_time") + "到期");
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("stay_sum_money", Store.money(money));
        data.addProperty("stay_sum_yield_money", Store.money(pending));
        data.add("list", list);
        return data;
    }

    /** One of the caller's holdings (RegularInfo). */
    private static Object holdingInfo(Call call) throws Refusal {
        JsonObject account = account(call, true);
        JsonObject h = holding(account, call.str("regular_id"));
        JsonObject order = Store.find(account.getAsJsonArray("ledger"), "num_id", str(h, "num_id"));
        String[] source = order == null ? null : SOURCES.get(order.get("order_type").getAsInt());
        double[] yields = yields(h);
        JsonObject data = new JsonObject();
        data.addProperty("id", str(h, "id"));
        data.addProperty("yield_rate", StartActions.rate(num(h, "rate")));
        data.add("time_limit", h.get("time_limit"));
        data.addProperty("pre_yield_money", Store.money(yields[2]));
        data.addProperty("total_yield_money", Store.money(yields[0]));
        data.addProperty("stay_yield_money", Store.money(yields[1]));
        data.addProperty("money", Store.money(num(h, "money")));
        data.addProperty("minute_time", order == null ? "" : str(order, "time").substring(0, 16));
        data.addProperty("pay_source", source == null ? "银行卡" : source[1]);
        data.add("day_time", h.get("start_time"));
        data.add("end_time", h.get("end_time"));
        data.add("re_cast", h.get("re_cast"));
        data.addProperty("recast_count", Store.list(h, "recasts").size() + "");
        data.addProperty("recast_id", str(h, "id"));
        return data;
    }

    /** Switches a running holding's re-investing at maturity on (1) or off (2) and answers the new state. */
    private static Object reCast(Call call) throws Refusal {
        JsonObject h = holding(account(call, true), call.str("regular_id"));
        if (!"1".equals(str(h, "status"))) {
            throw new Refusal("该投资已到期");
        }
        int reCast = "1".equals(str(h, "re_cast")) ? 2 : 1;
        h.addProperty("re_cast", reCast + "");
        JsonObject data = new JsonObject();
        data.addProperty("re_cast", reCast);
        return data;
    }

    /** The finished terms of a re-invested holding (recast_id = its id). */
    private static Object recastHistory(Call call) throws Refusal {
        Store store = call.store();
        JsonObject h = holding(account(call, true), call.str("recast_id"));
        JsonArray phases = Store.list(h, "recasts");
        String name = name(store, h);
        double total = 0;
        JsonArray list = new JsonArray();
        for (int i = phases.size() - 1; i >= 0; i--) {
            JsonObject phase = phases.get(i).getAsJsonObject();
            total += num(phase, "yield_money");
            JsonObject row = new JsonObject();
            row.addProperty("name", name + "第" + (i + 1) + "期");
            row.addProperty("date_range", str(phase, "start_time") + "至" + str(phase, "end_time"));
            row.addProperty("money", Store.money(num(phase, "money")));
            row.addProperty("current_yield_rate", StartActions.rate(num(phase, "rate")));
            row.addProperty("total_yield_money", Store.money(num(phase, "yield_money")));
            row.addProperty("recast_phase", i + 1);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("recast_count", phases.size());
        data.addProperty("recast_yield_money", Store.money(total));
        data.add("list", list);
        return data;
    }

    /**
     * Ends the account's holdings whose term is over: a re-investing one starts a new term with its interest added
     * (the old term kept in "recasts"); any other pays principal (trial gold back to its balance) and interest into
     * the balance. Each ended term adds a "yields" row.
     */
    static void settle(Store store, JsonObject account) {
        LocalDate today = LocalDate.now();
        for (JsonElement e : account.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            while ("1".equals(str(h, "status")) && !LocalDate.parse(str(h, "end_time")).isAfter(today)) {
                int days = h.get("time_limit").getAsInt();
                double money = num(h, "money"), gain = interest(h, days);
                String name = name(store, h);
                add(h, "yield_money", gain);
                JsonObject yield = new JsonObject();
                yield.addProperty("id", store.nextId("yield"));
                yield.add("mark_id", h.get("mark_id"));
                yield.addProperty("money", gain);
                yield.addProperty("desc", name + "收益");
                yield.add("time", h.get("end_time"));
                prepend(account, "yields", yield);
                if ("1".equals(str(h, "re_cast"))) {
                    JsonObject phase = new JsonObject();
                    for (String key : new String[]{"money", "rate", "start_time", "end_time"}) {
                        phase.add(key, h.get(key));
                    }
                    phase.addProperty("yield_money", gain);
                    Store.list(h, "recasts").add(phase);
                    add(h, "money", gain);
                    h.add("start_time", h.get("end_time"));
                    h.addProperty("end_time", LocalDate.parse(str(h, "end_time")).plusDays(days).toString());
                } else {
                    JsonObject order = Store.find(account.getAsJsonArray("ledger"), "num_id", str(h, "num_id"));
                    boolean trial = order != null && order.get("order_type").getAsInt() == 54;
                    h.addProperty("status", "2");
                    add(account, trial ? "bbin_money" : "usable_money", money);
                    add(account, "usable_money", gain);
                    ledger(store, account, numId(store), str(h, "mark_id"), REPAID, trial ? gain : money + gain,
                            num(account, "usable_money"), name + "到期回款");
                }
            }
        }
    }

    /** The caller's account with its holdings settled; a guest is refused when required, else null. */
    static JsonObject account(Call call, boolean required) throws Refusal {
        JsonObject account = required ? call.user() : call.userOrNull();
        if (account != null) {
            settle(call.store(), account);
        }
        return account;
    }

    /** The caller's balances and bank card as the pay chooser shows them. */
    private static void wallets(Store store, JsonObject data, JsonObject account) {
        String[] keys = {"usable_can_money", "usable_money", "zero_can_money", "zero_money", "bbin_can_money", "bbin_money"};
        for (int i = 0; i < keys.length; i += 2) {
            data.addProperty(keys[i], Store.money(account == null ? 0 : num(account, keys[i + 1])));
        }
        String bank = "";
        if (account != null && !account.get("bank_card").isJsonNull()) {
            JsonObject card = account.getAsJsonObject("bank_card");
            String no = str(card, "bank_no");
            bank = str(store.find("banks", "id", str(card, "bank_id")), "bank_name") + "(尾号" + no.substring(no.length() - 4) + ")";
        }
        data.addProperty("bank_info", bank);
    }

    static JsonObject product(Store store, String markId) throws Refusal {
        JsonObject p = store.find("products", "mark_id", markId);
        if (p == null) {
            throw new Refusal("产品不存在");
        }
        return p;
    }

    private static JsonObject holding(JsonObject account, String id) throws Refusal {
        JsonObject h = Store.find(account.getAsJsonArray("holdings"), "id", id);
        if (h == null) {
            throw new Refusal("投资记录不存在");
        }
        return h;
    }

    /** The name of the product a holding is in. */
    private static String name(Store store, JsonObject h) {
        return str(store.find("products", "mark_id", str(h, "mark_id")), "name");
    }

    static boolean soldOut(JsonObject p) {
        return num(p, "surplus_money") <= 0 || "2".equals(str(p, "status"));
    }

    /** The product's whole rate: base plus extra. */
    private static double rate(JsonObject p) {
        return num(p, "expect_rate") + num(p, "extra_rate");
    }

    /** {earned so far, still to earn this term, earned yesterday} of a holding. */
    private static double[] yields(JsonObject h) {
        if (!"1".equals(str(h, "status"))) {
            return new double[]{num(h, "yield_money"), 0, 0};
        }
        long days = elapsed(h);
        double earned = interest(h, days);
        return new double[]{num(h, "yield_money") + earned, interest(h, h.get("time_limit").getAsInt()) - earned,
                days > 0 ? earned - interest(h, days - 1) : 0};
    }

    /** Days of the running term already past, 0 before it starts. */
    static long elapsed(JsonObject h) {
        long days = ChronoUnit.DAYS.between(LocalDate.parse(str(h, "start_time")), LocalDate.now());
        return Math.max(0, Math.min(days, h.get("time_limit").getAsInt()));
    }

    /** Interest on the holding over days, cut to the cent. */
    static double interest(JsonObject h, long days) {
        return Math.floor(num(h, "money") * num(h, "rate") / 100 * days / 365 * 100) / 100;
    }

    /** Adds a row to the account's ledger, newest first. */
    static void ledger(Store store, JsonObject account, String numId, String markId, int code, double money, double balance, String desc) {
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId("ledger"));
        row.addProperty("num_id", numId);
        row.addProperty("mark_id", markId);
        row.addProperty("order_type", code);
        row.addProperty("money", money);
        row.addProperty("balance_money", balance);
        row.addProperty("desc", desc);
        row.addProperty("time", Store.now());
        prepend(account, "ledger", row);
    }

    static String numId(Store store) {
        return "YM" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + store.nextId("order");
    }

    private static void prepend(JsonObject o, String key, JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        rows.addAll(o.getAsJsonArray(key));
        o.add(key, rows);
    }

    /** Adds delta to a money field, kept to the cent. */
    private static void add(JsonObject o, String key, double delta) {
        o.addProperty(key, Store.cents(num(o, key) + delta));
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
