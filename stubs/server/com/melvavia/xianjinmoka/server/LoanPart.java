package com.melvavia.xianjinmoka.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's borrowing part: the loan products and their fee rules (loanproducts.json:
 * "1" revolving loan, "2" cash instalments, "102" quick loan), each user's credit limit and what
 * is drawn on it, the orders made on submit (fees and due dates from the rules), their progress
 * records and the instalment contracts. A submit needs a withdrawal code (type 4).
 */
public class LoanPart {
    private static final int PAGE = 10;

    /** One instalment of an order: its number (from 1), amount and due date. */
    static class Instalment {
        int period;
        int amount;
        String due;
        boolean paid;
    }

    /** One loan: type is the product, term days (types 1, 102) or periods (type 2). */
    static class LoanOrder {
        int id;
        int type;
        int money;
        int term;
        int fee;
        int received;
        String addtime;
        String status = "审核中";
        /** true once repaid: its money no longer counts as drawn */
        boolean settled;
        String contractUrl;
        final List<Instalment> rows = new ArrayList<>();
    }

    private final ApiServer server;
    private final JsonObject products;
    private final Map<String, Integer> limits = new ConcurrentHashMap<>();
    private final Map<String, List<LoanOrder>> orders = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> progress = new ConcurrentHashMap<>();
    private int nextId = 1;

