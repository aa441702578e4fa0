package fenrenex.viskash.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.widget.Spinner;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import fenrenex.viskash.app.authentication.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens in tests: waits for their service calls and follows their intents. */
public final class Screens {

    /**
     * Static helpers only; never instantiated.
     */
    private Screens() {
    }

    /** Runs the main looper until no call's progress dialog is showing (the AsyncTasks run on real threads). */
    public static void settle() {
        // Only progress dialogs are waited for, so a call that shows none is not waited on.
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // Gives up after 30 s. Each round idles the main looper for 50 ms of looper time, then
        // sleeps 20 ms of real time so background threads can post back.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Starts the screen; the screens that earlier ones started are forgotten. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Empties the queue of started intents, so a later getNextStartedActivity does not return
        // an intent started before this screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen that the given one started last, checking that it is of the expected class. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Throws NullPointerException if the screen started nothing.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    public static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started. Each call consumes one started intent.
        return next == null ? null : next.getComponent().getClassName();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    public static List<String> items(Activity screen, int spinner) {
        Spinner view = screen.findViewById(spinner);
        List<String> items = new ArrayList<>();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            items.add(view.getAdapter().getItem(i).toString());
        }
        return items;
    }

    public static void pick(Activity screen, int spinner, String item) {
        // Robolectric's setSelection(int) tells the listener at once and again on layout; a tap selects once.
        ((Spinner) screen.findViewById(spinner)).setSelection(items(screen, spinner).indexOf(item), false);
        settle();
    }

    /** Takes a photo with the camera through the chooser that the button opens. */
    public static void takePhoto(Activity screen, int button) {
        click(screen, button);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A small solid bitmap, returned in the "data" extra the way a capture thumbnail comes
        // back.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Answers Yes to the platform's alert dialog showing last. */
    public static void yes() {
        // Covers only the platform AlertDialog; the app's own dialog is read through alertText.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The text of the app's own alert dialog (CustomAlertDialog) showing last. */
    public static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dia)).getText().toString();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("awasvikas_pref", Context.MODE_PRIVATE);
    }

    /** Logs in through the login screen and returns it; the dashboard is its next screen. */
    public static LoginActivity logIn(String user, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.userid, user);
        type(login, R.id.password, password);
        click(login, R.id.btn_loginInputid);
        return login;
    }

    /** Takes the device's network away from the screen: its calls are skipped. */
    public static void noNetwork(Activity screen) {
        // With a null active network, the screen sees no connection.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Makes the service unreachable while the given work runs. */
    public static void offline(Runnable work) {
        String https = System.getProperty("https.proxyPort");
        // With the HTTPS proxy port set to 1, connections to the service fail. The previous value
        // is set back in finally.
        System.setProperty("https.proxyPort", "1");
        try {
            work.run();
        } finally {
            System.setProperty("https.proxyPort", https);
        }
    }
}
