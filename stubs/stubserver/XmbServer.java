// Stand-in for the XMB pay/user server: accounts in memory, no orders (never VIP), config, feedback; on loopback.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class XmbServer {
    public static class User {
        public long id;
        public String name, psk, token;
    }

    private static HttpServer server;
    private static final Gson GSON = new Gson();
    private static final AtomicLong IDS = new AtomicLong(1000);
    /** Accounts by user name. */
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** Feedback conversations by device (combined id). */
    public static final Map<String, List<Map<String, Object>>> FEEDBACK = new ConcurrentHashMap<>();

    /** Idempotent: serves on 127.0.0.1:port until the JVM ends. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/mta/", XmbServer::mta);
        s.createContext("/vip_config.json", ex -> send(ex, 200, "application/json", GSON.toJson(vipConfig())));
        s.createContext("/privacy.html", XmbServer::privacy);
        // any other path: an empty page, whose Date header gives the network time
        s.createContext("/", ex -> send(ex, 200, "text/plain", ""));
        s.start();
        server = s;
    }

    /** The support answers a device's feedback. */
    public static void reply(String combinedId, String content) {
        addFeedback(combinedId, 1, content);
    }

    static Map<String, Object> vipConfig() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("paySwitch", true);
        m.put("vipName", "年度会员");
        m.put("vipPrice", 30.0);
        m.put("vipDays", 365);
        return m;
    }

    static Map<String, String> onlineConfig() {
        Map<String, String> m = new HashMap<>();
        m.put("C1", "1");
        m.put("Fb_Period", "1");
        m.put("fb_period", "600");
        m.put("kf_qq", "800100200"); // the customer-service QQ that settings and about show
        return m;
    }

    static synchronized void addFeedback(String cid, int type, String content) {
        Map<String, Object> fb = new LinkedHashMap<>();
        fb.put("id", IDS.incrementAndGet());
        fb.put("type", type);
        fb.put("content", content);
        fb.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        FEEDBACK.computeIfAbsent(String.valueOf(cid), k -> new ArrayList<>()).add(fb);
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    static void mta(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().substring("/mta/".length());
        Map<String, String> p;
        try {
            String json = new String(Base64.getUrlDecoder().decode(query(ex).get("data")), StandardCharsets.UTF_8);
            p = GSON.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        } catch (RuntimeException e) {
            result(ex, 400, "参数错误");
            return;
        }
        String name = p.get("user_name"), psk = p.get("user_psk");
        User u = name == null ? null : USERS.get(name);
        switch (op) {
            case "user_register":
            case "user_register_and_bind_vip": // the device has no orders, so there is nothing to bind
                if (u != null) {
                    result(ex, 201, "该账号已注册");
                    return;
                }
                u = new User();
                u.id = IDS.incrementAndGet();
                u.name = name;
                u.psk = psk;
                USERS.put(name, u);
                result(ex, 200, "注册成功");
                return;
            case "user_login":
                if (u == null || !u.psk.equals(psk)) {
                    result(ex, 202, "账号或密码错误");
                    return;
                }
                u.token = UUID.randomUUID().toString();
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("id", u.id);
                vo.put("token", u.token);
                vo.put("user_name", u.name);
                result(ex, 200, GSON.toJson(vo));
                return;
            case "user_update_psk":
                for (User x : USERS.values()) {
                    if (String.valueOf(x.id).equals(p.get("id")) && x.psk.equals(p.get("old_psk"))) {
                        x.psk = p.get("new_psk");
                        x.token = null;
                        result(ex, 200, "修改成功");
                        return;
                    }
                }
                result(ex, 202, "原密码错误");
                return;
            case "user_destroy":
                if (u == null || !u.psk.equals(psk)) {
                    result(ex, 202, "账号或密码错误");
                    return;
                }
                USERS.remove(name);
                result(ex, 200, "账号已注销");
                return;
            case "query_order_by_user_id":
                for (User x : USERS.values()) {
                    if (String.valueOf(x.id).equals(p.get("user_id")) && x.token != null && x.token.equals(p.get("token"))) {
                        result(ex, 200, "[]");
                        return;
                    }
                }
                result(ex, 203, "登录已失效，请重新登录");
                return;
            case "query_order_by_combined_id":
                result(ex, 200, "[]");
                return;
            case "query_alipay_order":
                result(ex, 204, "订单不存在");
                return;
            case "create_order":
                result(ex, 205, "支付通道未开通，暂不能支付");
                return;
            case "online_config":
                result(ex, 200, GSON.toJson(onlineConfig()));
                return;
            case "query_feedback":
                List<Map<String, Object>> list = FEEDBACK.get(String.valueOf(p.get("combined_id")));
                result(ex, 200, GSON.toJson(list == null ? new ArrayList<>() : list));
                return;
            case "send_feedback":
                addFeedback(p.get("combined_id"), 0, p.get("content"));
                result(ex, 200, "反馈已提交，客服会尽快回复");
                return;
            case "report_big_data":
                result(ex, 200, "ok");
                return;
            case "check_update":
                result(ex, 200, ""); // no newer build is known here
                return;
            default:
                result(ex, 404, "未知接口 " + op);
        }
    }

    static void result(HttpExchange ex, int code, String data) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result_code", code);
        r.put("result_data", data);
        byte[] json = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "text/plain", Base64.getUrlEncoder().withoutPadding().encodeToString(json));
    }

    static void privacy(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String html = "<html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body><h3>" + esc(q.get("n"))
                + " 隐私政策</h3><p>运营者：" + esc(q.get("gs")) + "，地址：" + esc(q.get("addr")) + "，邮箱：" + esc(q.get("email"))
                + "</p><p>更新日期：" + esc(q.get("appdate")) + "</p><p>录音只保存在本机；账号信息只用于登录。</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
