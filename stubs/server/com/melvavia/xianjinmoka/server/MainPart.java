package com.melvavia.xianjinmoka.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's main-screen part: the notice ticker (the latest loans, their borrowers'
 * mobiles masked), the tenants of the through-train and credit-card tabs (tenants.json), the
 * user's limits as LoanPart keeps them with the amount due, the credit status as HubPart reckons
 * it (approved once a limit is granted; 1 once the back office refused the user: refuse), the daily sign-in and the avatar's
 * address.
 */
public class MainPart {
    static final int REFUSED = 1;
    private static final int NOTICES = 10;

    private final ApiServer server;
    private final JsonObject tenants;
    private final Set<String> refused = new HashSet<>();
    private final Map<String, LocalDate> attended = new HashMap<>();

    MainPart(ApiServer server) {
        this.server = server;
        try (InputStream in = MainPart.class.getResourceAsStream("tenants.json")) {
            tenants = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("/app/notice", form -> notices());
        server.route("/app/tenants", form -> server.ok("请求成功", tenants.get("through")));
        server.route("/order/tenants", this::creditTenants);
        server.route("/auth/limit", this::limit);
        server.route("/auth/refresh", this::limit);
        server.route("/auth/status", this::status);
        server.route("/user/attend", this::attend);
        server.route("/user/saveface", this::saveFace);
    }

    /** The back office refuses the user's credit (the review's refusal, not rebuilt here). */
    public void refuse(String mobile) {
        synchronized (server) {
            refused.add(mobile);
        }
    }

    /** The newest loans first, each as one line. */
    private JsonObject notices() {
        JsonArray data = new JsonArray();
        server.accounts.keySet().stream()
                .flatMap(mobile -> server.loan.orders(mobile).stream().map(order -> new Object[]{mobile, order}))
                .sorted((a, b) -> ((LoanPart.LoanOrder) b[1]).addtime.compareTo(((LoanPart.LoanOrder) a[1]).addtime))
                .limit(NOTICES)
                .forEach(pair -> {
                    String mobile = (String) pair[0];
                    JsonObject notice = new JsonObject();
                    notice.addProperty("content", "用户" + mobile.substring(0, 3) + "****" + mobile.substring(7)
                            + "成功借款" + ((LoanPart.LoanOrder) pair[1]).money + "元");
                    data.add(notice);
                });
        return server.ok("请求成功", data);
    }

    private JsonObject creditTenants(Map<String, String> form) {
        if (!"1".equals(form.get("type"))) {
            return ApiServer.fail("没有该类商户");
        }
        return server.ok("请求成功", tenants.get("credit"));
    }

    private JsonObject limit(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        int limit = server.loan.limit(mobile);
        int unpay = 0;
        for (LoanPart.LoanOrder order : server.loan.orders(mobile)) {
            for (LoanPart.Instalment row : order.rows) {
                if ("还款中".equals(order.status) && !row.paid) {
                    unpay += row.amount;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("qblimit", limit);
        data.addProperty("fqlimit", limit);
        data.addProperty("amount", server.loan.available(mobile));
        data.addProperty("canfenqi", limit > 0 ? 1 : 0);
        data.addProperty("status", authStatus(mobile) == HubPart.NOT_SUBMITTED ? 0 : 1);
        data.addProperty("unpay", unpay);
        return server.ok("请求成功", data);
    }

    /** A granted limit is the review's approval, as the start's grant: step gives it. */
    private int authStatus(String mobile) {
        if (refused.contains(mobile)) {
            return REFUSED;
        }
        int status = server.hub.status(mobile);
        return status != HubPart.APPROVED && server.loan.limit(mobile) > 0 ? HubPart.APPROVED : status;
    }

    private JsonObject status(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", authStatus(mobile));
        return server.ok("请求成功", data);
    }

    /** Once a day for each user, named by its customer id. */
    private JsonObject attend(Map<String, String> form) {
        String mobile = null;
        for (Map.Entry<String, ApiServer.Account> entry : server.accounts.entrySet()) {
            if (String.valueOf(entry.getValue().user.get("cid")).equals(form.get("cid"))) {
                mobile = entry.getKey();
            }
        }
        if (mobile == null) {
            return ApiServer.fail("用户不存在");
        }
        if (LocalDate.now().equals(attended.get(mobile))) {
            return ApiServer.fail("亲，今天您已经签到了");
        }
        attended.put(mobile, LocalDate.now());
        return server.ok("签到成功", null);
    }

    private JsonObject saveFace(Map<String, String> form) {
        ApiServer.Account account = server.accounts.get(form.get("mobile"));
        if (account == null) {
            return ApiServer.fail("该手机号未注册");
        }
        if (form.get("face") == null || form.get("face").isEmpty()) {
            return ApiServer.fail("头像地址为空");
        }
        account.user.put("face", form.get("face"));
        return server.ok("保存成功", null);
    }
}
