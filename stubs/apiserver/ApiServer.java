// Stand-in for the app's web API (its real servers can't be reached): serves every path the app calls from data.json, over HTTP and HTTPS.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's web API on this machine. Hosts do not matter: the JVM's hosts file points app.api.example,
 * api.example, api.travel.example, cdn.mapweb.example and updates.example here, and the path decides.
 * <ul>
 * <li>App API ("/api/..."): envelope {"code":1,"msg":..,"time":"unix seconds","data":..}; code 0 is a refused
 * request, code 401 "not logged in" (the "token" header names no user).</li>
 * <li>Scenic API ("/v1/scenic/..."): envelope {"code":200,"msg":"success","data":..}.</li>
 * <li>Pages: /h5/*.html (agreement, privacy, faq, service, download, pay, paper), /scenic/&lt;id&gt;.html,
 * /web/** (map and panorama pages), /img/**.png (a small generated picture).</li>
 * </ul>
 * Everything comes from one data file (system property apiserver.data, default stubs/apiserver/data.json) and
 * is kept in memory: users, tokens, SMS codes and orders live until the server stops. There is no SMS gateway:
 * each code issued is written to stdout as "SMS code for &lt;mobile&gt;: &lt;code&gt;".
 * <p>
 * System properties: apiserver.http (port, default 80), apiserver.https (default 443), apiserver.keystore
 * (default target/apiserver/keystore.jks), apiserver.keystorePassword (default changeit), apiserver.versionCode
 * (overrides the versioncode the version call reports, read at each call), apiserver.apk (a file served as the
 * update download).
 */
public final class ApiServer {

    private static ApiServer running;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final JsonObject settings;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextUserId = 1;
    private int nextOrderId = 1;
    private HttpServer httpServer;
    private HttpsServer httpsServer;
    private ExecutorService executor;

    private static final class SmsCode {
        final String code;
        final String event;
        final long expiresAt;

        SmsCode(String code, String event, long expiresAt) {
            this.code = code;
            this.event = event;
            this.expiresAt = expiresAt;
        }
    }

    /** One request: path, merged query/form parameters, the JSON body (if any) and the token header. */
    private static final class Call {
        String method;
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        JsonObject json = new JsonObject();
        String token;
    }

