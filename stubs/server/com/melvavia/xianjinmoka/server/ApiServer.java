/*
 * Runs every route's handler under the server's lock on the request body parsed as a URL-encoded
 * form, and answers HTTP 200 with a JSON object whose success flag and msg carry the outcome, with
 * data holding any result. Accounts are keyed by mobile. A texted code is kept per mobile and
 * purpose together with a random number, and register, login by code and password reset each
 * consume one whose code and number both match. The parts built in the constructor take the
 * server, add routes of their own as BasicPart does, and read the shared maps through it.
 */
package com.melvavia.xianjinmoka.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the loan company's API server, which can't be had here: a JDK HttpServer on
 * 127.0.0.1 that answers the calls of the app's api.http interfaces with state in memory.
 * Texted codes are random, printed to this log and kept for the caller (smsCode).
 */
public class ApiServer {
    private static final String MOBILE = "1\\d{10}";

    /** One registered user: the record the app reads, and what the server keeps beside it. */
    public static class Account {
        public final Map<String, Object> user = new HashMap<>();
        public String password;
        public String invite;
        public String lat;
        public String lng;
        public Map<String, String> device;
    }

    private static class SmsCode {
        final String code;
        final String number;

        SmsCode(String code, String number) {
            this.code = code;
            this.number = number;
        }
    }

    final HttpServer http;
    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    private final JsonElement appConfig;
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> codes = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    /** each user's feedback texts, oldest first */
    public final Map<String, List<String>> feedbacks = new ConcurrentHashMap<>();
    public final List<Map<String, String>> analyses = Collections.synchronizedList(new ArrayList<>());
    private int nextCid = 1000;
    public final MessagePart message;
    public final SettingsPart settings;
    public final LoanPart loan;
    public final BillPart bill;
    final BasicPart basic;
    public final IdentityPart identity;
    public final HubPart hub;
    public final MainPart main;
    public final CreditItemPart creditItems;

