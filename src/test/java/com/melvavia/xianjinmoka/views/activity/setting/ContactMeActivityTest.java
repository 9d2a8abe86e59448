/*
 * Checks that the contact screen fills its rows and QR images from the app config the fake server
 * sends. The call row starts an `ACTION_CALL` only when a config exists and `CALL_PHONE` is
 * granted. `open` waits until `GlobalConfig` holds the config before creating the activity, so the
 * screen starts with data. The config-less test nulls the config only after it has arrived, so a
 * late arrival cannot refill it.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ContactMeActivityTest extends AppTestBase {

    private static ContactMeActivity open() {
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        return Robolectric.setupActivity(ContactMeActivity.class);
    }

    @Test
    public void showsConfigWithQrCodesAndDials() {
        ContactMeActivity activity = open();
        // The expected strings are the values in the fake server's config; each `TextView` must
        // show them verbatim.
        assertEquals("400-000-0000", activity.<TextView>findViewById(R.id.qn_tv_contact).getText().toString());
        assertEquals("800000000", activity.<TextView>findViewById(R.id.qn_tv_youxiang).getText().toString());
        assertEquals("xianjinmoka_kf", activity.<TextView>findViewById(R.id.qn_tv_weixin).getText().toString());
        assertEquals("工作日 9:00-21:00", activity.<TextView>findViewById(R.id.qn_tv_time).getText().toString());
        assertEquals("现金魔卡服务号", activity.<TextView>findViewById(R.id.fuwu_text).getText().toString());
        // A drawable must be set on both image views once the config is present.
        assertNotNull(activity.<ImageView>findViewById(R.id.fuwu_img).getDrawable());
        assertNotNull(activity.<ImageView>findViewById(R.id.dingyue_img).getDrawable());

        // The permission is granted before the click. The row then starts a call whose URI is
        // "tel:" followed by the displayed number, for example "tel:400-000-0000".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(activity, R.id.qn_tv_contact);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void withoutConfigCallAndWeChatJumpsDoNothing() {
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        GlobalConfig.setAppConfig(null);
        ContactMeActivity activity = Robolectric.setupActivity(ContactMeActivity.class);
        // A package with this name is installed so the image taps have an app they could open;
        // with no config, nothing is started anyway.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(activity, R.id.qn_tv_contact);
        click(activity, R.id.fuwu_img);
        click(activity, R.id.dingyue_img);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void callRowWithoutPermissionDialsNothing() {
        ContactMeActivity activity = open();
        // No permission is granted here, so tapping the number must start nothing.
        click(activity, R.id.qn_tv_contact);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
