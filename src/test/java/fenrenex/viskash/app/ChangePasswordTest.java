/*
 * Checks the change-password screen. Its input checks fire one at a time in a fixed order, and a
 * wrong old password is refused. A successful change logs the officer out, after which only the
 * new password logs in.
 */
package fenrenex.viskash.app;

import static fenrenex.viskash.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fenrenex.viskash.app.authentication.LoginActivity;
import fenrenex.viskash.app.changepassword.Chnage_PasswordActivity;
import fenrenex.viskash.app.dashboard.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void checksComeInOrderAndMakeNoCall() {
        Chnage_PasswordActivity screen = start(Chnage_PasswordActivity.class);
        String[] toasts = {"Please enter your old password", "Please enter your new password",
                "Please enter your new password again", "Password does not match"};
        int[] fields = {R.id.edit_old_password, R.id.edit_new_password, R.id.edit_confirm_new_password};
        // Trace: click 1 toasts for the old password, which is then filled with "secret". Click 2
        // asks for the new one, also filled with "secret". Click 3 asks for the confirmation,
        // filled with "other". Click 4 finds "secret" and "other" differ and toasts the mismatch.
        for (int i = 0; i < toasts.length; i++) {
            click(screen, R.id.btn_changepassword);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(screen, fields[i], i == 2 ? "other" : "secret");
            }
        }
        // No dialog of any kind, not even a progress one, is how the test sees that no server call
        // was made.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void changeLogsOutAndOnlyTheNewPasswordLogsIn() {
        DashBoardActivity dashboard = follow(logIn("ae2", "ae234"), DashBoardActivity.class);
        click(dashboard, R.id.img_changepassword);
        Chnage_PasswordActivity screen = follow(dashboard, Chnage_PasswordActivity.class);
        type(screen, R.id.edit_old_password, "wrong");
        type(screen, R.id.edit_new_password, "ae2-new");
        type(screen, R.id.edit_confirm_new_password, "ae2-new");
        click(screen, R.id.btn_changepassword);
        assertEquals("Old password is incorrect", alertText());
        assertEquals(null, nextScreen(screen));

        // Only the old password is retyped; the new and confirm fields still hold "ae2-new".
        type(screen, R.id.edit_old_password, "ae234");
        click(screen, R.id.btn_changepassword);

        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        // A successful change wipes the saved preferences, opens LoginActivity and finishes this
        // screen.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
        // nextScreen is null for the old password, so that login goes nowhere, while the new
        // password reaches the dashboard.
        assertEquals(null, nextScreen(logIn("ae2", "ae234")));
        assertEquals(DashBoardActivity.class.getName(), nextScreen(logIn("ae2", "ae2-new")));
    }
}
