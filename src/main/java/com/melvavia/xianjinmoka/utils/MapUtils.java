package com.melvavia.xianjinmoka.utils;

import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.model.AppConfig;

/**
 * Bank names and codes, both ways, from the app config's bank list. A code the list lacks has
 * no name: the bank is still to be chosen.
 */
public class MapUtils {

    public static String getBankName(String code) {
        for (AppConfig.Bank bank : GlobalConfig.getAppConfig().bankcode) {
            if (bank.code.equals(code)) {
                return bank.name;
            }
        }
        return "选择开户行";
    }

    public static String getBankCode(String name) {
        for (AppConfig.Bank bank : GlobalConfig.getAppConfig().bankcode) {
            if (bank.name.equals(name)) {
                return bank.code;
            }
        }
        return "";
    }
}