    /** An answer: status, content type and bytes. */
    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public ApiServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = data.getAsJsonObject("settings");
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            users.add(copy);
            nextUserId = Math.max(nextUserId, copy.get("id").getAsInt() + 1);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        log("API stand-in server running; stop it with Ctrl-C");
    }

    /** Starts the server in this JVM (once); ports, data file and keystore come from the system properties. */
    public static synchronized void start() throws IOException {
        if (running != null) {
            return;
        }
        File dataFile = new File(System.getProperty("apiserver.data", "stubs/apiserver/data.json"));
        ApiServer server = new ApiServer(dataFile);
        server.listen(Integer.getInteger("apiserver.http", 80), Integer.getInteger("apiserver.https", 443));
        running = server;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** The code last issued to this mobile and not yet used, or null (the same as the log line). */
    public static synchronized String issuedSmsCode(String mobile) {
        if (running == null) {
            return null;
        }
        synchronized (running) {
            SmsCode sms = running.smsCodes.get(mobile);
            return sms == null ? null : sms.code;
        }
    }

    private void listen(int httpPort, int httpsPort) throws IOException {
        executor = Executors.newCachedThreadPool();
        try {
            httpServer = HttpServer.create(new InetSocketAddress(httpPort), 0);
            httpServer.createContext("/", exchange -> handle(exchange, "http"));
            httpServer.setExecutor(executor);
            httpsServer = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            httpsServer.createContext("/", exchange -> handle(exchange, "https"));
            httpsServer.setExecutor(executor);
        } catch (BindException e) {
            close();
            throw new IOException("port " + httpPort + " or " + httpsPort + " is taken: " + e.getMessage(), e);
        }
        httpServer.start();
        httpsServer.start();
        log("listening on http :" + httpPort + " and https :" + httpsPort + ", data " + dataSummary());
    }

    private String dataSummary() {
        return data.getAsJsonArray("regions").size() + " regions, " + data.getAsJsonArray("spots").size() + " spots";
    }

    private void close() {
        if (httpServer != null) {
            httpServer.stop(0);
        }
        if (httpsServer != null) {
            httpsServer.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private static SSLContext sslContext() throws IOException {
        File keystoreFile = new File(System.getProperty("apiserver.keystore", "target/apiserver/keystore.jks"));
        char[] password = System.getProperty("apiserver.keystorePassword", "changeit").toCharArray();
        try {
            KeyStore keyStore = KeyStore.getInstance(keystoreFile, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw new IOException("keystore " + keystoreFile + " unreadable (run stubs/apiserver/setup.sh): " + e.getMessage(), e);
        } catch (Exception e) {
            throw new IOException("keystore " + keystoreFile + ": " + e, e);
        }
    }

    private static void log(String line) {
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        System.out.println("[apiserver " + time + "] " + line);
        System.out.flush();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange, String scheme) throws IOException {
        Answer answer;
        Call call = new Call();
        try {
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getPath();
            parseQuery(exchange.getRequestURI().getRawQuery(), call.params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (contentType.contains("json")) {
                    JsonElement element = JsonParser.parseString(text);
                    if (element.isJsonObject()) {
                        call.json = element.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : call.json.entrySet()) {
                            if (entry.getValue().isJsonPrimitive()) {
                                call.params.put(entry.getKey(), entry.getValue().getAsString());
                            }
                        }
                    }
                } else {
                    parseQuery(text, call.params);
                }
            }
            call.token = exchange.getRequestHeaders().getFirst("token");
            if (call.token == null) {
                call.token = call.params.get("token");
            }
            synchronized (this) {
                answer = route(call);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = json(500, envelope(0, "服务器错误：" + e.getMessage(), JsonNull.INSTANCE));
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        log(call.method + " " + scheme + "://" + host + exchange.getRequestURI() + " " + call.params.keySet() + " -> " + answer.status);
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Answer json(int status, JsonElement body) {
        return new Answer(status, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject envelope(int code, String msg, JsonElement payload) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.addProperty("time", String.valueOf(now()));
        envelope.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return envelope;
    }

    /** App API success. */
    private Answer ok(String msg, JsonElement payload) {
        return json(200, envelope(1, msg, payload));
    }

    /** App API refusal with a message. */
    private Answer fail(String msg) {
        return json(200, envelope(0, msg, JsonNull.INSTANCE));
    }

    private Answer notLoggedIn() {
        return json(200, envelope(401, "请先登录", JsonNull.INSTANCE));
    }

    /** Scenic API success. */
    private Answer scenic(JsonElement payload) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("msg", "success");
        envelope.add("data", payload);
        return json(200, envelope);
    }

    private Answer scenicFail(int code, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", JsonNull.INSTANCE);
        return json(200, envelope);
    }

    private Answer html(int status, String title, String bodyHtml) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body><h2>" + escape(title) + "</h2>" + bodyHtml + "</body></html>";
        return new Answer(status, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String paragraphs(String text) {
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n")) {
            out.append("<p>").append(escape(line)).append("</p>");
        }
        return out.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- routing

    private Answer route(Call call) throws IOException {
        String path = call.path;
        switch (path) {
            case "/api/common/config":
                return config();
            case "/api/common/version":
                return version();
            case "/api/sms/send":
                return sendSms(call);
            case "/api/user/mobilelogin":
                return mobileLogin(call);
            case "/api/user/third":
                return thirdLogin(call);
            case "/api/user/index":
                return mineInfo(call);
            case "/api/user/level":
                return memberCenter();
            case "/api/user/one_level":
                return oneLevel(call);
            case "/api/user/uplevel":
                return upgrade(call);
            case "/api/user/logoff":
                return logoff(call);
            case "/api/order/orders":
                return orderPage(call);
            case "/api/report/userFree":
                return call.params.containsKey("reportno") ? generateReport(call) : freeStreetViews();
            case "/api/index/category":
                return categories();
            case "/api/index/search":
                return searchPapers(call);
            case "/api/index/tuijian":
                return ok("", data.getAsJsonArray("keywords").deepCopy());
            case "/v1/scenic/region/china/hotCity":
                return scenic(hotCities());
            case "/v1/scenic/streetview":
                return scenic(streetViews(false));
            case "/v1/scenic/panoramas":
                return scenic(panoramaPage(call));
            case "/v1/scenic/travelGo/scenic/queryPage":
                return scenic(queryPage(call));
            default:
                break;
        }
        if (path.startsWith("/v1/scenic/travelGo/region/countryCity/")) {
            return countryCities(path.substring("/v1/scenic/travelGo/region/countryCity/".length()));
        }
        if (path.startsWith("/v1/scenic/travelGo/region/")) {
            return regionsByType(path.substring("/v1/scenic/travelGo/region/".length()));
        }
        if (path.startsWith("/v1/scenic/travelGo/scenic/search/")) {
            String rest = path.substring("/v1/scenic/travelGo/scenic/search/".length());
            int slash = rest.indexOf('/');
            if (slash > 0) {
                return scenic(searchSpots(parseInt(rest.substring(0, slash), 1), rest.substring(slash + 1)));
            }
        }
        if (path.startsWith("/h5/")) {
            return page(call);
        }
        if (path.startsWith("/scenic/") && path.endsWith(".html")) {
            return spotPage(path.substring("/scenic/".length(), path.length() - ".html".length()));
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return image(path);
        }
        if (path.startsWith("/web/")) {
            return webPage(call);
        }
        if (path.equals("/app/release/app-release.apk")) {
            return apk();
        }
        JsonObject missing = new JsonObject();
        missing.addProperty("code", 404);
        missing.addProperty("msg", "no such path: " + path);
        return json(404, missing);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double parseDouble(JsonElement element) {
        return element == null || element.isJsonNull() ? 0 : element.getAsDouble();
    }

    private String imageUrl(String path) {
        return settings.get("imageHost").getAsString() + path;
    }

    // ---------------------------------------------------------------- configuration, version

    private JsonObject level(String id) {
        for (JsonElement level : data.getAsJsonArray("levels")) {
            if (level.getAsJsonObject().get("id").getAsString().equals(id)) {
                return level.getAsJsonObject();
            }
        }
        return null;
    }

    /** A level in the shape of MenberCenterData.Vip / VipBean. */
    private JsonObject vip(JsonObject level) {
        JsonObject vip = new JsonObject();
        vip.addProperty("select", false);
        vip.addProperty("id", level.get("id").getAsString());
        vip.addProperty("level_name", level.get("level_name").getAsString());
        vip.addProperty("level_type", level.get("level_type").getAsString());
        vip.addProperty("market_price", level.get("market_price").getAsString());
        vip.addProperty("sale_price", level.get("sale_price").getAsString());
        vip.addProperty("buy_oil", level.get("buy_oil").getAsString());
        return vip;
    }

    private Answer config() {
        JsonObject config = new JsonObject();
        config.add("level", vip(level(settings.get("configLevelId").getAsString())));
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", settings.get("wechatAppid").getAsString());
        wx.addProperty("appsecret", settings.get("wechatAppsecret").getAsString());
        config.add("wxconfig", wx);
        return ok("", config);
    }

    private Answer version() {
        JsonObject version = data.getAsJsonObject("version").deepCopy();
        String override = System.getProperty("apiserver.versionCode");
        if (override != null && !override.isEmpty()) {
            version.addProperty("versioncode", Integer.parseInt(override.trim()));
        }
        return ok("", version);
    }

    private Answer apk() throws IOException {
        String apk = System.getProperty("apiserver.apk");
        if (apk == null || !new File(apk).isFile()) {
            return html(404, "没有可下载的安装包", "<p>apiserver.apk is not set</p>");
        }
        return new Answer(200, "application/vnd.android.package-archive", Files.readAllBytes(new File(apk).toPath()));
    }

    // ---------------------------------------------------------------- SMS, login, users

    private static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private Answer sendSms(Call call) {
        String mobile = call.params.get("mobile");
        String event = call.params.getOrDefault("event", "mobilelogin");
        if (!validMobile(mobile)) {
            return fail("手机号格式不正确");
        }
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        long ttl = settings.get("smsCodeTtlSeconds").getAsLong();
        smsCodes.put(mobile, new SmsCode(code.toString(), event, now() + ttl));
        log("SMS code for " + mobile + ": " + code + " (event " + event + ", valid " + ttl + " s)");
        return ok("发送成功", JsonNull.INSTANCE);
    }

    private JsonObject userById(int id) {
        for (JsonObject user : users) {
            if (user.get("id").getAsInt() == id) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userBy(String key, String value) {
        for (JsonObject user : users) {
            if (user.has(key) && user.get(key).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject userOf(Call call) {
        if (call.token == null || call.token.isEmpty()) {
            return null;
        }
        Integer id = tokens.get(call.token);
        return id == null ? null : userById(id);
    }

    private JsonObject newUser(String mobile, String openid, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId++);
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", nickname);
        user.addProperty("openid", openid);
        user.addProperty("is_member", 0);
        user.addProperty("level_id", "");
        user.addProperty("level_endtime", 0);
        user.addProperty("createtime", now());
        users.add(user);
        log("new user " + user.get("id") + " mobile=" + mobile + " openid=" + openid);
        return user;
    }

    /** A member whose level ran out is a member no more. */
    private static boolean isMember(JsonObject user) {
        return user.get("is_member").getAsInt() == 1 && user.get("level_endtime").getAsLong() > now();
    }

    private String issueToken(JsonObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user.get("id").getAsInt());
        return token.toString();
    }

    /** UserInfoData / MineData for this user with this token. */
    private JsonObject userInfo(JsonObject user, String token) {
        long ttl = settings.get("tokenTtlSeconds").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("id", user.get("id").getAsInt());
        info.addProperty("user_id", user.get("id").getAsInt());
        info.addProperty("mobile", user.get("mobile").getAsString());
        info.addProperty("nickname", user.get("nickname").getAsString());
        info.addProperty("openid", user.get("openid").getAsString());
        info.addProperty("is_member", isMember(user) ? 1 : 0);
        info.addProperty("level_endtime", isMember(user) ? user.get("level_endtime").getAsLong() : 0);
        info.addProperty("createtime", user.get("createtime").getAsLong());
        info.addProperty("token", token);
        info.addProperty("expires_in", ttl);
        info.addProperty("expiretime", now() + ttl);
        return info;
    }

    /** LoginBean: userinfo plus the member level (null for a non-member). */
    private Answer loggedIn(JsonObject user) {
        JsonObject login = new JsonObject();
        login.add("userinfo", userInfo(user, issueToken(user)));
        JsonObject level = isMember(user) ? level(user.get("level_id").getAsString()) : null;
        login.add("level", level == null ? JsonNull.INSTANCE : vip(level));
        return ok("登录成功", login);
    }

    private Answer mobileLogin(Call call) {
        String mobile = call.params.get("mobile");
        String captcha = call.params.get("captcha");
        if (!validMobile(mobile)) {
            return fail("手机号格式不正确");
        }
        SmsCode sms = smsCodes.get(mobile);
        if (sms == null) {
            return fail("请先获取验证码");
        }
        if (sms.expiresAt < now()) {
            smsCodes.remove(mobile);
            return fail("验证码已过期，请重新获取");
        }
        if (!sms.code.equals(captcha)) {
            return fail("验证码不正确");
        }
        smsCodes.remove(mobile);
        JsonObject user = userBy("mobile", mobile);
        JsonObject current = userOf(call);
        if (user == null && current != null && current.get("mobile").getAsString().isEmpty()) {
            // A signed-in third-party account without a phone: the phone is bound to it.
            current.addProperty("mobile", mobile);
            log("user " + current.get("id") + " bound mobile " + mobile);
            user = current;
        }
        if (user == null) {
            user = newUser(mobile, "", mobile.substring(0, 3) + "****" + mobile.substring(7));
        }
        return loggedIn(user);
    }

    private Answer thirdLogin(Call call) {
        String openid = call.params.get("openid");
        if (openid == null || openid.isEmpty()) {
            return fail("授权信息不完整");
        }
        JsonObject user = userBy("openid", openid);
        if (user == null) {
            String nickname = call.params.getOrDefault("nickname", "");
            user = newUser("", openid, nickname.isEmpty() ? "用户" + openid.hashCode() % 10000 : nickname);
        }
        return loggedIn(user);
    }

    private Answer mineInfo(Call call) {
        JsonObject user = userOf(call);
        if (user == null) {
            return notLoggedIn();
        }
        return ok("", userInfo(user, call.token));
    }

    private Answer logoff(Call call) {
        JsonObject user = userOf(call);
        if (user == null) {
            return notLoggedIn();
        }
        int id = user.get("id").getAsInt();
        users.remove(user);
        tokens.values().removeIf(userId -> userId == id);
        orders.removeIf(order -> order.get("user_id").getAsInt() == id);
        log("user " + id + " deleted");
        return ok("账号已注销", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- member levels and orders

    private Answer memberCenter() {
        JsonArray normal = new JsonArray();
        JsonArray superVip = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("levels")) {
            JsonObject level = element.getAsJsonObject();
            if ("super".equals(level.get("level_type").getAsString())) {
                superVip.add(vip(level));
            } else {
                normal.add(vip(level));
            }
        }
        JsonObject center = new JsonObject();
        center.add("normal", normal);
        center.add("super", superVip);
        center.addProperty("desc", data.get("levelDesc").getAsString());
        return ok("", center);
    }

    private Answer oneLevel(Call call) {
        JsonObject user = userOf(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject level = isMember(user) ? level(user.get("level_id").getAsString()) : null;
        if (level == null) {
            return fail("您还不是会员");
        }
        return ok("", vip(level));
    }

    private Answer upgrade(Call call) {
        JsonObject user = userOf(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject level = level(call.params.getOrDefault("level_id", ""));
        if (level == null) {
            return fail("请选择会员套餐");
        }
        String payType = call.params.getOrDefault("pay_type", "");
        if (!payType.equals("1") && !payType.equals("2")) {
            return fail("请选择支付方式");
        }
        String orderno = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (1000 + random.nextInt(9000));
        JsonObject order = new JsonObject();
        order.addProperty("id", nextOrderId++);
        order.addProperty("orderno", orderno);
        order.addProperty("user_id", user.get("id").getAsInt());
        order.addProperty("level_id", level.get("id").getAsString());
        order.addProperty("pay_type", payType);
        order.addProperty("amount", level.get("sale_price").getAsString());
        order.addProperty("status", "0");
        order.addProperty("createtime", now());
        orders.add(order);
        log("order " + orderno + " created unpaid: user " + user.get("id") + ", level " + level.get("level_name").getAsString()
                + ", " + (payType.equals("1") ? "wechat" : "alipay") + " " + level.get("sale_price").getAsString());

        JsonObject pay = new JsonObject();
        pay.addProperty("orderno", orderno);
        pay.addProperty("jump_title", "开通" + level.get("level_name").getAsString());
        pay.addProperty("jump_url", "https://app.api.example/h5/pay.html?orderno=" + orderno);
        if (payType.equals("1")) {
            pay.addProperty("alipay", "");
            pay.add("wxpay", wechatPay(order));
        } else {
            pay.addProperty("alipay", alipayOrder(order, level));
        }
        return ok("订单已创建", pay);
    }

    /**
     * Signs with the uppercase hex SHA-256 of the text plus "&key=" and the WeChat app secret, for
     * both payment kinds. WeChat Pay's own scheme signs with MD5 or HMAC-SHA256 under the merchant
     * key, and Alipay's RSA2 is an RSA signature, so neither payment SDK would accept these
     * signatures as real ones.
     */
    private String sign(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((text + "&key=" + settings.get("wechatAppsecret").getAsString()).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** WxPayBean keys: appid, partnerid, prepay_id, nonce_str, timestamp, package, sign. */
    private JsonObject wechatPay(JsonObject order) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("appid", settings.get("wechatAppid").getAsString());
        fields.put("nonce_str", Long.toHexString(random.nextLong()));
        fields.put("package", "Sign=WXPay");
        fields.put("partnerid", settings.get("wechatPartnerid").getAsString());
        fields.put("prepay_id", "wx" + order.get("orderno").getAsString());
        fields.put("timestamp", String.valueOf(now()));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        JsonObject wx = new JsonObject();
        fields.forEach(wx::addProperty);
        wx.addProperty("sign", sign(text.toString()));
        return wx;
    }

    /** An Alipay app-pay order string for this order. */
    private String alipayOrder(JsonObject order, JsonObject level) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.get("orderno").getAsString());
        biz.addProperty("total_amount", level.get("sale_price").getAsString());
        biz.addProperty("subject", level.get("level_name").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("app_id", settings.get("alipayAppid").getAsString());
        fields.put("biz_content", gson.toJson(biz));
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        fields.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            String sep = plain.length() == 0 ? "" : "&";
            plain.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
            encoded.append(sep).append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return encoded + "&sign=" + URLEncoder.encode(sign(plain.toString()), StandardCharsets.UTF_8);
    }

    private JsonObject order(String orderno) {
        for (JsonObject order : orders) {
            if (order.get("orderno").getAsString().equals(orderno)) {
                return order;
            }
        }
        return null;
    }

    private Answer orderPage(Call call) {
        JsonObject user = userOf(call);
        if (user == null) {
            return notLoggedIn();
        }
        String status = call.params.getOrDefault("status", "");
        int page = Math.max(1, parseInt(call.params.getOrDefault("page", "1"), 1));
        int size = settings.get("orderPageSize").getAsInt();
        List<JsonObject> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            boolean statusMatches = !(status.equals("0") || status.equals("1")) || order.get("status").getAsString().equals(status);
            if (order.get("user_id").getAsInt() == user.get("id").getAsInt() && statusMatches) {
                mine.add(order);
            }
        }
        JsonArray rows = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject order = mine.get(i);
            JsonObject level = level(order.get("level_id").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("id", order.get("id").getAsString());
            row.addProperty("order_id", order.get("orderno").getAsString());
            row.addProperty("reportno", order.get("orderno").getAsString());
            row.addProperty("reportstatus", order.get("status").getAsString());
            row.addProperty("errortype", "");
            row.addProperty("paper_title", level == null ? "" : level.get("level_name").getAsString());
            row.addProperty("paper_stitle", order.get("pay_type").getAsString().equals("1") ? "微信支付" : "支付宝支付");
            row.addProperty("paper_image", imageUrl("/img/level/" + order.get("level_id").getAsString() + ".png"));
            row.addProperty("report_price", order.get("amount").getAsString());
            row.addProperty("market_price", level == null ? "" : level.get("market_price").getAsString());
            row.addProperty("jump_url", "https://app.api.example/h5/pay.html?orderno=" + order.get("orderno").getAsString());
            row.addProperty("free_tips", "");
            row.addProperty("free_times", 0);
            row.addProperty("createtime_text", format.format(new Date(order.get("createtime").getAsLong() * 1000)));
            row.addProperty("endtime_text", "");
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", mine.size());
        result.addProperty("per_page", size);
        result.addProperty("current_page", page);
        result.addProperty("last_page", Math.max(1, (mine.size() + size - 1) / size));
        result.add("data", rows);
        return ok("", result);
    }

    private Answer generateReport(Call call) {
        JsonObject user = userOf(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject order = order(call.params.get("reportno"));
        if (order == null || order.get("user_id").getAsInt() != user.get("id").getAsInt()) {
            return fail("订单不存在");
        }
        if (!order.get("status").getAsString().equals("1")) {
            return fail("订单未支付");
        }
        return ok("报告已生成", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- home, search, categories

    private JsonArray streetViews(boolean freeOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("streetViews")) {
            JsonObject source = element.getAsJsonObject();
            if (freeOnly && !source.get("free").getAsBoolean()) {
                continue;
            }
            JsonObject view = new JsonObject();
            view.addProperty("title", source.get("title").getAsString());
            view.addProperty("poster", imageUrl(source.get("poster").getAsString()));
            view.addProperty("latitude", source.get("latitude").getAsDouble());
            view.addProperty("longitude", source.get("longitude").getAsDouble());
            view.addProperty("hasPano", source.get("hasPano").getAsBoolean());
            list.add(view);
        }
        return list;
    }

    private Answer freeStreetViews() {
        return ok("", streetViews(true));
    }

    private JsonObject paper(JsonObject source) {
        JsonObject paper = source.deepCopy();
        paper.addProperty("image", imageUrl("/img/paper/" + source.get("id").getAsInt() + ".png"));
        paper.addProperty("jump_url", "https://app.api.example/h5/paper.html?id=" + source.get("id").getAsInt());
        return paper;
    }

    private Answer categories() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("select", false);
            category.addProperty("one_image", imageUrl(category.get("one_image").getAsString()));
            JsonArray papers = new JsonArray();
            for (JsonElement p : data.getAsJsonArray("papers")) {
                if (p.getAsJsonObject().get("category_id").getAsInt() == category.get("id").getAsInt()) {
                    papers.add(paper(p.getAsJsonObject()));
                }
            }
            category.add("papers", papers);
            list.add(category);
        }
        return ok("", list);
    }

    private Answer searchPapers(Call call) {
        String keyword = call.params.getOrDefault("keyword", "").trim();
        JsonArray list = new JsonArray();
        if (!keyword.isEmpty()) {
            for (JsonElement p : data.getAsJsonArray("papers")) {
                JsonObject source = p.getAsJsonObject();
                if (source.get("paper_title").getAsString().contains(keyword) || source.get("paper_stitle").getAsString().contains(keyword)) {
                    list.add(paper(source));
                }
            }
        }
        return ok(list.size() == 0 ? "暂无搜索结果" : "", list);
    }

    private JsonObject panoramaPage(Call call) {
        JsonArray all = data.getAsJsonArray("panoramas");
        int size = settings.get("panoramaPageSize").getAsInt();
        int page = Math.max(1, parseInt(call.params.getOrDefault("pageIdx", "1"), 1));
        JsonArray videos = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject source = all.get(i).getAsJsonObject();
            JsonObject video = new JsonObject();
            int id = source.get("id").getAsInt();
            video.addProperty("id", id);
            video.addProperty("title", source.get("title").getAsString());
            video.addProperty("intro", source.get("intro").getAsString());
            video.addProperty("level", source.get("level").getAsInt());
            video.addProperty("home", source.get("home").getAsBoolean());
            video.addProperty("expire", source.get("expire").getAsInt());
            video.addProperty("poster", imageUrl("/img/pano/" + id + "_thumb.png"));
            video.addProperty("posterOrigin", imageUrl("/img/pano/" + id + ".png"));
            video.addProperty("url", imageUrl("/web/pano/" + id + ".html"));
            videos.add(video);
        }
        JsonObject result = new JsonObject();
        result.addProperty("pageIdx", page);
        result.addProperty("pageSize", size);
        result.addProperty("dataSum", all.size());
        result.addProperty("dataCount", videos.size());
        result.addProperty("pageCount", Math.max(1, (all.size() + size - 1) / size));
        result.add("videos", videos);
        return result;
    }

    // ---------------------------------------------------------------- regions and scenic spots

    private JsonObject region(int id) {
        for (JsonElement element : data.getAsJsonArray("regions")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** True when the region is regionId or lies inside it (a city of that country). */
    private boolean within(int region, int regionId) {
        while (region != 0) {
            if (region == regionId) {
                return true;
            }
            JsonObject r = region(region);
            region = r == null ? 0 : r.get("parentId").getAsInt();
        }
        return false;
    }

    private int scenicCount(int regionId) {
        int count = 0;
        for (JsonElement spot : data.getAsJsonArray("spots")) {
            if (within(spot.getAsJsonObject().get("regionId").getAsInt(), regionId)) {
                count++;
            }
        }
        return count;
    }

    /** RegionData: id, name, picPath, scenicCount. */
    private JsonObject regionData(JsonObject region) {
        int id = region.get("id").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("name", region.get("name").getAsString());
        out.addProperty("picPath", imageUrl("/img/region/" + id + ".png"));
        out.addProperty("scenicCount", scenicCount(id));
        return out;
    }

    private JsonArray hotCities() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("regions")) {
            JsonObject region = element.getAsJsonObject();
            if (region.has("hot") && region.get("hot").getAsBoolean()) {
                list.add(regionData(region));
            }
        }
        return list;
    }

    /** type 1: the domestic regions; type 2: the countries of the world tab. */
    private Answer regionsByType(String type) {
        int t = parseInt(type, -1);
        if (t != 1 && t != 2) {
            return scenicFail(400, "未知的地区类型：" + type);
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("regions")) {
            JsonObject region = element.getAsJsonObject();
            if (region.get("type").getAsInt() == t && region.get("parentId").getAsInt() == 0) {
                list.add(regionData(region));
            }
        }
        return scenic(list);
    }

    /** CityData (id, name) of each city of the country. */
    private Answer countryCities(String countryId) {
        int id = parseInt(countryId, -1);
        if (region(id) == null) {
            return scenicFail(404, "国家不存在：" + countryId);
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("regions")) {
            JsonObject region = element.getAsJsonObject();
            if (region.get("parentId").getAsInt() == id) {
                JsonObject city = new JsonObject();
                city.addProperty("id", region.get("id").getAsInt());
                city.addProperty("name", region.get("name").getAsString());
                list.add(city);
            }
        }
        return scenic(list);
    }

    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** ScenicSpotData.Data; distance from (lat, lng) when a position is given, else 0 and "". */
    private JsonObject spotData(JsonObject spot, boolean located, double lat, double lng) {
        int id = spot.get("id").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("name", spot.get("name").getAsString());
        out.addProperty("picThumb", imageUrl("/img/scenic/" + id + ".png"));
        String grade = spot.get("grade").getAsString();
        out.addProperty("scenicGradeName", grade.isEmpty() ? "" : grade + "景区");
        out.addProperty("url", settings.get("spotPageHost").getAsString() + "/scenic/" + id + ".html");
        if (located) {
            int meters = (int) Math.round(distanceMeters(lat, lng, spot.get("lat").getAsDouble(), spot.get("lng").getAsDouble()));
            out.addProperty("distance", meters);
            out.addProperty("distanceDesc", meters < 1000 ? meters + "m" : String.format(Locale.ROOT, "%.1fkm", meters / 1000.0));
        } else {
            out.addProperty("distance", 0);
            out.addProperty("distanceDesc", "");
        }
        return out;
    }

    /**
     * Body {"current":page,"page":pageSize,"filter":{"regionId":..,"regionName":..,"latitude":..,"longitude":..}}:
     * the spots of the region (a country includes its cities), nearest first when a position is given.
     */
    private JsonObject queryPage(Call call) {
        JsonObject body = call.json;
        int current = body.has("current") ? Math.max(1, body.get("current").getAsInt()) : 1;
        int size = body.has("page") && body.get("page").getAsInt() > 0 ? body.get("page").getAsInt() : 30;
        JsonObject filter = body.has("filter") && body.get("filter").isJsonObject() ? body.getAsJsonObject("filter") : new JsonObject();
        int regionId = filter.has("regionId") ? filter.get("regionId").getAsInt() : 0;
        if (regionId == 0 && filter.has("regionName") && !filter.get("regionName").isJsonNull()) {
            for (JsonElement element : data.getAsJsonArray("regions")) {
                if (element.getAsJsonObject().get("name").getAsString().equals(filter.get("regionName").getAsString())) {
                    regionId = element.getAsJsonObject().get("id").getAsInt();
                }
            }
        }
        double lat = parseDouble(filter.get("latitude"));
        double lng = parseDouble(filter.get("longitude"));
        boolean located = lat != 0 || lng != 0;
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("spots")) {
            JsonObject spot = element.getAsJsonObject();
            if (regionId == 0 || within(spot.get("regionId").getAsInt(), regionId)) {
                matches.add(spotData(spot, located, lat, lng));
            }
        }
        if (located) {
            matches.sort((a, b) -> Integer.compare(a.get("distance").getAsInt(), b.get("distance").getAsInt()));
        }
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(matches.size(), current * size); i++) {
            list.add(matches.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("total", matches.size());
        result.addProperty("pages", Math.max(1, (matches.size() + size - 1) / size));
        return result;
    }

    /** SearchScenicSpotData: spots whose name or region name contains the keyword, pageIdx from 1. */
    private JsonObject searchSpots(int pageIdx, String keyword) {
        int size = settings.get("searchPageSize").getAsInt();
        int page = Math.max(1, pageIdx);
        String key = keyword.trim();
        List<JsonObject> matches = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JsonElement element : data.getAsJsonArray("spots")) {
                JsonObject spot = element.getAsJsonObject();
                JsonObject region = region(spot.get("regionId").getAsInt());
                if (spot.get("name").getAsString().contains(key) || (region != null && region.get("name").getAsString().equals(key))) {
                    matches.add(spotData(spot, false, 0, 0));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matches.size(), page * size); i++) {
            list.add(matches.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", list);
        result.addProperty("pageIdx", page);
        result.addProperty("pageSize", size);
        result.addProperty("dataSum", matches.size());
        result.addProperty("dataCount", list.size());
        result.addProperty("pageCount", Math.max(1, (matches.size() + size - 1) / size));
        return result;
    }

    // ---------------------------------------------------------------- pages and pictures

    private Answer page(Call call) {
        String name = call.path.substring("/h5/".length()).replace(".html", "");
        JsonObject pages = data.getAsJsonObject("pages");
        if (pages.has(name)) {
            JsonObject page = pages.getAsJsonObject(name);
            String body = paragraphs(page.get("body").getAsString());
            if (page.has("link")) {
                String link = page.get("link").getAsString();
                body += "<p><a href=\"" + escape(link) + "\">" + escape(link) + "</a></p>";
            }
            return html(200, page.get("title").getAsString(), body);
        }
        if (name.equals("pay")) {
            JsonObject order = order(call.params.getOrDefault("orderno", ""));
            if (order == null) {
                return html(404, "订单不存在", "");
            }
            JsonObject level = level(order.get("level_id").getAsString());
            String status = order.get("status").getAsString().equals("1") ? "已支付" : "待支付";
            return html(200, "订单 " + order.get("orderno").getAsString(),
                    paragraphs((level == null ? "" : level.get("level_name").getAsString()) + "\n金额：" + order.get("amount").getAsString()
                            + "\n状态：" + status));
        }
        if (name.equals("paper")) {
            int id = parseInt(call.params.getOrDefault("id", ""), -1);
            for (JsonElement p : data.getAsJsonArray("papers")) {
                JsonObject paper = p.getAsJsonObject();
                if (paper.get("id").getAsInt() == id) {
                    return html(200, paper.get("paper_title").getAsString(), paragraphs(paper.get("paper_stitle").getAsString()
                            + "\n价格：" + paper.get("price").getAsString()));
                }
            }
            return html(404, "内容不存在", "");
        }
        return html(404, "页面不存在", "");
    }

    private Answer spotPage(String idText) {
        int id = parseInt(idText, -1);
        for (JsonElement element : data.getAsJsonArray("spots")) {
            JsonObject spot = element.getAsJsonObject();
            if (spot.get("id").getAsInt() == id) {
                JsonObject region = region(spot.get("regionId").getAsInt());
                String grade = spot.get("grade").getAsString();
                return html(200, spot.get("name").getAsString(), paragraphs((region == null ? "" : region.get("name").getAsString())
                        + (grade.isEmpty() ? "" : " · " + grade + "景区")
                        + "\n坐标：" + spot.get("lat").getAsString() + ", " + spot.get("lng").getAsString())
                        + "<img src=\"" + escape(imageUrl("/img/scenic/" + id + ".png")) + "\" width=\"100%\">");
            }
        }
        return html(404, "景点不存在", "");
    }

    /** The map and panorama pages of cdn.mapweb.example: a page naming what was asked for. */
    private Answer webPage(Call call) {
        StringBuilder body = new StringBuilder("<p>" + escape(call.path) + "</p>");
        for (Map.Entry<String, String> entry : call.params.entrySet()) {
            body.append("<p>").append(escape(entry.getKey())).append(" = ").append(escape(entry.getValue())).append("</p>");
        }
        if (call.path.startsWith("/web/pano/")) {
            int id = parseInt(call.path.substring("/web/pano/".length()).replace(".html", ""), -1);
            for (JsonElement p : data.getAsJsonArray("panoramas")) {
                JsonObject pano = p.getAsJsonObject();
                if (pano.get("id").getAsInt() == id) {
                    return html(200, pano.get("title").getAsString(), paragraphs(pano.get("intro").getAsString())
                            + "<img src=\"" + escape(imageUrl("/img/pano/" + id + ".png")) + "\" width=\"100%\">");
                }
            }
            return html(404, "全景不存在", "");
        }
        return html(200, call.path.substring(call.path.lastIndexOf('/') + 1), body.toString());
    }

    /** A small picture whose colour follows the path, so each item gets its own. */
    private Answer image(String path) throws IOException {
        int rgb = path.hashCode() & 0xFFFFFF;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? rgb : (rgb ^ 0x202020));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Answer(200, "image/png", out.toByteArray());
    }
}
