/*
 * Lets the logged-in officer transfer a case to another officer, either forward or backward.
 * onCreate reads the officer id and user type from the "awasvikas_pref" preferences and the case
 * id from the Intent, then runs AsyntaskCallOfficer to load the officers for the current direction
 * into the officer spinner. Changing the radio choice updates the field value and loads the list
 * again, and picking a spinner entry sets OfficerCode. Once an officer and a remark are given, the
 * transfer button runs AsyntaskCallTransferCase, which sends OfficerCode, the remark, the case id
 * and value, and returns to the dashboard on any reply other than "0". The two tasks pass data
 * through these shared activity fields rather than through arguments.
 */
package fenrenex.viskash.app.view_transfer;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.alert.CustomAlertDialog;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.shared_prefrences.UserDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Transfer_CaseActivity extends AppCompatActivity {
    Spinner sp_Remarks, sp_officer;
    EditText edit_remark;
    RadioButton rb_Forward, rb_Backward;
    RadioGroup rg_action;
    Button btn_transfer;
    /**
     * Raw reply of the officer-list call. It is reset to null at the start of each fetch, so
     * onPostExecute can tell that a call failed or was skipped.
     */
    String soapresultofficer;
    /**
     * Raw reply of the transfer call; it stays null if the call never ran or threw.
     */
    String soapresulttransfer;
    String str_User_officer_id, str_User_type, str_caseid, str_taskid;
    // "-2" forwards the case, "-1" sends it backward
    String value = "-2";
    /**
     * Value of the chosen officer taken from OfficerTypeCDArray. It is 0 when the "Select"
     * placeholder is chosen, and also 0 before any selection, because an int field defaults to 0.
     */
    int OfficerCode;
    /**
     * OfficerType holds the display texts and OfficerTypeCDArray the matching values at the same
     * index. Both start with the "Select"/"0" placeholder, so spinner position i maps straight to
     * OfficerTypeCDArray.get(i).
     */
    List<String> OfficerType;
    List<String> OfficerTypeCDArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer__case);

        edit_remark = (EditText) findViewById(R.id.edit_remark);
        sp_Remarks = (Spinner) findViewById(R.id.sp_Remarks);
        sp_officer = (Spinner) findViewById(R.id.sp_officer);
        rb_Forward = (RadioButton) findViewById(R.id.rb_Forward);
        rb_Backward = (RadioButton) findViewById(R.id.rb_Backward);
        rg_action = (RadioGroup) findViewById(R.id.rg_action);
        btn_transfer = (Button) findViewById(R.id.btn_transfer);


        // Missing keys give empty strings. An empty officer id makes Integer.valueOf throw inside
        // AsyntaskCallOfficer; its outer catch handles this, and the screen then shows the "No
        // data found." alert.
        SharedPreferences sharedPreferences = getSharedPreferences("awasvikas_pref", Context.MODE_PRIVATE);
        str_User_officer_id = sharedPreferences.getString("Officerid", "");
        str_User_type = sharedPreferences.getString("UserType", "");
        Intent i = getIntent();
        // Caseid is parsed with Integer.valueOf only when the transfer runs, so it must be numeric
        // text by then.
        str_caseid = i.getStringExtra("Caseid");
        str_taskid = i.getStringExtra("Taskstepid");

        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects both an empty spinner (the list has not loaded) and the placeholder at
                // position 0, so no transfer starts with the placeholder chosen.
                if (sp_officer.getSelectedItem() == null || sp_officer.getSelectedItem().toString().equals("Select")) {
                    Toast.makeText(getApplicationContext(), "Please Select Officer First", Toast.LENGTH_SHORT).show();
                } else if (edit_remark.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter First Remark", Toast.LENGTH_SHORT).show();
                } else {
                    new AsyntaskCallTransferCase(Transfer_CaseActivity.this).execute();
                }

            }
        });

        ImageView iv_back_header = (ImageView) findViewById(R.id.iv_back);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("Transfer Case");
        // The back arrow, like the back key below, opens View_Transfer_Activity and finishes this
        // screen rather than only closing it.
        iv_back_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Transfer_CaseActivity.this, View_Transfer_Activity.class);
                startActivity(i);
                finish();
            }
        });

        // This check runs before the change listener is attached, so it fires no callback; the
        // execute below loads the forward list once.
        rb_Forward.setChecked(true);
        new AsyntaskCallOfficer(Transfer_CaseActivity.this).execute();
        // Users of type "MATE" get only the forward direction, because the Backward option is
        // hidden.
        if (str_User_type.equals("MATE")) {
            rb_Backward.setVisibility(View.GONE);
        }
        rg_action.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case sets value before starting the fetch, because the fetch reads value as
                // its bk parameter. The spinner keeps its old list until the new reply arrives.
                switch (checkedId) {
                    case R.id.rb_Forward:
                        value = "-2";
                        new AsyntaskCallOfficer(Transfer_CaseActivity.this).execute();
                        break;

                    case R.id.rb_Backward:
                        value = "-1";
                        new AsyntaskCallOfficer(Transfer_CaseActivity.this).execute();
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(Transfer_CaseActivity.this, View_Transfer_Activity.class);
        startActivity(i);
        finish();
    }

    /**
     * Sends the transfer. onPreExecute shows a spinner dialog that cannot be cancelled,
     * doInBackground makes the SOAP call on a worker thread, and onPostExecute closes the dialog
     * and acts on soapresulttransfer.
     */
    class AsyntaskCallTransferCase extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCallTransferCase(Activity activity) {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "TransferFile");
                // TaskStep_id carries the direction value, -2 or -1, parsed from its text form.
                // Officer_id is the code picked in the spinner.
                request.addProperty("Officer_id", OfficerCode);
                request.addProperty("t_remark", edit_remark.getText().toString());
                request.addProperty("Case_id", Integer.valueOf(str_caseid));
                request.addProperty("TaskStep_id", Integer.valueOf(value));

                // A SOAP 1.2 envelope with dotNet set makes ksoap2 format the request for an
                // ASP.NET service. The transport timeout is 600000 ms, which is ten minutes.
                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                HttpTransportSE http = new HttpTransportSE("https://soap-service.example/WebService.asmx", 600000);
                try {
                    // The request is sent only on API levels above 21 and only with a connected
                    // active network. Otherwise nothing is sent and soapresulttransfer keeps its
                    // earlier value; on a first attempt that value is null, so the "Not Transferd"
                    // alert appears.
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager)
                                getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call("http://tempuri.org/TransferFile", envelop);
                            // The service answers with one primitive value, and its text becomes
                            // the result. Any exception here, including a ClassCastException when
                            // the reply is not a primitive, is caught below and sets the result to
                            // null.
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresulttransfer = response.toString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    soapresulttransfer = null;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return soapresulttransfer;
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage(getString(R.string.please_wait));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // Any non-null reply other than "0" counts as success and opens the dashboard. A null
            // reply or "0" shows the failure alert.
            if (soapresulttransfer != null && !soapresulttransfer.equals("0")) {
                Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                startActivity(intent);
                finish();
            } else {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(Transfer_CaseActivity.this);
                customAlertDialog.show();
                customAlertDialog.setText("Not Transferd");

            }
        }
    }

    /**
     * Loads the officers for the current direction. The reply is a JSON array of objects with
     * "Value" and "Text" keys, which become the spinner's codes and labels.
     */
    class AsyntaskCallOfficer extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCallOfficer(Activity activity) {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Reset first, so a skipped or failed call leaves null, which onPostExecute
                // reports as no data.
                soapresultofficer = null;
                SoapObject request = new SoapObject("http://tempuri.org/", "CaseTransferdropdown");
                // bk is the direction value, and Officer_id is the logged-in officer's id; both
                // are sent as integers.
                request.addProperty("bk", Integer.valueOf(value));
                request.addProperty("Officer_id", Integer.valueOf(str_User_officer_id));

                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                HttpTransportSE http = new HttpTransportSE("https://soap-service.example/WebService.asmx", 600000);
                try {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager)
                                getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call("http://tempuri.org/CaseTransferdropdown", envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultofficer = response.toString();
                            // Both lists are rebuilt on each fetch, and each begins with the
                            // placeholder, so the new spinner never shows entries from the other
                            // direction.
                            OfficerType = new ArrayList<>();
                            OfficerTypeCDArray = new ArrayList<>();
                            OfficerType.add("Select");
                            OfficerTypeCDArray.add("0");
                            // A reply that is not a JSON array makes this constructor throw. The
                            // catch below then sets the result to null, which leads to the alert.
                            JSONArray jsonArr = new JSONArray(soapresultofficer);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                // A bad entry is skipped on its own, and the two lists stay
                                // aligned because both adds run only after both keys are read. For
                                // example, [{"Value":"12","Text":"A"},{"Text":"B"}] gives
                                // ["Select","A"] and ["0","12"].
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String Value = json.getString("Value");
                                    String Text = json.getString("Text");
                                    OfficerTypeCDArray.add(Value);
                                    OfficerType.add(Text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    soapresultofficer = null;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return soapresultofficer;
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage(getString(R.string.please_wait));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // Any non-null reply builds the adapter, even an empty array, which leaves only
            // "Select" in the spinner.
            if (soapresultofficer != null) {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(Transfer_CaseActivity.this, R.layout.spinnertext, OfficerType);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_officer.setAdapter(stateAdapterPer);
                sp_officer.setAdapter(stateAdapterPer);
                sp_officer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position i indexes the parallel code list, so in the example above,
                        // choosing "A" at position 1 reads "12" and sets OfficerCode to 12.
                        String str_officerPos = OfficerTypeCDArray.get(i);
                        OfficerCode = Integer.valueOf(str_officerPos);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                // Reached when the call was skipped, failed, threw, or got a reply that was not a
                // JSON array.
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(Transfer_CaseActivity.this);
                customAlertDialog.show();
                customAlertDialog.setText("No data found.");
            }
        }
    }
}