    LoanPart(ApiServer server) {
        this.server = server;
        try (InputStream in = LoanPart.class.getResourceAsStream("loanproducts.json")) {
            products = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("/app/fashconfig", this::config);
        server.route("/app/withconfig", this::config);
        server.route("/fenqi/cash", this::withdraw);
        server.route("/fenqi/contact", this::contract);
        server.route("/auth/progress", this::progress);
    }

    /** Gives the user a credit limit (on the credit review's approval). */
    public void grant(String mobile, int limit) {
        limits.put(mobile, limit);
        track(mobile, "授信审核通过，信用额度" + limit + "元");
    }

    int limit(String mobile) {
        return limits.getOrDefault(mobile, 0);
    }

    /** The money of the user's orders not yet repaid. */
    int drawn(String mobile) {
        return orders(mobile).stream().filter(o -> !o.settled).mapToInt(o -> o.money).sum();
    }

    int available(String mobile) {
        return limit(mobile) - drawn(mobile);
    }

    /** The user's orders, oldest first. */
    List<LoanOrder> orders(String mobile) {
        return orders.computeIfAbsent(mobile, m -> new ArrayList<>());
    }

    /** Adds a step to the user's progress records. */
    void track(String mobile, String text) {
        JsonObject record = new JsonObject();
        record.addProperty("addtime", ApiServer.now());
        record.addProperty("bz", text);
        progress.computeIfAbsent(mobile, m -> new ArrayList<>()).add(record);
    }

    /** The product's rules, with the user's available amount and bank card. */
    private JsonObject config(Map<String, String> form) {
        ApiServer.Account account = server.accounts.get(form.get("mobile"));
        if (account == null) {
            return ApiServer.fail("该手机号未注册");
        }
        JsonElement product = products.get(String.valueOf(form.get("type")));
        if (product == null) {
            return ApiServer.fail("该产品不存在");
        }
        JsonObject data = product.deepCopy().getAsJsonObject();
        data.addProperty("amount", available(form.get("mobile")));
        JsonElement bankno = server.basic.basic(form.get("mobile")).get("bankno");
        data.addProperty("bankno", bankno == null ? "" : bankno.getAsString());
        return server.ok("请求成功", data);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private static boolean contains(JsonElement list, int value) {
        if (list.isJsonPrimitive()) {
            return list.getAsInt() == value;
        }
        for (JsonElement item : list.getAsJsonArray()) {
            if (item.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    /** The checks every draw passes: account, product, code, amount, term, limit; null if all pass. */
    private JsonObject refusal(Map<String, String> form, JsonObject product, int money, String terms, int term) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        if (product == null) {
            return ApiServer.fail("该产品不存在");
        }
        if (!server.useCode(form, "4")) {
            return ApiServer.fail("验证码错误");
        }
        JsonArray range = product.getAsJsonArray("limit");
        int min = Math.min(range.get(0).getAsInt(), range.get(1).getAsInt());
        int max = Math.max(range.get(0).getAsInt(), range.get(1).getAsInt());
        if (money < min || money > max) {
            return ApiServer.fail("借款金额须在" + min + "~" + max + "元之间");
        }
        if (!contains(product.get(terms), term)) {
            return ApiServer.fail("借款期限不正确");
        }
        if (money > available(mobile)) {
            return ApiServer.fail("可用额度不足");
        }
        return null;
    }

    private LoanOrder order(String mobile, int type, int money, int term, int fee) {
        LoanOrder order = new LoanOrder();
        order.id = nextId++;
        order.type = type;
        order.money = money;
        order.term = term;
        order.fee = fee;
        order.received = money - fee;
        order.addtime = ApiServer.now();
        orders(mobile).add(order);
        return order;
    }

    private static String due(int field, int amount) {
        Calendar day = Calendar.getInstance();
        day.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private static void row(LoanOrder order, int period, int amount, String due) {
        Instalment row = new Instalment();
        row.period = period;
        row.amount = amount;
        row.due = due;
        order.rows.add(row);
    }

    /** A withdrawal (revolving or quick loan): fee (rate + fwf_rate) × days × money, repaid at the end of the term. */
    private JsonObject withdraw(Map<String, String> form) {
        String type = form.get("type");
        JsonObject product = "1".equals(type) || "102".equals(type) ? products.getAsJsonObject(type) : null;
        int money = number(form.get("money"));
        int days = number(form.get("limit"));
        JsonObject refused = refusal(form, product, money, "1".equals(type) ? "divide" : "divide_v2", days);
        if (refused != null) {
            return refused;
        }
        double rate = product.get("rate").getAsDouble() + product.get("fwf_rate").getAsDouble();
        int fee = BigDecimal.valueOf(rate * days * money).setScale(0, RoundingMode.HALF_UP).intValue();
        LoanOrder order = order(form.get("mobile"), Integer.parseInt(type), money, days, fee);
        row(order, 1, money, due(Calendar.DAY_OF_MONTH, days));
        track(form.get("mobile"), "借款申请已提交：借款" + money + "元，期限" + days + "天，到账" + order.received + "元，等待审核");
        return server.ok("申请成功", null);
    }

    /** An instalment contract: each period price × rate + price / periods (half up), fee price × fwf_rate. */
    private JsonObject contract(Map<String, String> form) {
        JsonObject product = products.getAsJsonObject("2");
        int price = number(form.get("price"));
        int periods = number(form.get("divide"));
        JsonObject refused = refusal(form, product, price, "divide", periods);
        if (refused != null) {
            return refused;
        }
        int monpay = BigDecimal.valueOf(price * product.get("rate").getAsDouble() + (double) price / periods)
                .setScale(0, RoundingMode.HALF_UP).intValue();
        LoanOrder order = order(form.get("mobile"), 2, price, periods, (int) (price * product.get("fwf_rate").getAsDouble()));
        for (int i = 1; i <= periods; i++) {
            row(order, i, monpay, due(Calendar.MONTH, i));
        }
        order.status = "待签约";
        String path = "fenqi/contract/" + order.id;
        order.contractUrl = server.url() + path;
        server.route("/" + path, f -> server.ok("借款合同", server.gson.toJsonTree(order)));
        track(form.get("mobile"), "电子合同已生成：借款" + price + "元，分" + periods + "期，每期还款" + monpay + "元");
        JsonObject data = new JsonObject();
        data.addProperty("new_url", order.contractUrl);
        return server.ok("合同生成成功", data);
    }

    /** A page of the user's progress records, newest first. */
    private JsonObject progress(Map<String, String> form) {
        if (!server.accounts.containsKey(form.get("mobile"))) {
            return ApiServer.fail("该手机号未注册");
        }
        List<JsonObject> records = progress.getOrDefault(form.get("mobile"), new ArrayList<>());
        int from = (Math.max(number(form.get("page")), 1) - 1) * PAGE;
        JsonArray page = new JsonArray();
        for (int i = records.size() - 1 - from; i >= 0 && page.size() < PAGE; i--) {
            page.add(records.get(i));
        }
        return server.ok("请求成功", page);
    }
}
