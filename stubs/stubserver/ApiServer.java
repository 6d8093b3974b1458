// Stand-in for the app's API server (not the real one): the shared contract's endpoints on loopback, small data.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    /** Glyphs of a character, ";"-separated: "style kind writer work". */
    private static final Map<String, String> GLYPHS = Map.of(
            "永", "楷书 碑刻 欧阳询 九成宫醴泉铭;行书 墨迹 王羲之 兰亭序;草书 墨迹 孙过庭 书谱;隶书 碑刻 佚名 张迁碑",
            "书", "楷书 碑刻 颜真卿 多宝塔碑;行书 墨迹 苏轼 寒食帖;草书 墨迹 怀素 自叙帖",
            "法", "楷书 碑刻 柳公权 玄秘塔碑;行书 墨迹 米芾 蜀素帖",
            "字", "楷书 碑刻 颜真卿 颜勤礼碑;隶书 碑刻 佚名 曹全碑",
            "山", "行书 墨迹 黄庭坚 松风阁诗帖;楷书 碑刻 欧阳询 九成宫醴泉铭");
    /** VIP plans: id, name, price. */
    private static final String[][] PLANS = {
            {"1", "月度会员", "18.00"}, {"2", "季度会员", "45.00"}, {"3", "年度会员", "128.00"}};

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<String, String> codes = new ConcurrentHashMap<>(); // mobile -> sms code
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>(); // mobile -> client
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> mobile

    private ApiServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/", this::api);
        server.createContext("/cdn/", this::cdn);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    /** Serves on the port (0 = any free one) until stop(). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String apiBase() {
        return "http://127.0.0.1:" + port() + "/api/v1/";
    }

    public String fileBase() {
        return "http://127.0.0.1:" + port() + "/cdn/";
    }

    /** The code currently issued to the number, null when none. */
    public String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** Test hook: makes the number's (logged-in once) user VIP until dueSeconds. */
    public void setVip(String mobile, String levelId, long dueSeconds) {
        Map<String, Object> client = new HashMap<>(users.get(mobile));
        client.putAll(Map.of("is_vip", 1, "level_id", levelId, "vip_due_time", dueSeconds,
                "vip_due_time_text", java.time.LocalDate.ofEpochDay(dueSeconds / 86400).toString()));
        users.put(mobile, client);
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/v1/".length());
        if (name.equals("user-agreement") || name.equals("privacy-policy")) {
            String title = name.equals("user-agreement") ? "用户协议" : "隐私政策";
            send(ex, 200, "text/html; charset=utf-8",
                    ("<html><meta charset=\"utf-8\"><h1>" + title + "</h1><p>示例文本。</p></html>").getBytes(UTF_8));
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        String token = ex.getRequestHeaders().getFirst("token");
        Object data = handle(name, form, token == null ? null : tokens.get(token),
                "http://" + ex.getRequestHeaders().getFirst("Host"));
        Map<String, Object> out = data instanceof Fail f ? Map.of("code", f.code(), "msg", f.msg(), "data", Map.of())
                : Map.of("code", 200, "msg", "ok", "data", data);
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(out).getBytes(UTF_8));
    }

    private Object handle(String name, Map<String, String> form, String user, String base) {
        String mobile = form.getOrDefault("mobile", "");
        if (user == null && name.matches("user-info|vip-order")) return new Fail(401, "请先登录");
        switch (name) {
            case "calligraphy":
                List<Object> glyphs = new ArrayList<>();
                form.getOrDefault("text", "").codePoints().distinct().forEach(cp -> {
                    String ch = new String(Character.toChars(cp));
                    String[] entries = GLYPHS.getOrDefault(ch, "").split(";");
                    for (int i = 0; i < entries.length && !entries[i].isEmpty(); i++) {
                        List<String> list = new ArrayList<>(List.of(entries[i].split(" ")));
                        list.add(0, ch);
                        glyphs.add(Map.of("img", base + "/cdn/glyph/" + Integer.toHexString(cp) + "_" + i + ".png",
                                "list", list));
                    }
                });
                return glyphs;
            case "sms":
                if (!mobile.matches("\\d{11}")) return new Fail(400, "手机号格式错误");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(mobile, code);
                System.out.println("SMS " + mobile + ": " + code);
                return Map.of();
            case "mobile-login":
                if (!codes.remove(mobile, form.getOrDefault("code", ""))) return new Fail(400, "验证码错误");
                Map<String, Object> client = users.computeIfAbsent(mobile, m -> {
                    int id = ids.incrementAndGet();
                    return Map.of("id", "" + id, "username", "书友" + m.substring(7),
                            "avatar", base + "/cdn/avatar/" + id + ".png", "is_vip", 0, "level_id", "",
                            "vip_due_time", 0, "vip_due_time_text", "");
                });
                String token = hex(16);
                tokens.put(token, mobile);
                return Map.of("access_token", token, "client", client);
            case "user-info":
                return users.get(user);
            case "vip-plans":
                List<Object> plans = new ArrayList<>();
                for (String[] p : PLANS) {
                    plans.add(Map.of("id", p[0], "name", p[1], "zfb_money", p[2], "wx_money", p[2]));
                }
                return Map.of("wx_pay", 1, "zfb_pay", 1, "list", plans);
            case "vip-order":
                String[] plan = Arrays.stream(PLANS).filter(p -> p[0].equals(form.get("plan_id")))
                        .findFirst().orElse(null);
                if (plan == null) return new Fail(400, "套餐不存在");
                String type = form.getOrDefault("pay_type", "");
                String order = "VO" + System.currentTimeMillis() + hex(4);
                Map<String, String> data = new TreeMap<>();
                if (type.equals("zfb")) {
                    data.put("order", "app_id=stub&out_trade_no=" + order + "&subject="
                            + URLEncoder.encode(plan[1], UTF_8) + "&total_amount=" + plan[2]);
                } else if (type.equals("wx")) {
                    data.putAll(Map.of("appid", "wxstub", "partnerid", "stub", "prepayid", order,
                            "package", "Sign=WXPay", "noncestr", hex(8),
                            "timestamp", "" + System.currentTimeMillis() / 1000));
                    data.put("sign", String.format("%08X", data.toString().hashCode()));
                } else {
                    return new Fail(400, "支付方式错误");
                }
                return data;
            default:
                return new Fail(404, "接口不存在");
        }
    }

    private void cdn(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.matches(".*\\.(png|jpg|gif)")) {
            BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(new Color(path.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 120, 160);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** A failure answered in the envelope. */
    private record Fail(int code, String msg) {
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("API " + server.apiBase() + "\nFiles " + server.fileBase()
                + "\n-Dcalligraphy.ip=" + server.apiBase() + " -Dcalligraphy.img=" + server.fileBase());
    }
}
