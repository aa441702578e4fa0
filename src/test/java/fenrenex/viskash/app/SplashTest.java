/*
 * Checks where the splash screen leads: to login when nothing is stored, and to the dashboard once
 * the preferences hold a logged-in marker under USERIDL.
 */
package fenrenex.viskash.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import fenrenex.viskash.app.authentication.LoginActivity;
import fenrenex.viskash.app.authentication.MainActivity;
import fenrenex.viskash.app.dashboard.DashBoardActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Idling the main looper for four seconds of looper time runs what the splash scheduled in
     * that span without any real wait; the started intent is then read from the splash's shadow.
     */
    private String screenAfterSplash() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nobodyLoggedInLandsOnLogin() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void loggedInOfficerLandsOnDashboard() {
        // Writes only the marker, with commit() so it is stored before the splash reads it; no
        // login screen is involved.
        RuntimeEnvironment.getApplication().getSharedPreferences("awasvikas_pref", Context.MODE_PRIVATE)
                .edit().putString("USERIDL", "Login").commit();
        assertEquals(DashBoardActivity.class.getName(), screenAfterSplash());
    }
}
