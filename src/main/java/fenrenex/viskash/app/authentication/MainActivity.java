/*
 * Splash screen that waits SPLASH_TIME_OUT milliseconds and then routes the user. It opens
 * DashBoardActivity if "awasvikas_pref" holds "USERIDL" equal to "Login", as LoginActivity saves
 * after a successful login, and LoginActivity otherwise. It finishes itself either way.
 */
package fenrenex.viskash.app.authentication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.dashboard.DashBoardActivity;

public class MainActivity extends AppCompatActivity {

    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 10048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences pref = getSharedPreferences("awasvikas_pref", MODE_PRIVATE);
        // The flag is read once, before the delay, with "" as the default, so a first launch goes
        // to login.
        final String str_status = pref.getString("USERIDL", "");

        // The no-argument Handler posts to this main thread's looper, so the routing runs on the
        // UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (str_status.equals("Login")) {
                    Intent send = new Intent(MainActivity.this, DashBoardActivity.class);
                    startActivity(send);
                    finish();
                } else {
                    Intent send = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(send);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    private static int SPLASH_TIME_OUT = 4000;

}
