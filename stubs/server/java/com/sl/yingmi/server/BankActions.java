package com.sl.yingmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;

/** Bank cards, recharge by card, withdrawal and gift recharge. */
public class BankActions {

    /** The merchant this server is at LianLian and Fuiou (stand-in values). */
    private static final String PARTNER = "201606010000001";
    private static final String PARTNER_KEY = "yingmi-stand-in-key";

    static void register(Map<String, Action> actions) {
        actions.put("userBank/BankList", call -> {
            JsonObject data = new JsonObject();
            data.add("list", call.store().list("banks"));
            return data;
        });
        actions.put("userBank/bindBankSendSms", call -> send(unbound(call.user())));
        actions.put("userBank/bindBankCheckSms", call -> AccountActions.code(call, phone(call.user()), false));
        actions.put("userBank/checkBankNo", call -> {
            checkBankNo(call, call.user(), "1".equals(call.str("change_bank")));
            return "";
        });
        actions.put("userBank/bindBank", BankActions::bindBank);
        actions.put("userBank/getUserBankInfo", BankActions::cardInfo);
        actions.put("userBank/ChangOpenBank", call -> {
            JsonObject card = card(call.user());
            call.required("open_bank", "支行信息");
            card.addProperty("open_bank", call.str("open_bank").trim());
            return "";
        });
        actions.put("userBank/chkChangeBank", call -> {
            changeable(call.user());
            return "";
        });
        actions.put("userBank/changeBankSendSms", call -> send(changeable(call.user())));
        actions.put("userBank/changeBankCheckSms", call -> AccountActions.code(call, phone(call.user()), false));
        actions.put("userBank/upLoadImg", call -> idPhoto(call, "type", "id_imgs"));
        actions.put("userBank/submitChangeBank", BankActions::submitChangeBank);
        actions.put("Order/orderInterface", BankActions::orderInterface);
        actions.put("Order/bankInOrder", BankActions::bankInOrder);
        actions.put("Order/sendPaySms", call -> {
            JsonObject account = call.user();
            unpaid(call, account);
            Sms.send(card(account).get("bind_tel").getAsString());
            return "";
        });
        actions.put("Order/submitPayment", BankActions::submitPayment);
        actions.put("Order/bankOutOrder", BankActions::bankOutOrder);
        actions.put("order/giftPayInterface", BankActions::giftPayInterface);
    }

    private static String phone(JsonObject account) {
        return account.get("phone").getAsString();
    }

    private static String send(JsonObject account) {
        Sms.send(phone(account));
        return "";
    }

    private static JsonObject unbound(JsonObject account) throws Refusal {
        if (!account.get("bank_card").isJsonNull()) {
            throw new Refusal("您已绑定银行卡");
        }
        return account;
    }

    private static JsonObject card(JsonObject account) throws Refusal {
        if (account.get("bank_card").isJsonNull()) {
            throw new Refusal("请先绑定银行卡");
        }
        return account.getAsJsonObject("bank_card");
    }

    private static JsonObject bank(Call call, String id) throws Refusal {
        JsonObject bank = call.store().find("banks", "id", id);
        if (bank == null) {
            throw new Refusal("请选择正确的开户银行");
        }
        return bank;
    }

    /** A card number the account may take: well-formed, no other account's, and new or a change. */
    private static void checkBankNo(Call call, JsonObject account, boolean change) throws Refusal {
        String bankNo = call.str("bank_no").trim();
        if (!bankNo.matches("\\d{16,19}")) {
            throw new Refusal("银行卡号格式不正确");
        }
        for (JsonElement e : call.store().list("accounts")) {
            JsonElement card = e.getAsJsonObject().get("bank_card");
            if (e != account && !card.isJsonNull()
                    && bankNo.equals(card.getAsJsonObject().get("bank_no").getAsString())) {
                throw new Refusal("该银行卡已被其他账户绑定");
            }
        }
        if (!change) {
            unbound(account);
        } else if (bankNo.equals(card(account).get("bank_no").getAsString())) {
            throw new Refusal("新卡不能与原银行卡相同");
        }
    }

