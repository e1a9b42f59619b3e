package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's account and payment server: HTTPS on 127.0.0.1, answering
 * {"state":{"code","msg"},"data"} as ServerCall reads it, with accounts, sessions, transfer codes,
 * orders and subscriptions kept in memory. GET / answers the health check and GET /ip echoes the
 * caller's address. It listens on 127.0.0.1:PORT. Its certificate comes from the PKCS12 key store named by the stub.keystore
 * property (password changeit).
 */
public class GameServer {
    public static final int PORT = 18443;
    static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    static class Account {
        final long id;
        final String gameId;
        final Map<String, String> links = new LinkedHashMap<>();   // login type -> unique id
        String transferCode;

        Account(long id, String gameId) {
            this.id = id;
            this.gameId = gameId;
        }
    }

    static class Order {
        final long gameOrderId;
        final long accountId;
        final String itemId;
        final long createTime = System.currentTimeMillis();
        long purchaseTime;
        boolean paid;
        boolean consumed;

        Order(long gameOrderId, long accountId, String itemId) {
            this.gameOrderId = gameOrderId;
            this.accountId = accountId;
            this.itemId = itemId;
        }
    }

    private final HttpsServer server;
    private final JsonArray items;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accounts = new HashMap<>();
    private final Map<String, Account> byLogin = new HashMap<>();   // "TYPE:uniqueId" -> account
    private final Map<String, Long> sessions = new HashMap<>();     // token -> account id
    private final Map<String, Account> transferCodes = new HashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
    private long nextAccountId = 100001;
    private long nextOrderId = 900001;

