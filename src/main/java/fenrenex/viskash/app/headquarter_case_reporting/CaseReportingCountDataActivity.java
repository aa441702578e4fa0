/*
 * Shows case-reporting counts fetched from a SOAP web service as a list of rows, filtered through
 * four cascading spinners. Each network call runs in its own AsyncTask inner class. That class
 * builds a SOAP 1.2 request and parses the single string reply as a JSON array into fields of the
 * enclosing activity. Its onPostExecute then either fills a widget or shows a "No data found."
 * alert. Choosing a state loads circles, choosing a circle loads divisions, and choosing a
 * division loads user types, each step storing the picked id in an int field. The report task
 * sends the stored circle, division and user-type ids, appends one row object per JSON entry to
 * arr_list_cal and hands that list to the inner RecyclerView adapter, so the order of selections
 * decides what a search asks for.
 */
package fenrenex.viskash.app.headquarter_case_reporting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.alert.CustomAlertDialog;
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
 * Holds the spinner, list and id state shared by the inner tasks; each task reads ids stored by
 * earlier selections and writes its own reply string and lists, so these fields are the only
 * channel between the tasks.
 */
public class CaseReportingCountDataActivity extends AppCompatActivity {
    /**
     * Filled in the order state, circle, division, designation; each spinner gets its adapter only
     * after the previous spinner's selection starts its task.
     */
    Spinner sp_desgination,sp_division,sp_circle,sp_state;
    RecyclerView recyclerVieDB;
    /**
     * Raw reply strings; a null value after doInBackground is what onPostExecute takes as failure,
     * while any non-null string, even one holding an empty array, counts as success.
     */
    String  soapresultDivisionType,soapresultCircleType,soapresultstateType,soapresultResponse;
    /**
     * Ids picked in the spinners, parsed from the id lists; as int fields they start at 0, so the
     * first report request from onCreate sends 0 for circle, division and designation.
     */
    int DesginationTypeCode,DivisionNameTypeCode,CircleTypeCode,stateTypeCode;
    /**
     * Each name list shown in a spinner has a parallel id list of the same length; index 0 of both
     * holds the "Select" and "0" placeholder, so spinner position p maps to the id at index p.
     */
    List<String> DesignationName;
    List<String> DivisionName,StateCDArray,State;
    List<String> CircleTypeCDArray;
    List<String> Circle;
    List<String> DesignationNameCDArray;
    List<String> DivisionNameCDArray;
    Button btnsearch_case;
    /**
     * Report rows appended by AsyntaskCall; it is replaced with a new empty list before each run
     * so rows from an earlier search do not pile up.
     */
    ArrayList<IMGetterSetterViewData_CaseReporting> arr_list_cal;
    String  soapresultDesignation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_reporting_count_data);
        sp_desgination=findViewById(R.id.sp_desgination);
        sp_division=findViewById(R.id.sp_division);
        sp_circle=findViewById(R.id.sp_circle);
        sp_state=findViewById(R.id.sp_state);
        recyclerVieDB=findViewById(R.id.recyclerVie_data);
        btnsearch_case=findViewById(R.id.btnsearch_case);

        // The header comes from the screen layout; the back arrow opens the dashboard and finishes
        // this activity so it does not stay on the back stack.
        ImageView iv_back_header = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title_header = (TextView) findViewById(R.id.tv_title);

        tv_title_header.setText("Case-Reporting");
        iv_back_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getApplicationContext(), DashboardCaseReportingActivity.class));
                finish();
            }
        });

        // The list must exist before the first report task runs, since its doInBackground appends
        // to it directly.
        arr_list_cal=new ArrayList<IMGetterSetterViewData_CaseReporting>();
        // The first report runs before any selection, with circle, division and designation ids
        // all still 0.
        new AsyntaskCall(this).execute();

        // Tasks started with execute() run one at a time on AsyncTask's default serial executor,
        // so the state list is fetched only after the first report request has finished.
        new AsyntaskCallStateType(this).execute();
        // Each search starts from a fresh list and sends whatever ids the spinners last stored;
        // the task's non-cancelable progress dialog covers the screen until the reply arrives.
        btnsearch_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                arr_list_cal=new ArrayList<IMGetterSetterViewData_CaseReporting>();
                new AsyntaskCall(CaseReportingCountDataActivity.this).execute();
            }
        });

    }

    /**
     * Loads the circles for the state in stateTypeCode and fills sp_circle; its selection listener
     * stores the chosen circle id and starts the division task, continuing the cascade.
     */
    class AsyntaskCallState_CIRCLE_TYPE extends AsyncTask<String, Void, String>
    {
        /**
         * One dialog per task instance, shown in onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallState_CIRCLE_TYPE(Activity activity)
        {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        /**
         * Runs on a worker thread: sends GetCircleByStateId with the state id, then rebuilds
         * Circle and CircleTypeCDArray from the JSON reply; the returned value is the field
         * itself, which onPostExecute checks instead of its argument.
         */
        @Override
        protected String doInBackground(String... params)
        {
            try
            {

                // Cleared first, so a call that is skipped or fails leaves no earlier result
                soapresultCircleType = null;
                String METHOD_NAME = "GetCircleByStateId";
                String SOAP_ACTION = "http://tempuri.org/GetCircleByStateId";
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
                // The id goes out as its decimal string, e.g. stateTypeCode 12 becomes "12"; while
                // the placeholder is selected this sends "0".
                request.addProperty("Stateid", String.valueOf(stateTypeCode));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                // ksoap2's dotNet flag serializes the request in the form .NET ASMX services
                // expect, and VER12 selects SOAP 1.2 for the envelope.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The second argument is the timeout in milliseconds, 600000 ms being ten minutes,
                // so a stalled server keeps the progress dialog up that long.
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://reports.example/WebService.asmx",600000);
                try
                {
                    // The request is only made above API 21; on 21 and below nothing is sent and
                    // the result field stays null.
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        androidHttpTransport.debug = true;
                        // getActiveNetworkInfo returns null when no network is active, which the
                        // null check below covers before isConnected is read.
                        ConnectivityManager connMgr = (ConnectivityManager) CaseReportingCountDataActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        // With no active connection the call is skipped and the field stays null.
                        if (networkInfo != null && networkInfo.isConnected())
                        {
                            androidHttpTransport.call(SOAP_ACTION, envelope);
                            // The service is expected to return one string holding a JSON array;
                            // any other response type fails this cast, and the catch below turns
                            // that into a null result.
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                            soapresultCircleType = response.toString();
                            // A reply that is not a JSON array throws here after the field was
                            // already set, so the catch clears it back to null and onPostExecute
                            // shows the alert.
                            JSONArray jsonArray = new JSONArray(soapresultCircleType);

                            // The lists are rebuilt only once the reply parsed, so a failed call
                            // leaves the previous lists in place; both start with the placeholder
                            // so the spinner opens on "Select" with id "0".
                            Circle =new ArrayList<String>();
                            CircleTypeCDArray=new ArrayList<String>();
                            CircleTypeCDArray.add("0");
                            Circle.add("Select");
                            // Example: a reply [{"districtName":"North","districtId":"7"}] yields
                            // Circle ["Select","North"] and CircleTypeCDArray ["0","7"].
                            for(int k = 0; k < jsonArray.length(); k++)
                            {
                                // Both keys are read before either add, so an entry missing one of
                                // them is skipped whole and the two lists keep the same length.
                                try
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    String districtName = jsonObject.getString("districtName");
                                    String districtId = jsonObject.getString("districtId");

                                    CircleTypeCDArray.add(districtId);
                                    Circle.add(districtName);

                                } catch (Exception e)
                                {
                                    e.printStackTrace();

                                }
                            }

                        }
                    }
                }
                catch (Exception e)
                {
                    // Network, cast and JSON parse errors all end up here.
                    e.printStackTrace();
                    soapresultCircleType=null;
                }


            }
            catch (Exception e)
            {
                // Only exceptions from setting up the request, envelope or transport reach this
                // outer catch.
                e.printStackTrace();
            }

            return soapresultCircleType;
        }

        /**
         * Shows a spinner dialog that the user cannot dismiss until onPostExecute runs.
         */
        @Override
        protected void onPreExecute()
        {
            progress.setMessage(getString(R.string.please_wait));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // With cancel disabled, the back key does not close the dialog, so the user waits for
            // the reply or the timeout.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }

        /**
         * Runs on the UI thread; binds the circle names to sp_circle or, when the field is null,
         * shows the alert and leaves the spinner's old adapter in place.
         */
        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the dialog closes on both the success and the alert path.
            progress.dismiss();
            if (soapresultCircleType != null)
            {
                // The adapter wraps the Circle list built in doInBackground; its positions line up
                // with CircleTypeCDArray.
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(CaseReportingCountDataActivity.this,
                        R.layout.spinnertext, Circle);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_circle.setAdapter(stateAdapterPer);
                sp_circle.setAdapter(stateAdapterPer);

                // A Spinner normally reports its initial selection once laid out, so this listener
                // fires for position 0 soon after and requests divisions for circle 0 before the
                // user picks anything.
                sp_circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String str_circle=CircleTypeCDArray.get(position);
                         // The id string must be a decimal integer, or Integer.valueOf throws on
                         // the UI thread; picking "Select" stores 0.
                         CircleTypeCode=Integer.valueOf(str_circle);
                        // Each new circle choice starts a fresh division request, which replaces
                        // the division lists and the division spinner's adapter.
                        new AsyntaskCallState_DIVISION_TYPE(CaseReportingCountDataActivity.this).execute();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
            else
            {
                // Shown whenever the field ends up null, whether the call failed, the reply did
                // not parse or no request was sent.
                CustomAlertDialog cdd = new CustomAlertDialog(CaseReportingCountDataActivity.this);
                cdd.show();
                cdd.setText("No data found.");
            }
        }
    }
    /**
     * First level of the cascade, started once from onCreate: fetches all states with no request
     * parameters and fills sp_state; choosing a state stores its id and starts the circle task.
     */
    class AsyntaskCallStateType extends AsyncTask<String, Void, String>
    {
        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallStateType(Activity activity)
        {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {

                // The field is not reset here; on its single run from onCreate it starts out null,
                // so a skipped or failed call still reads as null.
                String METHOD_NAME = "GetState";
                String SOAP_ACTION = "http://tempuri.org/GetState";
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://reports.example/WebService.asmx",600000);
                try
                {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        androidHttpTransport.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) CaseReportingCountDataActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected())
                        {
                            androidHttpTransport.call(SOAP_ACTION, envelope);
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                            // The reply holds objects with stateName and stateId keys, mapped into
                            // State and StateCDArray at matching indexes.
                            soapresultstateType = response.toString();
                            JSONArray jsonArray = new JSONArray(soapresultstateType);


                            State =new ArrayList<String>();
                            StateCDArray=new ArrayList<String>();
                            StateCDArray.add("0");
                            State.add("Select");
                            for(int k = 0; k < jsonArray.length(); k++)
                            {
                                try
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    String stateName = jsonObject.getString("stateName");
                                    String stateId = jsonObject.getString("stateId");

                                    StateCDArray.add(stateId);
                                    State.add(stateName);

                                } catch (Exception e)
                                {
                                    e.printStackTrace();

                                }
                            }

                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    soapresultstateType=null;
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return soapresultstateType;
        }

        @Override
        protected void onPreExecute()
        {
            progress.setMessage(getString(R.string.please_wait));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // A non-null reply with an empty array still takes this branch, leaving only the
            // "Select" entry in the spinner.
            if (soapresultstateType != null)
            {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(CaseReportingCountDataActivity.this,
                        R.layout.spinnertext, State);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_state.setAdapter(stateAdapterPer);
                sp_state.setAdapter(stateAdapterPer);

                sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String str_State=StateCDArray.get(position);
                         // Example: picking position 2 when StateCDArray is ["0","5","9"] stores 9
                         // and asks the service for the circles of state 9.
                         stateTypeCode=Integer.valueOf(str_State);
                        new AsyntaskCallState_CIRCLE_TYPE(CaseReportingCountDataActivity.this).execute();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
            else
            {
                CustomAlertDialog cdd = new CustomAlertDialog(CaseReportingCountDataActivity.this);
                cdd.show();
                cdd.setText("No data found.");
            }
        }
    }
    /**
     * Third level: loads the divisions for the circle in CircleTypeCode into sp_division; a
     * division choice stores DivisionNameTypeCode and loads the user types.
     */
    class AsyntaskCallState_DIVISION_TYPE extends AsyncTask<String, Void, String>
    {
        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallState_DIVISION_TYPE(Activity activity)
        {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {

                soapresultDivisionType = null;
                String METHOD_NAME = "GetDivisionByCircleId";
                String SOAP_ACTION = "http://tempuri.org/GetDivisionByCircleId";
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
                // CircleId carries the value the circle spinner stored, which is 0 while "Select"
                // is chosen.
                request.addProperty("CircleId",String.valueOf(CircleTypeCode));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://reports.example/WebService.asmx",600000);
                try
                {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        androidHttpTransport.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) CaseReportingCountDataActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected())
                        {
                            androidHttpTransport.call(SOAP_ACTION, envelope);
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                            soapresultDivisionType = response.toString();
                            JSONArray jsonArray = new JSONArray(soapresultDivisionType);


                            // Built like the circle lists, from divName and divId keys, with the
                            // placeholder at index 0.
                            DivisionName =new ArrayList<String>();
                            DivisionNameCDArray=new ArrayList<String>();
                            DivisionNameCDArray.add("0");
                            DivisionName.add("Select");
                            for(int k = 0; k < jsonArray.length(); k++)
                            {
                                try
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    String divName = jsonObject.getString("divName");
                                    String divId = jsonObject.getString("divId");

                                    DivisionNameCDArray.add(divId);
                                    DivisionName.add(divName);

                                } catch (Exception e)
                                {
                                    e.printStackTrace();

                                }
                            }

                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    soapresultDivisionType=null;
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return soapresultDivisionType;
        }

        @Override
        protected void onPreExecute()
        {
            progress.setMessage(getString(R.string.please_wait));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (soapresultDivisionType != null)
            {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(CaseReportingCountDataActivity.this,
                        R.layout.spinnertext, DivisionName);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_division.setAdapter(stateAdapterPer);
                sp_division.setAdapter(stateAdapterPer);

                sp_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String str_DivisionName=DivisionNameCDArray.get(position);
                         DivisionNameTypeCode=Integer.valueOf(str_DivisionName);
                        // Every division choice reloads the user types and gives the designation
                        // spinner a new adapter, which puts that spinner back on its first entry.
                        new AsyntaskCallState_USER_TYPE(CaseReportingCountDataActivity.this).execute();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
            else
            {
                CustomAlertDialog cdd = new CustomAlertDialog(CaseReportingCountDataActivity.this);
                cdd.show();
                cdd.setText("No data found.");
            }
        }
    }

    /**
     * Last level: fetches the user types with no parameters and fills sp_desgination; the chosen
     * value is only stored, and is sent when the search button runs the report task.
     */
    class AsyntaskCallState_USER_TYPE extends AsyncTask<String, Void, String>
    {
        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallState_USER_TYPE(Activity activity)
        {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {

                // Cleared so that a skipped call reads as failure and the designation spinner
                // keeps its previous adapter.
                soapresultDesignation = null;
                String METHOD_NAME = "GetUsertype";
                String SOAP_ACTION = "http://tempuri.org/GetUsertype";
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://reports.example/WebService.asmx",600000);
                try
                {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        androidHttpTransport.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) CaseReportingCountDataActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected())
                        {
                            androidHttpTransport.call(SOAP_ACTION, envelope);
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                            soapresultDesignation = response.toString();
                            JSONArray jsonArray = new JSONArray(soapresultDesignation);


                            // Entries use text for the label shown and value for the id, which
                            // must parse as an int when selected.
                            DesignationName =new ArrayList<String>();
                            DesignationNameCDArray=new ArrayList<String>();
                            DesignationNameCDArray.add("0");
                            DesignationName.add("Select");
                            for(int k = 0; k < jsonArray.length(); k++)
                            {
                                try
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    String text = jsonObject.getString("text");
                                    String value = jsonObject.getString("value");

                                    DesignationNameCDArray.add(value);
                                    DesignationName.add(text);

                                } catch (Exception e)
                                {
                                    e.printStackTrace();

                                }
                            }

                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    soapresultDesignation=null;
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return soapresultDesignation;
        }

        @Override
        protected void onPreExecute()
        {
            progress.setMessage(getString(R.string.please_wait));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            if (soapresultDesignation != null)
            {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(CaseReportingCountDataActivity.this,
                        R.layout.spinnertext, DesignationName);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_desgination.setAdapter(stateAdapterPer);
                sp_desgination.setAdapter(stateAdapterPer);

                sp_desgination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String str_DesignationName=DesignationNameCDArray.get(position);
                         // No task starts here; the id waits in DesginationTypeCode for the next
                         // search.
                         DesginationTypeCode=Integer.valueOf(str_DesignationName);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
            else
            {
                CustomAlertDialog cdd = new CustomAlertDialog(CaseReportingCountDataActivity.this);
                cdd.show();
                cdd.setText("No data found.");
            }
        }
    }

    /**
     * Fetches the report for the stored ids, turns each JSON entry into a row object appended to
     * arr_list_cal, and shows the rows in recyclerVieDB.
     */
    class AsyntaskCall extends AsyncTask<String, Void, String>
    {
        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCall(Activity activity)
        {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {

                soapresultResponse = null;
                String METHOD_NAME = "Getreport";
                String SOAP_ACTION = "http://tempuri.org/Getreport";
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
               // districtid is filled from the circle id, since circles come from districtId keys;
               // these ids go in as ints, unlike the lookup tasks. Example: circle 7, division 3,
               // user type 2 send districtid 7, divId 3 and Id 2.
               request.addProperty("districtid",CircleTypeCode);
               request.addProperty("divId",DivisionNameTypeCode);
               request.addProperty("Id",DesginationTypeCode);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://reports.example/WebService.asmx",600000);
                try
                {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        androidHttpTransport.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) CaseReportingCountDataActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected())
                        {
                            androidHttpTransport.call(SOAP_ACTION, envelope);
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                            soapresultResponse = response.toString();
                            // An empty array leaves the list empty but the field non-null, so the
                            // screen shows no rows rather than the alert.
                            JSONArray jsonArray = new JSONArray(soapresultResponse);

                            // Rows are appended from this worker thread; the adapter reads the
                            // list only in onPostExecute, after the loop is done.
                            for(int k = 0; k < jsonArray.length(); k++)
                            {
                                // Each entry must carry all seventeen keys read below; getString
                                // throws on a missing one, the catch skips the entry, and the add
                                // is never reached.
                                IMGetterSetterViewData_CaseReporting my_details = new IMGetterSetterViewData_CaseReporting();
                                try
                                {
                                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                                    String districtName = jsonObject.getString("districtName");
                                    String divName = jsonObject.getString("divName");

                                    // Counts are kept as the strings the service sends; none are
                                    // parsed as numbers.
                                    String New_Case = jsonObject.getString("New_Case");
                                    String Encroachment = jsonObject.getString("Encroachment");
                                    String PendingEn = jsonObject.getString("PendingEn");
                                    String CompundingEn = jsonObject.getString("CompundingEn");
                                    String CourtEn = jsonObject.getString("CourtEn");
                                    String SealingEn = jsonObject.getString("SealingEn");
                                    String ProcessEn = jsonObject.getString("ProcessEn");
                                    String DisposedEn = jsonObject.getString("DisposedEn");
                                    String Unauthorized = jsonObject.getString("Unauthorized");
                                    String PendingUn = jsonObject.getString("PendingUn");
                                    String CompundingUn = jsonObject.getString("CompundingUn");
                                    String CourtUn = jsonObject.getString("CourtUn");
                                    String SealingUn = jsonObject.getString("SealingUn");
                                    String ProcessUn = jsonObject.getString("ProcessUn");
                                    String DisposedUn = jsonObject.getString("DisposedUn");

                                    my_details.setEncroachment(Encroachment);
                                    my_details.setDisposedEn(DisposedEn);
                                    my_details.setProcessEn(ProcessEn);
                                    my_details.setSealingEn(SealingEn);
                                    my_details.setCourtEn(CourtEn);
                                    my_details.setPendingEn(PendingEn);
                                    my_details.setDistrictName(districtName);
                                    my_details.setCompundingEn(CompundingEn);
                                    my_details.setDisposedUn(DisposedUn);
                                    my_details.setProcessUn(ProcessUn);
                                    my_details.setSealingUn(SealingUn);
                                    my_details.setCourtUn(CourtUn);

                                    my_details.setDistrictName(districtName);
                                    my_details.setDivName(divName);
                                    my_details.setUnauthorized(Unauthorized);
                                    my_details.setPendingUn(PendingUn);
                                    my_details.setCompundingUn(CompundingUn);
                                    my_details.setNew_Case(New_Case);

                                    // Reached only when every key was present.
                                    arr_list_cal.add(my_details);


                                } catch (Exception e)
                                {
                                    e.printStackTrace();

                                }
                            }

                        }
                    }
                }
                catch (Exception e)
                {
                    // A failure after some rows were added leaves those rows in the list, but the
                    // null field makes onPostExecute show the alert instead of them.
                    e.printStackTrace();
                    soapresultResponse=null;
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return soapresultResponse;
        }

        @Override
        protected void onPreExecute()
        {
            progress.setMessage(getString(R.string.please_wait));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {

        }

        @Override
        protected void onPostExecute(String result)
        {
            progress.dismiss();
            // A new layout manager and adapter are made on each search, wrapping the list this run
            // filled.
            if (soapresultResponse != null)
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(CaseReportingCountDataActivity.this);
                recyclerVieDB.setLayoutManager(layoutManager);
                RecyclerView.Adapter recyclerViewAdapter = new IMFIRSearchAdapter(arr_list_cal,CaseReportingCountDataActivity.this);
                // The down-to-up animation plays on the list's next layout, which
                // scheduleLayoutAnimation below requests.
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(CaseReportingCountDataActivity.this, R.anim.layout_animation_down_to_up);
                recyclerVieDB.setLayoutAnimation(controller);
                recyclerViewAdapter.notifyDataSetChanged();
                recyclerVieDB.scheduleLayoutAnimation();
                recyclerVieDB.setAdapter(recyclerViewAdapter);

            }
            else
            {
                // recyclerVieDB keeps whatever adapter an earlier search set, so older rows stay
                // visible behind the alert.
                CustomAlertDialog cdd = new CustomAlertDialog(CaseReportingCountDataActivity.this);
                cdd.show();
                cdd.setText("No data found.");
            }
        }
    }

    /**
     * Binds report rows to item views; it keeps the list object it is given, so rows added to that
     * list later only show after a notify call or a new adapter.
     */
    public class IMFIRSearchAdapter extends RecyclerView.Adapter<IMFIRSearchAdapter.MyViewHolder> {


        private final List<IMGetterSetterViewData_CaseReporting> Result;
        Context context;

        /**
         * AsyntaskCall passes arr_list_cal; a later search replaces that field with a new list,
         * leaving the list held here unchanged.
         */
        public IMFIRSearchAdapter(List<IMGetterSetterViewData_CaseReporting> data_list, Context context) {
            Result = data_list;
            this.context = context;
        }

        /**
         * Inflates one row with attachToRoot false, since RecyclerView attaches item views itself.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflate the item layout
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_data_case_reporting, parent, false);
            MyViewHolder vh = new MyViewHolder(itemView); // pass the view to View Holder
            return vh;
        }

        /**
         * Copies ten of the row's values into text views; tv_COMPLETE receives CompundingUn,
         * tv_TOTAL receives DisposedUn and tv_pendingcases receives PendingUn, so changing a
         * column means checking this mapping rather than the view ids.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // set the data in items
            final IMGetterSetterViewData_CaseReporting model = Result.get(position);
            // The circle column shows districtName, the same key the circle spinner is filled
            // from.
            holder.tv_CIRCLENAME.setText((model.getDistrictName()));
            holder.tv_DIVISION.setText((model.getDivName()));
            holder.tv_newCases.setText((model.getNew_Case()));
            holder.tv_COMPLETE.setText((model.getCompundingUn()));
            holder.tv_COMPUNDING.setText((model.getCompundingEn()));
            holder.tv_COURT.setText((model.getCourtEn()));
            holder.tv_pendingcases.setText((model.getPendingUn()));
            holder.tv_processCases.setText((model.getProcessUn()));
            holder.tv_SEALING.setText((model.getSealingEn()));
            holder.tv_TOTAL.setText((model.getDisposedUn()));




        }

        /**
         * Row count is the list size, so an empty reply gives zero rows.
         */
        @Override
        public int getItemCount() {
            return Result.size();
        }

        /**
         * Looks up the row's views once per holder so binding does not repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{

            LinearLayout ll_mai;
            TextView tv_CIRCLENAME,tv_DIVISION,tv_newCases,tv_pendingcases,tv_processCases,tv_COMPUNDING,
                    tv_COURT,tv_SEALING,tv_COMPLETE,tv_TOTAL;
            /**
             * Each id must exist in view_data_case_reporting; a missing one leaves its field null
             * and setText in the bind step would then throw.
             */
            public MyViewHolder(View view) {
                super(view);
                // get the reference of item view's
                ll_mai=(LinearLayout)view.findViewById(R.id.ll_mai);
                tv_CIRCLENAME=(TextView)view.findViewById(R.id.tv_CIRCLENAME);
                tv_DIVISION=(TextView)view.findViewById(R.id.tv_DIVISION);
                tv_newCases=(TextView)view.findViewById(R.id.tv_newCases);
                tv_pendingcases=(TextView)view.findViewById(R.id.tv_pendingcases);
                tv_processCases=(TextView)view.findViewById(R.id.tv_processCases);
                tv_COMPUNDING=(TextView)view.findViewById(R.id.tv_COMPUNDING);
                tv_COURT=(TextView)view.findViewById(R.id.tv_COURT);
                tv_SEALING=(TextView)view.findViewById(R.id.tv_SEALING);
                tv_COMPLETE=(TextView)view.findViewById(R.id.tv_COMPLETE);
                tv_TOTAL=(TextView)view.findViewById(R.id.tv_TOTAL);

            }
        }
    }
}