    private static JsonObject zone(Call call, String cityId) throws Refusal {
        String[] entry = call.store().zone(cityId);
        if (entry == null) {
            throw new Refusal("请选择正确的开户地址");
        }
        JsonObject zone = new JsonObject();
        zone.addProperty("province_id", entry[0]);
        zone.addProperty("province_str", entry[1]);
        zone.addProperty("city_id", cityId);
        zone.addProperty("city_str", entry[2]);
        return zone;
    }

    private static void tel(String tel) throws Refusal {
        if (!tel.matches("1\\d{10}")) {
            throw new Refusal("手机号码格式不正确");
        }
    }

    /** The card the params give (its phone in param telKey), if the account may take it; only a change keeps open_bank. */
    private static JsonObject newCard(Call call, JsonObject account, boolean change, String telKey) throws Refusal {
        checkBankNo(call, account, change);
        bank(call, call.str("bank_id"));
        zone(call, call.str("zone_id"));
        tel(call.str(telKey));
        JsonObject card = new JsonObject();
        card.addProperty("bank_id", call.str("bank_id"));
        card.addProperty("bank_no", call.str("bank_no").trim());
        card.addProperty("bind_tel", call.str(telKey));
        card.addProperty("zone_id", call.str("zone_id"));
        card.addProperty("open_bank", change ? call.str("open_bank") : "");
        return card;
    }

    private static Object bindBank(Call call) throws Refusal {
        JsonObject account = call.user();
        call.required("name", "持卡人姓名", "card_id", "身份证号", "bank_id", "开户银行", "bank_no", "银行卡号",
                "zone_id", "开户地址", "bind_tel", "手机号码", "sms_code", "验证码");
        JsonObject card = newCard(call, account, false, "bind_tel");
        String name = call.str("name").trim();
        String cardId = call.str("card_id").trim().toUpperCase();
        if (!cardId.matches("\\d{17}[\\dX]")) {
            throw new Refusal("身份证号格式不正确");
        }
        String realName = account.get("real_name").getAsString();
        if (!realName.isEmpty()
                && (!realName.equals(name) || !account.get("card_id").getAsString().equalsIgnoreCase(cardId))) {
            throw new Refusal("持卡人信息与实名认证信息不符");
        }
        AccountActions.code(call, phone(account), true);
        account.add("bank_card", card);
        account.addProperty("real_name", name);
        account.addProperty("card_id", cardId);
        return "";
    }

    private static String masked(String bankNo) {
        return bankNo.substring(0, 4) + " **** **** " + bankNo.substring(bankNo.length() - 4);
    }

    private static Object cardInfo(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject card = card(account);
        JsonObject bank = bank(call, card.get("bank_id").getAsString());
        JsonObject data = new JsonObject();
        data.add("bank_name", bank.get("bank_name"));
        data.add("bank_logo", bank.get("bank_logo"));
        data.addProperty("bank_no", masked(card.get("bank_no").getAsString()));
        data.add("name", account.get("real_name"));
        data.add("open_bank", card.get("open_bank"));
        data.add("zone_arr", zone(call, card.get("zone_id").getAsString()));
        return data;
    }

    /** An account with a card and no change request under review. */
    private static JsonObject changeable(JsonObject account) throws Refusal {
        card(account);
        if (account.has("bank_change")) {
            throw new Refusal("您的换卡申请正在审核中，请耐心等待");
        }
        return account;
    }

    /** Keeps an ID photo in the account's object key at the index param gives: 1 = front (a card change's with the new card), 2 = back. */
    static Object idPhoto(Call call, String param, String key) throws Refusal {
        JsonObject account = call.user();
        String index = call.str(param);
        if (!index.equals("1") && !index.equals("2")) {
            throw new Refusal("图片类型有误");
        }
        String url = call.store().saveImage(call.str("img"));
        if (!account.has(key)) {
            account.add(key, new JsonObject());
        }
        account.getAsJsonObject(key).addProperty(index, url);
        JsonObject data = new JsonObject();
        data.addProperty("img_url", url);
        data.addProperty("index", index);
        return data;
    }

