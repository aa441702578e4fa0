/*
 * Collects a user id and password and sends them to the SOAP login operation on a background
 * thread. On a successful reply it stores the officer's profile in the "awasvikas_pref"
 * preferences and opens DashBoardActivity. The worker writes parsed values into this activity's
 * fields and onPostExecute reads them afterwards, so the two share that state instead of passing
 * it through the result. The "USERIDL" entry saved here is what MainActivity checks to skip this
 * screen on later launches.
 */
package fenrenex.viskash.app.authentication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.alert.CustomAlertDialog;
import fenrenex.viskash.app.apicaller.Constant;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.shared_prefrences.UserDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginActivity extends AppCompatActivity {

    Button btn_loginInputid;
    EditText userid, password;
    TextView textfogotpassword, poweresdText;
    ImageView img_showpassword;
    /**
     * Tap counter for the password eye icon, whose parity decides whether the password is masked.
     */
    int count = 0;
    SharedPreferences mpref;
    UserDetails userDetails;
    /**
     * These fields are filled by AsyntaskCall.doInBackground from the server reply. str_invalid
     * holds the reply's msg and decides the outcome in onPostExecute.
     */
    String soapresult, Officerid, OfficerName, OfficerEmail, username, UserType, DesignationId, str_invalid, OfficerMobile, divId, districtId, stateId;

    String copyright = " © All Rights Reserved. Example Systems, Sample City";


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userDetails = UserDetails.getInstance(LoginActivity.this);
        mpref = getApplicationContext().getSharedPreferences("awasvikas_pref", MODE_PRIVATE);
        View view_ = findViewById(R.id.view_);
        view_.setVisibility(View.GONE);

        TextView textnewuser = findViewById(R.id.textnewuser);
        textnewuser.setVisibility(View.GONE);

        userid = (EditText) findViewById(R.id.userid);
        password = (EditText) findViewById(R.id.password);
        img_showpassword = (ImageView) findViewById(R.id.img_showpassword);
        btn_loginInputid = (Button) findViewById(R.id.btn_loginInputid);
        textfogotpassword = (TextView) findViewById(R.id.textfogotpassword);
        textfogotpassword.setVisibility(View.GONE);
        poweresdText = (TextView) findViewById(R.id.poweresdText);
        poweresdText.setText(copyright);
        img_showpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                // Parity toggle: the first tap makes count 1 and reveals the text with the eye_off
                // icon, and the second makes it 2 and masks it again with eye_on.
                if (count % 2 == 0) {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_showpassword.setImageResource(R.drawable.eye_on);
                } else {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_showpassword.setImageResource(R.drawable.eye_off);
                }
            }
        });

        btn_loginInputid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field stops here with a toast, so a request is sent only when both
                // boxes hold text. Whitespace alone counts as text.
                if (userid.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.input_userid), Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.input_password), Toast.LENGTH_SHORT).show();
                } else {
                    new AsyntaskCall(LoginActivity.this).execute();
                }
            }
        });

    }

    private long exitTime = 0;

    /**
     * Back handling is overridden without calling super, so the branches below replace the default
     * finish.
     */
    public void onBackPressed() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("Are you sure?").setMessage("You Want To Exit App").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Yes sends the user to the home screen with an ACTION_MAIN/CATEGORY_HOME
                    // intent instead of finishing, so this activity stays in its task. No only
                    // closes the dialog.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }
            }).setNegativeButton("No", null).show();
        } else {
            finish();
        }
    }

    /**
     * Runs the login request in three steps. onPreExecute shows a blocking spinner on the UI
     * thread, doInBackground makes the SOAP call off it, and onPostExecute closes the spinner and
     * acts on str_invalid. Its own userDetails shadows the activity's field and is obtained
     * through UserDetails.getInstance with this same activity.
     */
    class AsyntaskCall extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCall(Activity activity) {
            this.progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        protected String doInBackground(String... params) {
            // Reset before each attempt, so any path that fails before reading msg leaves it null,
            // which onPostExecute reports as a connection failure.
            str_invalid = null;
            try {
                SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.Method_Login);
                request.addProperty("email_Id", userid.getText().toString());
                request.addProperty("password", password.getText().toString());
                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                // ksoap2's dotNet flag encodes the request the way .NET web services expect, and
                // the envelope uses SOAP 1.2.
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                // Timeout of 60000 ms for the HTTP call.
                HttpTransportSE http = new HttpTransportSE(Constant.URL, 60000);

                try {
                    if (Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        // Without an active, connected network no call is made, str_invalid stays
                        // null and the user sees the connection error.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // The SOAP action is NAMESPACE followed by Method_Login, matching the
                            // request built above.
                            http.call("http://tempuri.org/login", envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresult = response.toString();
                            // The reply body is a JSON array string, and each element overwrites
                            // the fields, so with two elements the second one's values win.
                            JSONArray jsonArr = new JSONArray(soapresult);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject json = jsonArr.getJSONObject(i);
                                Officerid = json.getString("Officerid");
                                OfficerName = json.getString("OfficerName");
                                OfficerEmail = json.getString("OfficerEmail");
                                username = json.getString("username");
                                UserType = json.getString("UserType");
                                DesignationId = json.getString("DesignationId");
                                OfficerMobile = json.getString("OfficerMobile");
                                divId = json.getString("divId");
                                districtId = json.getString("districtId");
                                stateId = json.getString("stateId");
                                // msg is read last, so if the first element lacks any key,
                                // getString throws before msg is set. The inner catch then nulls
                                // soapresult and str_invalid stays null.
                                str_invalid = json.getString("msg");
                            }
                        }
                    }
                } catch (Exception e) {
                    soapresult = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned string is passed to onPostExecute, but that method branches on
            // str_invalid instead.
            return soapresult;
        }

        protected void onPreExecute() {
            this.progress.setMessage(getString(R.string.please_wait));
            this.progress.setIndeterminate(false);
            this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progress.setCancelable(false);
            this.progress.show();
        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(String result) {
            // Dismissed before any branch, so the spinner closes whatever the outcome.
            this.progress.dismiss();

            try {
                // There are three outcomes. Null means no usable reply, the exact
                // incorrect-credentials text shows an error, and only the exact success text logs
                // in. Any other msg shows nothing.
                if (str_invalid == null) {
                    final CustomAlertDialog alert = new CustomAlertDialog(LoginActivity.this);
                    // show() runs the dialog's onCreate, which binds its text view, so setText
                    // must come after it.
                    alert.show();
                    alert.setText("Unable To Connect Server");
                } else if (str_invalid.equals("Username or password incorrect.")) {
                    final CustomAlertDialog alert = new CustomAlertDialog(LoginActivity.this);
                    alert.show();
                    alert.setText("User Id/Password Is Incorrect");
                } else {
                    if (str_invalid.equals("Successfull Login")) {
                        Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
                        SharedPreferences.Editor editor = mpref.edit();
                        editor.putString("USERIDL", "Login");
                        editor.putString("Officerid", Officerid);
                        editor.putString("OfficerName", OfficerName);
                        editor.putString("OfficerMobile", OfficerMobile);
                        editor.putString("DesignationId", DesignationId);
                        editor.putString("username", username);
                        editor.putString("UserType", UserType);
                        editor.putString("districtId", districtId);
                        editor.putString("divId", divId);
                        editor.putString("stateId", stateId);
                        // apply() writes asynchronously. "USERIDL" set to "Login" is the flag
                        // MainActivity reads on the next launch to go straight to the dashboard.
                        editor.apply();

                        userDetails.setUserId(Officerid);
                        // LoginActivity is not finished here and stays beneath the dashboard in
                        // the task.
                        startActivity(i);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
