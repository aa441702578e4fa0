/*
 * Robolectric tests of the view/transfer list and of transferring a case. Most tests log in first,
 * because the logged-in officer decides which cases the list shows, which officers the transfer
 * screen offers and whether a row may be opened. The transfer screen is started either through the
 * list's confirm dialog or straight from an intent carrying only the case id. A finished transfer
 * changes the service's data, and later lists in the same test read that change back. Unreachable
 * or missing network is checked to end in the "No data found." alert.
 */
package fenrenex.viskash.app;

import static fenrenex.viskash.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.view_transfer.Transfer_CaseActivity;
import fenrenex.viskash.app.view_transfer.View_Transfer_Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** View/transfer list and transfer a case. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private static View_Transfer_Activity listOf(String user, String password) {
        logIn(user, password);
        return start(View_Transfer_Activity.class);
    }

    /**
     * Reads the case id of each laid-out row, in row order, so the list position matches the child
     * index that row() uses.
     */
    private static List<String> caseIds(View_Transfer_Activity list) {
        ViewGroup rows = list.findViewById(R.id.recyclerVie);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ids.add(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.tv_caseid)).getText().toString());
        }
        return ids;
    }

    /**
     * An unknown case id gives indexOf -1, and getChildAt(-1) returns null, so a missing case
     * shows up later as a NullPointerException rather than as an assertion message.
     */
    private static View row(View_Transfer_Activity list, String caseId) {
        ViewGroup rows = list.findViewById(R.id.recyclerVie);
        return rows.getChildAt(caseIds(list).indexOf(caseId));
    }

    private static List<String> officers(Transfer_CaseActivity screen) {
        Spinner spinner = screen.findViewById(R.id.sp_officer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            names.add(spinner.getAdapter().getItem(i).toString());
        }
        return names;
    }

    /**
     * Unlike a start through the list, this intent carries only the case id and no task step.
     */
    private static Transfer_CaseActivity transferScreen(String caseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Transfer_CaseActivity.class).putExtra("Caseid", caseId);
        return start(Transfer_CaseActivity.class, intent);
    }

    /**
     * Selects without animation in the same way as the shared pick helper, then settles so that
     * any call the selection starts has finished.
     */
    private static void choose(Transfer_CaseActivity screen, String officer) {
        Spinner spinner = screen.findViewById(R.id.sp_officer);
        spinner.setSelection(officers(screen).indexOf(officer), false);
        settle();
    }

    /**
     * Checks every text column of case 4's row and both row images, then that confirming the
     * dialog hands the case id and task step on to the transfer screen.
     */
    @Test
    public void listShowsTheHeldCasesAndConfirmOpensTheTransfer() {
        View_Transfer_Activity list = listOf("ae1", "ae123");
        View row = row(list, "4");

        assertEquals("View/Transfer", text(list, R.id.tv_title));
        // Each pair holds the expected text and the view id written as a string; the loop parses
        // the id back with Integer.parseInt.
        String[][] fields = {{"Priya Sharma", "" + R.id.tv_OfficerName}, {"Order passed", "" + R.id.tv_Remark},
                {"Example State", "" + R.id.tv_State}, {"Hillview", "" + R.id.tv_District},
                {"Central Division 2", "" + R.id.tv_division}, {"Geeta Devi", "" + R.id.tv_EncrocharName},
                {"Hillview Enclave", "" + R.id.tv_youjnaName}, {"Sector 2", "" + R.id.tv_sector}, {"H-45", "" + R.id.tv_house}};
        for (String[] field : fields) {
            assertEquals(field[0], ((android.widget.TextView) row.findViewById(Integer.parseInt(field[1]))).getText().toString());
        }
        ImageView first = row.findViewById(R.id.img_first), second = row.findViewById(R.id.img_second);
        // The two row images load asynchronously, so the test polls until both have a drawable.
        await(() -> first.getDrawable() != null && second.getDrawable() != null);

        row.findViewById(R.id.ll_mai).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want To Transfer This Case", shadowOf(confirm).getMessage().toString());
        yes();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Transfer_CaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("Caseid"));
        assertEquals("1", next.getStringExtra("Taskstepid"));
    }

    /**
     * For this junior-engineer account, clicking a row gives the refusal toast and no confirm
     * dialog.
     */
    @Test
    public void aJuniorEngineerCannotTransfer() {
        View_Transfer_Activity list = listOf("je2", "je234");
        row(list, "5").performClick();

        assertEquals("Sorry You Can't Proceed", ShadowToast.getTextOfLatestToast());
        // ProgressDialog is itself an AlertDialog, so the latest alert dialog still being the
        // list's progress dialog shows that the click opened no confirmation.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    /**
     * The list is started without any login; with the service unreachable, both screens end in the
     * same alert.
     */
    @Test
    public void unreachableServiceShowsNoData() {
        offline(() -> start(View_Transfer_Activity.class));
        assertEquals("No data found.", alertText());

        logIn("ae1", "ae123");
        Transfer_CaseActivity[] screen = new Transfer_CaseActivity[1];
        offline(() -> screen[0] = transferScreen("4"));
        assertEquals("No data found.", alertText());
        // With no officers loaded, the transfer button stops at the officer check.
        click(screen[0], R.id.btn_transfer);
        assertEquals("Please Select Officer First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferHandsTheCaseToTheChosenOfficer() {
        // This account's screen hides the backward option, and its officer list begins with the
        // "Select" placeholder.
        View_Transfer_Activity list = listOf("mate1", "mate123");
        row(list, "3").performClick();
        yes();
        Transfer_CaseActivity screen = follow(list, Transfer_CaseActivity.class);

        assertEquals(View.GONE, screen.findViewById(R.id.rb_Backward).getVisibility());
        assertEquals("Select", officers(screen).get(0));
        assertTrue(officers(screen).contains("Rahul Gupta (JE)"));
        choose(screen, "Vikram Rao (EE)");
        type(screen, R.id.edit_remark, "For sealing order");
        click(screen, R.id.btn_transfer);

        assertEquals(DashBoardActivity.class.getName(), nextScreen(screen));
        // A second login as the same account reloads its list, which no longer holds case 3; the
        // receiving officer's list now shows it with the remark typed here.
        assertFalse(caseIds(listOf("mate1", "mate123")).contains("3"));
        View_Transfer_Activity receiver = listOf("ee1", "ee123");
        assertEquals("For sealing order", ((android.widget.TextView) row(receiver, "3").findViewById(R.id.tv_Remark)).getText().toString());
    }

    @Test
    public void backwardListsTheJuniorsAndChecksComeBeforeAnyCall() {
        logIn("ae1", "ae123");
        Transfer_CaseActivity screen = transferScreen("4");
        // The forward list is the default; the backward radio button reloads the spinner with the
        // junior officers, and "Select" stays first in both lists.
        assertEquals(List.of("Select", "Vikram Rao (EE)", "Sunita Mehra (HC)"), officers(screen));
        screen.findViewById(R.id.rb_Backward).performClick();
        settle();
        assertEquals(List.of("Select", "Amit Verma (MATE)", "Neha Singh (Draftsman)", "Rahul Gupta (JE)"), officers(screen));

        // The officer check comes first, then the remark check; neither starts a call or another
        // screen.
        click(screen, R.id.btn_transfer);
        assertEquals("Please Select Officer First", ShadowToast.getTextOfLatestToast());
        choose(screen, "Rahul Gupta (JE)");
        click(screen, R.id.btn_transfer);
        assertEquals("Please Enter First Remark", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(screen));

        // With no active network, switching back to forward skips the officer call and shows the
        // alert.
        noNetwork(screen);
        screen.findViewById(R.id.rb_Forward).performClick();
        settle();
        assertEquals("No data found.", alertText());
    }

    @Test
    public void refusedTransferSaysNotTransferred() {
        logIn("ae1", "ae123");
        // The service refuses a transfer of case 999, so the screen shows the app's alert and
        // starts no other screen.
        Transfer_CaseActivity screen = transferScreen("999");
        choose(screen, "Vikram Rao (EE)");
        type(screen, R.id.edit_remark, "Wrong case");
        click(screen, R.id.btn_transfer);

        assertEquals("Not Transferd", alertText());
        assertNull(nextScreen(screen));
    }
}
