/*
 * Checks the dashboard after a real login for several officer types. It covers which rows each
 * type sees and where each icon and grid tile leads. It also covers the logo that cycles through
 * images, and logout. dashboardOf logs in and follows to DashBoardActivity, and tile finds a grid
 * cell by position. await polls a condition and is used where a drawable appears or changes later
 * rather than at once.
 */
package fenrenex.viskash.app;

import static fenrenex.viskash.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fenrenex.viskash.app.about_us.AboutUs_Activity;
import fenrenex.viskash.app.authentication.LoginActivity;
import fenrenex.viskash.app.changepassword.Chnage_PasswordActivity;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.headquarter_case_reporting.CaseCount_Activity;
import fenrenex.viskash.app.headquarter_case_reporting.DashboardCaseReportingActivity;
import fenrenex.viskash.app.new_complaint.Complaint_Activity;
import fenrenex.viskash.app.open_new_case.ListofOpenCaseActivity;
import fenrenex.viskash.app.view_transfer.View_Transfer_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static DashBoardActivity dashboardOf(String user, String password) {
        return follow(logIn(user, password), DashBoardActivity.class);
    }

    /**
     * The grid's children are rows of two tiles, so position 5 is row 5/2 = 2, column 5%2 = 1.
     */
    private static View tile(DashBoardActivity dashboard, int position) {
        ViewGroup grid = dashboard.findViewById(R.id.recyclerView);
        return ((ViewGroup) grid.getChildAt(position / 2)).getChildAt(position % 2);
    }

    @Test
    public void showsTheOfficerCyclesTheLogoAndOpensTheJeRows() {
        // A JE sees the officer details saved at login and the new/open row, but not the
        // draft-change or headquarters rows.
        DashBoardActivity dashboard = dashboardOf("je1", "je123");

        assertEquals("Rahul Gupta", text(dashboard, R.id.text_officerName));
        assertEquals("JE", text(dashboard, R.id.text_officerType));
        assertEquals("je1", text(dashboard, R.id.text_officerRank));
        assertEquals("9000000003", text(dashboard, R.id.text_officermobile));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_NewOpen).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.ll_changeJeDraft).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.ll_hc).getVisibility());
        ImageView logo = dashboard.findViewById(R.id.iv_logo);
        // The two awaits show the logo moving on from one image to the next, second_ and then
        // third.
        await(() -> shadowOf(logo.getDrawable()).getCreatedFromResId() == R.drawable.second_);
        await(() -> shadowOf(logo.getDrawable()).getCreatedFromResId() == R.drawable.third);
        click(dashboard, R.id.img_helpdesks);
        // The helpdesk icon opens an alert whose message contains the toll-free text in Hindi.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("टोल फ्री"));
        click(dashboard, R.id.img_OpenNewCase);
        assertEquals(ListofOpenCaseActivity.class.getName(), nextScreen(dashboard));

        // a destroyed dashboard's logo timer stops
        ActivityController<DashBoardActivity> closed = Robolectric.buildActivity(DashBoardActivity.class).setup();
        // This second dashboard is built directly, without logging in. Its logo is read once a
        // drawable is set, the activity is destroyed, and after 3.5 s of wall-clock time the same
        // image must still be shown.
        ImageView closedLogo = closed.get().findViewById(R.id.iv_logo);
        await(() -> closedLogo.getDrawable() != null);
        int shown = shadowOf(closedLogo.getDrawable()).getCreatedFromResId();
        closed.destroy();
        // The end time is fixed before waiting, so the await just spins until 3500 ms have passed.
        long end = System.currentTimeMillis() + 3500;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(shown, shadowOf(closedLogo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void headquartersGetsTheReportingRows() {
        // Headquarters officers get both hc rows, while the mate, view-change and new/open rows
        // are hidden; their two icons open the case reporting and case count screens.
        DashBoardActivity dashboard = dashboardOf("hc1", "hc123");

        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_hc).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_hc_second).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.ll_matenew).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.ll_mate_view_chnage).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.ll_NewOpen).getVisibility());
        click(dashboard, R.id.img_caseReporting);
        assertEquals(DashboardCaseReportingActivity.class.getName(), nextScreen(dashboard));
        click(dashboard, R.id.img_casecount);
        assertEquals(CaseCount_Activity.class.getName(), nextScreen(dashboard));
    }

    @Test
    public void newRegistrationIsRefusedToAnAeOnly() {
        // An AE gets a toast and stays on the dashboard; a mate officer goes on to
        // Complaint_Activity.
        DashBoardActivity ae = dashboardOf("ae1", "ae123");
        click(ae, R.id.img_newRegistrtaionCase);
        assertEquals("Sorry Sir This Is Not For Your", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(ae));

        DashBoardActivity mate = dashboardOf("mate1", "mate123");
        click(mate, R.id.img_newRegistrtaionCase);
        assertEquals(Complaint_Activity.class.getName(), nextScreen(mate));
    }

    @Test
    public void gridTilesShowTheirLabelAndIconAndDoTheirJob() {
        // Uses an EE login. The grid must hold exactly the eight labels of name_first_home in
        // order, each with its icon loaded.
        DashBoardActivity dashboard = dashboardOf("ee1", "ee123");
        String[] labels = dashboard.getResources().getStringArray(R.array.name_first_home);
        assertEquals(8, labels.length);
        for (int i = 0; i < 8; i++) {
            assertEquals(labels[i], ((TextView) tile(dashboard, i).findViewById(R.id.name)).getText().toString());
            ImageView icon = tile(dashboard, i).findViewById(R.id.image);
            await(() -> icon.getDrawable() != null);
        }

        // Tiles 0 to 3 open these screens in this order; nextScreen is read after each click.
        Class<?>[] opens = {AboutUs_Activity.class, Complaint_Activity.class, View_Transfer_Activity.class,
                Chnage_PasswordActivity.class};
        for (int i = 0; i < opens.length; i++) {
            tile(dashboard, i).performClick();
            assertEquals(opens[i].getName(), nextScreen(dashboard));
        }
        // Tile 4 repeats the helpdesk alert, tile 5 starts a chooser wrapping a text/plain share,
        // tile 6 opens the contact dialog and tile 7 logs out like the logout icon.
        tile(dashboard, 4).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("टोल फ्री"));
        tile(dashboard, 5).performClick();
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("text/plain", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        tile(dashboard, 6).performClick();
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Example Softworks", shadowOf(contact).getTitle().toString());
        tile(dashboard, 7).performClick();
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextScreen(dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void logoutClearsTheOfficerAndOpensLogin() {
        DashBoardActivity dashboard = dashboardOf("je1", "je123");
        click(dashboard, R.id.img_logout);

        // Logging out empties the preferences that login filled, opens LoginActivity and finishes
        // the dashboard.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextScreen(dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void aboutUsShowsItsTitleAndGoesBack() {
        DashBoardActivity dashboard = dashboardOf("je1", "je123");
        click(dashboard, R.id.img_aboutus);
        AboutUs_Activity about = follow(dashboard, AboutUs_Activity.class);

        assertEquals("About US", text(about, R.id.tv_title));
        // The back icon on About Us starts DashBoardActivity and finishes, the same back pattern
        // CaseCount_Activity uses.
        click(about, R.id.iv_back);
        assertEquals(DashBoardActivity.class.getName(), nextScreen(about));
        assertTrue(about.isFinishing());
    }
}
