package com.melvavia.xianjinmoka.api.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvavia.xianjinmoka.GlApp;
import com.melvavia.xianjinmoka.api.response.AuthRate;
import com.melvavia.xianjinmoka.model.AppConfig;
import com.melvavia.xianjinmoka.model.User;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's shared state: user, login flag, app config, open ads, auth status, location, data
 * lists by key and device token. Each value is kept as JSON in the app's preferences, so it
 * outlives a restart, and in memory while the app runs; the login's password only in memory.
 */
public class GlobalConfig {
    private static final Gson GSON = new Gson();
    private static final Map<String, Object> values = new HashMap<>();
    private static Context valuesOf;

    private static SharedPreferences prefs() {
        Context app = GlApp.getApplication();
        if (app != valuesOf) {
            values.clear();
            valuesOf = app;
        }
        return app.getSharedPreferences("global_config", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String key, Type type) {
        SharedPreferences prefs = prefs();
        if (!values.containsKey(key)) {
            String json = prefs.getString(key, null);
            values.put(key, json == null ? null : GSON.fromJson(json, type));
        }
        return (T) values.get(key);
    }

    private static void put(String key, Object value) {
        SharedPreferences prefs = prefs();
        values.put(key, value);
        prefs.edit().putString(key, GSON.toJson(value)).apply();
    }

    public static User getUser() {
        return get("user", User.class);
    }

    public static void setUser(User user) {
        put("user", user);
    }

    public static boolean isLogin() {
        Boolean login = get("login", Boolean.class);
        return login != null && login;
    }

    public static void setLogin(boolean login) {
        put("login", login);
    }

    /**
     * The password of this run's login, held in memory only: a credential is not written to the
     * preferences.
     */
    public static String getPassword() {
        prefs();
        return (String) values.get("password");
    }

    public static void setPassword(String password) {
        prefs();
        values.put("password", password);
    }

    public static AppConfig getAppConfig() {
        return get("app_config", AppConfig.class);
    }

    public static void setAppConfig(AppConfig appConfig) {
        put("app_config", appConfig);
    }

    /**
     * The config whose open_ads the splash screen shows and rotates.
     */
    public static AppConfig getOpenAds() {
        return get("open_ads", AppConfig.class);
    }

    public static void setOpenAds(AppConfig appConfig) {
        put("open_ads", appConfig);
    }

    public static AuthRate getAuthStatus() {
        return get("auth_status", AuthRate.class);
    }

    public static void setAuthStatus(AuthRate authRate) {
        put("auth_status", authRate);
    }

    /**
     * {latitude, longitude}; {0, 0} until a location is known.
     */
    public static double[] getLocation() {
        double[] location = get("location", double[].class);
        return location == null ? new double[]{0, 0} : location;
    }

    public static void setLocation(double[] location) {
        put("location", location);
    }

    public static List<String> getDataList(String key) {
        return get("list_" + key, new TypeToken<List<String>>() {}.getType());
    }

    public static void setDataList(String key, List<String> list) {
        put("list_" + key, list);
    }

    /**
     * This device's token, made once and kept.
     */
    public static String getDevicezwtoken() {
        String token = get("device_token", String.class);
        if (token == null) {
            token = UUID.randomUUID().toString();
            put("device_token", token);
        }
        return token;
    }
}
