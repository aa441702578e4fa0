/*
 * Checks login. A correct login saves the officer's details and opens the dashboard, while empty
 * fields are stopped by toasts before any call. A wrong password or a lost connection shows an
 * alert and saves nothing. The eye icon toggles password visibility, and back asks before leaving.
 */
package fenrenex.viskash.app;

import static fenrenex.viskash.app.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import fenrenex.viskash.app.authentication.LoginActivity;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.shared_prefrences.UserDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logInStoresTheOfficerAndOpensTheDashboard() {
        LoginActivity login = logIn("je1", "je123");

        assertEquals(DashBoardActivity.class.getName(), nextScreen(login));
        // These are the keys login writes, and other screens read them back; for example,
        // CaseCount_Activity sends "Officerid" as its Officer_id.
        assertEquals("Login", prefs().getString("USERIDL", ""));
        assertEquals("3", prefs().getString("Officerid", ""));
        assertEquals("Rahul Gupta", prefs().getString("OfficerName", ""));
        assertEquals("9000000003", prefs().getString("OfficerMobile", ""));
        assertEquals("3", prefs().getString("DesignationId", ""));
        assertEquals("je1", prefs().getString("username", ""));
        assertEquals("JE", prefs().getString("UserType", ""));
        assertEquals("10", prefs().getString("districtId", ""));
        assertEquals("101", prefs().getString("divId", ""));
        assertEquals("1", prefs().getString("stateId", ""));
        // UserDetails returns the same officer id as the preference.
        assertEquals("3", UserDetails.getInstance(RuntimeEnvironment.getApplication()).getUserId());
    }

    @Test
    public void emptyFieldsToastAndMakeNoCall() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_loginInputid);
        // Fields are checked user id first, then password. With only the user id typed, the
        // password toast follows, and the absence of any dialog or screen change shows no call was
        // made.
        assertEquals(login.getString(R.string.input_userid), ShadowToast.getTextOfLatestToast());

        type(login, R.id.userid, "je1");
        click(login, R.id.btn_loginInputid);
        assertEquals(login.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(nextScreen(login));
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingStored() {
        LoginActivity login = logIn("je1", "wrong");

        assertEquals("User Id/Password Is Incorrect", alertText());
        assertNull(nextScreen(login));
        // A refused login leaves the preferences empty.
        assertTrue(prefs().getAll().isEmpty());

        // The same filled fields, clicked with no connection, give a different alert, so the two
        // failures can be told apart.
        offline(() -> click(login, R.id.btn_loginInputid));
        assertEquals("Unable To Connect Server", alertText());
        assertNull(nextScreen(login));
    }

    @Test
    public void eyeShowsAndHidesThePassword() {
        LoginActivity login = start(LoginActivity.class);
        EditText password = login.findViewById(R.id.password);
        ImageView eye = login.findViewById(R.id.img_showpassword);

        // The first click shows the text with the eye_off icon; the next masks it again with the
        // eye_on icon.
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.eye_off, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.eye_on, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backAsksBeforeLeaving() {
        LoginActivity login = start(LoginActivity.class);
        // Back only shows an exit confirmation; the activity keeps running while the dialog is up.
        login.onBackPressed();

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You Want To Exit App", shadowOf(ask).getMessage().toString());
        assertTrue(!login.isFinishing());
    }
}
