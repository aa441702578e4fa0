/*
 * Lets a signed-in officer change their password. Three masked fields each get an eye icon that
 * toggles visibility, and the submit button checks the fields before it starts a background task.
 * That task first sends the old password through the login SOAP call, and only if the reply
 * reports success does it send the new password to the change-password call. The officer id and
 * username, read from shared preferences in onCreate, feed both calls. A reply from the change
 * call clears the stored preferences and opens the login screen; otherwise a dialog shows the
 * result text.
 */
package fenrenex.viskash.app.changepassword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import fenrenex.viskash.app.authentication.LoginActivity;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.shared_prefrences.UserDetails;

import org.json.JSONArray;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Chnage_PasswordActivity extends AppCompatActivity {

    EditText edit_old_password,edit_new_password,edit_confirm_new_password;
    Button btn_changepassword;
    /**
     * soapresult_Save holds the change-password reply; it is shared between doInBackground and
     * onPostExecute, which decides success from this field rather than from the task's return
     * value.
     */
    String str_User_officer_id,str_username,soapresult_Save;
    /**
     * One tap counter per eye icon; each counter's parity alone decides whether its field is
     * masked.
     */
    int count=0,count_new=0,count_old=0;
    ImageView img_confirm_new_password,img_new_password,img_old_password;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chnage__password);

        ImageView iv_back_header = (ImageView)findViewById(R.id.iv_back);
        TextView tv_title_ = (TextView) findViewById(R.id.tv_title);

        tv_title_.setText("Change Password");

        iv_back_header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent a = new Intent(Chnage_PasswordActivity.this, DashBoardActivity.class);
                startActivity(a);
                finish();

            }
        });

        edit_old_password=(EditText) findViewById(R.id.edit_old_password);

        img_old_password=(ImageView)findViewById(R.id.img_old_password);

        edit_new_password=(EditText) findViewById(R.id.edit_new_password);

        img_new_password=(ImageView)findViewById(R.id.img_new_password);

        edit_confirm_new_password=(EditText) findViewById(R.id.edit_confirm_new_password);

        img_confirm_new_password=(ImageView)findViewById(R.id.img_confirm_new_password);
        btn_changepassword=(Button) findViewById(R.id.btn_changepassword);

        img_confirm_new_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count++;

                // Odd counts show the text and even counts mask it. The first tap makes count 1,
                // so the confirm field shows plain text and the icon turns to eye_off; a second
                // tap makes it 2 and masks the field again.
                if (count % 2 == 0) {
                    edit_confirm_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                  img_confirm_new_password.setImageResource(R.drawable.eye_on);
                } else {
                    edit_confirm_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_confirm_new_password.setImageResource(R.drawable.eye_off);
                }


            }
        });

        img_new_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count_new++;

                // Same parity toggle as the confirm field, but with its own counter, so each field
                // flips independently of the others.
                if (count_new % 2 == 0) {
                    edit_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_new_password.setImageResource(R.drawable.eye_on);
                } else {
                    edit_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_new_password.setImageResource(R.drawable.eye_off);
                }


            }
        });
        img_old_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count_old++;

                // Same parity toggle again, on the old-password field and its own counter.
                if (count_old % 2 == 0) {
                    edit_old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_old_password.setImageResource(R.drawable.eye_on);
                } else {
                    edit_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_old_password.setImageResource(R.drawable.eye_off);
                }


            }
        });

        // The id and username are read once, before any tap; a missing key yields an empty string,
        // which is sent to the server as is.
        SharedPreferences shared = getSharedPreferences("awasvikas_pref", MODE_PRIVATE);

        str_User_officer_id = shared.getString("Officerid", "");
        str_username = shared.getString("username", "");
        btn_changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first one that fails, so only one toast
                // appears per tap.
                if (edit_old_password.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(),"Please enter your old password",Toast.LENGTH_SHORT ).show();
                } else if (edit_new_password.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(),"Please enter your new password",Toast.LENGTH_SHORT ).show();
                }else if (edit_confirm_new_password.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(),"Please enter your new password again",Toast.LENGTH_SHORT ).show();
                }else if (!edit_new_password.getText().toString().equals(edit_confirm_new_password.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Password does not match", Toast.LENGTH_SHORT).show();
                }
                else {

                    // A new task is created on each tap; its non-cancelable progress dialog covers
                    // the screen while the calls run.
                    new AsyntaskCallSave(Chnage_PasswordActivity.this).execute();
                }

            }
        });

    }

    /**
     * Behaves the same as the header's back arrow, replacing this screen with the dashboard.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(this, DashBoardActivity.class);
        startActivity(a);
        finish();
    }

    class AsyntaskCallSave extends AsyncTask<String, Void, String> {

        private ProgressDialog progress;
        UserDetails userDetails;


        /**
         * The progress dialog is built against the activity so it can be shown over this screen.
         */
        public AsyntaskCallSave(Activity activity) {
            this.progress = new ProgressDialog(activity);


            this.userDetails = UserDetails.getInstance(activity);


        }

        @Override
        protected String doInBackground(String... params) {
            try {


                // The change request is built first but sent only after the old password passes
                // the login check below.
                SoapObject request = new SoapObject("http://tempuri.org/", "changepassword");

                request.addProperty("Officer_id", str_User_officer_id);
                // The confirm field is sent; after validation it matches the new-password field.
                request.addProperty("password", edit_confirm_new_password.getText().toString());


                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                envelop.dotNet = true;

                envelop.setOutputSoapObject(request);

                // The timeout is 600000 ms, which is ten minutes.
                HttpTransportSE http = new HttpTransportSE
                        ("https://service.example/WebService.asmx", 600000);

                try {

                    // On SDK 21 or lower, or with no connected network, no call is made and the
                    // method returns whatever soapresult_Save already holds, which is null until a
                    // change has succeeded.
                    if (Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager)
                                getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // The old password must sign the officer in before the new one is sent
                            SoapObject check = new SoapObject(Constant.NAMESPACE, Constant.Method_Login);
                            check.addProperty("email_Id", str_username);
                            check.addProperty("password", edit_old_password.getText().toString());
                            SoapSerializationEnvelope checkEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
                            checkEnvelop.dotNet = true;
                            checkEnvelop.setOutputSoapObject(check);
                            new HttpTransportSE(Constant.URL, 600000).call("http://tempuri.org/login", checkEnvelop);
                            // The login reply is parsed as a JSON array whose first object's msg
                            // must read exactly "Successfull Login". Any other text clears the
                            // field and returns a message, and a reply of another shape throws
                            // into the catch below.
                            if (!new JSONArray(checkEnvelop.getResponse().toString()).getJSONObject(0).getString("msg").equals("Successfull Login")) {
                                soapresult_Save = null;
                                return "Old password is incorrect";
                            }
                            // Reached only after the login check passes, so the new password is
                            // never sent with a wrong old one.
                            http.call("http://tempuri.org/changepassword", envelop);


                            // The cast expects a primitive reply; any other reply type throws into
                            // the catch below.
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();

                            soapresult_Save = response.toString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure in either call ends here, so onPostExecute sees a null field and
                    // shows the dialog.
                    soapresult_Save = null;


                }
            } catch (Exception ex) {

                ex.printStackTrace();
            }

            // This is null after any failure, and the server's reply text after a successful
            // change.
            return soapresult_Save;
        }

        @Override
        protected void onPreExecute() {

            progress.setMessage(getString(R.string.please_wait));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);


            // Not cancelable, so the spinner stays until onPostExecute dismisses it.
            progress.setCancelable(false);

            progress.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();

            // For a wrong old password the field is null while result carries the message, so the
            // else branch shows that message.
            if (soapresult_Save != null) {

                Toast.makeText(getApplicationContext(), soapresult_Save, Toast.LENGTH_SHORT).show();
                SharedPreferences pref = getSharedPreferences("awasvikas_pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // clear removes every key, including Officerid and username, so the officer must
                // sign in again with the new password.
                editor.clear();
                editor.commit();
                editor.apply();
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                finish();
            } else {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(Chnage_PasswordActivity.this);
                customAlertDialog.show();
                // result is either the wrong-old-password message or null when a call failed.
                customAlertDialog.setText(result);
            }
        }
    }

}
