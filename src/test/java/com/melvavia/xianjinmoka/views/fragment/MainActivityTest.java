/*
 * Tests `MainActivity` itself: tab switching hides and shows the same fragment instances, and
 * recreation on the "me" tab comes back showing home. Location permission is requested when
 * missing, and the location listener is released on destroy. A failed push alias is not retried
 * from its callback. A refused user gets a toast and the activity closes, while a user whose
 * status is returned stays with no toast.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.melvavia.xianjinmoka.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends MainTestBase {

    @Test
    public void tabsShowTheirFragmentsAndKeepThem() {
        MainActivity main = main();
        android.support.v4.app.Fragment home = tab(main, "TAG1");
        tap(main.findViewById(R.id.rl_tab5));
        assertTrue(home.isHidden());
        assertFalse(tab(main, "TAG5").isHidden());
        tap(main.findViewById(R.id.rl_tab1));
        // The same instance after switching back shows that tabs hide fragments rather than
        // replacing them.
        assertSame(home, tab(main, "TAG1"));
        assertFalse(home.isHidden());
        assertTrue(tab(main, "TAG5").isHidden());
    }

    @Test
    public void recreatedOnTheMeTabItShowsHomeOnly() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = mainController();
        tap(controller.get().findViewById(R.id.rl_tab5));
        // After the recreate, the main looper is idled so the restored fragments settle; "TAG5"
        // still exists but is hidden, and home is shown.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(tab(controller.get(), "TAG5").isHidden());
        assertFalse(tab(controller.get(), "TAG1").isHidden());
    }

    @Test
    public void locationIsAskedForWithoutItAndReleasedAtTheEnd() {
        idleUntil(() -> com.melvavia.xianjinmoka.api.common.GlobalConfig.getAppConfig() != null);
        // Only the storage permission is granted, so fine location is the one that gets requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity asking = org.robolectric.Robolectric.setupActivity(MainActivity.class);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // A second activity, from `mainController`, is used to check that `locationListener` is
        // registered with the `LocationManager` and removed once it is destroyed.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = mainController();
        LocationManager locations = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(controller.get().locationListener));
        controller.pause().stop().destroy();
        assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(controller.get().locationListener));
    }

    @Test
    public void failedPushAliasWaitsForTheNextResume() {
        loggedIn(0);
        int[] tries = {0};
        // This `PushAgent` subclass counts `addAlias` calls and always fails through the callback.
        // Because every attempt fails, a retry made from the callback itself would never stop;
        // exactly two calls after `main()` rules that out.
        com.melvavia.xianjinmoka.GlApp.mPushAgent = new com.umeng.message.PushAgent() {
            @Override
            public void addAlias(String alias, String type, com.umeng.message.UTrack.ICallBack callBack) {
                tries[0]++;
                callBack.onMessage(false, "no network");
            }
        };
        main();
        assertEquals(2, tries[0]);
    }

    @Test
    public void refusedUserIsToldAndTheAppCloses() {
        String mobile = loggedIn(0);
        server.main.refuse(mobile);
        MainActivity main = main();
        // Refused status leads to this toast and the activity finishing.
        idleUntilToast("您暂不符合我们的授信要求，谢谢您的关注");
        assertTrue(main.isFinishing());
    }

    @Test
    public void userInReviewStays() {
        loggedIn(0);
        MainActivity main = main();
        idleUntil(() -> com.melvavia.xianjinmoka.api.common.GlobalConfig.getAuthStatus() != null);
        assertFalse(main.isFinishing());
        // A user whose status has arrived, without refusal, sees no toast at all and the activity
        // keeps running.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
