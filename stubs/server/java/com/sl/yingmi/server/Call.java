package com.sl.yingmi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One request to an action: its params, the session it came with, and the store. */
public class Call {

    private final JsonObject params;
    private final JsonObject session;

    Call(JsonObject params, JsonObject session) {
        this.params = params;
        this.session = session;
    }

    public JsonObject params() {
        return params;
    }

    public String str(String key) {
        return str(key, "");
    }

    public String str(String key, String def) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** State kept for this session's life (the account's phone once logged in). */
    public JsonObject session() {
        return session;
    }

    public Store store() {
        return Store.get();
    }

    public JsonObject userOrNull() {
        return session.has("phone") ? store().account(session.get("phone").getAsString()) : null;
    }

    public JsonObject user() throws Refusal {
        JsonObject account = userOrNull();
        if (account == null) {
            throw new Refusal(1044, "请先登录");
        }
        return account;
    }

    public void login(JsonObject account) {
        session.addProperty("phone", account.get("phone").getAsString());
    }

    public void logout() {
        session.remove("phone");
    }
}
