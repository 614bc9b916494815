package com.sl.yingmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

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

    /** Refuses the first of these params that is empty, by its name. */
    void required(String... keysAndNames) throws Refusal {
        for (int i = 0; i < keysAndNames.length; i += 2) {
            if (str(keysAndNames[i]).trim().isEmpty()) {
                throw new Refusal(keysAndNames[i + 1] + "不能为空");
            }
        }
    }

    /** The page param's page (from 1, limit a page) of rows, newest (last) first, each shown by row; count 1 marks the last page. */
    JsonObject newestPage(JsonArray rows, int limit, Function<JsonObject, JsonObject> row) {
        int page = Math.max(num("page", 1), 1);
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1 - (page - 1) * limit; i >= 0 && list.size() < limit; i--) {
            list.add(row.apply(rows.get(i).getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", page * limit >= rows.size() ? 1 : 0);
        return data;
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
