/*
 * Stand-in for the SDK's game server: an HTTP JSON server, in memory, at the address of the SDK's
 * server setting. Each action takes a JSON object; each answer is {"code":1000,"data":{...}}, or
 * {"code":<other>,"codeValue":"<NAME>"} on an error.
 */
package com.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameServer {
    private static final Gson GSON = new Gson();
    private static GameServer running;
    private static final Map<String, String> CODES = Map.of("WELCOME", "100 Coins", "SOUL50", "50 Soul Points");
    private static final JsonArray OFFERS = new JsonArray();

    static {
        OFFERS.add(offer("com.example.puzzle", "Puzzle Quest", 50));
        OFFERS.add(offer("com.example.racer", "Street Racer", 80));
        OFFERS.add(offer("com.example.farm", "Happy Farm", 30));
    }

    private final HttpServer http;
    private final Map<String, String> unidByDevice = new HashMap<>();
    private final Map<String, JsonObject> stores = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Set<String> clicks = new HashSet<>();
    private final Set<String> claims = new HashSet<>();
    /** provider/social id → unid, and unid/provider → social id. */
    private final Map<String, String> ownerOfSocial = new HashMap<>();
    private final Map<String, String> socialOfOwner = new HashMap<>();

    /** Starts the server at the setting's host and port; while one runs, returns that one. */
    public static synchronized GameServer start(String serverUrl) throws IOException {
        if (running == null) {
            running = new GameServer(URI.create(serverUrl));
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    private GameServer(URI address) throws IOException {
        http = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        http.createContext("/", exchange -> {
            JsonObject in;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                in = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (RuntimeException e) {
                in = new JsonObject();
            }
            byte[] out = answer(exchange.getRequestURI().getPath().substring(1), in).toString()
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        http.start();
    }

    private synchronized JsonObject answer(String action, JsonObject in) {
        if (action.equals("guest/login")) {
            String device = text(in, "deviceId");
            if (device == null) {
                return error(1001, "PARAM_MISSING");
            }
            return ok("unid", unidByDevice.computeIfAbsent(device, d -> "u" + (unidByDevice.size() + 1)));
        }
        String unid = text(in, "unid");
        if (unid == null) {
            return error(1001, "PARAM_MISSING");
        }
        String appId = text(in, "appId");
        switch (action) {
            case "cdkey/use": {
                String code = text(in, "code");
                if (!CODES.containsKey(code) || !usedCodes.add(unid + "/" + code)) {
                    return error(1002, "CDKEY_INVALID");
                }
                return ok("reward", CODES.get(code));
            }
            case "store/upload": {
                JsonObject store = stores.computeIfAbsent(unid, u -> new JsonObject());
                for (Map.Entry<String, JsonElement> file : in.getAsJsonObject("files").entrySet()) {
                    store.add(file.getKey(), file.getValue());
                }
                return ok("files", store.size());
            }
            case "store/download":
                return ok("files", stores.getOrDefault(unid, new JsonObject()).deepCopy());
            case "reward/list":
                return ok("offers", OFFERS.deepCopy());
            case "reward/click": {
                JsonObject offer = findOffer(appId);
                if (offer == null) {
                    return error(1003, "OFFER_NOT_FOUND");
                }
                clicks.add(unid + "/" + appId);
                return ok("url", offer.get("url").getAsString());
            }
            case "reward/get": {
                JsonObject offer = findOffer(appId);
                if (offer == null) {
                    return error(1003, "OFFER_NOT_FOUND");
                }
                if (!clicks.contains(unid + "/" + appId) || !claims.add(unid + "/" + appId)) {
                    return error(1004, "REWARD_UNAVAILABLE");
                }
                return ok(offer.deepCopy());
            }
            case "social/connect":
                return connectSocial(unid, text(in, "provider"), text(in, "id"), text(in, "name"),
                        in.has("force") && in.get("force").getAsBoolean());
            default:
                return error(1099, "UNKNOWN_ACTION");
        }
    }

    /**
     * A free account, or one bound to this unid, is bound here. One bound to another unid moves
     * here only when forced. A unid bound to another account of the provider is refused.
     */
    private JsonObject connectSocial(String unid, String provider, String id, String name, boolean force) {
        if (provider == null || id == null || name == null) {
            return error(1001, "PARAM_MISSING");
        }
        String mine = socialOfOwner.get(unid + "/" + provider);
        String owner = ownerOfSocial.get(provider + "/" + id);
        if ((mine != null && !mine.equals(id)) || (owner != null && !owner.equals(unid) && !force)) {
            return ok("status", false);
        }
        if (owner != null) {
            socialOfOwner.remove(owner + "/" + provider);
        }
        ownerOfSocial.put(provider + "/" + id, unid);
        socialOfOwner.put(unid + "/" + provider, id);
        return ok("status", true);
    }

    private static JsonObject findOffer(String appId) {
        for (JsonElement offer : OFFERS) {
            if (offer.getAsJsonObject().get("appId").getAsString().equals(appId)) {
                return offer.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject offer(String appId, String name, int reward) {
        JsonObject offer = new JsonObject();
        offer.addProperty("appId", appId);
        offer.addProperty("name", name);
        offer.addProperty("url", "https://play.google.com/store/apps/details?id=" + appId);
        offer.addProperty("reward", reward);
        return offer;
    }

    private static String text(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
    }

    /** {"code":1000,"data":{key:value}}. */
    private static JsonObject ok(String key, Object value) {
        JsonObject data = new JsonObject();
        data.add(key, GSON.toJsonTree(value));
        return ok(data);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1000);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String codeValue) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("codeValue", codeValue);
        return answer;
    }
}
