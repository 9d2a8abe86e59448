package com.melvavia.xianjinmoka.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The server's settings and invite area: the app's latest version and its package file (a small
 * zip made on request), each user's referral records (the users who registered with the user's
 * mobile as invite code) and the promotion: asking for the commission settles the unsettled
 * records, REWARD yuan each.
 */
public class SettingsPart {
    static final int REWARD = 10;
    private final ApiServer server;
    private int versionCode = 2;
    private String versionName = "1.1";
    /** per user: the invited mobiles whose commission is settled */
    private final Map<String, Set<String>> settled = new ConcurrentHashMap<>();

    SettingsPart(ApiServer server) {
        this.server = server;
        server.route("/app/version", form -> version());
        server.route("/user/recommand", this::recommand);
        server.route("/user/promote", this::promote);
        server.http.createContext("/app/download/xianjinmoka.apk", this::download);
    }

    /** Offers this version as the latest. */
    public synchronized void publish(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    private synchronized JsonObject version() {
        JsonObject data = new JsonObject();
        data.addProperty("versionCode", versionCode);
        data.addProperty("versionName", versionName);
        data.addProperty("content", "现金魔卡 " + versionName + " 已发布");
        data.addProperty("url", server.url() + "app/download/xianjinmoka.apk");
        return server.ok("请求成功", data);
    }

    private void download(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            synchronized (this) {
                zip.write((versionCode + " " + versionName).getBytes(StandardCharsets.UTF_8));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    /** The accounts registered with this mobile as invite code, newest first. */
    private List<ApiServer.Account> invited(String mobile) {
        List<ApiServer.Account> invited = new ArrayList<>();
        for (ApiServer.Account account : server.accounts.values()) {
            if (mobile.equals(account.invite)) {
                invited.add(account);
            }
        }
        invited.sort(Comparator.comparing(account -> -((Number) account.user.get("cid")).intValue()));
        return invited;
    }

    /** One page (from 1) of the user's referral records. */
    private JsonObject recommand(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (server.account(mobile) == null) {
            return ApiServer.fail("该手机号未注册");
        }
        long[] range = ApiServer.pageRange(form);
        if (range == null) {
            return ApiServer.fail("分页参数不正确");
        }
        List<ApiServer.Account> invited = invited(mobile);
        Set<String> paid = settled.getOrDefault(mobile, Set.of());
        JsonArray rows = new JsonArray();
        for (int i = (int) range[0]; i < Math.min(invited.size(), range[1]); i++) {
            String friend = (String) invited.get(i).user.get("mobile");
            JsonObject row = new JsonObject();
            row.addProperty("content", "好友" + friend.substring(0, 3) + "****" + friend.substring(7) + "通过邀请注册");
            row.addProperty("fromname", mobile);
            row.addProperty("status", paid.contains(friend) ? 1 : 0);
            row.addProperty("addtime", (String) invited.get(i).user.get("addtime"));
            rows.add(row);
        }
        return server.ok("请求成功", rows);
    }

    /** Settles the user's unsettled referrals. */
    private JsonObject promote(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (server.account(mobile) == null) {
            return ApiServer.fail("该手机号未注册");
        }
        Set<String> paid = settled.computeIfAbsent(mobile, m -> ConcurrentHashMap.newKeySet());
        int count = 0;
        for (ApiServer.Account account : invited(mobile)) {
            if (paid.add((String) account.user.get("mobile"))) {
                count++;
            }
        }
        if (count == 0) {
            return ApiServer.fail("暂无可提现的佣金");
        }
        return server.ok("提现申请已提交，佣金" + count * REWARD + "元", null);
    }
}
