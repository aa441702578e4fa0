/*
 * Fetches, on a background task, the district, division and case count rows for the officer id
 * saved at login, and shows them in a RecyclerView. onCreate reads the officer id from the
 * "awasvikas_pref" preferences and starts AsyntaskCall. Its doInBackground makes one SOAP call and
 * fills arr_list_cal. onPostExecute then either hands that list to IMFIRSearchAdapter or shows a
 * "No data found." alert. soapresultResponse links the two steps: null means the call failed or
 * was never made.
 */
package fenrenex.viskash.app.headquarter_case_reporting;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.alert.CustomAlertDialog;
import fenrenex.viskash.app.apicaller.Constant;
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

/**
 * Lists the number of cases of each district and division for the logged-in officer.
 */
public class CaseCount_Activity extends AppCompatActivity {

    RecyclerView recyclerVieDB;
    /**
     * soapresultResponse holds the raw JSON text of the reply and also serves as the success flag
     * read in onPostExecute; str_User_officer_id is the value sent as Officer_id.
     */
    String soapresultResponse, str_User_officer_id;
    /**
     * Filled only by doInBackground and handed to the adapter only in onPostExecute, which
     * AsyncTask runs after doInBackground returns, so the list is complete when it is shown.
     */
    ArrayList<IMGetterSetterCaseCount> arr_list_cal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_count_);

        ImageView iv_back_header = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title_header = (TextView) findViewById(R.id.tv_title);
        recyclerVieDB = (RecyclerView) findViewById(R.id.recyclerVie_count);

        tv_title_header.setText("Case Count");
        // The header back icon and the system back button do the same thing: they start a new
        // DashBoardActivity and finish this one, rather than returning through the back stack.
        iv_back_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
                finish();
            }
        });

        SharedPreferences pref = getSharedPreferences("awasvikas_pref", MODE_PRIVATE);
        // With no saved officer the empty default is still sent to the service; LoginTest shows
        // login saving this key, for example "3" for je1.
        str_User_officer_id = pref.getString("Officerid", "");

        // The list must exist before the task starts, because the task adds into it directly.
        arr_list_cal = new ArrayList<>();
        new AsyntaskCall(this).execute();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
        finish();
    }

    /**
     * Runs the report call off the main thread; the progress dialog it owns is shown in
     * onPreExecute and dismissed in onPostExecute, and it is not cancelable, so the screen is
     * blocked for the whole call.
     */
    class AsyntaskCall extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCall(Activity activity) {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_NAME_USER_REPORT_COUNT);
                request.addProperty("Officer_id", str_User_officer_id);
                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                // dotNet makes ksoap2 encode the request in the form .NET web services expect; the
                // SOAP action used in the call below is the namespace followed by the method name.
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                // The timeout is 600000 ms, that is ten minutes, before the transport gives up.
                HttpTransportSE http = new HttpTransportSE(Constant.URL, 600000);
                try {
                    // The call is made only on API levels above 21 and only with a connected
                    // active network; otherwise nothing is fetched, soapresultResponse stays null
                    // and the alert is shown.
                    if (Build.VERSION.SDK_INT > 21) {
                        // The permit-all StrictMode policy applies to this worker thread only,
                        // since setThreadPolicy affects the calling thread.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call(Constant.NAMESPACE + Constant.METHOD_NAME_USER_REPORT_COUNT, envelop);
                            // The reply is expected as one primitive whose text is a JSON array of
                            // objects with districtName, divName and CaseCount keys; a reply of
                            // another type makes the cast throw, and the catch below handles it.
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultResponse = response.toString();
                            // An empty array "[]" leaves the list empty but soapresultResponse
                            // non-null, so an empty list is shown without the alert.
                            JSONArray jsonArr = new JSONArray(soapresultResponse);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                // Each element is parsed in its own try, so an element missing one
                                // of the three keys is skipped while the rest are still added.
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    IMGetterSetterCaseCount model = new IMGetterSetterCaseCount();
                                    model.setDistrictName(json.getString("districtName"));
                                    model.setDivisionName(json.getString("divName"));
                                    model.setCaseCount(json.getString("CaseCount"));
                                    arr_list_cal.add(model);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure in the call or in parsing the array sets the flag back to null, so
                    // onPostExecute shows the alert instead of the list.
                    soapresultResponse = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return soapresultResponse;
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
        protected void onPostExecute(String result) {
            progress.dismiss();
            // The field is checked rather than result; both hold the same value, because
            // doInBackground returns the field.
            if (soapresultResponse != null) {
                // The layout manager, a bottom-to-top entry animation and the adapter are set only
                // here, once the data has arrived.
                recyclerVieDB.setLayoutManager(new LinearLayoutManager(CaseCount_Activity.this));
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(CaseCount_Activity.this, R.anim.layout_animation_down_to_up);
                recyclerVieDB.setLayoutAnimation(controller);
                recyclerVieDB.scheduleLayoutAnimation();
                recyclerVieDB.setAdapter(new IMFIRSearchAdapter(arr_list_cal));
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(CaseCount_Activity.this);
                dialog.show();
                // The text is set after show, the same order DialogsTest uses for
                // CustomAlertDialog.
                dialog.setText("No data found.");
            }
        }
    }

    /**
     * Binds each IMGetterSetterCaseCount to one view_data_case_count row. It keeps the list it is
     * given by reference and never changes it, so getItemCount is that list's size.
     */
    public class IMFIRSearchAdapter extends RecyclerView.Adapter<IMFIRSearchAdapter.MyViewHolder> {
        private final List<IMGetterSetterCaseCount> Result;

        public IMFIRSearchAdapter(List<IMGetterSetterCaseCount> Result) {
            this.Result = Result;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_data_case_count, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            IMGetterSetterCaseCount model = Result.get(position);
            holder.tv_DistrictName.setText(model.getDistrictName());
            holder.tv_DivisionName.setText(model.getDivisionName());
            holder.tv_CaseCount.setText(model.getCaseCount());
        }

        @Override
        public int getItemCount() {
            return Result.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_DistrictName, tv_DivisionName, tv_CaseCount;

            /**
             * Looks up the three text views once per inflated row, so onBindViewHolder only has to
             * set text.
             */
            public MyViewHolder(View view) {
                super(view);
                tv_DistrictName = (TextView) view.findViewById(R.id.tv_DistrictName);
                tv_DivisionName = (TextView) view.findViewById(R.id.tv_DivisionName);
                tv_CaseCount = (TextView) view.findViewById(R.id.tv_CaseCount);
            }
        }
    }
}
