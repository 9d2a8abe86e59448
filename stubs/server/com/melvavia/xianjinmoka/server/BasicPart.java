package com.melvavia.xianjinmoka.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server stand-in: each user's basic record (the fields of the app's BasicData, a
 * field absent until it is sent) and the status of each of the user's credit items, by item id
 * ("101" basic information, "102"/"1021"/"1022" the ID card, ...): 1 not started, 2 begun but
 * incomplete, 3 done. The other parts read and write both through the package-private methods.
 */
public class BasicPart {
    static final int NOT_STARTED = 1;
    static final int INCOMPLETE = 2;
    static final int DONE = 3;
    private static final String[] BASIC_FIELDS = {"name", "sfz", "grade", "marriage", "family"};
    private static final String[] ID_FIELDS = {"sfz_front", "sfz_back", "face_self"};
    private static final String[] ID_ITEMS = {"102", "1021", "1022"};

    private final ApiServer server;
    private final Map<String, JsonObject> records = new HashMap<>();
    private final Map<String, Map<String, Integer>> statuses = new HashMap<>();

    BasicPart(ApiServer server) {
        this.server = server;
        server.route("/user/basic", this::get);
        server.route("/user/updatebasic", this::updateBasic);
        server.route("/user/updatesfz", this::updateSfz);
    }

    /** The item's status for this user; 1 until a part sets it. */
    int status(String mobile, String item) {
        Map<String, Integer> items = statuses.get(mobile);
        return items == null ? NOT_STARTED : items.getOrDefault(item, NOT_STARTED);
    }

    void setStatus(String mobile, String item, int status) {
        statuses.computeIfAbsent(mobile, m -> new HashMap<>()).put(item, status);
    }

    /** The user's record, as Get answers it; the other parts read it and merge into it. */
    JsonObject basic(String mobile) {
        return records.computeIfAbsent(mobile, m -> {
            JsonObject record = new JsonObject();
            record.addProperty("mobile", m);
            record.add("family_prefix", emptyPrefix());
            record.add("address_prefix", emptyPrefix());
            return record;
        });
    }

    /**
     * Copies the non-empty sent fields into the record, the account's mobile aside; province,
     * city and town go into the prefix object named (family_prefix or address_prefix).
     */
    void merge(String mobile, Map<String, String> fields, String prefix) {
        JsonObject record = basic(mobile);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String name = field.getKey();
            String value = field.getValue();
            if (name.equals("mobile") || value == null || value.trim().isEmpty()) {
                continue;
            }
            if (name.equals("province") || name.equals("city") || name.equals("town")) {
                record.getAsJsonObject(prefix).addProperty(name, value);
            } else {
                record.addProperty(name, value);
            }
        }
    }

    private static JsonObject emptyPrefix() {
        JsonObject prefix = new JsonObject();
        prefix.addProperty("province", "");
        prefix.addProperty("city", "");
        prefix.addProperty("town", "");
        return prefix;
    }

    private boolean filled(JsonObject object, String... names) {
        for (String name : names) {
            JsonElement value = object.get(name);
            if (value == null || value.getAsString().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private JsonObject get(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        return server.ok("请求成功", basic(mobile));
    }

    /** Basic information (item 101) is done once name, ID number, education, marriage and the home address are all in. */
    private JsonObject updateBasic(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        merge(mobile, form, "family_prefix");
        JsonObject record = basic(mobile);
        boolean done = filled(record, BASIC_FIELDS) && filled(record.getAsJsonObject("family_prefix"), "province");
        setStatus(mobile, "101", done ? DONE : INCOMPLETE);
        return server.ok("保存成功", null);
    }

    /** The ID card (items 102, 1021, 1022, one item shot three ways) is done once its three pictures are in. */
    private JsonObject updateSfz(Map<String, String> form) {
        String mobile = form.get("mobile");
        if (!server.accounts.containsKey(mobile)) {
            return ApiServer.fail("该手机号未注册");
        }
        merge(mobile, form, "family_prefix");
        int status = filled(basic(mobile), ID_FIELDS) ? DONE : INCOMPLETE;
        for (String item : ID_ITEMS) {
            setStatus(mobile, item, status);
        }
        return server.ok("保存成功", null);
    }
}