    private ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("appconfig.json")) {
            appConfig = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("/app/config", form -> ok("请求成功", appConfig));
        route("/user/code", this::sendCode);
        route("/user/register", this::register);
        route("/user/login", this::login);
        route("/user/getpass", this::resetPassword);
        route("/user/location", this::location);
        route("/user/device", this::device);
        route("/user/analysis", this::analysis);
        route("/user/type", this::setType);
        route("/user/feedback", this::feedback);
        // the other areas of the app: a part each (a class beside this one) routes its own calls
        main = new MainPart(this);
        message = new MessagePart(this);
        settings = new SettingsPart(this);
        loan = new LoanPart(this);
        bill = new BillPart(this);
        basic = new BasicPart(this);
        identity = new IdentityPart(this);
        hub = new HubPart(this);
        creditItems = new CreditItemPart(this);
    }

    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        server.http.start();
        System.out.println("[server] listening on " + server.url());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app's setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last code texted to this mobile, as its owner reads it off the phone. */
    public String smsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    public Account account(String mobile) {
        return accounts.get(mobile);
    }

    void route(String path, Function<Map<String, String>, JsonObject> handler) {
        http.createContext(path, exchange -> {
            JsonObject answer;
            synchronized (this) {
                answer = handler.apply(form(exchange));
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = fail(msg);
        answer.addProperty("success", true);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The rows [from, to) of a list that page "page" (from 1) of "pagesize" rows holds; null if malformed. */
    static long[] pageRange(Map<String, String> form) {
        try {
            long page = Integer.parseInt(form.get("page"));
            long size = Integer.parseInt(form.get("pagesize"));
            return page < 1 || size < 1 ? null : new long[]{(page - 1) * size, page * size};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** type 1 is for registering, so a taken mobile is refused; 3 (reset) and 7 (login) need an account. */
    private JsonObject sendCode(Map<String, String> form) {
        String mobile = form.get("mobile");
        String type = form.get("type");
        if (mobile == null || !mobile.matches(MOBILE)) {
            return fail("手机号格式不正确");
        }
        if ("1".equals(type) && accounts.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (("3".equals(type) || "7".equals(type)) && !accounts.containsKey(mobile)) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String number = Long.toHexString(random.nextLong());
        codes.put(mobile + ":" + type, new SmsCode(code, number));
        lastCodes.put(mobile, code);
        System.out.println("[server] SMS code for " + mobile + " (type " + type + "): " + code);
        JsonObject data = new JsonObject();
        data.addProperty("number", number);
        return ok("验证码已发送", data);
    }

    /** A code is good once, for the mobile and purpose it was texted for, with its number. */
    boolean useCode(Map<String, String> form, String type) {
        String key = form.get("mobile") + ":" + type;
        SmsCode sent = codes.get(key);
        if (sent == null || !sent.code.equals(form.get("code")) || !sent.number.equals(form.get("number"))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private static boolean validPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 18;
    }

    private JsonObject register(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (mobile == null || !mobile.matches(MOBILE)) {
            return fail("手机号格式不正确");
        }
        if (accounts.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (!validPassword(form.get("password"))) {
            return fail("请输入6~18位密码");
        }
        if (!useCode(form, "1")) {
            return fail("验证码错误");
        }
        Account account = new Account();
        account.password = form.get("password");
        account.invite = form.get("invite");
        account.user.put("cid", nextCid++);
        account.user.put("mobile", mobile);
        account.user.put("type", "0");
        account.user.put("status", 0);
        account.user.put("addtime", now());
        accounts.put(mobile, account);
        message.send(mobile, "注册成功", "欢迎注册，完成认证后即可申请借款。");
        return ok("注册成功", null);
    }

    private JsonObject login(Map<String, String> form) {
        Account account = accounts.get(form.get("mobile"));
        if (form.containsKey("password")) {
            if (account == null || !account.password.equals(form.get("password"))) {
                return fail("手机号或密码错误");
            }
        } else if (account == null) {
            return fail("该手机号未注册");
        } else if (!useCode(form, "7")) {
            return fail("验证码错误");
        }
        account.user.put("lastlogin", now());
        return ok("登录成功", gson.toJsonTree(account.user));
    }

    private JsonObject resetPassword(Map<String, String> form) {
        Account account = accounts.get(form.get("mobile"));
        if (account == null) {
            return fail("该手机号未注册");
        }
        if (!validPassword(form.get("password"))) {
            return fail("请输入6~18位密码");
        }
        if (!useCode(form, "3")) {
            return fail("验证码错误");
        }
        account.password = form.get("password");
        return ok("修改成功", null);
    }

    private JsonObject location(Map<String, String> form) {
        Account account = accounts.get(form.get("mobile"));
        if (account == null) {
            return fail("该手机号未注册");
        }
        account.lat = form.get("lat");
        account.lng = form.get("lng");
        return ok("上传成功", null);
    }

    private JsonObject device(Map<String, String> form) {
        Account account = accounts.get(form.get("mobile"));
        if (account == null) {
            return fail("该手机号未注册");
        }
        account.device = form;
        return ok("上传成功", null);
    }

    private JsonObject analysis(Map<String, String> form) {
        form.put("time", now());
        analyses.add(form);
        return ok("上传成功", null);
    }

    /** The type is chosen once: "1" student or "2" office worker. */
    private JsonObject setType(Map<String, String> form) {
        Account account = accounts.get(form.get("mobile"));
        String type = form.get("type");
        if (account == null) {
            return fail("该手机号未注册");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail("身份类型不正确");
        }
        if (!"0".equals(account.user.get("type"))) {
            return fail("身份选择后无法修改");
        }
        account.user.put("type", type);
        return ok("身份设置成功", null);
    }

    private JsonObject feedback(Map<String, String> form) {
        String content = form.get("content");
        if (!accounts.containsKey(form.get("mobile"))) {
            return fail("该手机号未注册");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail("反馈内容不能为空");
        }
        feedbacks.computeIfAbsent(form.get("mobile"), m -> new ArrayList<>()).add(content);
        message.send(form.get("mobile"), "2", "意见反馈", "您的反馈已收到：" + content);
        return ok("感谢您的反馈", null);
    }

    /** A code another part texted to this mobile, for the owner to read off the phone. */
    void texted(String mobile, String code) {
        lastCodes.put(mobile, code);
    }
}
