/*
 * Tests the location screen: its submit is refused without the fine-location permission, and then
 * until the LocationManager knows a position. Once a last known network fix exists, the position
 * is sent, item 105 goes to status 3 and the latitude is stored.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class Credit_WZ_ActivityTest extends CreditItemTestBase {

    @Test
    public void locationIsAuthorisedOnceAFixIsKnown() {
        String mobile = loggedIn();
        Credit_WZ_Activity activity = Robolectric.setupActivity(Credit_WZ_Activity.class);
        click(activity, R.id.wz_submit);
        // No location permission has been granted yet.
        assertEquals("请开启定位权限!", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity, R.id.wz_submit);
        // With the permission but no fix, the screen asks the user to retry later.
        assertEquals("暂未获取到您的位置,请稍后重试!", ShadowToast.getTextOfLatestToast());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        // Gives the shadow LocationManager a last known network-provider fix, which the next
        // submit can read.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        click(activity, R.id.wz_submit);
        idleUntilToast("授权成功");
        assertEquals(3, server.creditItems.status(mobile, "105"));
        // The server holds the latitude as the string "23.13".
        assertEquals("23.13", server.creditItems.locations.get(mobile).get("lat"));
    }
}
