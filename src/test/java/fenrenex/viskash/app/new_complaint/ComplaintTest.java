/*
 * Drives the complaint screen under Robolectric: before each test the app grants location and
 * camera permission and turns the GPS provider on, and each test opens the screen through openAs.
 * The first test feeds a location broadcast and a simulated GPS fix through GoogleService, fills
 * the spinners and fields, adds two photos and submits, then reads the new case back from the
 * transfer list. The others check how district and scheme type reshape the lists, the order of the
 * validation toasts, the offline failure, and the location-settings prompt on later opens.
 */
package fenrenex.viskash.app.new_complaint;

import static fenrenex.viskash.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.service.GoogleService;
import fenrenex.viskash.app.view_transfer.View_Transfer_Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplaintTest {
    /**
     * Shared by setup and tests: the Robolectric application, and its location manager, where GPS
     * is switched on or off and fixes are simulated.
     */
    private Application app;
    private LocationManager locationManager;

    /**
     * Runs before each test, so every screen opens with both permissions granted and GPS on; the
     * last test turns GPS off again to reach the settings prompt.
     */
    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Logs in before starting the screen, so the screen opens under the account just used.
     */
    private static Complaint_Activity openAs(String user, String password) {
        logIn(user, password);
        return start(Complaint_Activity.class);
    }

    /**
     * Makes decodable image bytes for gallery picks: a 40 by 30 bitmap filled with one colour and
     * encoded as PNG, which is lossless, so the quality of 100 has no effect.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Takes photo 1 with the camera and picks photo 2 from the gallery. */
    private static void takePhotos(Complaint_Activity screen) {
        takePhoto(screen, R.id.btn_TakePicture_first);

        // Item 1 of the photo-source dialog is the gallery, as the ACTION_PICK check shows; photo
        // 1 above takes the camera path instead.
        click(screen, R.id.btn_TakePicture_second);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Puts the blue PNG behind the picked URI so the screen reads real image bytes through its
        // content resolver.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(Color.BLUE)));
        // Hands the pick back to the screen as a successful gallery result carrying that URI.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void registersACaseWithItsPhotosAndLocation() {
        Complaint_Activity screen = openAs("draft1", "draft123");
        // a place the geocoder has no address for still leaves the screen running
        app.sendBroadcast(new Intent(GoogleService.str_receiver).putExtra("latutide", "26.8467089").putExtra("longitude", "80.9461592"));
        settle();
        // With no geocoder answer yet, the broadcast fix leaves the latitude/longitude box empty.
        assertEquals("", text(screen, R.id.edit_spot_latlong_Mperson));
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "12 Lake Road");
        address.setAddressLine(1, "Example State");
        List<Address> addresses = new ArrayList<>();
        addresses.add(address);
        // From here the geocoder answers every lookup with one address of two lines.
        shadowOf(screen.geocoder).setFromLocation(addresses);
        // Opening the screen started GoogleService; creating it from that same intent lets it pick
        // up the simulated fix below and broadcast it to the screen.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GoogleService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GoogleService.class, service).create();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(26.8467089);
        location.setLongitude(80.9461592);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        settle();
        // The box shows longitude first, then latitude, at full precision.
        assertEquals("80.9461592,26.8467089", text(screen, R.id.edit_spot_latlong_Mperson));
        // The stored coordinates are cut to four decimals, not rounded: 80.9461592 gives 80.9461,
        // where rounding would give 80.9462.
        assertEquals("26.8467", screen.str_lat);
        assertEquals("80.9461", screen.str_long);
        // Each address line is followed by a comma and a space, so two lines give text that ends
        // in ", ".
        assertEquals("12 Lake Road, Example State, ", screen.StrAddress);
        assertEquals(screen.StrAddress, screen._ADDRESS);

        pick(screen, R.id.sp_district, "Riverside");
        pick(screen, R.id.sp_schemeType, "Residential");
        pick(screen, R.id.sp_schemeName, "Riverside Colony");
        pick(screen, R.id.sp_property, "Flat");
        pick(screen, R.id.sp_propertyType, "LIG");
        assertEquals(3, screen.PropertyTypeCode);
        type(screen, R.id.edit_sector_block_name, "Sector 11");
        type(screen, R.id.edit_house_plot_flat_no, "Flat 204");
        type(screen, R.id.edit_allocate_encroacher_name, "Kamal Nath");
        type(screen, R.id.edit_mobile_number, "9822222222");
        // Before the real photos, a gallery pick whose bytes are not an image: the screen keeps no
        // encoded second photo, so str_second_baseString stays null.
        click(screen, R.id.btn_TakePicture_second);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri notAnImage = Uri.parse("content://media/external/images/media/8");
        shadowOf(screen.getContentResolver()).registerInputStream(notAnImage, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(notAnImage));
        assertNull(screen.str_second_baseString);
        takePhotos(screen);
        // Both image views must hold a photo before submitting, one from the camera path and one
        // from the gallery.
        assertNotNull(((ImageView) screen.findViewById(R.id.img_construction_first)).getDrawable());
        assertNotNull(((ImageView) screen.findViewById(R.id.img_construction_second)).getDrawable());
        click(screen, R.id.submit_request);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Case Registered Successfully"));
        assertEquals(DashBoardActivity.class.getName(), nextScreen(screen));
        // The new case is read back from the transfer list, taken as its last row.
        View_Transfer_Activity list = start(View_Transfer_Activity.class);
        ViewGroup rows = list.findViewById(R.id.recyclerVie);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("Kamal Nath", ((TextView) row.findViewById(R.id.tv_EncrocharName)).getText().toString());
        assertEquals("Riverside", ((TextView) row.findViewById(R.id.tv_District)).getText().toString());
        assertEquals("Riverside Colony", ((TextView) row.findViewById(R.id.tv_youjnaName)).getText().toString());
        ImageView first = row.findViewById(R.id.img_first), second = row.findViewById(R.id.img_second);
        // The row's photos appear later than its text, so the test waits until both image views
        // hold a drawable.
        await(() -> first.getDrawable() != null && second.getDrawable() != null);
    }

    @Test
    public void schemeTypeDecidesThePropertyLists() {
        Complaint_Activity screen = openAs("draft1", "draft123");
        // A district fills the scheme-name list with Select first; the property spinner stays
        // hidden until Residential is chosen.
        pick(screen, R.id.sp_district, "Lakeside");
        assertEquals(List.of("Select", "Lakeside Housing Scheme", "Lakeside Commercial Park"), items(screen, R.id.sp_schemeName));
        assertEquals(View.GONE, screen.findViewById(R.id.sp_property).getVisibility());

        // Non-Residential fills property type straight away with its kinds of unit.
        pick(screen, R.id.sp_schemeType, "Non-Residential");
        assertEquals(List.of("Select", "Shop", "Office", "Community Centre"), items(screen, R.id.sp_propertyType));
        pick(screen, R.id.sp_propertyType, "Community Centre");
        assertEquals(3, screen.PropertyTypeCode);
        assertEquals(View.GONE, screen.findViewById(R.id.sp_property).getVisibility());

        // Residential shows the property spinner, and the property picked there narrows property
        // type: Independent House leaves HIG and MIG.
        pick(screen, R.id.sp_schemeType, "Residential");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sp_property).getVisibility());
        assertEquals(List.of("Select", "Independent House", "Flat"), items(screen, R.id.sp_property));
        pick(screen, R.id.sp_property, "Independent House");
        assertEquals(List.of("Select", "HIG", "MIG"), items(screen, R.id.sp_propertyType));

        // With no network, a new district can't load its lists and the screen shows an alert
        // instead.
        noNetwork(screen);
        pick(screen, R.id.sp_district, "Riverside");
        assertEquals("No data found.", alertText());
    }

    @Test
    public void eachMissingAnswerToastsInOrderWithoutACall() {
        Complaint_Activity screen = openAs("draft1", "draft123");
        // The order the screen checks fields in, with scheme name before scheme type.
        String[] toasts = {"Please Select District", "Please Select Scheme Name", "Please Select Scheme Type",
                "Please Select Property Type", "Please Enter Sector/Block Name", "Please Enter House/Plot/Flat No.",
                "Please Enter Allocate/Encroacher Name", "Please Enter Mobile No."};
        // answers[i] fills the field toasts[i] names; there is one answer fewer than toasts, so
        // the mobile number is never entered.
        Runnable[] answers = {
                () -> pick(screen, R.id.sp_district, "Hillview"),
                () -> pick(screen, R.id.sp_schemeName, "Hillview Enclave"),
                () -> pick(screen, R.id.sp_schemeType, "Non-Residential"),
                () -> pick(screen, R.id.sp_propertyType, "Office"),
                () -> type(screen, R.id.edit_sector_block_name, "Sector 1"),
                () -> type(screen, R.id.edit_house_plot_flat_no, "Plot 2"),
                () -> type(screen, R.id.edit_allocate_encroacher_name, "Ravi"),
        };
        // Each submit toasts the first field still missing, and answering it moves the next submit
        // on to the following field; the eighth submit gets no answer, so the mobile toast is the
        // last.
        for (int i = 0; i < toasts.length; i++) {
            click(screen, R.id.submit_request);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < answers.length) {
                answers[i].run();
            }
        }
        // No submit gets past validation, so no other screen is started.
        assertNull(nextScreen(screen));
    }

    @Test
    public void unreachableServiceCannotRegister() {
        Complaint_Activity screen = openAs("draft1", "draft123");
        // Every field is filled, so the submit passes validation and reaches the server call.
        pick(screen, R.id.sp_district, "Hillview");
        pick(screen, R.id.sp_schemeType, "Non-Residential");
        pick(screen, R.id.sp_schemeName, "Hillview Enclave");
        pick(screen, R.id.sp_propertyType, "Shop");
        type(screen, R.id.edit_sector_block_name, "Sector 1");
        type(screen, R.id.edit_house_plot_flat_no, "Plot 2");
        type(screen, R.id.edit_allocate_encroacher_name, "Ravi");
        type(screen, R.id.edit_mobile_number, "9833333333");
        offline(() -> click(screen, R.id.submit_request));

        // The failure shows as an alert and the screen stays where it is.
        assertEquals("Unable To Connect Server", alertText());
        assertNull(nextScreen(screen));
    }

    @Test
    public void laterOpensAskTheLocationSettingsFirst() {
        // The saved service entry stands for a later open of the screen; with GPS on, the screen
        // still starts GoogleService.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("service", "service").commit();
        Complaint_Activity screen = openAs("draft1", "draft123");
        // Reading the started service also takes it off the queue, so the check after the second
        // open sees only what that open did.
        assertEquals(GoogleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With GPS off, a new screen starts no service and opens the location settings for a
        // result instead.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        screen = start(Complaint_Activity.class);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }
}
