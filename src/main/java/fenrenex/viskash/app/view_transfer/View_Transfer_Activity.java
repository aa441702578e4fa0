/*
 * Shows the cases assigned to the signed-in officer and lets permitted officers start a transfer
 * of one of them. On create, the officer id and user type are read from shared preferences. An
 * AsyncTask then calls a SOAP web method with that id on a background thread and parses the
 * returned JSON array into row objects in the shared list arr_list_cal. Back on the UI thread it
 * either binds that list to a RecyclerView through the inner adapter or shows a no-data alert.
 * Tapping a row checks the stored user type and, after a confirmation dialog, opens the transfer
 * screen with the case and task ids.
 */
package fenrenex.viskash.app.view_transfer;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.alert.CustomAlertDialog;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.shared_prefrences.UserDetails;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class View_Transfer_Activity extends AppCompatActivity {
    RecyclerView recyclerVieDB;
    /**
     * Raw string returned by the web method; it stays null when the call is skipped or fails, and
     * onPostExecute uses that null to choose the no-data alert.
     */
    String soapresultResponse;
    /**
     * Filled by doInBackground and handed, as the same list object, to the adapter; the adapter is
     * built only in onPostExecute, after the background thread has finished adding rows.
     */
    ArrayList<IMGetterSetterViewData> arr_list_cal;
    /**
     * Read from shared preferences in onCreate under the keys Officerid and UserType; a missing
     * key gives an empty string, so the type check in the row click never sees null.
     */
    String str_User_officer_id,str_User_officer_Type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__transfer_);
        ImageView iv_back_header = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title_header = (TextView) findViewById(R.id.tv_title);
        recyclerVieDB = (RecyclerView) findViewById(R.id.recyclerVie);
        tv_title_header.setText("View/Transfer");
        // The header back arrow and the system back button both open the dashboard and finish this
        // activity rather than just popping it.
        iv_back_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(View_Transfer_Activity.this, DashBoardActivity.class));
                finish();
            }
        });
        SharedPreferences pref = getSharedPreferences("awasvikas_pref", MODE_PRIVATE);
        str_User_officer_id = pref.getString("Officerid", "");
        str_User_officer_Type = pref.getString("UserType", "");
        arr_list_cal = new ArrayList<>();
        // The task starts only after both preference values and the empty list exist, because
        // doInBackground reads and fills them.
        new AsyntaskCall(this).execute();

    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DashBoardActivity.class));
        finish();

    }
    class AsyntaskCall extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;
        /**
         * The dialog is created here with the activity as its context, so onPreExecute can show it
         * before the background work begins.
         */
        public AsyntaskCall(Activity activity) {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... voids) {
            try {
                final String METHOD_NAME = "Getcasebyofficerid";
                final String NAMESPACE = "http://tempuri.org/";
                final String URL = "https://api.housing.example/WebService.asmx";
                // Builds a call to Getcasebyofficerid whose single Officer_id parameter is the
                // stored officer id.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("Officer_id", str_User_officer_id);
                // SOAP 1.2 envelope; dotNet makes ksoap2 encode the body in the form ASP.NET
                // services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The timeout is 600000 ms, so a stalled call can keep the blocking spinner up for
                // ten minutes.
                HttpTransportSE httpTransport = new HttpTransportSE(URL, 600000);
                // The request runs only on API levels above Lollipop and with a connected active
                // network; otherwise nothing is fetched, soapresultResponse keeps its null, and
                // the user sees the no-data alert.
                if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    httpTransport.debug = true;
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // The SOAP action is the namespace followed by the method name.
                        httpTransport.call(NAMESPACE + METHOD_NAME, envelope);
                        // The method returns one text value that must hold a JSON array; text that
                        // is not an array makes the JSONArray constructor throw, which lands in
                        // the outer catch and nulls the response.
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                        soapresultResponse = response.toString();
                        JSONArray jsonArray = new JSONArray(soapresultResponse);
                        // An empty array leaves soapresultResponse non-null, so onPostExecute
                        // shows an empty list rather than the alert.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each record has its own catch: getString throws when any key read
                            // below is missing, so only that record is dropped. For example, with
                            // three records where the second lacks Image2, two rows are added.
                            try {
                                IMGetterSetterViewData data_List_for_setter_getter = new IMGetterSetterViewData();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String str_case_id = jsonObject.getString("Case_id");
                                String str_OfficerName = jsonObject.getString("OfficerName");
                                String str_t_remark = jsonObject.getString("t_remark");
                                String str_Officerid = jsonObject.getString("Officer_id");
                                String str_contactNo = jsonObject.getString("contactNo");
                                String str_stateId = jsonObject.getString("stateId");
                                String str_districtId = jsonObject.getString("districtId");
                                String str_zoneId = jsonObject.getString("zoneId");
                                String str_ProjectName = jsonObject.getString("ProjectName");
                                String str_stateName = jsonObject.getString("stateName");
                                String str_districtName = jsonObject.getString("districtName");
                                String str_divName = jsonObject.getString("divName");
                                String str_HouseDescription = jsonObject.getString("HouseDescription");
                                String str_Task_id = jsonObject.getString("Task_id");
                                String str_Image1 = jsonObject.getString("Image1");
                                String str_Image2 = jsonObject.getString("Image2");
                                String str_andhikritnirmankartaName = jsonObject.getString("andhikritnirmankartaName");
                                String str_sector = jsonObject.getString("sector");
                                String str_Task_Name = jsonObject.getString("Task_Name");
                                String str_YojnaName = jsonObject.getString("YojnaName");
                                String str_YojnaId = jsonObject.getString("YojnaId");

                                // These setters store the values that onBindViewHolder and the row
                                // click read back; Task_id is used only for the transfer intent.
                                data_List_for_setter_getter.setCase_id(str_case_id);
                                data_List_for_setter_getter.setTask_id(str_Task_id);
                                data_List_for_setter_getter.setImage1(str_Image1);
                                data_List_for_setter_getter.setImage2(str_Image2);
                                data_List_for_setter_getter.setOfficerName(str_OfficerName);
                                data_List_for_setter_getter.setT_remark(str_t_remark);
                                data_List_for_setter_getter.setStateName(str_stateName);
                                data_List_for_setter_getter.setDistrictName(str_districtName);
                                data_List_for_setter_getter.setDivName(str_divName);
                                data_List_for_setter_getter.setAndhikritnirmankartaName(str_andhikritnirmankartaName);
                                data_List_for_setter_getter.setYojnaName(str_YojnaName);
                                data_List_for_setter_getter.setSector(str_sector);
                                data_List_for_setter_getter.setHouseDescription(str_HouseDescription);
                                arr_list_cal.add(data_List_for_setter_getter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                // Any failure in the call or the top-level parsing clears the response, so
                // onPostExecute treats it as no data.
                ex.printStackTrace();
                soapresultResponse = null;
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
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            // Checks the field rather than result; both hold the same value because doInBackground
            // returns the field.
            if (soapresultResponse != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(View_Transfer_Activity.this);
                recyclerVieDB.setLayoutManager(layoutManager);
                // The adapter wraps arr_list_cal itself, so it shows exactly the rows parsed in
                // the background.
                RecyclerView.Adapter recyclerViewAdapter = new IMFIRSearchAdapter(arr_list_cal, View_Transfer_Activity.this);
                // The layout animation is set and scheduled before the adapter is attached, so the
                // rows play the down-to-up animation as they are first laid out.
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                        View_Transfer_Activity.this,
                        R.anim.layout_animation_down_to_up);
                recyclerVieDB.setLayoutAnimation(controller);
                recyclerViewAdapter.notifyDataSetChanged();
                recyclerVieDB.scheduleLayoutAnimation();
                recyclerVieDB.setAdapter(recyclerViewAdapter);
            } else {
                // Reached when the call was skipped, threw, or gave a null response; the text is
                // set after the dialog is shown.
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(View_Transfer_Activity.this);
                customAlertDialog.show();
                customAlertDialog.setText("No data found.");
            }
        }
    }

    /**
     * Binds each case record to a view_data row and handles row taps; it reads the activity's
     * str_User_officer_Type, which is why it is an inner class of this activity.
     */
    public class IMFIRSearchAdapter extends RecyclerView.Adapter<IMFIRSearchAdapter.MyViewHolder> {
        private final List<IMGetterSetterViewData> Result;
        Context context;

        public  IMFIRSearchAdapter(List<IMGetterSetterViewData> Result, Context context) {
            this.Result = Result;
            this.context = context;
        }

        public  IMFIRSearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_data, parent, false);
            return new MyViewHolder(itemView);
        }

        public void onBindViewHolder( MyViewHolder holder, int position) {
            // model is final so the click listener below can capture the record for this position.
            final IMGetterSetterViewData model = Result.get(position);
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
            // Image1 and Image2 hold paths relative to the service host; Glide loads them
            // asynchronously into the two image views.
            Glide.with(context).load("https://api.housing.example/"+model.getImage1()).into(holder.imageView_first);
            Glide.with(context).load("https://api.housing.example/"+model.getImage2()).into(holder.imageView_second);
            // A new listener is set on every bind, so a recycled row always acts on the record it
            // currently shows.
            holder.ll_mai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Users whose stored type is exactly JE are stopped with a toast; every other
                    // type, including an empty one, gets the confirmation dialog.
                    if(str_User_officer_Type.equals("JE")){
                        Toast.makeText(getApplicationContext(),"Sorry You Can't Proceed",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(View_Transfer_Activity.this);

                        builder.setTitle("Are you sure?")
                                .setMessage("Do You Want To Transfer This Case")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    // Passes the case id and task id as the Caseid and Taskstepid
                                    // extras, then finishes this screen so it leaves the back
                                    // stack.
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(getApplicationContext(), Transfer_CaseActivity.class);
                                        intent.putExtra("Caseid", model.getCase_id());
                                        intent.putExtra("Taskstepid", model.getTask_id());
                                        startActivity(intent);
                                        finish();

                                    }
                                })
                                .setNegativeButton("No", null)        //Do nothing on no
                                .show();


                    }
                }
            });
        }

        /**
         * Counts the shared list, which is complete once the adapter exists.
         */
        public int getItemCount() {
            return Result.size();
        }
        /**
         * Looks up every row view once when a row is inflated, so binding only sets text and
         * images.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_mai;
            TextView tv_caseid, tv_OfficerName, tv_Remark,tv_State,tv_District,tv_division,tv_EncrocharName,tv_youjnaName,
                    tv_sector,tv_house;
            ImageView  imageView_first,imageView_second;
            public MyViewHolder(View itemView) {
                super(itemView);
                // ll_mai is the container whose click starts the transfer flow.
                ll_mai = (LinearLayout) itemView.findViewById(R.id.ll_mai);
                tv_caseid = (TextView) itemView.findViewById(R.id.tv_caseid);
                tv_OfficerName = (TextView) itemView.findViewById(R.id.tv_OfficerName);
                tv_Remark = (TextView) itemView.findViewById(R.id.tv_Remark);
                tv_State = (TextView) itemView.findViewById(R.id.tv_State);
                tv_District = (TextView) itemView.findViewById(R.id.tv_District);
                tv_division = (TextView) itemView.findViewById(R.id.tv_division);
                tv_EncrocharName = (TextView) itemView.findViewById(R.id.tv_EncrocharName);
                tv_youjnaName = (TextView) itemView.findViewById(R.id.tv_youjnaName);
                tv_sector = (TextView) itemView.findViewById(R.id.tv_sector);
                tv_house = (TextView) itemView.findViewById(R.id.tv_house);
                imageView_first = (ImageView) itemView.findViewById(R.id.img_first);
                imageView_second = (ImageView) itemView.findViewById(R.id.img_second);
            }
        }
    }
}
