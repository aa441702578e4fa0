/*
 * Shows the officer's open cases. onCreate reads the officer id from the "awasvikas_pref"
 * preferences and starts an AsyncTask, which calls the GetOpenCaseListByOfficerId SOAP method on a
 * worker thread and parses the JSON array it returns into Model_OpenCaseList rows. Back on the
 * main thread it either binds those rows to a RecyclerView through IMFIRSearchAdapter or shows a
 * "No data found." alert. The task and the activity share the row list and the raw response field,
 * and the list is filled before the adapter reads it. Tapping a row asks for confirmation, then
 * opens OpenNewCase_BuniyadiActivity with the row's ids and finishes this screen.
 */
package fenrenex.viskash.app.open_new_case;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class ListofOpenCaseActivity extends AppCompatActivity {

    RecyclerView recyclerVieDB;
    /**
     * str_User_officer_id is set in onCreate before the task starts, and is sent as the Officer_id
     * request property. soapresultResponse is written on the worker thread and read in
     * onPostExecute to choose between the list and the alert. PRId ends up holding the value from
     * the last row parsed.
     */
    String soapresultResponse, str_User_officer_id,str_YojnaName,PRId,str_districtName;
    /**
     * Only doInBackground fills this list, and the same reference is handed to the adapter, so the
     * adapter shows exactly the rows that parsed.
     */
    ArrayList<Model_OpenCaseList> arr_list_cal;
    /**
     * Kept as a field so that onDestroy can cancel the task and close its dialog.
     */
    AsyntaskCall task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listof_open_case);

        ImageView iv_back_header = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title_header = (TextView) findViewById(R.id.tv_title);
        recyclerVieDB =(RecyclerView)findViewById(R.id.recyclerVieOpen);

        tv_title_header.setText("Open Case List");

        // The back icon and the system back button both start the dashboard and finish this
        // activity, which removes it from the back stack.
        iv_back_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),DashBoardActivity.class));
                finish();
            }
        });


        // If no officer id is stored, the value is an empty string, and the request is still sent
        // with that empty value.
        SharedPreferences sp_pref = getSharedPreferences("awasvikas_pref", Context.MODE_PRIVATE);
        str_User_officer_id = sp_pref.getString("Officerid", "");

        // Must exist before the task starts, because doInBackground appends rows to it.
        arr_list_cal = new ArrayList<>();

        // The task is built with this activity so that its ProgressDialog belongs to this window.
        // execute() runs onPreExecute on the main thread before the background work begins.
        task = new AsyntaskCall(this);
        task.execute();

    }

    @Override
    protected void onDestroy() {
        // A request still running is dropped with its dialog, so nothing touches this screen
        task.cancel(true);
        task.progress.dismiss();
        super.onDestroy();
    }

    /**
     * Runs onPreExecute to show a spinner that cannot be cancelled, then doInBackground to fetch
     * and parse on a worker thread and return the raw response or null, then onPostExecute to
     * dismiss the spinner and build the list. The String params are not read.
     */
    class AsyntaskCall extends AsyncTask<String, Void, String> {

        /**
         * Created in the constructor rather than in onPreExecute, because onDestroy reaches into
         * it directly.
         */
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCall(Activity activity) {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {

            // SOAP_ACTION is NAMESPACE followed by METHOD_NAME, so the three constants have to be
            // changed together.
            final String SOAP_ACTION = "http://tempuri.org/GetOpenCaseListByOfficerId";
            final String METHOD_NAME = "GetOpenCaseListByOfficerId";
            final String NAMESPACE = "http://tempuri.org/";
            final String URL = "https://webservice.example/WebService.asmx";

            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("Officer_id", str_User_officer_id);
                // A SOAP 1.2 envelope with ksoap2's dotNet flag set, which makes it write the
                // request in the form that .NET web services expect.
                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                // A timeout of 600000 ms, which is ten minutes, before the call gives up.
                HttpTransportSE http = new HttpTransportSE(URL, 600000);
                // All of the network work happens inside this branch. On SDK versions up to
                // LOLLIPOP, or when no network is connected, no call is made: soapresultResponse
                // stays null and onPostExecute shows the "No data found." alert.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // The debug flag makes ksoap2 keep the raw request and response text on the
                    // transport.
                    http.debug = true;
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {

                        // A failed call or unparsable response clears the result so that "No data found" is shown
                        try {
                            // The call fills the envelope. getResponse returns the result as a
                            // SoapPrimitive, and if the service returns a complex object instead,
                            // the cast throws and is caught below.
                            http.call(SOAP_ACTION, envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultResponse = response.toString();
                            // The response text must be a JSON array. For example, "[]" parses to
                            // zero rows and leaves soapresultResponse non-null, so the screen
                            // shows an empty list rather than the alert.
                            JSONArray jsonArr = new JSONArray(soapresultResponse);
                            for(int i=0; i<jsonArr.length(); i++) {
                                // Each row is parsed inside its own try. A row that lacks any of
                                // the keys makes getString throw JSONException, so only that row
                                // is skipped and the rest are still added.
                                try {
                                    Model_OpenCaseList model = new Model_OpenCaseList();
                                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                                    String Case_id = jsonObj.getString("Case_id");
                                    String OfficerName = jsonObj.getString("OfficerName");
                                    String t_remark = jsonObj.getString("t_remark");
                                    String Officer_id = jsonObj.getString("Officer_id");
                                    String contactNo = jsonObj.getString("contactNo");
                                    String stateId = jsonObj.getString("stateId");
                                    String districtId = jsonObj.getString("districtId");
                                    String zoneId = jsonObj.getString("zoneId");
                                    String ProjectName = jsonObj.getString("ProjectName");
                                    String stateName = jsonObj.getString("stateName");
                                    String districtName = jsonObj.getString("districtName");
                                    String divName = jsonObj.getString("divName");
                                    String HouseDescription = jsonObj.getString("HouseDescription");
                                    String Task_id = jsonObj.getString("Task_id");
                                    String Image1 = jsonObj.getString("Image1");
                                    String Image2 = jsonObj.getString("Image2");
                                    String andhikritnirmankartaName = jsonObj.getString("andhikritnirmankartaName");
                                    String sector = jsonObj.getString("sector");
                                    String Task_Name = jsonObj.getString("Task_Name");
                                    String YojnaName = jsonObj.getString("YojnaName");
                                    String YojnaId = jsonObj.getString("YojnaId");
                                    // Also written to the activity field, which therefore keeps
                                    // the value from the last row.
                                    PRId =jsonObj.getString("PRId");
                                    // Only some of the parsed values are stored on the model.
                                    model.setPRId(PRId);
                                    model.setCase_id(Case_id);
                                    model.setTask_id(Task_id);
                                    model.setImage1(Image1);
                                    model.setImage2(Image2);
                                    model.setOfficerName(OfficerName);
                                    model.setT_remark(t_remark);
                                    model.setStateName(stateName);
                                    model.setDistrictName(districtName);
                                    model.setDivName(divName);
                                    model.setAndhikritnirmankartaName(andhikritnirmankartaName);
                                    model.setYojnaName(YojnaName);
                                    model.setSector(sector);
                                    // Stores the sector and the description joined by a slash. For
                                    // example, sector "B" and description "House 12" give "B/House
                                    // 12". The sector is also kept on its own above.
                                    model.setHouseDescription(sector+"/"+HouseDescription);
                                    // Reached only after every getString in the row has succeeded,
                                    // so a partly read row never gets into the list.
                                    arr_list_cal.add(model);
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            soapresultResponse = null;
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the field rather than a local variable; null leads onPostExecute to the
            // alert.
            return soapresultResponse;
        }

        @Override
        protected void onPreExecute() {
            // The spinner cannot be cancelled, so the user waits until onPostExecute or onDestroy
            // dismisses it.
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
            // Tests the field, which holds the same value that doInBackground returned as result.
            if(soapresultResponse != null)
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(ListofOpenCaseActivity.this);
                recyclerVieDB.setLayoutManager(layoutManager);
                // The adapter receives the shared list itself, so any later change to arr_list_cal
                // must be followed by notifying the adapter.
                RecyclerView.Adapter adapter = new IMFIRSearchAdapter(arr_list_cal, ListofOpenCaseActivity.this);
                // The down-to-up layout animation is set and scheduled before setAdapter, so it
                // plays when the first rows are laid out.
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(ListofOpenCaseActivity.this, R.anim.layout_animation_down_to_up);
                recyclerVieDB.setLayoutAnimation(controller);
                adapter.notifyDataSetChanged();
                recyclerVieDB.scheduleLayoutAnimation();
                recyclerVieDB.setAdapter(adapter);
            }
            else
                {
                // Shown when the call failed or was skipped; the screen behind it keeps no adapter
                // and shows no rows.
                final CustomAlertDialog dialog = new CustomAlertDialog(ListofOpenCaseActivity.this);
                dialog.show();
                dialog.setText("No data found.");
            }

        }
    }

    public class IMFIRSearchAdapter extends RecyclerView.Adapter<IMFIRSearchAdapter.MyViewHolder> { // Declare Adapter clas with Adapter Name which extends to RecyclerView.Adapter and override its methods and create VieHolder Class with its name which extens to RecyclerView.ViewHolder

        private final List<Model_OpenCaseList> Result;  //Declare a List of Class which contain the data member of Recycler view(Name of The model class)
        Context context;

        public IMFIRSearchAdapter(List<Model_OpenCaseList> data_list, Context context) {

            Result = data_list;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_data_unauthorised_open_case, parent, false);// Here in Second Parameter name of layout is need to define
            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) { // Here you set Your values on TextView which came from your json and that data came in List so here in position you get value which is set to its position like
            // The model is final so that the anonymous listeners can capture it. Because a new
            // listener is set on every bind, a recycled holder always acts on the row it currently
            // shows.
            final Model_OpenCaseList model = Result.get(position);
            holder.tv_District.setText(model.getDistrictName());
            holder.tv_division.setText(model.getDivName());
            holder.tv_EncrocharName.setText(model.getAndhikritnirmankartaName());
            holder.tv_OfficerName.setText(model.getOfficerName());
            holder.tv_Remark.setText(model.getT_remark());
            holder.tv_sector.setText(model.getSector());
            holder.tv_State.setText(model.getStateName());
            holder.tv_house.setText(model.getHouseDescription());
            holder.tv_youjnaName.setText(model.getYojnaName());
            holder.tv_caseid.setText(model.getCase_id());


            // A PRId of "0" gives a cyan row with an "Open" prompt; any other value, such as "17",
            // gives a green row with an "Update" prompt. Both paths send the same extras to the
            // same activity, so only the colour and the message differ.
            if (!model.getPRId().equals("0")) {
                holder.ll_mai.setBackgroundColor( Color.GREEN);

                holder.ll_mai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing null as the "No" listener means that button just closes the
                        // dialog and nothing else happens.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ListofOpenCaseActivity.this);
                        builder.setTitle("Are you sure?")
                                .setMessage("Do You Want To Update This Case")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // The extra keys "Caseid", "Taskstepid", "PRId", "Sector",
                                        // "DistrictName" and "YoujnaName" must match what the
                                        // target activity reads. "Taskstepid" carries the Task_id.
                                        Intent i = new Intent(getApplicationContext(), OpenNewCase_BuniyadiActivity.class);
                                        i.putExtra("Caseid", model.getCase_id());
                                        i.putExtra("Taskstepid", model.getTask_id());
                                        i.putExtra("PRId", model.getPRId());
                                        i.putExtra("Sector", model.getSector());
                                        i.putExtra("DistrictName", model.getDistrictName());
                                        i.putExtra("YoujnaName", model.getYojnaName());
                                        startActivity(i);
                                        // Finishing here removes the list screen from the back
                                        // stack.
                                        finish();


                                    }
                                }).setNegativeButton("No", null).show();
                    }
                });
            }
            else
                {
                holder.ll_mai.setBackgroundColor(Color.CYAN);
                holder.ll_mai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ListofOpenCaseActivity.this);
                        builder.setTitle("Are you sure?")
                                .setMessage("Do You Want To Open This Case")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // The same extras as the update path above, so keep the
                                        // two blocks in step whenever a key changes.
                                        Intent i = new Intent(getApplicationContext(), OpenNewCase_BuniyadiActivity.class);
                                        i.putExtra("Caseid", model.getCase_id());
                                        i.putExtra("Taskstepid", model.getTask_id());
                                        i.putExtra("PRId", model.getPRId());
                                        i.putExtra("Sector", model.getSector());
                                        i.putExtra("DistrictName", model.getDistrictName());
                                        i.putExtra("YoujnaName", model.getYojnaName());
                                        startActivity(i);
                                        finish();


                                    }
                                }).setNegativeButton("No", null).show();
                    }
                });
            }
        }


        @Override
        public int getItemCount() {

            return Result.size(); // this line of code for how many items to be added
        }

        public class MyViewHolder extends RecyclerView.ViewHolder // Declare the class inside the Adapter Class which extends to RecyclerView.ViewHolder for declaring the variable for layout
        {
            LinearLayout ll_mai;
            TextView tv_caseid, tv_OfficerName,tv_Remark,tv_State,tv_District,tv_division,tv_EncrocharName,tv_youjnaName,tv_sector,tv_house;
            public MyViewHolder(View view) {
                super(view);
                // Each view is looked up once per holder and reused on every bind, so these ids
                // must exist in view_data_unauthorised_open_case.
                ll_mai =(LinearLayout)view.findViewById(R.id.ll_mai);
                tv_caseid =(TextView)view.findViewById(R.id.tv_caseid);
                tv_OfficerName =(TextView)view.findViewById(R.id.tv_OfficerName);
                tv_Remark =(TextView)view.findViewById(R.id.tv_Remark);
                tv_State =(TextView)view.findViewById(R.id.tv_State);
                tv_District =(TextView)view.findViewById(R.id.tv_District);
                tv_division =(TextView)view.findViewById(R.id.tv_division);
                tv_EncrocharName =(TextView)view.findViewById(R.id.tv_EncrocharName);
                tv_youjnaName =(TextView)view.findViewById(R.id.tv_youjnaName);
                tv_sector =(TextView)view.findViewById(R.id.tv_sector);
                tv_house =(TextView)view.findViewById(R.id.tv_house);

            }
        }


    }

    /**
     * Behaves like the header back icon: it starts the dashboard and finishes, instead of just
     * popping this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),DashBoardActivity.class));
        finish();

    }
}
