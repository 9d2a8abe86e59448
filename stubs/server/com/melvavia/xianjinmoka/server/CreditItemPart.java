package com.melvavia.xianjinmoka.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the server stand-in: the credit items other than basic information and the ID card.
 * The work unit and social accounts go into the basic record (BasicPart); the contacts, location,
 * voice clip and student record are kept here, by mobile. Uploaded files are kept as sent
 * (base64-decoded) and served back under file/. The carrier check takes the service password
 * (6 to 8 digits), texts a code and accepts the code once. Each saved item is marked done in
 * BasicPart, the carrier item pending (2) until its report is collected (3).
 */
public class CreditItemPart {
    private static final String LANDLINE = "0\\d{2,3}-\\d{7,8}";
    private static final String MOBILE = "1\\d{10}";

    private final ApiServer server;
    /** uploaded files by name, e.g. "3.wav" */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, Map<String, String>> contacts = new HashMap<>();
    public final Map<String, Map<String, String>> locations = new HashMap<>();
    public final Map<String, String> voices = new HashMap<>();
    public final Map<String, Map<String, String>> students = new HashMap<>();
    /** the profile each social sign-in sent, as JSON */
    public final Map<String, String> socialProfiles = new HashMap<>();
    /** the carrier check waiting for its texted code: extend token, code */
    private final Map<String, String[]> carrierChecks = new HashMap<>();
    private final Map<String, String> uuids = new HashMap<>();

    CreditItemPart(ApiServer server) {
        this.server = server;
        server.route("/auth/unit", this::unit);
        server.route("/auth/social", this::social);
        server.route("/auth/contacts", this::contacts);
        server.route("/auth/location", this::location);
        server.route("/auth/voice", this::voice);
        server.route("/auth/submit", this::submit);
        server.route("/file/upload", this::upload);
        server.route("/user/learn", this::learn);
        server.route("/user/learn/save", this::saveLearn);
        server.route("/yys/status", this::carrierStatus);
        server.route("/yys/uuid", this::uuid);
        multipart("/yys/login", this::carrierLogin);
        multipart("/yys/code", this::carrierCode);
        server.http.createContext("/file/", this::download);
    }

    public int status(String mobile, String item) {
        return server.basic.status(mobile, item);
    }

    private boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private JsonObject unit(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        if (blank(form.get("school")) || blank(form.get("unit_address"))) {
            return ApiServer.fail("请填写单位名称和地址");
        }
        if (form.get("mobile2") == null || !form.get("mobile2").matches(LANDLINE)) {
            return ApiServer.fail("单位固话格式不正确");
        }
        if (blank(form.get("province"))) {
            return ApiServer.fail("请选择单位所在地区");
        }
        server.basic.merge(mobile, form, "address_prefix");
        server.basic.setStatus(mobile, "103", BasicPart.DONE);
        return server.ok("保存成功", null);
    }

