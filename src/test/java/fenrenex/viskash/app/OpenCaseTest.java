/*
 * Robolectric tests of opening a case: the officer's case list, the basic-info form, the details
 * form, saving, and reopening what was saved. Each test logs in through the login screen and then
 * drives screens with the shared helpers, which run the main looper until every progress dialog
 * has closed, so a service call has finished before the next assertion. Two kinds of state carry
 * from step to step: the app's shared preferences (case id, radio choice, section flags) and the
 * case data the service keeps, which a later reopen reads back. The expected texts and colours
 * assume the service answers as it does for the accounts and case ids used here.
 */
package fenrenex.viskash.app;

import static fenrenex.viskash.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.open_new_case.DeatilUnauthorisedWordDevelopment_Activity;
import fenrenex.viskash.app.open_new_case.ListofOpenCaseActivity;
import fenrenex.viskash.app.open_new_case.OpenNewCase_BuniyadiActivity;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Open a case: the list, the basic info form, the details form and the save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenCaseTest {
    /**
     * Items of the violation-type spinner, used both to pick an answer and to check which answer a
     * reopened case restores; the second one is the answer that shows the map-detail section.
     */
    private static final String UNAUTHORISED = "अनधिकृत निर्माण";
    private static final String MAP_EXPIRED = "स्वीकृत नक्से के वैधता अविधि के समाप्त होने के बाद निर्माण";

    /**
     * Only rows the recycler has laid out as children are searched, so a case that was never bound
     * as a child view raises the AssertionError even if the service returned it. The inner ll_mai
     * view is returned because it carries both the click listener and the background colour.
     */
    private static View row(ListofOpenCaseActivity list, String caseId) {
        ViewGroup rows = list.findViewById(R.id.recyclerVieOpen);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_caseid)).getText().toString().equals(caseId)) {
                return rows.getChildAt(i).findViewById(R.id.ll_mai);
            }
        }
        throw new AssertionError("no case " + caseId);
    }

    /**
     * Assumes the row's background is a plain ColorDrawable; any other drawable makes the cast
     * throw.
     */
    private static int colour(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /** Opens the case from the logged-in officer's list. */
    private static OpenNewCase_BuniyadiActivity open(String caseId) {
        ListofOpenCaseActivity list = start(ListofOpenCaseActivity.class);
        row(list, caseId).performClick();
        yes();
        return follow(list, OpenNewCase_BuniyadiActivity.class);
    }

    /**
     * getSelectedItem returns null on a spinner with no items, so this throws instead of returning
     * a string for an unloaded list.
     */
    private static String selected(android.app.Activity screen, int spinner) {
        return ((Spinner) screen.findViewById(spinner)).getSelectedItem().toString();
    }

    /**
     * Case 1 has not been opened yet and is cyan; case 2 has been opened before and is green,
     * which is also why its dialog asks to update instead of open.
     */
    @Test
    public void listColoursOpenedCasesAndHandsTheCaseOn() {
        logIn("je1", "je123");
        ListofOpenCaseActivity list = start(ListofOpenCaseActivity.class);
        assertEquals(Color.CYAN, colour(row(list, "1")));
        assertEquals(Color.GREEN, colour(row(list, "2")));

        row(list, "2").performClick();
        assertEquals("Do You Want To Update This Case", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The dialog for case 2 is never answered; yes() confirms only the latest dialog, which
        // belongs to case 1, so the intent below must carry case 1.
        row(list, "1").performClick();
        assertEquals("Do You Want To Open This Case", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        yes();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OpenNewCase_BuniyadiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("Caseid"));
        assertEquals("0", next.getStringExtra("PRId"));
        assertEquals("Sector 4", next.getStringExtra("Sector"));
        assertEquals("Lakeside", next.getStringExtra("DistrictName"));
        assertEquals("Lakeside Housing Scheme", next.getStringExtra("YoujnaName"));
        assertEquals("1", next.getStringExtra("Taskstepid"));

        // a list closed while it loads takes its progress dialog with it
        Robolectric.buildActivity(ListofOpenCaseActivity.class).setup().destroy();
        // setup() starts the load but nothing runs settle(), so the latest dialog is still the
        // load's progress dialog when destroy() runs.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Case 8 arrives pre-filled from the service; the test completes the form, saves it, and then
     * checks that the list marks the case as opened and that both forms restore every answer.
     */
    @Test
    public void openingACaseSavesItsDetailsAndReopensThem() {
        logIn("je1", "je123");
        OpenNewCase_BuniyadiActivity basic = open("8");
        assertEquals("Hillview", text(basic, R.id.txt_district));
        assertEquals("Hillview Enclave", text(basic, R.id.txt_Scheme));
        assertEquals("H-88", text(basic, R.id.edit_houseNo));
        assertEquals("Sector 7", text(basic, R.id.edit_secotorBlock));
        assertEquals("Rahul Gupta", text(basic, R.id.edit_Reporter_post_name));
        assertEquals("Sanjay Mishra", text(basic, R.id.edit_unauthorized_manufacturer_name));

        type(basic, R.id.edit_date, "01/12/2026");
        type(basic, R.id.edit_Inspection_date, "05/12/2026");
        pick(basic, R.id.sp_districtOpen, "Hillview");
        pick(basic, R.id.sp_schemeName, "Hillview Enclave");
        pick(basic, R.id.sp_Nature_unauthorized_construction, "अन्य");
        type(basic, R.id.edit_otheraunuthorised, "Basement");
        pick(basic, R.id.sp_Construction_authority, "हाँ");
        pick(basic, R.id.sp_NChoose_type_violation, UNAUTHORISED);
        pick(basic, R.id.sp_prescribedLand, "आवासीय भवन");
        pick(basic, R.id.sp_currentUseLand, "व्यावसायिक");
        type(basic, R.id.edit_area_plot, "120");
        // The radio button's label is what Next stores under RadioButtonValue in the preferences.
        basic.findViewById(R.id.rb_Actual).performClick();
        type(basic, R.id.edit_desiarableArea, "30");
        click(basic, R.id.btn_next);
        // Next writes the case id into the shared preferences before it starts the details screen;
        // the details screen works on the case named there.
        assertEquals("8", prefs().getString("CaseId", ""));
        assertEquals("Actual", prefs().getString("RadioButtonValue", ""));

        DeatilUnauthorisedWordDevelopment_Activity detail = follow(basic, DeatilUnauthorisedWordDevelopment_Activity.class);
        click(detail, R.id.checkbox_DetailsEcroachment);
        click(detail, R.id.checkbox_Front);
        type(detail, R.id.edit_frontsetbackDescription, "2 ft");
        type(detail, R.id.edit_construction_DevelopmentWorkStatus_Description, "Second floor slab cast");
        // The camera result is a 40 by 30 red bitmap put in the intent's "data" extra, the form a
        // camera thumbnail takes.
        takePhoto(detail, R.id.btn_takepicture_First);
        click(detail, R.id.submit_Reuest);
        assertEquals("Data Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardActivity.class.getName(), nextScreen(detail));

        ListofOpenCaseActivity list = start(ListofOpenCaseActivity.class);
        // Green is the colour case 2 already had at the start, so the save has moved case 8 from
        // unopened to opened.
        assertEquals(Color.GREEN, colour(row(list, "8")));
        basic = open("8");
        assertEquals("01/12/2026", text(basic, R.id.edit_date));
        assertEquals("05/12/2026", text(basic, R.id.edit_Inspection_date));
        assertEquals("अन्य", selected(basic, R.id.sp_Nature_unauthorized_construction));
        assertEquals("हाँ", selected(basic, R.id.sp_Construction_authority));
        assertEquals(UNAUTHORISED, selected(basic, R.id.sp_NChoose_type_violation));
        click(basic, R.id.btn_next);
        detail = follow(basic, DeatilUnauthorisedWordDevelopment_Activity.class);
        assertTrue(((CheckBox) detail.findViewById(R.id.checkbox_DetailsEcroachment)).isChecked());
        assertTrue(((CheckBox) detail.findViewById(R.id.checkbox_Front)).isChecked());
        assertEquals("2 ft", text(detail, R.id.edit_frontsetbackDescription));
        assertEquals("Second floor slab cast", text(detail, R.id.edit_construction_DevelopmentWorkStatus_Description));
        ImageView photo = detail.findViewById(R.id.img_Construction_First);
        // The stored photo is loaded into the view asynchronously, so the test polls the main
        // looper (up to 30 seconds) until a drawable appears instead of checking at once.
        await(() -> photo.getDrawable() != null);
    }

    /**
     * Each spinner answer shows or hides a dependent section, and several answers can change the
     * same section; the test changes one answer at a time and checks only the views that answer
     * controls.
     */
    @Test
    public void basicInfoSectionsFollowTheAnswers() {
        logIn("je1", "je123");
        OpenNewCase_BuniyadiActivity basic = open("2");
        pick(basic, R.id.sp_Nature_unauthorized_construction, "अन्य");
        assertEquals(View.VISIBLE, basic.findViewById(R.id.edit_otheraunuthorised).getVisibility());
        pick(basic, R.id.sp_Construction_authority, "नहीं");
        assertEquals(View.GONE, basic.findViewById(R.id.sp_NChoose_type_violation).getVisibility());
        pick(basic, R.id.sp_Construction_authority, "हाँ");
        assertEquals(View.VISIBLE, basic.findViewById(R.id.sp_NChoose_type_violation).getVisibility());

        pick(basic, R.id.sp_NChoose_type_violation, "अन्य");
        assertEquals(View.VISIBLE, basic.findViewById(R.id.edit_otherDetailUnauthorised).getVisibility());
        assertEquals(View.GONE, basic.findViewById(R.id.ll_Detailunauthorized).getVisibility());
        pick(basic, R.id.sp_NChoose_type_violation, UNAUTHORISED);
        assertEquals(View.VISIBLE, basic.findViewById(R.id.ll_Detailunauthorized).getVisibility());
        assertEquals(View.GONE, basic.findViewById(R.id.edit_otherDetailUnauthorised).getVisibility());
        pick(basic, R.id.sp_currentUseLand, "अन्य");
        assertEquals(View.VISIBLE, basic.findViewById(R.id.edit_othercurrentUseLand).getVisibility());
        pick(basic, R.id.sp_prescribedLand, "अन्य");
        assertEquals(View.VISIBLE, basic.findViewById(R.id.edit_otherPrescribedUnauthorised).getVisibility());
        // Choosing a district fetches its schemes. The first choice runs with the network present;
        // after noNetwork the second choice skips the call and shows the app's own alert instead.
        pick(basic, R.id.sp_districtOpen, "Riverside");
        noNetwork(basic);
        pick(basic, R.id.sp_districtOpen, "Lakeside");
        assertEquals("No data found.", alertText());

        pick(basic, R.id.sp_NChoose_type_violation, MAP_EXPIRED);
        assertEquals(View.VISIBLE, basic.findViewById(R.id.ll_mapdetail).getVisibility());
        click(basic, R.id.arrest_IB_Date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 is January; the field shows day/month/year
        // with the month written as index plus one, both padded to two digits.
        picker.updateDate(2027, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("05/01/2027", text(basic, R.id.edit_mapenddate));
    }

    /**
     * Next validates one thing per click and reports only the first failure, so the test clears
     * seven text fields and then, after each expected toast, fixes exactly the field that toast
     * names.
     */
    @Test
    public void basicInfoChecksComeInOrder() {
        logIn("je1", "je123");
        OpenNewCase_BuniyadiActivity basic = open("1");
        int[] fields = {R.id.edit_secotorBlock, R.id.edit_houseNo, R.id.edit_date, R.id.edit_Inspection_date,
                R.id.edit_Reporter_post_name, R.id.edit_unauthorized_manufacturer_name, R.id.edit_fullAddress};
        String[] toasts = {"Enter Your Sector/Block No.", "Enter Your House No.", "Enter Your Date.",
                "Enter Your Inspection Date.", "Enter Your Reporter's and Post Name",
                "Enter Your Unauthorised Manufacturers Name", "Enter Your Full Address",
                "Select Your Nature Of Unauthorized Construction", "Select Your Construction Without Permission",
                "Select Your Type Violation"};
        for (int field : fields) {
            type(basic, field, "");
        }
        // toasts has ten entries and fields has seven: clicks 0 to 6 fill text fields, click 7
        // picks the nature of construction, and clicks 8 and 9 both pick the same
        // construction-authority answer. The violation type is never chosen, so the form still
        // does not go on after the loop.
        for (int i = 0; i < toasts.length; i++) {
            click(basic, R.id.btn_next);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(basic, fields[i], "x");
            } else if (i == fields.length) {
                pick(basic, R.id.sp_Nature_unauthorized_construction, "आवासीय भवन");
            } else {
                pick(basic, R.id.sp_Construction_authority, "हाँ");
            }
        }
        assertNull(nextScreen(basic));
        // "no" hides the violation type, which is then not asked for
        pick(basic, R.id.sp_Construction_authority, "नहीं");
        click(basic, R.id.btn_next);
        // With the violation type hidden, Next skips that check and the details screen starts.
        assertEquals(DeatilUnauthorisedWordDevelopment_Activity.class.getName(), nextScreen(basic));

        // with the case unloaded the lists are empty, and Next asks for the first of them
        ListofOpenCaseActivity list = start(ListofOpenCaseActivity.class);
        row(list, "1").performClick();
        yes();
        // The list's intent is reused so that the offline start gets the same extras a real open
        // would; going offline makes the case load and the spinner lists fail, leaving them empty.
        Intent next = shadowOf(list).getNextStartedActivity();
        OpenNewCase_BuniyadiActivity[] unloaded = new OpenNewCase_BuniyadiActivity[1];
        offline(() -> unloaded[0] = start(OpenNewCase_BuniyadiActivity.class, next));
        for (int field : fields) {
            type(unloaded[0], field, "x");
        }
        click(unloaded[0], R.id.btn_next);
        // toasts[7] is the nature-of-construction message: the text fields pass, and the first
        // empty spinner stops Next.
        assertEquals(toasts[fields.length], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailChecksComeInOrderAndOnlyTheExactAnswerSucceeds() {
        logIn("je1", "je123");
        // The details screen reads the case id and one flag per section from the preferences.
        // Setting every flag to "true" shows all six description boxes, which the loop below
        // expects; case 999 is the id whose save ends in the error alert at the end.
        prefs().edit().putString("CaseId", "999").putString("IssetBack", "true").putString("IsfrontSetBack", "true")
                .putString("IssideSetBack", "true").putString("IsrearSetBack", "true")
                .putString("IsroomDescription", "true").putString("IsAnyDiscription", "true").commit();
        DeatilUnauthorisedWordDevelopment_Activity detail = start(DeatilUnauthorisedWordDevelopment_Activity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit_rearsetbackDescription).getVisibility());
        // a gallery item that is no image is passed over
        click(detail, R.id.btn_takepicture_First);
        // Item 1 of the chooser opens the gallery; the three bytes given back cannot be decoded as
        // an image, and the screen is expected to go on without a photo rather than fail.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        Uri notAnImage = Uri.parse("content://media/external/images/media/9");
        shadowOf(detail.getContentResolver()).registerInputStream(notAnImage, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(notAnImage));
        int[] fields = {R.id.edit_frontsetbackDescription, R.id.edit_sidesetbackDescription, R.id.edit_rearsetbackDescription,
                R.id.edit_construction_Rooms_Description, R.id.edit_construction_DevelopmentWorkStatus_Description,
                R.id.edit_other_Description};
        String[] toasts = {"front set back", "side set back", "rear set back", "constructions approved room",
                "construction/development work", "other Description Box"};
        // Each submit click reports the first empty box. Only the end of the toast, the box's
        // name, is checked; the text before it is not. The box is then filled so the next click
        // moves on to the following one.
        for (int i = 0; i < fields.length; i++) {
            click(detail, R.id.submit_Reuest);
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith(toasts[i]));
            type(detail, fields[i], "x");
        }
        click(detail, R.id.submit_Reuest);
        // With every box filled, submitting case 999 ends in the app's alert and no next screen.
        assertEquals("Unable To Connect Server", alertText());
        assertNull(nextScreen(detail));
    }
}