    /** Files a card change for review; the bound card stays until then. */
    private static Object submitChangeBank(Call call) throws Refusal {
        JsonObject account = changeable(call.user());
        call.required("bank_no", "银行卡号", "bank_id", "开户银行", "zone_id", "开户地址", "binding_tel", "手机号码",
                "sms_code", "验证码");
        JsonObject change = newCard(call, account, true, "binding_tel");
        JsonObject imgs = account.has("id_imgs") ? account.getAsJsonObject("id_imgs") : new JsonObject();
        if (!imgs.has("1")) {
            throw new Refusal("请上传手持身份证正面及新银行卡");
        }
        if (!imgs.has("2")) {
            throw new Refusal("请上传手持身份证反面");
        }
        AccountActions.code(call, phone(account), true);
        change.add("card_just", imgs.get("1"));
        change.add("card_back", imgs.get("2"));
        change.addProperty("time", Store.now());
        account.add("bank_change", change);
        account.remove("id_imgs");
        return "";
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    /** The product a card payment buys, or null for a plain recharge (mark 1). */
    private static JsonObject product(Call call, int markId) throws Refusal {
        return markId == 1 ? null : InvestActions.product(call.store(), String.valueOf(markId));
    }

    /** Smallest and largest amount one card payment for markId may have. */
    private static double[] rechargeLimits(Call call, JsonObject bank, JsonObject product) {
        double min = num(call.store().obj("card_rules"), "recharge_min");
        double max = num(bank, "one_max_money");
        if (product != null) {
            min = num(product, "start_money");
            max = Math.min(max, num(product, "max_money"));
        }
        return new double[]{min, max};
    }

    /** What may still be withdrawn today. */
    private static double withdrawLeft(Call call, JsonObject account) {
        double left = num(call.store().obj("card_rules"), "withdraw_day_max");
        String today = LocalDate.now().toString();
        for (JsonElement e : account.getAsJsonArray("ledger")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("order_type").getAsInt() == 51 && row.get("time").getAsString().startsWith(today)) {
                left -= num(row, "money");
            }
        }
        return Math.max(left, 0);
    }

    private static Object orderInterface(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject card = card(account);
        JsonObject bank = bank(call, card.get("bank_id").getAsString());
        JsonObject rules = call.store().obj("card_rules");
        int markId = call.num("mark_id", 1);
        JsonObject product = product(call, markId);
        double[] limits = rechargeLimits(call, bank, product);
        JsonObject data = new JsonObject();
        data.addProperty("mark_id", markId);
        data.addProperty("mark_name", product == null ? "可用余额" : product.get("name").getAsString());
        data.addProperty("usable_money", Store.money(num(account, "usable_money")));
        data.addProperty("zero_money", Store.money(num(account, "zero_money")));
        data.add("bank_name", bank.get("bank_name"));
        data.addProperty("bank_no", masked(card.get("bank_no").getAsString()));
        data.add("bank_logo", bank.get("bank_logo"));
        data.add("bank_limit", bank.get("bank_limit"));
        data.add("binding_tel", card.get("bind_tel"));
        data.addProperty("start_money", Store.money(limits[0]));
        data.addProperty("one_max_money", Store.money(limits[1]));
        data.addProperty("out_min_money", Store.money(num(rules, "withdraw_min")));
        data.addProperty("out_max_money", Store.money(withdrawLeft(call, account)));
        data.addProperty("poundage", rules.get("poundage").getAsInt());
        data.addProperty("out_lang", "每笔提现收取手续费" + rules.get("poundage").getAsInt() + "元（从提现金额中扣除），预计"
                + rules.get("arrive_days").getAsInt() + "个工作日内到账");
        data.addProperty("in_order_type", 1);
        data.addProperty("out_order_type", 51);
        return data;
    }