    private JsonObject social(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        if (blank(form.get("qq")) && blank(form.get("weixin"))) {
            return ApiServer.fail("QQ和微信不能都为空");
        }
        String profile;
        try {
            profile = new String(Base64.getDecoder().decode(form.getOrDefault("info", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return ApiServer.fail("授权信息有误");
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("qq", form.get("qq"));
        fields.put("weixin", form.get("weixin"));
        server.basic.merge(mobile, fields, "family_prefix");
        socialProfiles.put(mobile, profile);
        server.basic.setStatus(mobile, "106", BasicPart.DONE);
        return server.ok("保存成功", null);
    }

    private JsonObject contacts(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        for (String who : new String[]{"jhr", "lxr"}) {
            String phone = form.get(who + "_mobile");
            if (blank(form.get(who + "_name")) || blank(form.get(who + "_relation")) || phone == null || !phone.matches(MOBILE)) {
                return ApiServer.fail("请完整填写联系人信息");
            }
            if (phone.equals(mobile)) {
                return ApiServer.fail("联系人不能是本人");
            }
        }
        if (form.get("jhr_mobile").equals(form.get("lxr_mobile"))) {
            return ApiServer.fail("两位联系人的手机号不能相同");
        }
        contacts.put(mobile, form);
        server.basic.setStatus(mobile, "104", BasicPart.DONE);
        return server.ok("保存成功", null);
    }

    private JsonObject location(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        try {
            Double.parseDouble(form.get("lat"));
            Double.parseDouble(form.get("lng"));
        } catch (RuntimeException e) {
            return ApiServer.fail("位置信息有误");
        }
        locations.put(mobile, form);
        server.basic.setStatus(mobile, "105", BasicPart.DONE);
        return server.ok("授权成功", null);
    }

    /** The clip's address must name a WAV file uploaded here. */
    private JsonObject voice(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        String url = form.get("url");
        if (url == null || !url.endsWith(".wav") || !files.containsKey(fileName(url))) {
            return ApiServer.fail("录音文件不存在,请重新录音");
        }
        voices.put(mobile, url);
        server.basic.setStatus(mobile, "301", BasicPart.DONE);
        return server.ok("语音验证提交成功", null);
    }

    /** The audit needs the basic information done; it is asked for once, and HubPart reviews it. */
    private JsonObject submit(Map<String, String> form) {
        ApiServer.Account account = server.accounts.get(form.get("mobile"));
        if (account == null) {
            return ApiServer.fail("该手机号未注册");
        }
        if (server.basic.status(form.get("mobile"), "101") != BasicPart.DONE) {
            return ApiServer.fail("请先完成基本信息认证");
        }
        if (Integer.valueOf(1).equals(account.user.get("status"))) {
            return ApiServer.fail("您已提交审核,请耐心等待");
        }
        account.user.put("status", 1);
        return server.hub.audit(form.get("mobile"));
    }

    private String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private JsonObject upload(Map<String, String> form) {
        String type = form.get("type");
        byte[] content;
        try {
            content = Base64.getMimeDecoder().decode(form.getOrDefault("file", ""));
        } catch (IllegalArgumentException e) {
            return ApiServer.fail("文件格式有误");
        }
        if (type == null || !type.matches("[a-z0-9]{1,5}") || content.length == 0) {
            return ApiServer.fail("上传的文件为空");
        }
        String name = (files.size() + 1) + "." + type;
        files.put(name, content);
        JsonObject data = new JsonObject();
        data.addProperty("imgurl", server.url() + "file/" + name);
        return server.ok("上传成功", data);
    }

    private void download(HttpExchange exchange) throws IOException {
        byte[] content;
        synchronized (server) {
            content = files.get(fileName(exchange.getRequestURI().getPath()));
        }
        exchange.sendResponseHeaders(content == null ? 404 : 200, content == null ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (content != null) {
                out.write(content);
            }
        }
    }

    /** The student record; a user without one gets it empty. */
    private JsonObject learn(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        Map<String, String> saved = students.getOrDefault(mobile, new HashMap<>());
        JsonObject record = new JsonObject();
        for (String name : new String[]{"school", "grade", "province", "city", "town", "address"}) {
            record.addProperty(name, saved.getOrDefault(name, ""));
        }
        JsonObject picture = new JsonObject();
        picture.addProperty("url", saved.getOrDefault("image", ""));
        record.add("infoPicPath", picture);
        JsonObject data = new JsonObject();
        data.add("data", record);
        return server.ok("请求成功", data);
    }

    private JsonObject saveLearn(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        if (blank(form.get("school")) || blank(form.get("grade")) || blank(form.get("address"))) {
            return ApiServer.fail("请完整填写学校、班级和地址");
        }
        String image = form.get("image");
        if (blank(image) || !files.containsKey(fileName(image))) {
            return ApiServer.fail("请上传学生证照片");
        }
        students.put(mobile, form);
        server.basic.setStatus(mobile, "201", BasicPart.DONE);
        server.basic.setStatus(mobile, "205", BasicPart.DONE);
        return server.ok("提交成功", null);
    }

    /** The carrier items (203, and 204 for the other provider): 2 pending, 3 report collected. */
    private JsonObject carrierStatus(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        if (!"2".equals(form.get("status")) && !"3".equals(form.get("status"))) {
            return ApiServer.fail("状态有误");
        }
        if (server.basic.status(mobile, "203") == BasicPart.NOT_STARTED && !uuids.containsKey(mobile)) {
            return ApiServer.fail("请先完成运营商认证");
        }
        int status = Integer.parseInt(form.get("status"));
        server.basic.setStatus(mobile, "203", status);
        server.basic.setStatus(mobile, "204", status);
        return server.ok("提交成功", null);
    }

    private JsonObject uuid(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (server.basic.status(mobile, "204") == BasicPart.NOT_STARTED) {
            return ApiServer.fail("请先完成运营商认证");
        }
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuids.computeIfAbsent(mobile, m -> Long.toHexString(server.random.nextLong())));
        return server.ok("请求成功", data);
    }

    private static JsonObject carrier(boolean success, String code, String tips, String extend) {
        JsonObject answer = ApiServer.fail(tips);
        answer.addProperty("success", success);
        answer.addProperty("code", code);
        answer.addProperty("tips", tips);
        answer.addProperty("extend", extend);
        return answer;
    }

    /** The phone must be the account's own, with its real name on record and a 6-8 digit service password. */
    private JsonObject carrierLogin(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return carrier(false, "2001", "该手机号未注册", null);
        }
        if (blank(form.get("real")) || blank(form.get("sfz"))) {
            return carrier(false, "2002", "请先完成基本信息认证", null);
        }
        if (form.get("password") == null || !form.get("password").matches("\\d{6,8}")) {
            return carrier(false, "2003", "服务密码错误", null);
        }
        String code = String.format("%06d", server.random.nextInt(1000000));
        String extend = Long.toHexString(server.random.nextLong());
        carrierChecks.put(mobile, new String[]{extend, code});
        server.texted(mobile, code);
        System.out.println("[server] carrier SMS code for " + mobile + ": " + code);
        return carrier(true, "1000", "验证码已发送,请输入短信验证码", extend);
    }

    private JsonObject carrierCode(Map<String, String> form) {
        String mobile = form.get("mobile");
        String[] check = carrierChecks.get(mobile);
        if (check == null || !check[0].equals(form.get("extend"))) {
            return carrier(false, "2004", "请重新提交服务密码", null);
        }
        if (!check[1].equals(form.get("code"))) {
            return carrier(false, "2005", "验证码错误", null);
        }
        carrierChecks.remove(mobile);
        server.basic.setStatus(mobile, "203", BasicPart.INCOMPLETE);
        server.basic.setStatus(mobile, "204", BasicPart.INCOMPLETE);
        return carrier(true, "0000", "认证成功", null);
    }

    /** A call whose body is multipart form data, with some fields in the query. */
    private void multipart(String path, Function<Map<String, String>, JsonObject> handler) {
        server.http.createContext(path, exchange -> {
            Map<String, String> form = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (type != null && type.contains("boundary=")) {
                for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                    int name = part.indexOf("name=\"");
                    int start = part.indexOf("\r\n\r\n");
                    if (name >= 0 && start > name) {
                        form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(start + 4, part.length() - 2));
                    }
                }
            }
            JsonObject answer;
            synchronized (server) {
                answer = handler.apply(form);
            }
            byte[] bytes = server.gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
