package com.sl.yingmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/** What the app asks for while it starts and shows its three tabs. */
public class StartActions {

    private static final int PAGE_SIZE = 10;

    static void register(Map<String, Action> actions) {
        actions.put("Article/startAd", call -> list(call.store().list("start_ads")));
        actions.put("Activity/actPopUpList", call -> list(call.store().list("popups")));
        actions.put("Article/problem", call -> call.store().obj("pages"));
        actions.put("Article/Common", call -> call.store().obj("common"));
        actions.put("Other/AppUpdate", StartActions::appUpdate);
        actions.put("Index/homePage", StartActions::homePage);
        actions.put("mark/markList", StartActions::markList);
        actions.put("index/getUserCenter", StartActions::userCenter);
    }

    private static JsonObject list(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("list", items);
        return data;
    }

    private static Object appUpdate(Call call) {
        JsonObject data = call.store().obj("app_version").deepCopy();
        data.addProperty("is_update", newer(data.get("version").getAsString(), call.str("version")) ? 1 : 0);
        return data;
    }

    /** True if version a is above b, comparing the dotted numbers one by one. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static Object homePage(Call call) {
        Store store = call.store();
        JsonObject home = store.obj("home");
        JsonObject data = new JsonObject();
        data.add("activity_index", store.list("banners"));
        data.add("notice_status", home.get("notice_status"));
        JsonArray notices = new JsonArray();
        for (JsonElement e : store.list("notices")) {
            if (notices.size() < 3) {
                JsonObject title = new JsonObject();
                title.add("title", e.getAsJsonObject().get("title"));
                notices.add(title);
            }
        }
        data.add("article_notice", notices);
        JsonArray marks = new JsonArray();
        for (JsonElement e : store.list("products")) {
            if ("1".equals(e.getAsJsonObject().get("is_recommend").getAsString())) {
                marks.add(mark(e.getAsJsonObject()));
            }
        }
        data.add("mark_recommnend", marks);
        data.add("plat_introduct", home.get("plat_introduct"));
        data.add("week_act_id", home.get("week_act_id"));
        return data;
    }

    /** The regular products (all but the zero wallet, mark 2), 10 a page from page 1. */
    private static Object markList(Call call) {
        JsonArray marks = new JsonArray();
        int skip = (Math.max(call.num("page", 1), 1) - 1) * PAGE_SIZE;
        for (JsonElement e : call.store().list("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!"2".equals(product.get("mark_id").getAsString()) && skip-- <= 0 && marks.size() < PAGE_SIZE) {
                marks.add(mark(product));
            }
        }
        return marks;
    }

    /** A product as list rows show it (HpMarkInfo). */
    static JsonObject mark(JsonObject product) {
        double limit = product.get("limit_money").getAsDouble();
        double surplus = product.get("surplus_money").getAsDouble();
        boolean soldOut = InvestActions.soldOut(product);
        double rate = product.get("expect_rate").getAsDouble();
        JsonObject mark = new JsonObject();
        mark.add("mark_id", product.get("mark_id"));
        mark.add("name", product.get("name"));
        mark.addProperty("expect_rate", rate(rate));
        mark.addProperty("all_expect_rate", rate(rate + product.get("extra_rate").getAsDouble()));
        mark.add("expect_rate_lang", product.get("expect_rate_lang"));
        mark.addProperty("max_money", Store.money(product.get("max_money").getAsDouble()));
        mark.addProperty("limit_money", Store.money(limit));
        mark.add("mark_desc", product.get("mark_desc"));
        mark.addProperty("time_limit", product.get("time_limit").getAsString());
        mark.addProperty("img", soldOut ? Store.imageUrl("sell_out.png") : "");
        mark.add("is_recommend", product.get("is_recommend"));
        mark.addProperty("is_sellout", soldOut ? 2 : 0);
        mark.addProperty("percent", (soldOut ? 100 : (int) ((limit - surplus) * 100 / limit)) + "%");
        mark.add("activity_name", product.get("activity_name"));
        return mark;
    }

    static String rate(double rate) {
        return String.format(Locale.US, "%.2f", rate);
    }

    /** The Mine tab's figures; a guest gets zeros. */
    private static Object userCenter(Call call) {
        Store store = call.store();
        JsonObject account = call.userOrNull();
        JsonObject data = new JsonObject();
        data.addProperty("usable_mark_id", 1);
        data.add("work_day", store.obj("common").get("work_day"));
        data.add("risk_url", store.obj("pages").get("risk"));
        if (account == null) {
            for (String key : new String[]{"usable_money", "yield_money", "all_money", "pre_yield_money", "bbin_money"}) {
                data.addProperty(key, Store.money(0));
            }
            data.addProperty("riskstatus", "1");
            return data;
        }
        InvestActions.settle(store, account);
        double usable = account.get("usable_money").getAsDouble();
        double all = usable + account.get("zero_money").getAsDouble();
        double preYield = 0;
        for (JsonElement e : account.getAsJsonArray("holdings")) {
            JsonObject holding = e.getAsJsonObject();
            if ("1".equals(holding.get("status").getAsString())) {
                double money = holding.get("money").getAsDouble();
                all += money;
                preYield += money * holding.get("rate").getAsDouble() / 100 * holding.get("time_limit").getAsInt() / 365;
            }
        }
        double yield = 0;
        for (JsonElement e : account.getAsJsonArray("yields")) {
            yield += e.getAsJsonObject().get("money").getAsDouble();
        }
        String risk = account.get("risk_result").getAsString();
        data.add("head_img", account.get("head_img"));
        data.addProperty("nickname", AccountActions.nickname(account));
        data.addProperty("bindstatus", account.get("bank_card").isJsonNull() ? "未绑卡" : "已绑卡");
        data.addProperty("usable_money", Store.money(usable));
        data.addProperty("yield_money", Store.money(yield));
        data.addProperty("all_money", Store.money(all));
        data.addProperty("pre_yield_money", Store.money(preYield));
        data.addProperty("bbin_money", Store.money(account.get("bbin_money").getAsDouble()));
        data.addProperty("riskstatus", risk.isEmpty() ? "1" : "2");
        data.addProperty("risk_result", risk.isEmpty() ? "未测评" : risk);
        return data;
    }
}
