/*
 * Exercises the two custom dialogs and RequestUtils on a bare Activity, with no login. clicks
 * records which listener ran and in what order, so one list shows both that a button called its
 * listener and that the other did not.
 */
package fenrenex.viskash.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import fenrenex.viskash.app.alert.CustomAlertDialog;
import fenrenex.viskash.app.alert.CustomAlertDialogWithYesNo;
import fenrenex.viskash.app.utils.RequestUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * clicks list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void alertShowsItsTextAndOkCallsTheListener() {
        CustomAlertDialog alert = new CustomAlertDialog(activity);
        alert.show();
        // setText is called after show, the same order CaseCount_Activity uses.
        alert.setText("No data found.");
        alert.setOnPositiveClickListener(() -> clicks.add("ok"));

        assertEquals("No data found.", text(alert, R.id.txt_dia));
        alert.findViewById(R.id.btn_ok).performClick();
        assertEquals(List.of("ok"), clicks);
        // OK both runs the listener and dismisses the dialog.
        assertFalse(alert.isShowing());
    }

    @Test
    public void yesAndNoCallTheirOwnListener() {
        // The message and button labels go to the constructor; the no-argument setText after show
        // puts them on the views.
        CustomAlertDialogWithYesNo ask = new CustomAlertDialogWithYesNo(activity, "Transfer this case?", "Yes", "No",
                () -> clicks.add("yes"), () -> clicks.add("no"));
        ask.show();
        ask.setText();
        assertEquals("Transfer this case?", text(ask, R.id.txtMessage));
        assertEquals("Yes", text(ask, R.id.btnPositive));
        assertEquals("No", text(ask, R.id.btnNegative));
        ask.findViewById(R.id.btnPositive).performClick();
        assertFalse(ask.isShowing());

        // The same dialog is shown again to test No; clicks ending as yes then no shows each
        // button ran only its own listener.
        ask.show();
        ask.findViewById(R.id.btnNegative).performClick();
        assertEquals(List.of("yes", "no"), clicks);
        assertFalse(ask.isShowing());
    }

    @Test
    public void deviceIdNeedsThePhoneStatePermission() {
        // ANDROID_ID is set first, so the only change between the two calls is the
        // READ_PHONE_STATE grant: the result is "" without it and the ANDROID_ID value with it.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("", RequestUtils.getInstance(activity).getIMEINo());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("a1b2c3d4", RequestUtils.getInstance(activity).getIMEINo());
    }

    @Test
    public void ipAddressIsTheWifiAddressInDottedForm() throws Exception {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 2, 15}));
        shadowOf(wifi).setConnectionInfo(info);

        assertEquals("10.0.2.15", RequestUtils.getInstance(activity).getIpAddress());
    }
}
