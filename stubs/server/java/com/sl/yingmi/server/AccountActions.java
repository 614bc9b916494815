package com.sl.yingmi.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** Sign-in, registration, passwords, trade password and the settings screen. */
public class AccountActions {

    static void register(Map<String, Action> actions) {
        actions.put("user/regShow", call -> call.store().obj("register"));
        actions.put("user/isRegister", call -> {
            unregistered(call);
            return nextType(call);
        });
        actions.put("user/sendSmsCode", call -> send(call, unregistered(call)));
        actions.put("user/checkSmsCode", call -> code(call, call.str("tel"), false));
        actions.put("user/register", AccountActions::signUp);
        actions.put("user/login", AccountActions::login);
        actions.put("user/loginOut", call -> {
            call.logout();
            return "";
        });
        actions.put("user/myInfo", AccountActions::myInfo);
        actions.put("user/checkLoginTel", AccountActions::checkLoginTel);
        actions.put("user/checkUserInfo", call -> {
            forgetAccount(call);
            return "";
        });
        actions.put("user/forgetLoginPassSendSms", call -> send(call, phone(forgetAccount(call))));
        actions.put("user/forgetLoginPassCheckSms", call -> code(call, phone(forgetAccount(call)), false));
        actions.put("user/forgetLoginPass", AccountActions::forgetLoginPass);
        actions.put("user/checkOldPass", call -> {
            loginPassword(call.user(), call.str("old_pass"));
            return "";
        });
        actions.put("user/changeLoginPassSendSms", call -> send(call, phone(call.user())));
        actions.put("user/changeLoinPassCode", call -> code(call, phone(call.user()), false));
        actions.put("user/changeLoginPass", AccountActions::changeLoginPass);
        actions.put("user/setTradePass", AccountActions::setTradePass);
        actions.put("user/checkTradePass", call -> {
            tradePassword(call.user(), call.str("password"));
            return "";
        });
        actions.put("user/changeTradePass", AccountActions::changeTradePass);
        actions.put("user/forgetTradePassSendSms", call -> send(call, phone(call.user())));
        actions.put("user/forgetTradePassCheckId", call -> {
            forgetTrade(call);
            return "";
        });
        actions.put("user/forgetTradePass", AccountActions::forgetTradePass);
        actions.put("user/curSendSmsCode", call -> send(call, call.str("tel", phone(call.user()))));
        actions.put("user/curCheckSmsCode", call -> code(call, call.str("tel", phone(call.user())), false));
        actions.put("index/setInterface", AccountActions::settings);
        actions.put("index/umengSwitch", AccountActions::pushSwitch);
    }

    private static String phone(JsonObject account) {
        return account.get("phone").getAsString();
    }

    static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The name the app shows for the user: the nickname, else the masked phone. */
    static String nickname(JsonObject account) {
        String nickname = account.get("nickname").getAsString();
        return nickname.isEmpty() ? masked(phone(account)) : nickname;
    }

    /** 1 = no bank card, 2 = bound. */
    private static int bindStatus(JsonObject account) {
        return account.get("bank_card").isJsonNull() ? 1 : 2;
    }

    /** A well-formed tel param that has no account yet. */
    private static String unregistered(Call call) throws Refusal {
        String tel = call.str("tel");
        if (!tel.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号");
        }
        if (call.store().account(tel) != null) {
            throw new Refusal("该手机号已注册");
        }
        return tel;
    }

    private static JsonObject registered(Call call) throws Refusal {
        JsonObject account = call.store().account(call.str("tel"));
        if (account == null) {
            throw new Refusal("该手机号未注册");
        }
        return account;
    }

    /** The next code's channel: "2" voice if this one was voice, else "1" SMS. */
    private static JsonObject nextType(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("next_type", "2".equals(call.str("type")) ? "2" : "1");
        return data;
    }

    private static JsonObject send(Call call, String phone) {
        Sms.send(phone);
        return nextType(call);
    }

    /** Checks the sms_code param against the code last sent to phone; consume uses it up. */
    static String code(Call call, String phone, boolean consume) throws Refusal {
        String code = call.str("sms_code");
        if (code.isEmpty()) {
            throw new Refusal("验证码不能为空");
        }
        if (!(consume ? Sms.consume(phone, code) : Sms.check(phone, code))) {
            throw new Refusal("验证码错误或已失效");
        }
        return "";
    }

    private static String newPassword(String password) throws Refusal {
        if (password.length() < 6) {
            throw new Refusal("密码长度不能小于6位");
        }
        return Store.hash(password);
    }

    private static void loginPassword(JsonObject account, String password) throws Refusal {
        if (!account.get("password").getAsString().equals(Store.hash(password))) {
            throw new Refusal("登录密码错误");
        }
    }

    private static void tradePassword(JsonObject account, String password) throws Refusal {
        String hash = account.get("trade_password").getAsString();
        if (hash.isEmpty()) {
            throw new Refusal("您还未设置支付密码");
        }
        if (!hash.equals(Store.hash(password))) {
            throw new Refusal("支付密码错误");
        }
    }

    /** The hash of a new trade password given twice. */
    private static String newTradePassword(String first, String second) throws Refusal {
        if (!first.matches("\\d{6}")) {
            throw new Refusal("支付密码须为6位数字");
        }
        if (!first.equals(second)) {
            throw new Refusal("两次输入的支付密码不一致");
        }
        return Store.hash(first);
    }

