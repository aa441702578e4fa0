/*
 * Runs as a started service that turns device locations into broadcasts. onCreate walks GPS and
 * then the network provider, and for each enabled one sends its last known location before
 * registering for updates. Every location, stored or new, goes through onLocationChanged.
 * onDestroy unregisters the listener.
 */
package fenrenex.viskash.app.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

/**
 * Asks the device's LocationManager for its location, the last known one and then updates, from
 * GPS and the network, and broadcasts each as an Intent(str_receiver) with the string extras
 * "latutide" and "longitude".
 */
public class GoogleService extends Service implements LocationListener {

    /**
     * Receivers filter on this action string; it is public and static so they can use the same
     * value.
     */
    public static String str_receiver = "fenrenex.viskash.app.service.receiver";
    LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // If neither fine nor coarse location is granted, nothing is registered, so this instance
        // never broadcasts.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    onLocationChanged(location);
                }
                // Asks for updates no more often than about every 10 seconds, with no minimum
                // distance, so a reading arrives even without movement.
                locationManager.requestLocationUpdates(provider, 10000, 0, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent(str_receiver);
        intent.putExtra("latutide", String.valueOf(location.getLatitude()));
        intent.putExtra("longitude", String.valueOf(location.getLongitude()));
        sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
