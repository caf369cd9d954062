// Stand-in for the app server (core API): accounts, configs, products and orders in memory, on loopback; other areas add routes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CoreServer {
    /** An account; features maps a feature name to its expiry time. */
    public static class User {
        public String userId, userName, password, token;
        public int goldCoin;
        public final Map<String, Date> features = new ConcurrentHashMap<>();
    }

    /** A product: days of a feature, or (feature null) a number of gold coins. */
    static class Product {
        final String sku, name, feature;
        final double price;
        final int amount;

        Product(String sku, String name, double price, String feature, int amount) {
            this.sku = sku;
            this.name = name;
            this.price = price;
            this.feature = feature;
            this.amount = amount;
        }
    }

    /** An order: PENDING until a test settles it with setOrderStatus. */
    public static class Order {
        public String orderNo, sku, userName, payStatus = "PENDING";
    }

    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
    private static HttpServer server;
    /** A route's handler; whatever it throws is answered with code 500. */
    public interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    /** Bodies already read, by exchange (exchange attributes are shared by the whole context). */
    private static final Map<HttpExchange, String> BODIES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private static final AtomicLong IDS = new AtomicLong(10000);
    /** Accounts by user name. */
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** Device accounts: device id to user name. */
    static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** The settings sent by /common/configs (a test may change them). */
    public static final Map<String, String> CONFIGS = new ConcurrentHashMap<>();
    static final List<Product> PRODUCTS = new ArrayList<>();

    static {
        CONFIGS.put("disable_alipay", "false");
        CONFIGS.put("wxappId", "");
        CONFIGS.put("system_auto_login", "false");
        CONFIGS.put("novip_day_count", "3");
        CONFIGS.put("novip_max_words", "100");
        CONFIGS.put("unlock_music_price", "50");
        CONFIGS.put("acr_novip_play_duration", "30");
        CONFIGS.put("kefu_qq", "10000");
        CONFIGS.put("app_download_url", "http://127.0.0.1/app.apk");
        PRODUCTS.add(new Product("TV_MONTH", "文字转语音会员 一个月", 18, "TEXT2VOICE", 30));
        PRODUCTS.add(new Product("TV_YEAR", "文字转语音会员 一年", 68, "TEXT2VOICE", 365));
        PRODUCTS.add(new Product("ACR_MONTH", "录音会员 一个月", 15, "CALL_RECORDING", 30));
        PRODUCTS.add(new Product("ACR_YEAR", "录音会员 一年", 58, "CALL_RECORDING", 365));
        PRODUCTS.add(new Product("COIN_100", "100金币", 6, null, 100));
        PRODUCTS.add(new Product("COIN_500", "500金币", 25, null, 500));
    }

    /** Idempotent: serves on 127.0.0.1:port until the JVM ends. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", CoreServer::dispatch);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        registerRoutes();
        AlbumRoutes.register();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void route(String pathPrefix, Handler h) {
        ROUTES.put(pathPrefix, h);
    }

    /** The longest registered prefix of the path handles the request; a handler's exception becomes code 500. */
    static void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String best = null;
        for (String prefix : ROUTES.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        try {
            if (best == null) {
                bytes(ex, "text/plain", new byte[0], 404);
            } else {
                ROUTES.get(best).handle(ex);
            }
        } catch (Exception e) {
            fail(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    public static String body(HttpExchange ex) throws IOException {
        String cached = BODIES.get(ex);
        if (cached == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            cached = out.toString("UTF-8");
            BODIES.put(ex, cached);
        }
        return cached;
    }

    /** Query parameters and, for a form body, its fields. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body(ex), map);
        }
        return map;
    }

    private static void parse(String query, Map<String, String> map) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    public static void json(HttpExchange ex, Object obj) throws IOException {
        bytes(ex, "application/json; charset=utf-8", GSON.toJson(obj).getBytes(StandardCharsets.UTF_8));
    }

    public static void bytes(HttpExchange ex, String contentType, byte[] data) throws IOException {
        bytes(ex, contentType, data, 200);
    }

    public static void bytes(HttpExchange ex, String contentType, byte[] data, int status) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** A setting as /common/configs sends it. */
    public static String config(String key) {
        return CONFIGS.get(key);
    }

    /** The logged-in user named by the request's token header, or null. */
    public static String userName(HttpExchange ex) {
        User u = user(ex);
        return u == null ? null : u.userName;
    }

    /** Takes coins from the user if the balance allows it. */
    public static synchronized boolean takeGoldCoin(String userName, int coins) {
        User u = userName == null ? null : USERS.get(userName);
        if (u == null || u.goldCoin < coins) {
            return false;
        }
        u.goldCoin -= coins;
        return true;
    }

    /** Settles an order, as the pay provider's notice would; PAID gives the user what the product sells. */
    public static synchronized void setOrderStatus(String orderNo, String payStatus) {
        Order order = ORDERS.get(orderNo);
        if (order == null || !"PENDING".equals(order.payStatus)) {
            return;
        }
        order.payStatus = payStatus;
        User u = USERS.get(order.userName);
        Product p = product(order.sku);
        if ("PAID".equals(payStatus) && u != null && p != null) {
            if (p.feature == null) {
                u.goldCoin += p.amount;
            } else {
                Date from = u.features.get(p.feature);
                long start = from == null || from.before(new Date()) ? System.currentTimeMillis() : from.getTime();
                u.features.put(p.feature, new Date(start + p.amount * 24L * 3600 * 1000));
            }
        }
    }

    static User user(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : USERS.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    static Product product(String sku) {
        for (Product p : PRODUCTS) {
            if (p.sku.equals(sku)) {
                return p;
            }
        }
        return null;
    }

    static void ok(HttpExchange ex, Object data) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 200);
        r.put("message", "");
        r.put("data", data);
        json(ex, r);
    }

    static void fail(HttpExchange ex, int code, String message) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        json(ex, r);
    }

    static JsonObject dto(HttpExchange ex) throws IOException {
        String body = body(ex);
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Handles a request of a logged-in user; without a valid token answers code 401. */
    interface UserHandler {
        void handle(HttpExchange ex, User u) throws IOException;
    }

    static Handler authed(UserHandler h) {
        return ex -> {
            User u = user(ex);
            if (u == null) {
                fail(ex, 401, "请先登录");
            } else {
                h.handle(ex, u);
            }
        };
    }

    static List<Map<String, Object>> features(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Date> e : u.features.entrySet()) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("feature", e.getKey());
            f.put("expireTime", e.getValue());
            list.add(f);
        }
        return list;
    }

    static void registerRoutes() {
        route("/common/configs", ex -> ok(ex, new HashMap<>(CONFIGS)));
        route("/user/register", ex -> {
            JsonObject d = dto(ex);
            String name = str(d, "userName");
            if (name.isEmpty() || str(d, "password").isEmpty()) {
                fail(ex, 500, "用户名和密码不能为空");
                return;
            }
            User u = new User();
            u.userId = String.valueOf(IDS.incrementAndGet());
            u.userName = name;
            u.password = str(d, "password");
            if (USERS.putIfAbsent(name, u) != null) {
                fail(ex, 500, "用户名已存在");
                return;
            }
            ok(ex, null);
        });
        route("/user/login", ex -> {
            JsonObject d = dto(ex);
            User u = USERS.get(str(d, "userName"));
            if (u == null || !u.password.equals(str(d, "password"))) {
                fail(ex, 500, "用户名或密码错误");
                return;
            }
            u.token = UUID.randomUUID().toString();
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("userId", u.userId);
            vo.put("userName", u.userName);
            vo.put("token", u.token);
            vo.put("goldCoin", u.goldCoin);
            vo.put("userFeatures", features(u));
            vo.put("configs", new HashMap<>(CONFIGS));
            ok(ex, vo);
        });
        route("/user/autoLogin", ex -> {
            String device = str(dto(ex), "deviceId");
            if (device.isEmpty()) {
                fail(ex, 500, "设备标识为空");
                return;
            }
            String name = DEVICES.get(device);
            User u = name == null ? null : USERS.get(name);
            if (u == null) {
                u = new User();
                u.userId = String.valueOf(IDS.incrementAndGet());
                u.userName = "u" + u.userId;
                u.password = UUID.randomUUID().toString().substring(0, 12);
                USERS.put(u.userName, u);
                DEVICES.put(device, u.userName);
            }
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("userName", u.userName);
            vo.put("password", u.password);
            vo.put("systemAutoLogin", true);
            ok(ex, vo);
        });
        route("/user/deleteUserBySelf", authed((ex, u) -> {
            if (!u.password.equals(str(dto(ex), "password"))) {
                fail(ex, 500, "密码错误");
                return;
            }
            USERS.remove(u.userName);
            ok(ex, null);
        }));
        route("/user/features", authed((ex, u) -> ok(ex, features(u))));
        route("/user/goldCoin", authed((ex, u) -> ok(ex, u.goldCoin)));
        route("/product/list", ex -> {
            String feature = str(dto(ex), "feature");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Product p : PRODUCTS) {
                if (feature.equals(p.feature == null ? "" : p.feature)) {
                    Map<String, Object> vo = new LinkedHashMap<>();
                    vo.put("sku", p.sku);
                    vo.put("name", p.name);
                    vo.put("price", p.price);
                    list.add(vo);
                }
            }
            ok(ex, list);
        });
        route("/order/confirm", authed((ex, u) -> {
            Product p = product(str(dto(ex), "sku"));
            if (p == null) {
                fail(ex, 500, "商品不存在");
                return;
            }
            Order order = new Order();
            order.orderNo = "NO" + IDS.incrementAndGet();
            order.sku = p.sku;
            order.userName = u.userName;
            ORDERS.put(order.orderNo, order);
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("orderNo", order.orderNo);
            vo.put("paymentData", "out_trade_no=" + order.orderNo + "&subject=" + p.name + "&total_amount=" + p.price);
            ok(ex, vo);
        }));
        route("/order/status", authed((ex, u) -> {
            Order order = ORDERS.get(str(dto(ex), "orderNo"));
            if (order == null || !order.userName.equals(u.userName)) {
                fail(ex, 500, "订单不存在");
                return;
            }
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("orderNo", order.orderNo);
            vo.put("payStatus", order.payStatus);
            ok(ex, vo);
        }));
        TextVoiceRoutes.register();
    }
}