    private static Object signUp(Call call) throws Refusal {
        String tel = unregistered(call);
        String password = call.str("password");
        newPassword(password);
        code(call, tel, true);
        JsonObject account = call.store().newAccount(tel, password);
        account.addProperty("source", call.str("source"));
        // The register screen's promise: 8888 trial gold, booked as the seed account's grant row (order_type 4).
        account.addProperty("bbin_money", 8888.00);
        InvestActions.ledger(call.store(), account, InvestActions.numId(call.store()), "0", 4, 8888, 8888.00, "注册送体验金");
        return "";
    }

    /** What the app keeps of the user (UserInfo). */
    private static JsonObject userInfo(JsonObject account) {
        JsonObject info = new JsonObject();
        info.addProperty("nickname", nickname(account));
        info.add("head_img", account.get("head_img"));
        info.add("real_name", account.get("real_name"));
        info.addProperty("bindStatus", bindStatus(account));
        info.addProperty("paypwdStatus", account.get("trade_password").getAsString().isEmpty() ? 2 : 1);
        return info;
    }

    /** Opens the session; the reply carries the phone (the app keeps no password). */
    private static Object login(Call call) throws Refusal {
        if (call.str("tel").isEmpty()) {
            throw new Refusal("手机号不能为空");
        }
        JsonObject account = registered(call);
        loginPassword(account, call.str("password"));
        call.login(account);
        JsonObject info = userInfo(account);
        info.addProperty("tel", phone(account));
        return info;
    }

    private static Object myInfo(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject info = userInfo(account);
        info.addProperty("tel", masked(phone(account)));
        info.add("week_act_id", call.store().obj("home").get("week_act_id"));
        return info;
    }

    private static Object checkLoginTel(Call call) throws Refusal {
        JsonObject account = registered(call);
        JsonObject data = nextType(call);
        data.addProperty("chk_card", account.get("card_id").getAsString().isEmpty() ? "2" : "1");
        return data;
    }

    /** The account a forgot-login-password step is for: its ID number must match when one is on file. */
    private static JsonObject forgetAccount(Call call) throws Refusal {
        JsonObject account = registered(call);
        String cardId = account.get("card_id").getAsString();
        if (!cardId.isEmpty() && !cardId.equalsIgnoreCase(call.str("card_id"))) {
            throw new Refusal("身份证号码与注册信息不符");
        }
        return account;
    }

    private static Object forgetLoginPass(Call call) throws Refusal {
        JsonObject account = forgetAccount(call);
        String hash = newPassword(call.str("password"));
        code(call, phone(account), true);
        account.addProperty("password", hash);
        return "";
    }

    /** type "1" proves the user by old_pass, any other by the change-password sms_code. */
    private static Object changeLoginPass(Call call) throws Refusal {
        JsonObject account = call.user();
        String hash = newPassword(call.str("new_pass"));
        if ("1".equals(call.str("type"))) {
            loginPassword(account, call.str("old_pass"));
        } else {
            code(call, phone(account), true);
        }
        account.addProperty("password", hash);
        return "";
    }

    private static Object setTradePass(Call call) throws Refusal {
        JsonObject account = call.user();
        if (!account.get("trade_password").getAsString().isEmpty()) {
            throw new Refusal("您已设置过支付密码");
        }
        account.addProperty("trade_password", newTradePassword(call.str("password"), call.str("passwords")));
        return "";
    }

    private static Object changeTradePass(Call call) throws Refusal {
        JsonObject account = call.user();
        tradePassword(account, call.str("old_pass"));
        account.addProperty("trade_password", newTradePassword(call.str("new_pass"), call.str("new_passs")));
        return "";
    }

    /** The session user, if name and card_id are their real-name data and sms_code is valid. */
    private static JsonObject forgetTrade(Call call) throws Refusal {
        JsonObject account = call.user();
        if (account.get("real_name").getAsString().isEmpty()) {
            throw new Refusal("您还未实名认证");
        }
        if (!account.get("real_name").getAsString().equals(call.str("name"))
                || !account.get("card_id").getAsString().equalsIgnoreCase(call.str("card_id"))) {
            throw new Refusal("姓名或身份证号码与实名信息不符");
        }
        code(call, phone(account), false);
        return account;
    }

    private static Object forgetTradePass(Call call) throws Refusal {
        JsonObject account = forgetTrade(call);
        String hash = newTradePassword(call.str("password"), call.str("passwords"));
        code(call, phone(account), true);
        account.addProperty("trade_password", hash);
        return "";
    }

    /** The settings screen: realnamestatus 2 = verified, bindStatus 1 = no card, push_switch "1" on / "2" off. */
    private static Object settings(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject data = new JsonObject();
        data.addProperty("realnamestatus", account.get("real_name").getAsString().isEmpty() ? 1 : 2);
        data.addProperty("tel", masked(phone(account)));
        data.addProperty("bindStatus", bindStatus(account));
        data.add("push_switch", account.get("push_switch"));
        return data;
    }

    private static Object pushSwitch(Call call) throws Refusal {
        JsonObject account = call.user();
        String on = call.str("push_switch");
        if (!on.equals("1") && !on.equals("2")) {
            throw new Refusal("参数错误");
        }
        account.addProperty("push_switch", on);
        return "";
    }
}
