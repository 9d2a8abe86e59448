package com.melvavia.xianjinmoka.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's bills part: the user's orders (the borrowing part's records) as the order
 * list's tabs ask for them (0 all, 1 being repaid, 2 finished), one order with its instalment rows
 * and terms, and an order's tracking records. The back office that lends an order out and the
 * payment service that takes a repayment are not rebuilt: lend and paid stand for their notices.
 */
public class BillPart {
    /** the status codes the app colours: 0 under review, -92 contract to sign, 99 being repaid, 1 repaid */
    private static final Map<String, Integer> CODES = Map.of("审核中", 0, "待签约", -92, "还款中", 99, "已结清", 1);
    private static final Map<Integer, String> TITLES = Map.of(1, "循环贷", 2, "现金分期", 102, "快速贷");

    private final ApiServer server;
    /** each order's records after its submit, by order id */
    private final Map<Integer, List<JsonObject>> records = new ConcurrentHashMap<>();

    BillPart(ApiServer server) {
        this.server = server;
        server.route("/order/list", this::list);
        server.route("/order/view", this::view);
        server.route("/order/track", this::track);
    }

    /** The back office lends the order out: its repayment starts. False if it is not the user's or is repaid. */
    public boolean lend(String mobile, int id) {
        synchronized (server) {
            LoanPart.LoanOrder order = find(mobile, String.valueOf(id));
            if (order == null || order.settled) {
                return false;
            }
            order.status = "还款中";
            record(order, "已放款" + order.received + "元，请按期还款");
            return true;
        }
    }

    /** The payment service's notice: the order's next unpaid instalment is paid, and the last one settles it. */
    public boolean paid(String mobile, int id) {
        synchronized (server) {
            LoanPart.LoanOrder order = find(mobile, String.valueOf(id));
            LoanPart.Instalment row = order == null || !"还款中".equals(order.status) ? null : next(order);
            if (row == null) {
                return false;
            }
            row.paid = true;
            record(order, "第" + row.period + "期已还款" + row.amount + "元");
            if (next(order) == null) {
                order.settled = true;
                order.status = "已结清";
                record(order, "借款已结清");
            }
            return true;
        }
    }

    private void record(LoanPart.LoanOrder order, String text) {
        JsonObject record = new JsonObject();
        record.addProperty("content", text);
        record.addProperty("data", ApiServer.now());
        records.computeIfAbsent(order.id, i -> new ArrayList<>()).add(record);
    }

    private LoanPart.LoanOrder find(String mobile, String id) {
        for (LoanPart.LoanOrder order : server.loan.orders(mobile)) {
            if (String.valueOf(order.id).equals(id)) {
                return order;
            }
        }
        return null;
    }

    private static LoanPart.Instalment next(LoanPart.LoanOrder order) {
        return order.rows.stream().filter(row -> !row.paid).findFirst().orElse(null);
    }

    private static int code(LoanPart.LoanOrder order) {
        return order.settled ? 1 : CODES.getOrDefault(order.status, 0);
    }

    private static String term(LoanPart.LoanOrder order) {
        return order.term + (order.type == 2 ? "期" : "天");
    }

    private static String plan(LoanPart.LoanOrder order) {
        return order.type == 2 ? "等额分期，每期" + order.rows.get(0).amount + "元" : "到期一次还清";
    }

    /** the next due date, or the last one once all are paid */
    private static String due(LoanPart.LoanOrder order) {
        LoanPart.Instalment row = next(order);
        return (row == null ? order.rows.get(order.rows.size() - 1) : row).due;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A page of the user's orders of one tab, newest first. */
    private JsonObject list(Map<String, String> form) {
        String mobile = form.get("mobile");
        int type = number(form.get("type"), -1);
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        if (type < 0 || type > 2) {
            return ApiServer.fail("订单类型不正确");
        }
        int size = Math.max(number(form.get("pagesize"), 10), 1);
        int skip = (Math.max(number(form.get("page"), 1), 1) - 1) * size;
        List<LoanPart.LoanOrder> orders = server.loan.orders(mobile);
        JsonArray page = new JsonArray();
        for (int i = orders.size() - 1; i >= 0 && page.size() < size; i--) {
            LoanPart.LoanOrder order = orders.get(i);
            int code = code(order);
            if ((type == 1 && code != 99) || (type == 2 && code != 1) || skip-- > 0) {
                continue;
            }
            LoanPart.Instalment next = next(order);
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(order.id));
            row.addProperty("title", TITLES.get(order.type));
            row.addProperty("status", code);
            row.addProperty("status_desc", order.status);
            row.addProperty("addtime", order.addtime);
            row.addProperty("price", order.money);
            row.addProperty("pay_plan", term(order));
            row.addProperty("rep_time", due(order));
            if (code == 99 && next != null) {
                row.addProperty("yq", Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(next.due), LocalDate.now())));
            }
            page.add(row);
        }
        return server.ok("请求成功", page);
    }

    /** One order with its terms, and its instalment rows once it is lent out. */
    private JsonObject view(Map<String, String> form) {
        LoanPart.LoanOrder order = find(form.get("mobile"), form.get("id"));
        if (order == null) {
            return ApiServer.fail("订单不存在");
        }
        int code = code(order);
        JsonArray rows = new JsonArray();
        for (LoanPart.Instalment instalment : code == 99 || code == 1 ? order.rows : new ArrayList<LoanPart.Instalment>()) {
            JsonObject row = new JsonObject();
            row.addProperty("remark", String.valueOf(instalment.period));
            row.addProperty("realtime", instalment.due);
            row.addProperty("fenqiStatus", instalment.paid ? 0 : 1);
            row.addProperty("money", instalment.amount);
            rows.add(row);
        }
        JsonObject credit = new JsonObject();
        credit.addProperty("mark", term(order));
        credit.addProperty("paydate", due(order));
        credit.addProperty("pay_plan", plan(order));
        credit.addProperty("lastdate", order.rows.get(order.rows.size() - 1).due);
        credit.addProperty("totalmoney", order.rows.stream().mapToInt(row -> row.amount).sum());
        credit.addProperty("creditLevel", "信用额度" + server.loan.limit(form.get("mobile")) + "元");
        JsonObject data = new JsonObject();
        data.addProperty("title", TITLES.get(order.type));
        data.addProperty("divide", term(order));
        data.addProperty("price", order.money);
        data.addProperty("addtime", order.addtime);
        data.addProperty("pay_plan", plan(order));
        data.addProperty("status", code);
        data.add("repayment", rows);
        data.add("order_credit", credit);
        return server.ok("请求成功", data);
    }

    /** The order's records, oldest first: its submit, then what happened to it since. */
    private JsonObject track(Map<String, String> form) {
        LoanPart.LoanOrder order = find(form.get("mobile"), form.get("id"));
        if (order == null) {
            return ApiServer.fail("订单不存在");
        }
        JsonArray list = new JsonArray();
        JsonObject submit = new JsonObject();
        submit.addProperty("content", "借款申请已提交：" + TITLES.get(order.type) + order.money + "元，期限" + term(order));
        submit.addProperty("data", order.addtime);
        list.add(submit);
        records.getOrDefault(order.id, new ArrayList<>()).forEach(list::add);
        return server.ok("请求成功", list);
    }
}
