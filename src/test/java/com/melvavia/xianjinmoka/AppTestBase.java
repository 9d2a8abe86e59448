package com.melvavia.xianjinmoka;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.melvavia.xianjinmoka.api.http.UserApi;
import com.melvavia.xianjinmoka.api.request.GetVerifyCodeData;
import com.melvavia.xianjinmoka.api.request.RegisternewData;
import com.melvavia.xianjinmoka.api.request.UpdataUserRequest;
import com.melvavia.xianjinmoka.api.services.ServiceFactory;
import com.melvavia.xianjinmoka.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server, started once and named by the base-URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;
    private static final AtomicInteger mobiles = new AtomicInteger();

    /**
     * before the application starts, as it loads the app config; the setting is made for each
     * class, as a class in another sandbox (another graphics mode) has a server of its own
     */
    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = ApiServer.start();
        }
        System.setProperty("xianjinmoka.api", server.url());
    }

    /**
     * What the support libraries keep in statics from one test's app to the next: ButterKnife
     * lets a click through once a posted runnable re-enables clicks (a test that ends before its
     * looper ran it would leave every later click ignored); FileProvider keeps the folders of the
     * first app it served, and each test's app has folders of its own.
     */
    @Before
    public void resetStatics() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The server's address again after a test that went offline. */
    @After
    public void online() {
        System.setProperty("xianjinmoka.api", server.url());
    }

    /** Points the app at a port where nothing listens: its next requests fail as with no network. */
    protected static void offline() {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("xianjinmoka.api", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Does the steps while the server's answers are held back, then lets them come and runs the
     * main looper: as when the user goes on before the network answers.
     */
    protected static void answersAfter(Runnable steps) {
        rx.schedulers.TestScheduler io = new rx.schedulers.TestScheduler();
        rx.plugins.RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            steps.run();
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            rx.plugins.RxJavaHooks.reset();
        }
    }

    /**
     * The phone the app runs on: its storage is mounted and its microphone gives silence as fast
     * as it is spoken (16 kHz, 16-bit mono).
     */
    protected static void phone() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
    }

    /** Whether a value that the app keeps in its preferences holds this text. */
    protected static boolean inPreferences(String text) {
        for (String name : new String[]{"sp_utils", "global_config"}) {
            for (Object value : org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).getAll().values()) {
                if (String.valueOf(value).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A mobile number no test has used. */
    protected static String newMobile() {
        return String.format("139%08d", mobiles.incrementAndGet());
    }

    /**
     * Runs the main looper, 50 ms of its clock at a time, until the condition holds: the server's
     * answers arrive on other threads.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleUntilToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks the shown clickable view whose text is the given one. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() && view.isClickable()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Class<?> nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    /** An account made through the app's own client, with its type chosen unless it is "0". */
    protected static String registered(String password, String type) {
        String mobile = newMobile();
        UserApi api = ServiceFactory.createRetrofitService(UserApi.class);
        String number = api.getIdentifyCode(new GetVerifyCodeData(0, 1, mobile).decode()).toBlocking().first().data.number;
        String code = server.smsCode(mobile);
        assertTrue(api.register(new RegisternewData("", code, mobile, number, password).decode()).toBlocking().first().success);
        if (!"0".equals(type)) {
            assertTrue(api.updtaCus(new UpdataUserRequest(mobile, type).decode()).toBlocking().first().success);
        }
        return mobile;
    }
}