    /**
     * itemsJson is the shop's catalog, a JSON array of ShopItem objects.
     */
    public GameServer(String itemsJson) {
        this.items = JsonParser.parseString(itemsJson).getAsJsonArray();
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
                keyStore.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (Exception e) {
            throw new IllegalStateException("can not start the game server stand-in", e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * host:port, the form the config's gameUrl takes.
     */
    public String getHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        if ("GET".equals(exchange.getRequestMethod())) {
            out = ("/ip".equals(path) ? exchange.getRemoteAddress().getAddress().getHostAddress() : "ok").getBytes(StandardCharsets.UTF_8);
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject response = new JsonObject();
            JsonObject state = new JsonObject();
            try {
                JsonElement data;
                synchronized (this) {
                    data = answer(path, request, query(exchange.getRequestURI().getRawQuery()).get("sessionToken"));
                }
                state.addProperty("code", 0);
                state.addProperty("msg", "ok");
                response.add("data", data);
            } catch (Failure f) {
                state.addProperty("code", f.code);
                state.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                state.addProperty("code", 400);
                state.addProperty("msg", "bad request " + e);
            }
            response.add("state", state);
            out = response.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("requestid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private JsonElement answer(String path, JsonObject req, String token) throws Failure {
        switch (path) {
            case "/user/login":
                return login(req);
            case "/payment/items": {
                JsonObject result = new JsonObject();
                result.add("items", items.deepCopy());
                return result;
            }
            case "/payment/google/check":
                return googleCheck(req);
            case "/payment/google/subcheck":
                return subscriptionCheck(req);
            case "/payment/google/querysub": {
                JsonArray list = new JsonArray();
                for (JsonElement id : req.getAsJsonArray("transactionIds")) {
                    JsonObject item = subscriptions.get(id.getAsString());
                    if (item != null) {
                        long left = item.get("expiredTime").getAsLong() - System.currentTimeMillis();
                        item.addProperty("leftTime", Math.max(0, left));
                        item.addProperty("isSubscribed", left > 0);
                        list.add(item);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("subscriptionItems", list);
                return result;
            }
            default:
                return withSession(path, req, session(token));
        }
    }

    private Account session(String token) throws Failure {
        Long id = token == null ? null : sessions.get(token);
        if (id == null) {
            throw new Failure(1001, "session token is not valid");
        }
        return accounts.get(id);
    }

    private JsonElement withSession(String path, JsonObject req, Account account) throws Failure {
        switch (path) {
            case "/user/auth": {
                JsonObject result = new JsonObject();
                result.addProperty("gameId", account.gameId);
                result.addProperty("gameAccountId", account.id);
                return result;
            }
            case "/user/info":
                return info(account);
            case "/user/bind": {
                String key = loginKey(req);
                Account owner = byLogin.get(key);
                if (owner != null && owner != account) {
                    throw new Failure(1002, "login is bound to another account");
                }
                byLogin.put(key, account);
                account.links.put(req.get("loginType").getAsString(), key.substring(key.indexOf(':') + 1));
                return info(account);
            }
            case "/user/unbind": {
                String type = req.get("loginType").getAsString();
                String unique = account.links.remove(type);
                if (unique == null) {
                    throw new Failure(1003, "login type is not bound");
                }
                byLogin.remove(type + ":" + unique);
                return info(account);
            }
            case "/user/transfer/generate": {
                if (account.transferCode != null) {
                    transferCodes.remove(account.transferCode);
                }
                account.transferCode = String.format("%08X", random.nextInt());
                transferCodes.put(account.transferCode, account);
                return gson.toJsonTree(account.transferCode);
            }
            case "/user/transfer/get": {
                if (account.transferCode == null) {
                    throw new Failure(1004, "no transfer code");
                }
                JsonObject result = new JsonObject();
                result.addProperty("gameId", account.gameId);
                result.addProperty("gameAccountId", account.id);
                return result;
            }
            case "/user/transfer/bind":
                return bindTransferCode(req, account);
            case "/payment/params": {
                String itemId = req.get("itemId").getAsString();
                if (findItem(itemId) == null) {
                    throw new Failure(2001, "unknown item " + itemId);
                }
                Order order = new Order(nextOrderId++, account.id, itemId);
                orders.put(order.gameOrderId, order);
                JsonObject result = new JsonObject();
                result.addProperty("gameOrderId", order.gameOrderId);
                result.add("paymentMethod", req.get("paymentMethod"));
                result.add("actionInfo", new JsonObject());
                return result;
            }
            case "/payment/unconsume": {
                JsonArray list = new JsonArray();
                for (Order order : orders.values()) {
                    if (order.accountId == account.id && order.paid && !order.consumed) {
                        JsonObject item = new JsonObject();
                        item.addProperty("gameOrderId", order.gameOrderId);
                        item.addProperty("itemId", order.itemId);
                        item.addProperty("createTime", order.createTime);
                        item.addProperty("purchaseTime", order.purchaseTime);
                        item.addProperty("status", 1);
                        list.add(item);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("unconsumeItems", list);
                return result;
            }
            case "/payment/consume": {
                Order order = orders.get(req.get("gameOrderId").getAsLong());
                if (order == null || order.accountId != account.id || !order.paid || order.consumed) {
                    throw new Failure(2003, "no unconsumed order " + req.get("gameOrderId"));
                }
                order.consumed = true;
                return new JsonObject();
            }
            default:
                throw new Failure(404, "no such path " + path);
        }
    }

    private static String loginKey(JsonObject req) throws Failure {
        JsonObject info = req.getAsJsonObject("loginInfo");
        String type = req.get("loginType").getAsString();
        if (!"DEVICE".equals(type) || info == null || !info.has("deviceId")) {
            throw new Failure(1005, "login type " + type + " is not supported");
        }
        return type + ":" + info.get("deviceId").getAsString();
    }

    private JsonElement login(JsonObject req) throws Failure {
        String key = loginKey(req);
        Account account = byLogin.get(key);
        boolean isNew = account == null;
        if (isNew) {
            account = new Account(nextAccountId++, req.get("gameId").getAsString());
            accounts.put(account.id, account);
            byLogin.put(key, account);
            account.links.put(req.get("loginType").getAsString(), key.substring(key.indexOf(':') + 1));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.id);
        JsonObject result = new JsonObject();
        result.addProperty("sessionToken", token);
        result.addProperty("gameAccountId", account.id);
        result.add("loginType", req.get("loginType"));
        result.addProperty("isNew", isNew);
        return result;
    }

    private JsonObject info(Account account) {
        JsonArray links = new JsonArray();
        for (Map.Entry<String, String> link : account.links.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("platform", link.getKey());
            item.addProperty("uniqeId", link.getValue());
            item.addProperty("hasLinked", true);
            links.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("gameId", account.gameId);
        result.addProperty("gameAccountId", Long.toString(account.id));
        result.add("loginInfo", links);
        return result;
    }

    /**
     * Moves the logins of the calling account to the account that generated the code.
     */
    private JsonElement bindTransferCode(JsonObject req, Account caller) throws Failure {
        Account target = transferCodes.get(req.get("transferCode").getAsString());
        if (target == null) {
            throw new Failure(1006, "transfer code is not valid");
        }
        if (target != caller) {
            for (Map.Entry<String, String> link : caller.links.entrySet()) {
                byLogin.put(link.getKey() + ":" + link.getValue(), target);
            }
            caller.links.clear();
        }
        JsonObject result = new JsonObject();
        result.addProperty("gameId", target.gameId);
        result.addProperty("gameAccountId", target.id);
        return result;
    }

    private JsonObject findItem(String itemId) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("itemId").getAsString().equals(itemId)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The order is the purchase's obfuscatedProfileId; a paid order is unconsumed until consumed.
     */
    private Order paidOrder(JsonObject req) throws Failure {
        JsonObject purchase = JsonParser.parseString(req.get("originalJson").getAsString()).getAsJsonObject();
        Order order = purchase.has("obfuscatedProfileId") ? orders.get(purchase.get("obfuscatedProfileId").getAsLong()) : null;
        if (order == null || purchase.get("purchaseState").getAsInt() != 1) {
            throw new Failure(2002, "purchase does not match an order");
        }
        if (!order.paid) {
            order.paid = true;
            order.purchaseTime = purchase.get("purchaseTime").getAsLong();
        }
        return order;
    }

    private JsonElement googleCheck(JsonObject req) throws Failure {
        Order order = paidOrder(req);
        JsonObject result = new JsonObject();
        result.addProperty("gameOrderId", order.gameOrderId);
        result.addProperty("itemId", order.itemId);
        return result;
    }

    private JsonElement subscriptionCheck(JsonObject req) throws Failure {
        Order order = paidOrder(req);
        order.consumed = true;
        JsonObject purchase = JsonParser.parseString(req.get("originalJson").getAsString()).getAsJsonObject();
        String orderId = purchase.get("orderId").getAsString();
        int cut = orderId.indexOf("..");
        String originalId = cut >= 0 ? orderId.substring(0, cut) : orderId;
        JsonObject item = new JsonObject();
        item.addProperty("originalTransactionId", originalId);
        item.addProperty("itemId", order.itemId);
        item.addProperty("productId", purchase.getAsJsonArray("productIds").get(0).getAsString());
        item.addProperty("isSubscribed", true);
        item.addProperty("purchaseTime", order.purchaseTime);
        item.addProperty("expiredTime", order.purchaseTime + 30 * DAY_MILLIS);
        item.addProperty("leftTime", 30 * DAY_MILLIS);
        item.addProperty("isInFree", false);
        item.addProperty("isInIntroductory", false);
        item.addProperty("isCancel", false);
        subscriptions.put(originalId, item);
        JsonObject result = new JsonObject();
        result.addProperty("gameOrderId", order.gameOrderId);
        result.addProperty("itemId", order.itemId);
        return result;
    }
}
