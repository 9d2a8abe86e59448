/*
 * Checks that the app, once started, fetches its config from the server, including the service
 * phone, the bank list and the opening ads.
 */
package com.melvavia.xianjinmoka;

import com.melvavia.xianjinmoka.api.common.GlobalConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GlAppTest extends AppTestBase {

    @Test
    public void startLoadsAppConfigFromServer() {
        // The config arrives on another thread, so the looper runs until it is set.
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        assertEquals("400-000-0000", GlobalConfig.getAppConfig().kf_phone);
        assertEquals("工商银行", GlobalConfig.getAppConfig().bankcode.get(0).name);
        assertEquals("http://ads.lender.example/newuser", GlobalConfig.getOpenAds().open_ads.get(0).url);
    }
}
