/*
 * Checks that GoogleService, created with fine-location permission and GPS on, broadcasts the last
 * known fix at once and then each new fix, as latitude and longitude string extras under its
 * receiver action.
 */
package fenrenex.viskash.app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleServiceTest {

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void broadcastsTheLastKnownAndEachNewLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Set before the service is created, so this fix is the one it sends first.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(26.8467089, 80.9461592));
        List<String> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records each broadcast as "latitude,longitude" in arrival order, read under the
                // same extra keys the service writes.
                received.add(intent.getStringExtra("latutide") + "," + intent.getStringExtra("longitude"));
            }
        }, new IntentFilter(GoogleService.str_receiver));

        Robolectric.buildService(GoogleService.class).create();
        shadowOf(manager).simulateLocation(at(26.9124336, 75.7872709));
        // Delivers the queued broadcasts before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // The last known fix comes first, then the simulated one.
        assertEquals(List.of("26.8467089,80.9461592", "26.9124336,75.7872709"), received);
    }
}
