/*
 * Shows a case-count dashboard for the signed-in officer. onCreate reads the officer id from
 * shared preferences and starts AsyntaskCall. That task calls the Getdashboard SOAP method in the
 * background, parses the JSON array it returns into analysisBySubjectList, and pushes the counts
 * into three TextViews. onPostExecute then either draws the pie from the first element through
 * setSubjectPieChart and makes the counters clickable, or shows a no-data dialog. The background
 * thread writes soapresultResponse and analysisBySubjectList, and the UI thread reads them only
 * after doInBackground returns. Tapping a slice or a counter opens CaseReportingCountDataActivity,
 * and the back icon returns to DashBoardActivity.
 */
package fenrenex.viskash.app.headquarter_case_reporting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.alert.CustomAlertDialog;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.shared_prefrences.UserDetails;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DashboardCaseReportingActivity extends AppCompatActivity {

    PieChart pieChart;
    /**
     * Raw SOAP response text. doInBackground sets it and resets it to null when the request or
     * parsing throws. onPostExecute tests it to choose between drawing the chart and showing the
     * no-data dialog.
     */
    String soapresultResponse;
    TextView total_unauthorizedcase, tv_totalNewCase, tv_encroachment;

    /**
     * Officer id from shared preferences, or an empty string when none is stored; it is sent
     * unchanged as the Officer_id SOAP parameter.
     */
    String str_User_officer_id;
    /**
     * Filled on the background thread with one entry per parsed JSON element, but only index 0 is
     * charted. onPostExecute reads it after doInBackground returns, an order AsyncTask guarantees.
     */
    List<AnalysisByReport> analysisBySubjectList;
    /**
     * Slices for the current chart, rebuilt from scratch on every setSubjectPieChart call.
     */
    ArrayList<PieEntry> yValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_case_reporting);
        pieChart = (PieChart) findViewById(R.id.piechart_1);

        ImageView iv_back_header = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title_header = (TextView) findViewById(R.id.tv_title);
        total_unauthorizedcase = (TextView) findViewById(R.id.tv_unautorisedcase);
        tv_totalNewCase = (TextView) findViewById(R.id.tv_totalNewCase);
        tv_encroachment = (TextView) findViewById(R.id.tv_encroachment);
        tv_title_header.setText("DashBoard-Case-Reporting");

        iv_back_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
                finish();
            }
        });

        // The file name and key must match wherever the officer id is stored; a missing key yields
        // an empty string, which is still sent to the service.
        SharedPreferences get_pref = getSharedPreferences("awasvikas_pref", MODE_PRIVATE);
        str_User_officer_id = get_pref.getString("Officerid", "");

        analysisBySubjectList = new ArrayList<>();

        // The task fills the list and the counters asynchronously, and onCreate returns without
        // waiting for it.
        new AsyntaskCall(this).execute();

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Every slice opens the same screen with no extras, so neither the selected entry
                // nor the highlight is passed on.
                Intent i = new Intent(getApplicationContext(), CaseReportingCountDataActivity.class);
                startActivity(i);
            }

            @Override
            public void onNothingSelected() {

            }
        });


    }

    /**
     * Builds the pie from the element at position in analysisBySubjectList, so the caller must
     * make sure that index exists; onPostExecute does this for 0 by checking that the list is not
     * empty. A count string exactly equal to "0" is left out, and any other string goes through
     * Float.parseFloat, which throws on non-numeric text.
     */
    public void setSubjectPieChart(int position) {
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawSliceText(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.9f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.animateY(1000, Easing.EasingOption.EaseInOutCubic);
        yValues = new ArrayList<>();

        // Counts "0", "5" and "3" give two slices, new case 5 and the third category 3. A value
        // such as "0.0" is not equal to "0", so it still adds a zero-sized slice.
        if (!analysisBySubjectList.get(position).getEncroachement().equals("0")) {
            yValues.add(new PieEntry(Float.parseFloat(analysisBySubjectList.get(position).getEncroachement()), getString(R.string.encroachment)));
        }
        if (!analysisBySubjectList.get(position).getNewCase().equals("0")) {
            yValues.add(new PieEntry(Float.parseFloat(analysisBySubjectList.get(position).getNewCase()), getString(R.string.new_case)));
        }
        if (!analysisBySubjectList.get(position).getUnauthorised().equals("0")) {
            yValues.add(new PieEntry(Float.parseFloat(analysisBySubjectList.get(position).getUnauthorised()), getString(R.string.correct)));
        }

        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // Colours follow slice index, not category. With encroachment skipped as "0", the new-case
        // slice takes red and the third slice takes green.
        dataSet.setColors(Color.RED, Color.GREEN, Color.BLUE);

        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(20f);
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueFormatter(new MyValueFormatter());
        pieData.setDrawValues(true);

        pieChart.setData(pieData);
    }

    /**
     * Formats slice values as whole numbers with grouping and a trailing space; 12345f gives
     * "12,345 " in a comma-grouping locale. Fractions are rounded by DecimalFormat's default
     * half-even mode.
     */
    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + " ";
        }
    }


    /**
     * Runs the dashboard SOAP request off the UI thread, with a progress dialog shown from
     * onPreExecute to onPostExecute. Results land in the outer activity's fields as well as in the
     * returned string.
     */
    class AsyntaskCall extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCall(Activity activity) {
            // The dialog is bound to the activity passed in, so the task must be built with a live
            // activity, as onCreate does.
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String Namespace = "http://tempuri.org/";
                String url = "https://service.example/WebService.asmx";
                String METHOD_NAME = "Getdashboard";
                String SOAP_ACTION = Namespace + METHOD_NAME;
                SoapObject request = new SoapObject(Namespace, METHOD_NAME);
                // Input parameters
                request.addProperty("Officer_id", str_User_officer_id);
                // Builds a SOAP 1.2 envelope with dotNet set, so the request is serialised in the
                // form an ASMX service expects.
                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                // The timeout is 600000 ms, which is ten minutes.
                HttpTransportSE http = new HttpTransportSE(url, 600000);
                try {
                    // The request is made only above API 21. On API 21 or lower the body is
                    // skipped, soapresultResponse stays null, and onPostExecute shows the no-data
                    // dialog.
                    if (Build.VERSION.SDK_INT > 21) {
                        // setThreadPolicy affects only the current thread, which here is the
                        // AsyncTask worker.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        // With no connected network the call is skipped and soapresultResponse
                        // keeps its earlier value, which is null for a freshly created activity.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call(SOAP_ACTION, envelop);
                            // The service's JSON arrives as a single string primitive. Any other
                            // response type raises a ClassCastException, which the catch below
                            // handles by nulling soapresultResponse.
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultResponse = response.toString();

                            // Expects a JSON array of objects with Unauthorized, Encrochment and
                            // Newcase keys, spelled exactly as the service sends them. A body that
                            // is not an array throws and is handled the same way.
                            JSONArray jsonArr = new JSONArray(soapresultResponse);
                            for (int i = 0; i < jsonArr.length(); i++) {
                                AnalysisByReport model = new AnalysisByReport();
                                // An element that fails, such as one missing a key or one that is
                                // not an object, is logged and skipped before it is added; the
                                // remaining elements are still processed.
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String Unauthorized = json.getString("Unauthorized");
                                    String Encrochment = json.getString("Encrochment");
                                    String Newcase = json.getString("Newcase");

                                    model.setEncroachement(Encrochment);
                                    model.setNewCase(Newcase);
                                    model.setUnauthorised(Unauthorized);
                                    analysisBySubjectList.add(model);

                                    // This runs on the background thread, so the counters are set
                                    // on the UI thread; each element overwrites them, so the last
                                    // element's values remain on screen while the chart uses the first.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            total_unauthorizedcase.setText(Unauthorized);
                                            tv_encroachment.setText(Encrochment);
                                            tv_totalNewCase.setText(Newcase);
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Marks the request as failed so onPostExecute shows the no-data dialog, even
                    // if some elements were already added to the list.
                    soapresultResponse = null;
                }

            } catch (Exception e) {
                // Catches failures while building the request; in that case soapresultResponse is
                // left as it was.
                e.printStackTrace();
            }
            // The return value mirrors the field, and onPostExecute reads the field directly.
            return soapresultResponse;
        }

        /**
         * The dialog cannot be cancelled, so the spinner blocks the screen until onPostExecute
         * dismisses it, which happens on both success and failure.
         */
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
            // Both checks are needed, because a successful call can return an empty array, which
            // would leave nothing at index 0 for setSubjectPieChart.
            if (soapresultResponse != null && !analysisBySubjectList.isEmpty()) {
                setSubjectPieChart(0);

                // set on click listener
                total_unauthorizedcase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), CaseReportingCountDataActivity.class);
                        startActivity(i);
                    }
                });

                tv_totalNewCase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), CaseReportingCountDataActivity.class);
                        startActivity(i);
                    }
                });

                tv_encroachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), CaseReportingCountDataActivity.class);
                        startActivity(i);
                    }
                });

            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(DashboardCaseReportingActivity.this);
                dialog.show();
                dialog.setText("No data found.");
            }

        }
    }

}
