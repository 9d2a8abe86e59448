package com.melvavia.xianjinmoka.views.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvavia.xianjinmoka.AppTestBase;
import com.melvavia.xianjinmoka.api.common.GlobalConfig;
import com.melvavia.xianjinmoka.api.http.FengQiApi;
import com.melvavia.xianjinmoka.api.http.OrderApi;
import com.melvavia.xianjinmoka.api.request.OrderListData;
import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.GetVerifyCodeData;
import com.melvavia.xianjinmoka.api.request.WithdrawData1;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.model.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tests: a logged-in user as the login screen keeps it, the main screen and its
 * tabs' fragments.
 */
public abstract class MainTestBase extends AppTestBase {

    /** A registered user, logged in, with the limit granted unless it is 0. */
    static String loggedIn(int limit) {
        String mobile = registered("secret1", "2");
        Gson gson = new Gson();
        GlobalConfig.setUser(gson.fromJson(gson.toJson(server.account(mobile).user), User.class));
        GlobalConfig.setLogin(true);
        if (limit > 0) {
            server.loan.grant(mobile, limit);
        }
        return mobile;
    }

    /** A quick loan the user takes, confirmed by its texted code: its order id. */
    static int borrowed(String mobile, int money) {
        String number = ServiceFactory.createRetrofitService(UserApi.class).getIdentifyCode(new GetVerifyCodeData(0, 4, mobile).decode())
                .toBlocking().first().data.number;
        assertTrue(ServiceFactory.createRetrofitService(FengQiApi.class).getCash(new WithdrawData1("1", String.valueOf(money), "0", mobile,
                number, server.smsCode(mobile), "14", 102).decode()).toBlocking().first().success);
        return Integer.parseInt(ServiceFactory.createRetrofitService(OrderApi.class).getNewOrder(new OrderListData(mobile, 1, 10, 0).decode())
                .toBlocking().first().data.get(0).id);
    }

    /**
     * The main screen, once the app config the application loads at start is in (the splash waits
     * for it), on a phone whose user allowed the location.
     */
    static MainActivity main() {
        return mainController().get();
    }

    static org.robolectric.android.controller.ActivityController<MainActivity> mainController() {
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Clicks a view of a fragment, then runs what the click posted: ButterKnife's click listeners
     * take the next click only once their posted runnable has run.
     */
    static void tap(Fragment fragment, int id) {
        tap(fragment.getView().findViewById(id));
    }

    static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list's row as a finger would: down and up on it. */
    static void tapRow(android.support.v7.widget.RecyclerView list, int position) {
        android.view.View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A plain FragmentActivity hosting the fragment, as a screen that places it would. */
    static <F extends Fragment> F hosted(F fragment) {
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        android.support.v4.app.FragmentActivity host = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Hidden for another tab and shown again, as its host switches back to it. */
    static void shownAgain(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().hide(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().show(fragment).commitNow();
    }

    /** The user's credit status as the main screen fetches and keeps it. */
    static void statusFetched(String mobile) {
        GlobalConfig.setAuthStatus(ServiceFactory.createRetrofitService(com.melvavia.xianjinmoka.api.http.NewAuthApi.class)
                .getStatus(new com.melvavia.xianjinmoka.api.request.AuthData(mobile).decode()).toBlocking().first().data);
    }

    /** The app config as the server sends it, with one banner that links the url. */
    static void banner(String url) {
        idleUntil(() -> GlobalConfig.getAppConfig() != null);
        com.melvavia.xianjinmoka.model.AppConfig config = GlobalConfig.getAppConfig();
        com.melvavia.xianjinmoka.model.AppConfig.BannerAdsBean banner = new com.melvavia.xianjinmoka.model.AppConfig.BannerAdsBean();
        banner.url = url;
        config.banner_ads = new java.util.ArrayList<>(java.util.List.of(banner));
        config.v2_banner_ads = config.banner_ads;
        GlobalConfig.setAppConfig(config);
    }

    /** Taps the banner of the fragment's pager: the address of the page it opens. */
    static String bannerOpens(Fragment fragment, int pager) {
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup) fragment.getView().findViewById(pager)).getChildAt(0);
        pages.getChildAt(0).performClick();
        return shadowOf(fragment.getActivity()).getNextStartedActivity().getStringExtra("WEBVIEW_URL");
    }

    /** The push agent, keeping the notification click handler that the app sets. */
    static class Push extends com.umeng.message.PushAgent {
        com.umeng.message.UmengNotificationClickHandler handler;

        @Override
        public void setNotificationClickHandler(com.umeng.message.UmengNotificationClickHandler handler) {
            this.handler = handler;
        }

        /** A notification with this custom text is tapped. */
        void tapped(String custom) {
            com.umeng.message.entity.UMessage message = new com.umeng.message.entity.UMessage();
            message.custom = custom;
            handler.dealWithCustomAction(RuntimeEnvironment.getApplication(), message);
        }
    }

    /**
     * Taps the fragment's avatar, picks the album and answers with an image of a gallery app's own
     * provider; once the server has the upload, the network goes.
     */
    static void albumPicked(Fragment me, int avatar) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(me, avatar);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent chooser = shadowOf(me.getActivity()).getNextStartedActivityForResult().intent;
        // the user's photos, on the external volume
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getData());
        android.net.Uri picked = android.net.Uri.parse("content://gallery.example/images/1");
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(600, 600, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(me.getActivity().getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        int files = server.creditItems.files.size();
        me.onActivityResult(2, android.app.Activity.RESULT_OK, new android.content.Intent().setData(picked));
        // the main looper stays still, so the answer is handled once the network is gone
        long end = System.currentTimeMillis() + 10000;
        while (server.creditItems.files.size() == files) {
            assertTrue("no upload", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        offline();
    }

    /** A fragment hosted until its host removes it, as when the user leaves the screen. */
    static void gone(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    static Fragment tab(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * The texts of the dialogs that are up, joined: a dialog that a server answer opens (the update
     * offer, the ad) may come up over the one a tap opened.
     */
    static String dialogText() {
        StringBuilder texts = new StringBuilder();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts.toString();
    }

    private static void collect(android.view.View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }
}
