package com.sl.yingmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Avatar and nickname, gifts and their delivery addresses, and the loan's identity check. */
public class ProfileActions {

    private static final int PAGE_SIZE = 10;
    private static final int MAX_ADDRESSES = 3;
    /** The identity form's required params and their names; housing_type is optional. */
    private static final String[] LOAN_FORM = {"name", "真实姓名", "card_id", "身份证号码", "tel", "电话号码",
            "subject_nature", "主体人性质", "education", "教育程度", "marital", "婚姻状况", "occupation", "职业",
            "company", "公司名称", "company_address", "公司地址", "tel_number", "公司电话", "income", "月收入",
            "live_address", "住宅地址"};

    static void register(Map<String, Action> actions) {
        actions.put("user/upHeadImg", call -> {
            JsonObject account = call.user();
            account.addProperty("head_img", call.store().saveImage(call.str("head_img")));
            return "";
        });
        actions.put("user/upNickName", call -> {
            JsonObject account = call.user();
            call.required("nickname", "昵称");
            account.addProperty("nickname", call.str("nickname").trim());
            return "";
        });
        actions.put("UserGift/userGift", ProfileActions::gifts);
        actions.put("UserGift/userGiftInfo", ProfileActions::giftInfo);
        actions.put("UserGift/addGiftAddress", ProfileActions::giftAddress);
        actions.put("UserAddr/userAddrList", ProfileActions::addresses);
        actions.put("UserAddr/editAddrInfo", ProfileActions::editAddress);
        actions.put("UserAddr/delAddrInfo", ProfileActions::deleteAddress);
        actions.put("UserAddr/saveDefault", call -> {
            JsonObject account = call.user();
            JsonObject address = address(account, call.str("id"));
            for (JsonElement e : account.getAsJsonArray("addresses")) {
                e.getAsJsonObject().addProperty("is_default", e == address ? "1" : "0");
            }
            return "";
        });
        actions.put("loan/borrow", ProfileActions::borrow);
        actions.put("loan/upImg", call -> BankActions.idPhoto(call, "index", "loan_imgs"));
        actions.put("loan/identityAuth", ProfileActions::identityAuth);
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * The user's gift by its own id, else one given by the gift offer of that id (GiftRechargeSuccessActivity
     * passes the offer's id): the newest still without an address, or the newest.
     */
    private static JsonObject gift(JsonObject account, String id) throws Refusal {
        JsonArray gifts = account.getAsJsonArray("gifts");
        JsonObject gift = Store.find(gifts, "id", id);
        JsonObject any = null;
        for (int i = gifts.size() - 1; gift == null && i >= 0; i--) {
            JsonObject g = gifts.get(i).getAsJsonObject();
            if (!id.isEmpty() && id.equals(str(g, "gift_id"))) {
                any = any == null ? g : any;
                gift = "1".equals(str(g, "status")) ? g : null;
            }
        }
        if (gift == null && any == null) {
            throw new Refusal("礼品不存在");
        }
        return gift == null ? any : gift;
    }

    /** A gift's own field, else its offer's (desc, shop and sending), else "". */
    private static String field(Store store, JsonObject gift, String key) {
        return gift.has(key) ? str(gift, key) : str(store.find("gift_offers", "id", str(gift, "gift_id")), key);
    }

    /** The user's gifts, newest first; status 1 no address yet, 2 not shipped, 3 shipped, 4 received. */
    private static Object gifts(Call call) throws Refusal {
        Store store = call.store();
        JsonArray gifts = call.user().getAsJsonArray("gifts");
        int limit = call.num("limit", 0) > 0 ? call.num("limit", 0) : PAGE_SIZE;
        return call.newestPage(gifts, limit, gift -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(gift, "id"));
            row.addProperty("status", str(gift, "status"));
            for (String key : new String[]{"gift_name", "gift_img", "desc", "address", "express", "express_no"}) {
                row.addProperty(key, field(store, gift, key));
            }
            row.addProperty("c_time", str(gift, "time"));
            return row;
        });
    }

    /** One gift; its gift_id is the id addGiftAddress takes. */
    private static Object giftInfo(Call call) throws Refusal {
        JsonObject gift = gift(call.user(), call.str("gift_id"));
        JsonObject data = new JsonObject();
        data.addProperty("gift_id", str(gift, "id"));
        for (String key : new String[]{"gift_name", "gift_img", "shop_name", "shop_img", "desc", "send_way"}) {
            data.addProperty(key, field(call.store(), gift, key));
        }
        data.addProperty("c_time", str(gift, "time"));
        return data;
    }

    /** Sends a gift without an address to one of the user's addresses: it is then "not shipped". */
    private static Object giftAddress(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject gift = gift(account, call.str("gift_id"));
        if (!"1".equals(str(gift, "status"))) {
            throw new Refusal("该礼品已填写收货地址");
        }
        JsonObject address = shown(call.store(), address(account, call.str("addr_id")));
        gift.addProperty("status", 2);
        gift.addProperty("addr_id", str(address, "id"));
        gift.addProperty("address", str(address, "name") + " " + str(address, "tel") + " " + str(address, "addr"));
        gift.addProperty("express", "");
        gift.addProperty("express_no", "");
        return "";
    }

    private static JsonObject address(JsonObject account, String id) throws Refusal {
        JsonObject address = Store.find(account.getAsJsonArray("addresses"), "id", id);
        if (address == null) {
            throw new Refusal("收货地址不存在");
        }
        return address;
    }

    /** A kept address as the list shows it: with province and city, and the full text as addr. */
    private static JsonObject shown(Store store, JsonObject address) {
        String[] zone = store.zone(str(address, "city_id"));
        JsonObject row = address.deepCopy();
        row.addProperty("id", str(address, "id"));
        row.addProperty("province_id", zone[0]);
        row.addProperty("province", zone[1]);
        row.addProperty("city", zone[2]);
        row.addProperty("addr", zone[1] + (zone[2].equals(zone[1]) ? "" : zone[2]) + str(address, "address"));
        return row;
    }

    private static Object addresses(Call call) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.user().getAsJsonArray("addresses")) {
            list.add(shown(call.store(), e.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** Adds an address (without id; the first becomes the default) or changes the user's address id. */
    private static Object editAddress(Call call) throws Refusal {
        JsonObject account = call.user();
        call.required("name", "收货人姓名", "tel", "手机号码", "city_id", "所在地区", "address", "详细地址");
        if (!call.str("tel").trim().matches("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}")) {
            throw new Refusal("电话号码格式不正确");
        }
        if (call.store().zone(call.str("city_id")) == null) {
            throw new Refusal("请选择正确的所在地区");
        }
        JsonArray addresses = account.getAsJsonArray("addresses");
        JsonObject address;
        if (call.str("id").isEmpty()) {
            if (addresses.size() >= MAX_ADDRESSES) {
                throw new Refusal("最多只能添加" + MAX_ADDRESSES + "个收货地址");
            }
            address = new JsonObject();
            address.addProperty("id", call.store().nextId("address"));
            address.addProperty("is_default", addresses.size() == 0 ? "1" : "0");
            addresses.add(address);
        } else {
            address = address(account, call.str("id"));
        }
        address.addProperty("name", call.str("name").trim());
        address.addProperty("tel", call.str("tel").trim());
        address.addProperty("city_id", call.str("city_id"));
        address.addProperty("address", call.str("address").trim());
        return "";
    }

    /** Deletes an address; when it was the default, the first one left becomes the default. */
    private static Object deleteAddress(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonArray addresses = account.getAsJsonArray("addresses");
        JsonObject address = address(account, call.str("id"));
        addresses.remove(address);
        if ("1".equals(str(address, "is_default")) && addresses.size() > 0) {
            addresses.get(0).getAsJsonObject().addProperty("is_default", "1");
        }
        return "";
    }

    /** The loan's verification steps: auth 1 while the identity application is under review, else 0. */
    private static Object borrow(Call call) throws Refusal {
        JsonObject account = call.user();
        JsonObject data = new JsonObject();
        data.addProperty("auth", account.has("loan_auth") ? 1 : 0);
        data.addProperty("material", 0);
        data.addProperty("mortgage", 0);
        data.addProperty("bank", 0);
        data.add("list", new JsonArray());
        return data;
    }

    /** Files the identity application for review with the form and the two photos the user uploaded for it. */
    private static Object identityAuth(Call call) throws Refusal {
        JsonObject account = call.user();
        if (account.has("loan_auth")) {
            throw new Refusal("身份正在审核，请等待审核结果！");
        }
        JsonObject imgs = account.has("loan_imgs") ? account.getAsJsonObject("loan_imgs") : new JsonObject();
        String just = call.str("card_just");
        String back = call.str("card_back");
        if (just.isEmpty() || back.isEmpty() || !just.equals(str(imgs, "1")) || !back.equals(str(imgs, "2"))) {
            throw new Refusal("请上传手持身份证正反面");
        }
        call.required(LOAN_FORM);
        if (!call.str("card_id").trim().matches("\\d{17}[\\dXx]")) {
            throw new Refusal("身份证号格式不正确");
        }
        JsonObject application = new JsonObject();
        for (int i = 0; i < LOAN_FORM.length; i += 2) {
            application.addProperty(LOAN_FORM[i], call.str(LOAN_FORM[i]).trim());
        }
        application.addProperty("housing_type", call.str("housing_type"));
        application.addProperty("card_just", just);
        application.addProperty("card_back", back);
        application.addProperty("time", Store.now());
        account.add("loan_auth", application);
        account.remove("loan_imgs");
        return "";
    }
}