    /** The money param: a positive amount with at most 2 decimals. */
    private static double amount(Call call) throws Refusal {
        String money = call.str("money").trim();
        if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
            throw new Refusal("请输入正确的金额");
        }
        return Double.parseDouble(money);
    }

    /** The account's card payments: pending (status "0") or paid ("1"). */
    private static JsonArray orders(JsonObject account) {
        return Store.list(account, "card_orders");
    }

    /** The gift offer giftId names, or null for "". */
    static JsonObject giftOffer(Store store, String giftId) throws Refusal {
        if (giftId.isEmpty()) {
            return null;
        }
        JsonObject offer = store.find("gift_offers", "id", giftId);
        if (offer == null) {
            throw new Refusal("礼品不存在");
        }
        return offer;
    }

    /** Starts a card payment: a pending order, answered with the pay path of the card's bank. */
    private static Object bankInOrder(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject card = card(account);
        JsonObject bank = bank(call, card.get("bank_id").getAsString());
        int markId = call.num("mark_id", 1);
        JsonObject product = product(call, markId);
        double money = amount(call);
        double[] limits = rechargeLimits(call, bank, product);
        if (money < limits[0]) {
            throw new Refusal("金额不能小于" + Store.money(limits[0]) + "元");
        }
        if (money > limits[1]) {
            throw new Refusal("金额不能大于" + Store.money(limits[1]) + "元");
        }
        if (product != null) {
            InvestActions.check(product, money);
        }
        JsonObject offer = giftOffer(call.store(), call.str("gift_id"));
        if (offer != null && !offer.get("mark_id").getAsString().equals(String.valueOf(markId))) {
            throw new Refusal("订单信息有误");
        }
        String numId = InvestActions.numId(call.store());
        JsonObject order = new JsonObject();
        order.addProperty("num_id", numId);
        order.addProperty("mark_id", String.valueOf(markId));
        order.addProperty("money", money);
        order.addProperty("other_id", call.str("other_id"));
        order.addProperty("gift_id", call.str("gift_id"));
        String channel = bank.get("pay_channel").getAsString();
        order.addProperty("status", "0");
        order.addProperty("channel", channel);
        order.addProperty("time", Store.now());
        orders(account).add(order);
        JsonObject data = new JsonObject();
        data.addProperty("num_id", numId);
        if (channel.equals("quick")) {
            data.addProperty("pay_type", "2");
            data.addProperty("mark_id", markId);
            return data;
        }
        data.addProperty("pay_type", "1");
        String goods = product == null ? "盈米充值" : product.get("name").getAsString();
        String notify = Store.host() + "/notify/" + channel;
        String bankNo = card.get("bank_no").getAsString();
        String name = account.get("real_name").getAsString();
        String idNo = account.get("card_id").getAsString();
        String userId = account.get("id").getAsString();
        if (channel.equals("lianlian")) {
            Map<String, String> pay = new TreeMap<>();
            pay.put("oid_partner", PARTNER);
            pay.put("busi_partner", "101001");
            pay.put("no_order", numId);
            pay.put("dt_order", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            pay.put("name_goods", goods);
            pay.put("money_order", Store.money(money));
            pay.put("notify_url", notify);
            pay.put("user_id", userId);
            pay.put("id_type", "0");
            pay.put("id_no", idNo);
            pay.put("acct_name", name);
            pay.put("card_no", bankNo);
            pay.put("sign_type", "MD5");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : pay.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            pay.put("sign", Store.digest("MD5", signed + "key=" + PARTNER_KEY));
            JsonObject json = new JsonObject();
            pay.forEach(json::addProperty);
            data.addProperty("pay_id", "1");
            data.addProperty("pay_data", json.toString());
        } else {
            int cents = (int) Math.round(money * 100);
            JsonObject pay = new JsonObject();
            pay.addProperty("MCHNTORDERID", numId);
            pay.addProperty("key", PARTNER_KEY);
            pay.addProperty("MCHNTCD", PARTNER);
            pay.addProperty("AMT", cents);
            pay.addProperty("USERID", userId);
            pay.addProperty("BANKCARD", bankNo);
            pay.addProperty("IDTYPE", 0);
            pay.addProperty("IDNO", idNo);
            pay.addProperty("NAME", name);
            pay.addProperty("BACKURL", notify);
            pay.addProperty("TYPE", "02");
            pay.addProperty("SIGNTP", "MD5");
            pay.addProperty("SIGN", Store.digest("MD5", String.join("|", "02", "2.0", PARTNER, numId, userId, String.valueOf(cents),
                    bankNo, notify, name, idNo, "0", PARTNER_KEY)));
            data.addProperty("pay_id", "3");
            data.addProperty("pay_data", pay.toString());
        }
        return data;
    }

    /** The user's unpaid card order named by num_id and mark_id. */
    private static JsonObject unpaid(Call call, JsonObject account) throws Refusal {
        JsonObject order = Store.find(orders(account), "num_id", call.str("num_id"));
        if (order == null || !order.get("mark_id").getAsString().equals(call.str("mark_id"))) {
            throw new Refusal("订单不存在");
        }
        if (!"0".equals(order.get("status").getAsString())) {
            throw new Refusal("该订单已支付");
        }
        return order;
    }

    private static Object submitPayment(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject order = unpaid(call, account);
        String tel = card(account).get("bind_tel").getAsString();
        AccountActions.code(call, tel, false);
        JsonObject product = product(call, order.get("mark_id").getAsInt());
        double money = num(order, "money");
        if (product != null) {
            InvestActions.check(product, money);
        }
        if (!Billing.paid) {
            throw new Refusal("银行卡扣款失败，请确认卡内余额充足后重试");
        }
        AccountActions.code(call, tel, true);
        settle(call, account, order, product);
        return "";
    }

    /**
     * Order/paySuccess's first step: a pending LianLian or Fuiou order (the plugin reported it paid to the app)
     * is settled once the gateway has charged the card.
     */
    static void pluginPaid(Call call, JsonObject account) throws Refusal {
        JsonObject order = Store.find(orders(account), "num_id", call.str("num_id"));
        if (order == null || !"0".equals(order.get("status").getAsString()) || "quick".equals(order.get("channel").getAsString())) {
            return;
        }
        if (!Billing.paid) {
            throw new Refusal("订单尚未支付成功");
        }
        JsonObject product = product(call, order.get("mark_id").getAsInt());
        settle(call, account, order, product);
    }

    /** A charged card order: credits the balance, then buys its product and counts its gift offer, if any. */
    private static void settle(Call call, JsonObject account, JsonObject order, JsonObject product) throws Refusal {
        double money = num(order, "money");
        String numId = order.get("num_id").getAsString();
        double balance = Store.cents(num(account, "usable_money") + money);
        account.addProperty("usable_money", balance);
        order.addProperty("status", "1");
        InvestActions.ledger(call.store(), account, numId, "1", 1, money, balance, "充值");
        if (product != null) {
            account.addProperty("usable_money", Store.cents(balance - money));
            InvestActions.place(call.store(), account, product, money,
                    "2".equals(order.get("mark_id").getAsString()) ? 2 : 52, numId, order.get("other_id").getAsString());
        }
        JsonObject offer = giftOffer(call.store(), order.get("gift_id").getAsString());
        if (offer != null) {
            giftPaid(call.store(), account, offer, money);
        }
    }

    /** Counts money invested toward a gift offer; reaching its amount gives the gift (status 1: no address yet). */
    static void giftPaid(Store store, JsonObject account, JsonObject offer, double money) {
        boolean open = !shortfall(account, offer).equals("0");
        if (!account.has("gift_paid")) {
            account.add("gift_paid", new JsonObject());
        }
        JsonObject paid = account.getAsJsonObject("gift_paid");
        String id = offer.get("id").getAsString();
        paid.addProperty(id, Store.cents((paid.has(id) ? num(paid, id) : 0) + money));
        if (open && shortfall(account, offer).equals("0")) {
            JsonObject gift = new JsonObject();
            gift.addProperty("id", store.nextId("gift"));
            gift.addProperty("gift_id", id);
            gift.add("gift_name", offer.get("gift_name"));
            gift.add("gift_img", offer.get("gift_img"));
            gift.addProperty("status", 1);
            gift.addProperty("time", Store.now());
            account.getAsJsonArray("gifts").add(gift);
        }
    }

    /** Withdraws from the available balance (mark 1) or the zero wallet (mark 2) to the card. */
    private static Object bankOutOrder(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject card = card(account);
        JsonObject rules = call.store().obj("card_rules");
        String wallet = call.str("mark_id").equals("2") ? "zero_money" : "usable_money";
        double money = amount(call);
        if (money < num(rules, "withdraw_min")) {
            throw new Refusal("提现金额不能小于" + Store.money(num(rules, "withdraw_min")) + "元");
        }
        double left = withdrawLeft(call, account);
        if (money > left) {
            throw new Refusal("超出今日可提现额度" + Store.money(left) + "元");
        }
        double balance = Store.cents(num(account, wallet) - money);
        if (balance < 0) {
            throw new Refusal("余额不足");
        }
        call.required("sms_code", "验证码");
        AccountActions.code(call, card.get("bind_tel").getAsString(), true);
        account.addProperty(wallet, balance);
        int poundage = rules.get("poundage").getAsInt();
        String desc = poundage > 0 ? "提现（手续费" + poundage + "元）" : "提现";
        InvestActions.ledger(call.store(), account, InvestActions.numId(call.store()),
                wallet.equals("zero_money") ? "2" : "1", 51, money, balance, desc);
        JsonObject data = new JsonObject();
        data.addProperty("money", Store.money(money));
        data.addProperty("arrive_time", LocalDate.now().plusDays(rules.get("arrive_days").getAsInt()) + " 24:00前");
        return data;
    }

    /** What the gift offer still wants invested in its product: "0" when met, else money text. */
    private static String shortfall(JsonObject account, JsonObject offer) {
        JsonObject paid = account.has("gift_paid") ? account.getAsJsonObject("gift_paid") : new JsonObject();
        String id = offer.get("id").getAsString();
        double left = num(offer, "buy_money") - (paid.has(id) ? num(paid, id) : 0);
        return left <= 0 ? "0" : Store.money(left);
    }

    /** Adds Order/paySuccess's gift_desc and disparity_money for the gift offer gift_id (if any) to data. */
    static void giftResult(Call call, JsonObject account, JsonObject data) throws Refusal {
        JsonObject offer = giftOffer(call.store(), call.str("gift_id"));
        if (offer != null) {
            String left = shortfall(account, offer);
            data.addProperty("disparity_money", left);
            data.addProperty("gift_desc", left.equals("0") ? "恭喜您获得" + offer.get("gift_name").getAsString() + "，请填写收货地址领取"
                    : "再投资" + left + "元即可获得" + offer.get("gift_name").getAsString());
        }
    }

    /** The gift offer's page: its product, the money still missing and how it can be paid. */
    private static Object giftPayInterface(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject offer = giftOffer(call.store(), call.str("gift_id"));
        if (offer == null) {
            throw new Refusal("礼品不存在");
        }
        JsonObject product = product(call, offer.get("mark_id").getAsInt());
        String name = offer.get("gift_name").getAsString();
        String left = shortfall(account, offer);
        JsonObject data = new JsonObject();
        data.addProperty("gift_name", name);
        data.add("gift_img", offer.get("gift_img"));
        data.addProperty("buy_money", Store.money(num(offer, "buy_money")));
        data.add("mark_id", product.get("mark_id"));
        data.add("mark_name", product.get("name"));
        data.addProperty("order_type", "2".equals(product.get("mark_id").getAsString()) ? 2 : 52);
        data.addProperty("invest_info", left.equals("0") ? "您已满足领取" + name + "的条件"
                : "投资" + product.get("name").getAsString() + "再满" + left + "元即可获得" + name);
        data.addProperty("replace_value", left.equals("0") ? "" : left);
        data.addProperty("usable_money", Store.money(num(account, "usable_money")));
        boolean bound = !account.get("bank_card").isJsonNull();
        JsonObject card = bound ? card(account) : null;
        data.add("bank_limit", bound ? bank(call, card.get("bank_id").getAsString()).get("bank_limit") : null);
        data.addProperty("bank_no", bound ? masked(card.get("bank_no").getAsString()) : "");
        data.addProperty("binding_tel", bound ? card.get("bind_tel").getAsString() : "");
        return data;
    }
}
