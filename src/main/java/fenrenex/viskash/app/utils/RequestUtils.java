/*
 * Keeps one process-wide instance that reports device details for an Activity: the Wi-Fi IP
 * address as dotted text, and the secure Android ID. getInstance replaces the stored Activity on
 * every call, so both getters read through whichever Activity was passed last.
 */
package fenrenex.viskash.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.format.Formatter;

import androidx.core.app.ActivityCompat;

public class RequestUtils {
    private Activity activity;

    private static RequestUtils requestUtils;

    private RequestUtils()
    {

    }

    public static RequestUtils getInstance(Activity context)
    {
        if (requestUtils == null) {
            requestUtils = new RequestUtils();
        }
        requestUtils.activity = context;
        return requestUtils;
    }

    @SuppressLint("WifiManagerLeak")
    public String getIpAddress()
    {
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Formatter.formatIpAddress turns the int address from WifiManager into dotted IPv4 text.
        return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getIMEINo()
    {
        String imeiNo = "";
        // Reads Settings.Secure.ANDROID_ID only while READ_PHONE_STATE is granted; without that
        // permission the method returns the empty string it starts with.
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imeiNo = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imeiNo;
    }
}
