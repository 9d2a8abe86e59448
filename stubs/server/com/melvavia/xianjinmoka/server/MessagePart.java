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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's messages and help centre: each user's messages, written on the server's own events
 * (send), listed newest first by page with their read state; the help categories, questions,
 * answer pages and the wallet-strategy data from helpdata.json.
 */
public class MessagePart {
    private final ApiServer server;
    private final JsonObject help;
    private final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    private int nextId = 1;

    MessagePart(ApiServer server) throws IOException {
        this.server = server;
        try (InputStream in = MessagePart.class.getResourceAsStream("helpdata.json")) {
            help = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server.route("/user/message", this::list);
        server.route("/help/walletstrategy", this::strategy);
        server.route("/help/question", this::category);
        server.http.createContext("/help/page/", this::page);
    }

    /** A system message (type "1") to this user, unread, newest first in the list. */
    public void send(String mobile, String title, String content) {
        send(mobile, "1", title, content);
    }

    /** A message of this type: "1" system, any other the answer to the user's feedback. */
    synchronized void send(String mobile, String type, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(nextId++));
        message.addProperty("type", type);
        message.addProperty("name", title);
        message.addProperty("content", content);
        message.addProperty("addtime", ApiServer.now());
        message.addProperty("isread", "0");
        messages.computeIfAbsent(mobile, m -> new ArrayList<>()).add(0, message);
    }

    /** One page (from 1) of the user's messages; hasnew tells whether any of them is unread. */
    private JsonObject list(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (server.account(mobile) == null) {
            return ApiServer.fail("该手机号未注册");
        }
        long[] range = ApiServer.pageRange(form);
        if (range == null) {
            return ApiServer.fail("分页参数不正确");
        }
        List<JsonObject> all = messages.getOrDefault(mobile, new ArrayList<>());
        JsonArray data = new JsonArray();
        boolean unread = false;
        for (int i = 0; i < all.size(); i++) {
            unread |= "0".equals(all.get(i).get("isread").getAsString());
            if (i >= range[0] && i < range[1]) {
                data.add(all.get(i));
            }
        }
        JsonObject answer = server.ok("请求成功", data);
        answer.addProperty("hasnew", unread ? "1" : "0");
        return answer;
    }

    /** The customer-service texts and the strategy's questions, at the top of the answer. */
    private JsonObject strategy(Map<String, String> form) {
        JsonObject strategy = help.getAsJsonObject("strategy").deepCopy();
        withUrls(strategy.getAsJsonArray("questions"));
        return server.ok("请求成功", strategy);
    }

    /** The questions of one help category, under data.data as the app reads them. */
    private JsonObject category(Map<String, String> form) {
        JsonElement questions = help.getAsJsonObject("categories").get(String.valueOf(form.get("id")));
        if (questions == null) {
            return ApiServer.fail("该分类不存在");
        }
        JsonObject bean = new JsonObject();
        bean.add("questions", withUrls(questions.getAsJsonArray().deepCopy()));
        return server.ok("请求成功", server.ok("请求成功", bean));
    }

    /** Answer pages are this server's: their paths become whole addresses. */
    private JsonArray withUrls(JsonArray questions) {
        for (JsonElement question : questions) {
            for (JsonElement entry : question.getAsJsonObject().getAsJsonArray("list")) {
                String url = entry.getAsJsonObject().get("url").getAsString();
                if (!url.isEmpty()) {
                    entry.getAsJsonObject().addProperty("url", server.url() + url);
                }
            }
        }
        return questions;
    }

    private void page(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/help/page/".length());
        JsonElement text = help.getAsJsonObject("pages").get(id);
        byte[] body = ("<html><body><p>" + (text == null ? "页面不存在" : text.getAsString()) + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(text == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
