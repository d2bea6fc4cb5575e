/*
 * Stand-in for the app's own back end (not served anywhere): a small local server answering every
 * call of com.hh.keyboard.net.ServerApi in its envelope {"code":100,"message":..,"content":..}.
 * State lives in memory and starts afresh from stubs/seed.json (working directory) on every start.
 * Start by hand: StubServer.main([port]), port 8618 by default (the app's server_url).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {
    public static final int SUCCESS = 100;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A user as UserInfo reads it; transient fields are the server's own records. */
    static class User {
        String userId, uuid, nikeName, iconPath, phoNum = "", guestStatus = "0", memberStatus = "0";
        long memberStart, memberEnd;
        String currentMoney = "0.00", alipayDrawout = "0", todayCorrectAdCount = "0";
        transient String token, loginKey, deviceId;
        transient List<JsonObject> records = new ArrayList<>(), history = new ArrayList<>(),
                operations = new ArrayList<>(), drawOuts = new ArrayList<>();
        transient List<Integer> payTypes = new ArrayList<>();
    }

    /** Ends a call with a non-100 code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final JsonObject seed;
    private final byte[] video;
    private final List<JsonObject> skins = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextUserId = 10001;
    private int nextId = 1;

    private StubServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        video = Files.readAllBytes(Paths.get("stubs/media/skin.mp4"));
        for (JsonElement e : seed.getAsJsonArray("skins")) {
            skins.add(e.getAsJsonObject().deepCopy());
        }
        // The server binds to the loopback address only, so it answers clients on this machine
        // alone, and it keeps every user, order and upload in memory, so a restart starts again
        // from stubs/seed.json.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // no executor: one thread answers every call, so the state needs no locks
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8618;
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("/media/")) {
                media(ex, path.substring(7));
                return;
            }
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            byte[] bytes = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = new JsonObject();
            if (bytes.length > 0 && (type == null || !type.startsWith("multipart/"))) {
                body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            JsonObject reply = new JsonObject();
            try {
                User me = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
                JsonElement content = route(path, query, body, bytes, type, me, base);
                reply.addProperty("code", SUCCESS);
                reply.addProperty("message", "成功");
                if (content != null) reply.add("content", content);
            } catch (Fail f) {
                reply.addProperty("code", f.code);
                reply.addProperty("message", f.getMessage());
            } catch (RuntimeException e) {
                // unreadable request (bad JSON, a number that is no number...)
                reply.addProperty("code", 400);
                reply.addProperty("message", "请求有误：" + e);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the client went away (a picture load cancelled...)
            ex.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, Map<String, String> q, JsonObject body, byte[] bytes, String type, User me, String base) {
        switch (path) {
            case "/login/device":
                return login("device:" + need(body, "deviceId"), null, str(body, "deviceId"), base);
            case "/login/wx":
            case "/login/qq":
                // No code is exchanged with WeChat or QQ. The code string itself becomes the login
                // key, so any non-empty code logs in, and sending the same code again returns the
                // same account. Both paths accept all three kinds, tried in the order wxCode,
                // qqCode, phoneCode.
                for (String kind : new String[]{"wxCode", "qqCode", "phoneCode"}) {
                    String code = str(body, kind);
                    if (code != null && !code.isEmpty()) return login(kind + ":" + code, kind, str(body, "deviceId"), base);
                }
                throw new Fail(400, "缺少登录凭证");
            case "/config/systemSwitch":
                return found(seed.getAsJsonObject("systemConfig").get(q.get("type")), "没有这个配置");
            case "/config/basicInfo":
                return found(seed.getAsJsonObject("basicInfo").get(q.get("applicationId")), "没有这个应用");
            case "/skin/home": {
                JsonObject home = new JsonObject();
                home.add("zmVideoList", skinList(sorted("-1").subList(0, Math.min(4, skins.size())), base));
                home.add("zxVideoList", skinList(sorted("-2").subList(0, Math.min(10, skins.size())), base));
                return home;
            }
            case "/skin/homeList":
            case "/skin/categoryList": {
                int page = Integer.parseInt(need(body, "page"));
                String size = str(body, "pageSize");
                int pageSize = size == null ? 10 : Integer.parseInt(size);
                if (page < 1 || pageSize < 1) throw new Fail(400, "页码有误");
                List<JsonObject> all = sorted(need(body, "type"));
                int from = Math.min((page - 1) * pageSize, all.size());
                int to = Math.min(from + pageSize, all.size());
                JsonObject list = new JsonObject();
                list.addProperty("lastPage", to >= all.size());
                list.add("videoList", skinList(all.subList(from, to), base));
                return list;
            }
            case "/member/packages":
                return seed.getAsJsonArray("vipPackages");
            default:
                break;
        }
        if (me == null) throw new Fail(401, "登录已失效，请重新登录");
        switch (path) {
            case "/user/info":
                if (!me.userId.equals(q.get("userId"))) throw new Fail(403, "只能查看自己的信息");
                me.todayCorrectAdCount = String.valueOf(me.records.stream().filter(r -> day(r).equals(day(now()))).count());
                return GSON.toJsonTree(me);
            case "/user/delete":
                // the account goes, and with it the guest of the device it last logged in from
                users.values().removeIf(u -> u == me || ("device:" + me.deviceId).equals(u.loginKey));
                tokens.values().removeIf(u -> !users.containsValue(u));
                return null;
            case "/skin/watch": {
                JsonObject skin = skin(own(body, me), "videoId");
                skin.addProperty("downloads", skin.get("downloads").getAsInt() + 1);
                return null;
            }
            case "/skin/history":
                skin(own(body, me), "videoId");
                me.history.add(stamp(body));
                return null;
            case "/skin/operation":
                skin(own(body, me), "videoId");
                need(body, "opeartionType");
                me.operations.add(stamp(body));
                return null;
            case "/suggestion":
                need(own(body, me), "feedbackDesc");
                suggestions.add(stamp(body));
                return null;
            case "/file/upload": {
                String name = "upload/" + nextId++;
                uploads.put(name, filePart(bytes, type));
                JsonObject file = new JsonObject();
                file.addProperty("url", base + "media/" + name);
                return file;
            }
            case "/skin/bullets":
            case "/sign/bullets": {
                // the user's own reward records as bullet texts, newest first
                JsonArray list = new JsonArray();
                for (int i = me.records.size() - 1; i >= 0; i--) {
                    JsonObject r = me.records.get(i), b = new JsonObject();
                    String text = me.nikeName == null ? "游客" : me.nikeName;
                    b.addProperty("message", text + " 看视频得" + r.get("money").getAsString() + "元");
                    b.addProperty("iconPath", me.iconPath);
                    if (path.equals("/sign/bullets")) {
                        b.addProperty("nikeName", text);
                        b.addProperty("payMoney", r.get("money").getAsString());
                        b.addProperty("payTime", r.get("createTime").getAsString());
                    } else {
                        b.addProperty("uid", Long.parseLong(me.userId));
                        b.addProperty("member", me.memberStatus);
                        b.addProperty("time_point", (me.records.size() - 1 - i) * 3);
                        b.addProperty("color", "#FFFFFF");
                    }
                    list.add(b);
                }
                return list;
            }
            case "/sign/list": {
                // a day with a watched ad counts as signed; seven days a round
                TreeSet<String> signed = new TreeSet<>();
                me.records.forEach(r -> signed.add(day(r)));
                List<String> days = new ArrayList<>(signed);
                int round = days.isEmpty() ? 0 : (days.size() - 1) / 7 * 7;
                JsonArray list = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    JsonObject s = new JsonObject();
                    boolean done = round + i < days.size();
                    s.addProperty("id", String.valueOf(i + 1));
                    s.addProperty("userId", me.userId);
                    s.addProperty("signNo", i + 1);
                    s.addProperty("signStatus", done ? 1 : 0);
                    s.addProperty("signInTime", done ? days.get(round + i) : "");
                    list.add(s);
                }
                return list;
            }
            case "/reward/seeAd": {
                JsonObject reward = seed.getAsJsonObject("reward");
                // No ad is verified. Each call credits the caller at once: the first record earns
                // the seed's newUser amount and every later one earns perAd. BigDecimal keeps the
                // sum exact, so for example "0.00" plus "0.30" gives "0.30".
                String money = reward.get(me.records.isEmpty() ? "newUser" : "perAd").getAsString();
                JsonObject r = new JsonObject();
                r.addProperty("id", String.valueOf(nextId++));
                r.addProperty("userId", me.userId);
                r.addProperty("money", money);
                r.addProperty("createTime", now());
                me.records.add(r);
                me.currentMoney = new BigDecimal(me.currentMoney).add(new BigDecimal(money)).toPlainString();
                JsonObject result = new JsonObject();
                result.addProperty("money", money);
                return result;
            }
            case "/reward/records": {
                JsonArray list = new JsonArray();
                me.records.forEach(list::add);
                return list;
            }
            case "/ali/auth":
                return GSON.toJsonTree("auth_type=AUTHACCOUNT&app_id=" + seed.get("aliAppId").getAsString()
                        + "&target_id=" + me.uuid);
            case "/ali/drawOut": {
                String authCode = str(body, "auth_code");
                // No transfer goes through Alipay. The auth_code is only checked to be non-empty.
                // Once the balance reaches drawOutMin, the whole balance is recorded as one
                // draw-out and reset to "0.00".
                if (authCode == null || authCode.isEmpty()) throw new Fail(400, "请先完成支付宝授权");
                BigDecimal balance = new BigDecimal(me.currentMoney);
                if (balance.compareTo(new BigDecimal(seed.getAsJsonObject("reward").get("drawOutMin").getAsString())) < 0) {
                    throw new Fail(403, "余额不足，暂不能提现");
                }
                JsonObject d = stamp(body);
                d.addProperty("money", balance.toPlainString());
                me.drawOuts.add(d);
                me.currentMoney = "0.00";
                me.alipayDrawout = "1";
                return null;
            }
            case "/member/buy":
                return order(body, me);
            case "/member/goPayType":
                // The chosen pay type is only recorded for the caller. Nothing is paid, and no
                // order is marked paid.
                me.payTypes.add(Integer.parseInt(q.get("payType")));
                return null;
            default:
                throw new Fail(404, "没有这个接口");
        }
    }

    private JsonElement login(String key, String kind, String deviceId, String base) {
        User user = null;
        for (User u : users.values()) {
            if (key.equals(u.loginKey)) user = u;
        }
        if (user == null) {
            user = new User();
            user.userId = String.valueOf(nextUserId++);
            user.uuid = UUID.randomUUID().toString();
            user.loginKey = key;
            if (kind != null) {
                // a named user: WeChat, QQ or phone
                String[] names = {"微信用户", "QQ用户", "手机用户"};
                int k = kind.equals("wxCode") ? 0 : kind.equals("qqCode") ? 1 : 2;
                user.nikeName = names[k] + user.userId;
                user.guestStatus = "1";
                user.iconPath = base + "media/user/" + user.userId + ".png";
            }
            users.put(user.userId, user);
        }
        user.deviceId = deviceId;
        tokens.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        JsonObject info = new JsonObject();
        info.addProperty("authorization", user.token);
        info.addProperty("userId", user.userId);
        info.addProperty("phoneNum", user.phoNum);
        return info;
    }

    /** An unpaid WeChat order: what the app's PayReq needs, signed as WeChat's APP payment is. */
    private JsonElement order(JsonObject body, User me) {
        JsonObject pack = null;
        for (JsonElement e : seed.getAsJsonArray("vipPackages")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(need(body, "type"))) pack = e.getAsJsonObject();
        }
        if (pack == null) throw new Fail(404, "没有这个会员套餐");
        JsonObject pay = seed.getAsJsonObject("wxPay");
        String orderNo = String.valueOf(System.currentTimeMillis()) + nextId++;
        JsonObject order = stamp(body);
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", me.userId);
        order.addProperty("totalFee", pack.get("1".equals(str(body, "cheapStatus")) ? "todayPrice" : "originalPrice").getAsString());
        order.addProperty("paid", false);
        orders.add(order);
        Map<String, String> req = new java.util.TreeMap<>();
        req.put("appid", pay.get("appid").getAsString());
        req.put("partnerid", pay.get("partnerid").getAsString());
        // The prepay id is made up from the order number rather than obtained from WeChat, so
        // WeChat will not accept the request for a real payment. The signature, though, follows
        // WeChat's rule: keys in ascending order, joined as k=v&, then key=, then MD5 in
        // upper-case hex.
        req.put("prepayid", "wx" + orderNo);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        req.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("key=").append(pay.get("key").getAsString());
        JsonObject info = GSON.toJsonTree(req).getAsJsonObject();
        info.addProperty("sign", md5(text.toString()));
        return info;
    }

    /** Skins in list order: -1 hot (downloads), -2 new (date), else one category, hot first. */
    private List<JsonObject> sorted(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : skins) {
            if (type.equals("-1") || type.equals("-2") || s.get("category").getAsString().equals(type)) list.add(s);
        }
        Comparator<JsonObject> hot = Comparator.comparingInt(s -> -s.get("downloads").getAsInt());
        Comparator<JsonObject> date = Comparator.comparing(s -> s.get("date").getAsString());
        list.sort(type.equals("-2") ? date.reversed() : hot);
        return list;
    }

    /** SkinInfo as the app reads it, media on this server. */
    private JsonArray skinList(List<JsonObject> list, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject s : list) {
            String id = s.get("id").getAsString(), media = base + "media/skin/" + id;
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("title", s.get("title").getAsString());
            info.addProperty("remark", s.get("remark").getAsString());
            info.addProperty("type", s.get("category").getAsInt());
            info.addProperty("authorName", s.get("author").getAsString());
            info.addProperty("ahthorAvatar", base + "media/avatar/" + id + ".png");
            info.addProperty("downCount", s.get("downloads").getAsString());
            info.addProperty("imgUrl", media + ".png");
            info.addProperty("smallUrl", media + ".gif");
            info.addProperty("movUrl", media + ".mp4");
            out.add(info);
        }
        return out;
    }

    private void media(HttpExchange ex, String name) throws IOException {
        String[] parts = name.split("[/.]");
        byte[] data = null;
        String type = "image/png";
        if (name.startsWith("upload/")) {
            data = uploads.get(name);
            type = "application/octet-stream";
        } else if (parts.length == 3) {
            JsonObject skin = null;
            for (JsonObject s : skins) {
                if (s.get("id").getAsString().equals(parts[1])) skin = s;
            }
            Color color = skin != null ? Color.decode(skin.get("color").getAsString()) : null;
            if (parts[0].equals("user") && users.containsKey(parts[1])) color = new Color(0x26A69A);
            if (parts[0].equals("avatar") && color != null) color = color.darker();
            if (color == null) {
                data = null;
            } else if (parts[0].equals("skin") && parts[2].equals("mp4")) {
                // Every skin's .mp4 URL serves the same stubs/media/skin.mp4 bytes. The .png and
                // .gif URLs are solid fills of the skin's seed colour drawn on each request:
                // 90x160 for a skin cover, and 64x64, one shade darker, for an author avatar.
                data = video;
                type = "video/mp4";
            } else if (parts[2].equals("gif") || parts[2].equals("png")) {
                boolean cover = parts[0].equals("skin");
                data = image(color, cover ? 90 : 64, cover ? 160 : 64, parts[2]);
                type = "image/" + parts[2];
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, data);
        }
    }

    private static byte[] image(Color color, int w, int h, String format) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** The bytes of the first file part of a multipart body. */
    private static byte[] filePart(byte[] bytes, String type) {
        if (type == null || !type.contains("boundary=")) throw new Fail(400, "没有文件");
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("filename=")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new Fail(400, "没有文件");
    }

    private JsonObject skin(JsonObject body, String key) {
        String id = need(body, key);
        for (JsonObject s : skins) {
            if (s.get("id").getAsString().equals(id)) return s;
        }
        throw new Fail(404, "没有这个皮肤");
    }

    /** A body that names a user must name the caller. */
    private static JsonObject own(JsonObject body, User me) {
        if (!me.userId.equals(need(body, "userId"))) throw new Fail(403, "用户不符");
        return body;
    }

    private static JsonObject stamp(JsonObject body) {
        JsonObject copy = body.deepCopy();
        copy.addProperty("createTime", now());
        return copy;
    }

    private static JsonElement found(JsonElement e, String message) {
        if (e == null) throw new Fail(404, message);
        return e;
    }

    private static String need(JsonObject body, String key) {
        String v = str(body, key);
        if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String day(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
    }

    private static String day(JsonObject record) {
        return day(record.get("createTime").getAsString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }
}
