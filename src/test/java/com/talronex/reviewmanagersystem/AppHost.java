package com.talronex.reviewmanagersystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talronex.reviewmanagersystem.Activity.MainActivity;
import com.talronex.reviewmanagersystem.AppVersionCall.GooglePlayStoreAppVersionNameLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AppStore;
import stubs.ReviewServer;

/**
 * Does Android's part for the app under Robolectric: starts the stand-ins in stubs/ and points
 * the app at them, launches the launcher activity from the manifest, then launches each activity
 * that the app starts, as Android would, and hands results back to the activity that asked.
 */
public class AppHost {
    /**
     * Field initializers run before the constructor body, so both urls exist when the app is
     * pointed at them.
     */
    public final ReviewServer server = new ReviewServer();
    public final AppStore store = new AppStore();
    /** Every intent the app started, in order, including those no activity of the app handles. */
    public final List<Intent> started = new ArrayList<>();
    /**
     * Activities in start order, with the last on top. startedBy holds the starting intent of each
     * activity above the first, in the same order.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> startedBy = new ArrayList<>();

    public AppHost() throws IOException {
        // These are static, so they are set again for each host before any activity starts. Every
        // request then goes to this host's server and store.
        MainActivity.BASE_URL = server.url();
        GooglePlayStoreAppVersionNameLoader.STORE_URL = store.url();
    }

    public void stop() {
        // ImageLoader is a process-wide singleton; destroying it keeps it from carrying over into
        // the next test.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        server.stop();
        store.stop();
    }

    /** Starts the app as its launcher icon does. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers the launcher intent; this throws if the manifest has
        // none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        follow();
        return top();
    }

    public Activity top() {
        // Throws while the stack is empty, before launch or open.
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and does the host's part until the condition holds, for 10 s at most. */
    public boolean await(BooleanSupplier condition) {
        // Wall-clock time, since background work such as network calls runs in real time while the
        // looper's clock only moves when idled.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Moves the main looper's clock 50 ms and runs what falls due, so posted delays and
            // the results of background work reach the UI.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            frame();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                // Gives real threads time to finish between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption counts as the condition never holding.
                return false;
            }
        }
    }

    /** Lets the app run for a while, for what has no visible end. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Wall-clock, so 200 ms is several 50 ms looper rounds.
        await(() -> System.currentTimeMillis() > end);
    }

    /** Opens an activity that nothing in the app starts, as Android would for an intent naming it. */
    public Activity open(Class<? extends Activity> type) {
        start(new Intent(RuntimeEnvironment.getApplication(), type));
        return top();
    }

    /** Draws a frame of the top screen, which moves animations such as the drawer's along; null before layout. */
    private Bitmap frame() {
        View root = top().getWindow().getDecorView();
        // There is nothing to draw until the first layout gives the window a size.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void follow() {
        ShadowActivity.IntentForResult next;
        // The for-result queue holds plain starts too, with request code -1, so one loop handles
        // both. getNextStartedActivity drops the same intent from the plain queue.
        while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            shadowOf(top()).getNextStartedActivity();
            started.add(next.intent);
            // Intents with no component name no class to start, so they are only recorded.
            if (next.intent.getComponent() != null) {
                start(next.intent);
                startedBy.add(next);
            }
        }
        // Unwinds finished activities from the top. The first is never removed, so top() always
        // has an activity.
        while (stack.size() > 1 && top().isFinishing()) {
            Activity finished = top();
            // Pairs with the startedBy.add for this activity, since both lists grow and shrink
            // together above the first.
            ShadowActivity.IntentForResult by = startedBy.remove(startedBy.size() - 1);
            stack.remove(stack.size() - 1).pause().stop().destroy();
            // As on Android, only a start for result (code 0 or more) gets the result back.
            if (by.requestCode >= 0) {
                shadowOf(top()).receiveResult(by.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            // The activity now on top was paused and stopped by start(); it is restarted and
            // resumed here.
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private void start(Intent intent) {
        try {
            // An unknown class name fails the test at once.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            // setup() runs create, start, post-create, resume and visible, so the new activity is
            // laid out and on top.
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that a person sees on the top screen and on a dialog over it; an empty field shows its hint. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Skips views hidden themselves or by a parent, and views with no part on screen.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows as its hint in brackets, e.g. "[Email]", so a hint can be told
            // from typed text.
            boolean hint = text instanceof EditText && text.length() == 0 && text.getHint() != null;
            String shown = hint ? "[" + text.getHint() + "]" : text.getText().toString();
            if (!shown.isEmpty()) {
                texts.add(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the top screen into a PNG file. */
    public void screenshot(String path) throws IOException {
        // frame() returns null before layout, so this throws then.
        Bitmap bitmap = frame();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
