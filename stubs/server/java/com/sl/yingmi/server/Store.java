package com.sl.yingmi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sl.yingmi.util.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The server's state for the life of the process: the JSON tree of /seed.json, changed in place.
 * Sections are top-level members; an account is an object in "accounts", keyed by "phone".
 */
public class Store {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static Store store;

    private final JsonObject root;
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private Store(JsonObject root) {
        this.root = root;
    }

    public static synchronized Store get() {
        if (store == null) {
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", host());
                store = new Store(JsonParser.parseString(seed).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return store;
    }

    /** Back to the seed, as a new process would start (tests begin from it). */
    public static synchronized void reset() {
        store = null;
    }

    /** The array section name, made empty if the seed has none. */
    public JsonArray list(String name) {
        return list(root, name);
    }

    /** The array o keeps under key, made empty if missing. */
    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** The object section name, made empty if the seed has none. */
    public JsonObject obj(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The element of array section name whose key equals value, or null. */
    public JsonObject find(String name, String key, String value) {
        return find(list(name), key, value);
    }

    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject account(String phone) {
        return find("accounts", "phone", phone);
    }

    /** Province id, province and city of a city id in the seed's zones ("110000 北京市,110100 北京市"), or null. */
    String[] zone(String cityId) {
        for (JsonElement e : list("zones")) {
            String[] entries = e.getAsString().split(",");
            for (int i = 1; i < entries.length; i++) {
                if (entries[i].startsWith(cityId + " ")) {
                    return new String[]{entries[0].substring(0, 6), entries[0].substring(7), entries[i].substring(7)};
                }
            }
        }
        return null;
    }

    /** Adds an empty account (a copy of the seed's "new_account") and returns it. */
    public JsonObject newAccount(String phone, String password) {
        JsonObject account = obj("new_account").deepCopy();
        account.addProperty("id", nextId("account"));
        account.addProperty("phone", phone);
        account.addProperty("password", hash(password));
        list("accounts").add(account);
        return account;
    }

    /** A new id of that kind; seed ids stay below 1000. */
    public synchronized int nextId(String kind) {
        int id = ids.containsKey(kind) ? ids.get(kind) + 1 : 1000;
        ids.put(kind, id);
        return id;
    }

    /** How passwords are kept: hex SHA-256 of the text. */
    public static String hash(String password) {
        return digest("SHA-256", password);
    }

    /** Hex digest of text by algorithm ("SHA-256", "MD5"). */
    static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Money as the app shows it: "1234.50". */
    public static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Money kept to the cent. */
    static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** The time now as rows keep it: "2016-06-01 09:30:00". */
    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Keeps an uploaded "data:image/jpg;base64,..." picture and returns its URL. */
    public synchronized String saveImage(String dataUri) throws Refusal {
        int comma = dataUri.indexOf(',');
        if (!dataUri.startsWith("data:image/") || comma < 0) {
            throw new Refusal("图片格式不正确");
        }
        String ext = dataUri.substring("data:image/".length(), dataUri.indexOf(';') > 0 ? dataUri.indexOf(';') : comma);
        String name = "up" + nextId("image") + "." + ext;
        try {
            images.put(name, Base64.getMimeDecoder().decode(dataUri.substring(comma + 1)));
        } catch (IllegalArgumentException e) {
            throw new Refusal("图片格式不正确");
        }
        return imageUrl(name);
    }

    synchronized byte[] image(String name) {
        return images.get(name);
    }

    public static String imageUrl(String name) {
        return host() + "/img/" + name;
    }

    /** Where this server answers, e.g. "http://localhost:18090"; the seed writes it "{host}". */
    public static String host() {
        URI api = URI.create(Constants.DL_OFFICIAL_URL);
        return api.getScheme() + "://" + api.getAuthority();
    }
}
