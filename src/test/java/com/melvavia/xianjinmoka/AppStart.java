package com.melvavia.xianjinmoka;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (surefire's default run leaves it out): runs the app in its host against
 * the stand-in server. It launches the manifest's launcher activity, or -Dactivity=CLASS, runs the
 * main looper past its timers, then does each of -Dsteps (';' between them): "name=text" types
 * into the view with that id ("$sms:MOBILE" is the code last texted to MOBILE), "@name" clicks
 * the view with that id, or the shown clickable view or dialog item with that text; "+CLASS" opens
 * that activity, as the user would come back to it. An activity started for a result hands its
 * result to the one that started it when it finishes, and the one it uncovers resumes; a started
 * service runs. It prints the top activity and its visible texts and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    private final List<Activity> stack = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** what each activity started for a result answers: the activity that started it, and its request */
    private final Map<Activity, Request> requests = new HashMap<>();
    /** the camera requests to another app that are not answered yet */
    private final List<Request> outside = new ArrayList<>();
    private int toasts;

    private record Request(Activity caller, Intent intent) {
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melvavia.xianjinmoka")
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        if (intent == null) {
            throw new IllegalStateException("the manifest has no launcher activity: name one with -Dactivity=");
        }
        phone();
        launch(intent);
        settle();
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                doStep(step.trim());
                settle();
            }
        }
        Activity top = stack.get(stack.size() - 1);
        System.out.println("top activity: " + top.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(top.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("| dialog:");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("visible texts: " + String.join(" | ", texts));
        screenshot(top, dialog);
    }

    private Activity launch(Intent intent) {
        if (!stack.isEmpty()) {
            controllers.get(stack.get(stack.size() - 1)).pause();
        }
        Class<? extends Activity> type = shadowOf(intent).getIntentClass().asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        stack.add(controller.get());
        return controller.get();
    }

    /** About 5 s of the main looper's clock, with real time for the server's answers. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(stack.get(0)).getNextStartedActivityForResult()) != null) {
                Request request = new Request(stack.get(stack.size() - 1), next.intent);
                if (next.intent.getComponent() == null) {
                    System.out.println("  to another app: " + next.intent);
                    if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
                        outside.add(request);
                    }
                } else {
                    Activity started = launch(next.intent);
                    if (next.requestCode >= 0) {
                        requests.put(started, request);
                    }
                }
            }
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // a started service runs, as the system runs it
                Robolectric.buildService(shadowOf(service).getIntentClass().asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            }
            for (int j = stack.size() - 1; j >= 0 && stack.size() > 1; j--) {
                Activity finished = stack.get(j);
                if (finished.isFinishing()) {
                    stack.remove(j);
                    Request request = requests.remove(finished);
                    if (request != null && !request.caller().isFinishing()) {
                        shadowOf(request.caller()).receiveResult(request.intent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    }
                    if (j == stack.size() && !stack.get(j - 1).isFinishing()) {
                        controllers.get(stack.get(j - 1)).resume();
                    }
                }
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void doStep(String step) throws Exception {
        Activity top = stack.get(stack.size() - 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean inDialog = dialog != null && dialog.isShowing();
        View root = inDialog ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        if (step.startsWith("+") && step.contains("?")) {
            // "+CLASS?NAME=VALUE" opens the activity with that text extra, as its caller hands it on
            int q = step.indexOf('?');
            int eq = step.indexOf('=', q);
            launch(new Intent().setClassName(top, step.substring(1, q)).putExtra(step.substring(q + 1, eq), step.substring(eq + 1)));
            return;
        }
        if (step.startsWith("+")) {
            launch(new Intent().setClassName(top, step.substring(1)));
            return;
        }
        if (step.startsWith("@")) {
            String target = step.substring(1);
            int id = top.getResources().getIdentifier(target, "id", top.getPackageName());
            View view = id != 0 ? top.findViewById(id) : null;
            if (view == null) {
                view = findText(root, target);
            }
            if (view == null && !inDialog) {
                view = labelOwner(root, target);
            }
            if (view != null && !view.isEnabled()) {
                System.out.println("  (not enabled)");
            } else if (view != null) {
                view.performClick();
            } else if (!inDialog || !(dialog instanceof AlertDialog) || !clickItem(((AlertDialog) dialog).getListView(), target)) {
                throw new IllegalArgumentException("nothing to click: " + target);
            }
            return;
        }
        if (step.startsWith("lend:") || step.startsWith("paid:")) {
            // the back office lends the order out, or the payment service tells of a repaid instalment: "lend:MOBILE=ORDER_ID"
            String mobile = step.substring(5, step.indexOf('='));
            int id = Integer.parseInt(step.substring(step.indexOf('=') + 1));
            System.out.println("  " + (step.startsWith("lend:") ? server.bill.lend(mobile, id) : server.bill.paid(mobile, id)));
            return;
        }
        if (step.startsWith("grant:")) {
            // the credit review's approval: "grant:MOBILE=LIMIT" gives that user the limit
            server.loan.grant(step.substring(6, step.indexOf('=')), Integer.parseInt(step.substring(step.indexOf('=') + 1)));
            return;
        }
        if (step.startsWith("refuse:")) {
            // the back office refuses the user's credit: "refuse:MOBILE"
            server.main.refuse(step.substring(7));
            return;
        }
        if (step.startsWith("tab:")) {
            // the main screen's tab, as the app selects it (tabs 2 and 3 have no shown button): "tab:2"
            ((com.melvavia.xianjinmoka.views.fragment.MainActivity) top).setTabSelect(Integer.parseInt(step.substring(4)));
            return;
        }
        if (step.startsWith("row:")) {
            // a finger taps the shown list's row: "row:1"
            android.support.v7.widget.RecyclerView list = shownList(top.getWindow().getDecorView());
            View row = list.getLayoutManager().findViewByPosition(Integer.parseInt(step.substring(4)));
            float x = row.getLeft() + row.getWidth() / 2f;
            float y = row.getTop() + row.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        if (step.equals("photo")) {
            // the user takes the picture the camera was asked for: one solid colour, written where the request says
            Request request = outside.remove(outside.size() - 1);
            Uri output = request.intent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap picture = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(40, 90, 160));
            try (OutputStream out = top.getContentResolver().openOutputStream(output)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(request.caller()).receiveResult(request.intent(), Activity.RESULT_OK, null);
            return;
        }
        if (step.startsWith("fix:")) {
            // the phone has a location fix: "fix:LAT,LNG"
            Location location = new Location(LocationManager.NETWORK_PROVIDER);
            location.setLatitude(Double.parseDouble(step.substring(4, step.indexOf(','))));
            location.setLongitude(Double.parseDouble(step.substring(step.indexOf(',') + 1)));
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) top.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(location);
            return;
        }
        if (step.startsWith("ocr:")) {
            // the card held to the camera shows these fields, read by the next recognition: "ocr:KEY=VALUE,..."
            Map<String, String> card = new HashMap<>();
            for (String field : step.substring(4).split(",")) {
                card.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
            }
            com.baidu.ocr.sdk.OCR.getInstance().showCard(card);
            return;
        }
        if (step.startsWith("allow:")) {
            // the user allows a permission when the app asks: "allow:CAMERA"
            shadowOf(top.getApplication()).grantPermissions("android.permission." + step.substring(6));
            return;
        }
        int eq = step.indexOf('=');
        String text = step.substring(eq + 1);
        if (text.startsWith("$sms:")) {
            text = server.smsCode(text.substring(5));
        }
        ((TextView) top.findViewById(top.getResources().getIdentifier(step.substring(0, eq), "id", top.getPackageName()))).setText(text);
    }

    private static boolean clickItem(ListView list, String text) {
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                return true;
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void screenshot(Activity top, Dialog dialog) throws Exception {
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    /** A label's nearest clickable parent, such as a tab's or a list row's, for the shown text that takes no click itself. */
    private static View labelOwner(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (((View) parent).isClickable()) {
                    return (View) parent;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelOwner(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static android.support.v7.widget.RecyclerView shownList(View view) {
        if (view instanceof android.support.v7.widget.RecyclerView && view.isShown()) {
            return (android.support.v7.widget.RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.support.v7.widget.RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
