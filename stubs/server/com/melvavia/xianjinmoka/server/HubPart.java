package com.melvavia.xianjinmoka.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server stand-in: the credit hub. The credit items in their three steps
 * (creditconfig.json: real name, details, credit reporting), each with the user's status as
 * BasicPart keeps it; the step check (a next step opens once the first step's items are done);
 * the user's credit status (-1 not submitted, 2 in review, 99 approved), which the home screen
 * and borrowing read: a submitted review passes once every item is done, and grants the limit
 * through LoanPart; and the loan contract's signing page, served here.
 */
public class HubPart {
    static final int NOT_SUBMITTED = -1;
    static final int REVIEWING = 2;
    static final int APPROVED = 99;

    private final ApiServer server;
    private final JsonArray groups;
    private final int limit;
    private final Map<String, Integer> statuses = new HashMap<>();

    HubPart(ApiServer server) {
        this.server = server;
        try (InputStream in = HubPart.class.getResourceAsStream("creditconfig.json")) {
            JsonObject config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            groups = config.getAsJsonArray("groups");
            limit = config.get("limit").getAsInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("/app/creditconfig", this::config);
        server.route("/auth/next", this::next);
        server.route("/auth/signing", this::signing);
        server.http.createContext("/hub/contract", this::contract);
    }

    /** The user's credit status; a review in progress passes here once every item is done. */
    public int status(String mobile) {
        int status = statuses.getOrDefault(mobile, NOT_SUBMITTED);
        if (status == REVIEWING && missing(mobile, groups.size()) == null) {
            status = APPROVED;
            statuses.put(mobile, status);
            server.loan.grant(mobile, limit);
        }
        return status;
    }

    /** The audit request, once the submission is accepted: the review starts and may pass at once. */
    JsonObject audit(String mobile) {
        statuses.put(mobile, REVIEWING);
        if (status(mobile) == APPROVED) {
            return server.ok("审核通过,您的信用额度为" + limit + "元", null);
        }
        return server.ok("提交成功,请耐心等待审核结果", null);
    }

    /** The title of the first item not done in the first count steps, or null. */
    private String missing(String mobile, int count) {
        for (int i = 0; i < count; i++) {
            for (JsonElement item : groups.get(i).getAsJsonArray()) {
                String id = item.getAsJsonObject().get("id").getAsString();
                if (server.basic.status(mobile, id) != BasicPart.DONE) {
                    return item.getAsJsonObject().get("title").getAsString();
                }
            }
        }
        return null;
    }

    private JsonObject config(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        JsonArray data = groups.deepCopy();
        for (JsonElement group : data) {
            for (JsonElement item : group.getAsJsonArray()) {
                JsonObject fields = item.getAsJsonObject();
                fields.addProperty("status", server.basic.status(mobile, fields.get("id").getAsString()));
            }
        }
        return server.ok("请求成功", data);
    }

    private JsonObject next(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        String missing = missing(mobile, 1);
        return missing == null ? server.ok("请求成功", null) : ApiServer.fail("请先完成" + missing + "认证");
    }

    /** The contract names the borrower, so it needs the basic information in. */
    private JsonObject signing(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        if (server.basic.status(mobile, "101") != BasicPart.DONE) {
            return ApiServer.fail("请先完成基本信息认证");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url() + "hub/contract?mobile=" + mobile);
        return server.ok("请求成功", data);
    }

    /** The contract as a page, with the borrower's name, ID number and limit. */
    private void contract(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String mobile = query == null ? "" : query.replaceFirst("^mobile=", "");
        String page;
        synchronized (server) {
            if (!server.accounts.containsKey(mobile) || server.basic.status(mobile, "101") != BasicPart.DONE) {
                page = "<html><body><p>合同不存在</p></body></html>";
            } else {
                JsonObject basic = server.basic.basic(mobile);
                page = "<html><head><meta charset=\"utf-8\"></head><body><h3>借款合同</h3>"
                        + "<p>借款人：" + basic.get("name").getAsString() + "（身份证号 " + basic.get("sfz").getAsString() + "）</p>"
                        + "<p>授信额度：" + server.loan.limit(mobile) + "元</p>"
                        + "<p>借款人签字：" + basic.get("name").getAsString() + "　" + ApiServer.now() + "</p></body></html>";
            }
        }
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
