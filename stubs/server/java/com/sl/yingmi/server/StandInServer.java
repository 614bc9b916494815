package com.sl.yingmi.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sl.yingmi.util.AES;
import com.sl.yingmi.util.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend: one HTTP endpoint at Constants.DL_OFFICIAL_URL that speaks the
 * app's encrypted protocol and dispatches on opact, plus the pictures under /img/.
 */
public final class StandInServer {

    private static final Map<String, Action> ACTIONS = new HashMap<>();
    private static final Map<String, JsonObject> SESSIONS = new HashMap<>();
    private static final Pattern SESSION_ID = Pattern.compile("PHPSESSID=(\\w+)");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static HttpServer server;

    /**
     * Starts the server once per class loader; later calls do nothing. A server that another Robolectric sandbox of this
     * process started (its tests are over) gives way, so the port serves this sandbox's app and Store.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Object earlier = System.getProperties().get(StandInServer.class.getName());
        if (earlier != null) {
            ((HttpServer) earlier).stop(0);
        }
        StartActions.register(ACTIONS);
        AccountActions.register(ACTIONS);
        InvestActions.register(ACTIONS);
        BankActions.register(ACTIONS);
        RecordActions.register(ACTIONS);
        ProfileActions.register(ACTIONS);
        URI api = URI.create(Constants.DL_OFFICIAL_URL);
        try {
            server = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext(api.getPath(), StandInServer::api);
        server.createContext("/img/", StandInServer::image);
        System.getProperties().put(StandInServer.class.getName(), server);
        // The server's threads inherit daemon status, so the process still ends when the app does.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void api(HttpExchange exchange) throws IOException {
        String id = sessionId(exchange);
        exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
        JsonObject envelope = answer(form(exchange), SESSIONS.get(id));
        JsonObject body = new JsonObject();
        body.addProperty("en_data", AES.encrypt(GSON.toJson(envelope), Constants.DESKEY));
        send(exchange, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The request's session, or a new one when its cookie names none. */
    private static String sessionId(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher m = SESSION_ID.matcher(cookie == null ? "" : cookie);
        if (m.find() && SESSIONS.containsKey(m.group(1))) {
            return m.group(1);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(id, new JsonObject());
        return id;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static JsonObject answer(Map<String, String> form, JsonObject session) {
        JsonObject envelope = new JsonObject();
        int code = 1000;
        String msg = "成功";
        Object data = null;
        try {
            String enData = form.get("enData");
            if (enData == null) {
                throw new Refusal("请求数据有误");
            }
            JsonObject params = JsonParser.parseString(AES.decrypt(enData, Constants.AESKEY)).getAsJsonObject();
            String opact = params.has("opact") ? params.get("opact").getAsString() : "";
            Action action = ACTIONS.get(opact);
            if (action == null) {
                throw new Refusal("未知的请求: " + opact);
            }
            data = action.run(new Call(params, session));
        } catch (Refusal r) {
            code = r.code;
            msg = r.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 1002;
            msg = "服务器繁忙，请稍后再试";
        }
        envelope.addProperty("code", code);
        envelope.addProperty("url_code", 0);
        envelope.addProperty("msg", msg);
        envelope.add("data", GSON.toJsonTree(data));
        return envelope;
    }

    /** A stored upload, or a plain one-colour placeholder for any other name. */
    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        byte[] bytes = Store.get().image(name);
        if (bytes == null) {
            BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
        }
        send(exchange, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
