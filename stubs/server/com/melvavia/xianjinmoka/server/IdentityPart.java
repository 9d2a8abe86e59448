package com.melvavia.xianjinmoka.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server stand-in: the face-check record and the bank card. A card is a number of 16
 * to 19 digits at a bank of the app config's list (named by its code or its name); typed in by hand
 * it comes with the code texted for it (type 6), a recognised one without. The ID card's pictures
 * and numbers go into the basic record through BasicPart, which also keeps the items' statuses.
 */
public class IdentityPart {
    private static final String[] BANK_ITEMS = {"202", "2021", "2022"};

    private final ApiServer server;
    /** the app config's banks */
    private final JsonArray banks;
    /** each user's last face check: its delta and best frame */
    public final Map<String, Map<String, String>> faceChecks = new HashMap<>();

    IdentityPart(ApiServer server) throws IOException {
        this.server = server;
        try (InputStream in = ApiServer.class.getResourceAsStream("appconfig.json")) {
            banks = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("bankcode");
        }
        server.route("/auth/bankcard", this::bankCard);
        server.route("/auth/htjc", this::faceCheck);
    }

    /** the user's status of a credit item, as BasicPart keeps it */
    public int status(String mobile, String item) {
        return server.basic.status(mobile, item);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The bank's code, when the config's list names it by code or name; else null. */
    private String bankCode(String bank) {
        for (JsonElement element : banks) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("code").getAsString().equals(bank) || entry.get("name").getAsString().equals(bank)) {
                return entry.get("code").getAsString();
            }
        }
        return null;
    }

    private JsonObject bankCard(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        String bank = bankCode(form.get("bank"));
        if (bank == null) {
            return ApiServer.fail("暂不支持该银行");
        }
        String bankno = form.get("bankno");
        if (bankno == null || !bankno.matches("\\d{16,19}")) {
            return ApiServer.fail("银行卡号不正确");
        }
        if (blank(form.get("bank_img"))) {
            return ApiServer.fail("请上传银行卡照片");
        }
        if ((form.containsKey("code") || form.containsKey("number")) && !server.useCode(form, "6")) {
            return ApiServer.fail("验证码错误");
        }
        Map<String, String> card = new HashMap<>();
        card.put("bank", bank);
        card.put("bankno", bankno);
        card.put("bank_img", form.get("bank_img"));
        server.basic.merge(mobile, card, "address_prefix");
        for (String item : BANK_ITEMS) {
            server.basic.setStatus(mobile, item, BasicPart.DONE);
        }
        JsonObject data = new JsonObject();
        data.addProperty("fenqi_url", "fenqi/bank?mobile=" + mobile);
        return server.ok("银行卡绑定成功", data);
    }

    private JsonObject faceCheck(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        if (blank(form.get("delta")) || blank(form.get("file"))) {
            return ApiServer.fail("请先完成活体检测");
        }
        Map<String, String> check = new HashMap<>();
        check.put("delta", form.get("delta"));
        check.put("file", form.get("file"));
        check.put("time", ApiServer.now());
        faceChecks.put(mobile, check);
        Map<String, String> face = new HashMap<>();
        face.put("face", form.get("file"));
        server.basic.merge(mobile, face, "address_prefix");
        return server.ok("认证成功", null);
    }
}
