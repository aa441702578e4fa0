/*
 * Loads, prefills and collects the basic-information form for one open case. On creation it
 * requests the case's saved details and the circle's district list from a SOAP web service, then
 * chains further lookups (schemes by district, nature of construction, violation types, prescribed
 * land nature, current land use) as answers arrive or the user picks values. Each lookup is an
 * inner AsyncTask that fills activity fields on a background thread and binds them to the views in
 * onPostExecute; list lookups pair a label list with a parallel code list whose first entry is a
 * placeholder coded "0". Spinner listeners keep the chosen text in fields and show or hide
 * dependent inputs. The Next button checks required inputs in a fixed order, copies form values
 * and the server's pass-through fields into shared preferences, and opens the detail screen.
 */
package fenrenex.viskash.app.open_new_case;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.alert.CustomAlertDialog;
import fenrenex.viskash.app.shared_prefrences.UserDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All form state lives in package-private fields of the activity, and the inner task classes read
 * and write those same fields directly, so a value parsed on a background thread reaches the views
 * only later, in that task's onPostExecute on the main thread.
 */
public class OpenNewCase_BuniyadiActivity extends AppCompatActivity {
    /**
     * The case and PR ids come from intent extras, the officer and circle ids from preferences,
     * and district and scheme from spinner selections; the remaining fields are filled from the
     * case-detail response in AsyntaskCall and are saved unchanged when Next is pressed, staying
     * null if their key was absent.
     */
    String str_bottom, str_AnyDiscription, str_IsAnyDiscription, str_IsroomDescription, str_roomDescription, str_rearSetBack, str_IsrearSetBack, str_sideSetBack, str_IssideSetBack, str_frontSetBack, str_IsfrontSetBack, str_setBack, str_IssetBack, str_Image2, str_Image1, str_InspectionTimeOnConstruction_DevelopmentProcess, str_Circleid, str_OfficerName, str_User_officer_id, str_caseid, str_PRId, str_District, str_schemename;
    /**
     * edit_mapenddate is a TextView despite its prefix; the date picker writes the chosen date
     * into it as dd/MM/yyyy.
     */
    TextView txt_district, txt_Scheme, edit_mapenddate, txt_NChoose_type_violation;
    Spinner sp_Nature_unauthorized_construction, sp_Construction_authority, sp_NChoose_type_violation, sp_districtOpen, sp_schemeName, sp_prescribedLand, sp_currentUseLand;
    Button btn_next;
    RadioButton rb_Actual, rb_Estimated;
    RadioGroup rg_desirablevalue;
    EditText edit_Mappermitnumber, edit_fullAddress, edit_unauthorized_manufacturer_name, edit_Reporter_post_name, edit_secotorBlock, edit_date, edit_houseNo, edit_otheraunuthorised, edit_Inspection_date, edit_otherDetailUnauthorised, edit_otherPrescribedUnauthorised, edit_othercurrentUseLand, edit_desiarableArea, edit_area_plot;
    /**
     * Each soapresult field holds one lookup's raw response text and also serves as its success
     * flag: onPostExecute treats null as a failed or skipped call and shows the no-data alert
     * instead of binding a spinner.
     */
    String soapresult_violation;
    LinearLayout ll_Detailunauthorized, ll_mapdetail;
    /**
     * Fields such as str_NatureOfUnauthorisedConstruction, str_type_of_violation,
     * str_constructionwithoutPermission and str_andhikritnirmankartaName hold values from the
     * case-detail response that only seed the views, while str_NatureUnauthorisedConstruction,
     * str_Construction_authority, str_violation_value, str_prescribedLand and str_currentuseland
     * hold the spinner text currently chosen and are what Next saves.
     */
    String str_desirablevalue, str_NatureOfUnauthorisedConstruction, str_NatureUnauthorisedConstruction, strTaskstepid, str_Construction_authority, str_type_of_violation, str_constructionwithoutPermission, str_violation_value, soapresultnature, soapresultnaturePrescribed, str_andhikritnirmankartaName, str_prescribedLand, soapresultnatureLand, str_currentuseland;
    /**
     * Each label list is paired with a CDArray list of codes at the same indexes; index 0 is a
     * placeholder ("Select" or "-चुने--") with code "0", so spinner position n maps to
     * CDArray.get(n).
     */
    List<String> District, DistrictCDArray, NatureUnauthorisedConstructionCDArray, PrescribedNatureUnauthorisedConstruction, PrescribedNatureUnauthorisedConstructionCDArray, Violation, ViolationCDArray, SchemeName, SchemeNameCDArray, CurrentUseLand, CurrentUseLandCDArray;
    ArrayList<String> NatureUnauthorisedConstruction;
    /**
     * Set by the district and scheme spinner listeners from the code lists; they stay 0 until a
     * non-placeholder item is chosen, and 0 is what Next saves if none is picked.
     */
    int DistrictCode, schemeNameCode;

    String soapresultdistrict, soapresultSchemeName;
    /**
     * Fixed options for the construction-without-permission spinner; filled in onCreate before the
     * case-detail task starts, because that task's onPostExecute searches this list for the saved
     * answer.
     */
    ArrayList<String> arrayList_construction_without_permission = new ArrayList<>();
    /**
     * Raw case-detail values that AsyntaskCall.onPostExecute copies into the edit texts.
     */
    String preceedingDate, InspectionDate, sector1, soapresultResponse, HouseDescription;
    /**
     * Today's date, captured each time the date picker opens so the dialog starts on the current
     * day.
     */
    int year, month, day;
    ImageView arrest_IB_Date;
    /**
     * The same chosen map end date as shown in edit_mapenddate, but ordered year-month-day.
     */
    String date_From_STR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up after setContentView, because findViewById searches the layout
        // that call inflates.
        setContentView(R.layout.activity_open_new_case__buniyadi);

        txt_district = (TextView) findViewById(R.id.txt_district);
        txt_Scheme = (TextView) findViewById(R.id.txt_Scheme);
        btn_next = (Button) findViewById(R.id.btn_next);
        rb_Actual = (RadioButton) findViewById(R.id.rb_Actual);
        rb_Estimated = (RadioButton) findViewById(R.id.rb_Estimated);
        rg_desirablevalue = (RadioGroup) findViewById(R.id.rg_desirablevalue);
        edit_desiarableArea = (EditText) findViewById(R.id.edit_desiarableArea);
        edit_area_plot = (EditText) findViewById(R.id.edit_area_plot);
        ll_mapdetail = (LinearLayout) findViewById(R.id.ll_mapdetail);
        edit_mapenddate = (TextView) findViewById(R.id.edit_mapenddate);
        arrest_IB_Date = (ImageView) findViewById(R.id.arrest_IB_Date);
        edit_Mappermitnumber = (EditText) findViewById(R.id.edit_Mappermitnumber);
        sp_currentUseLand = (Spinner) findViewById(R.id.sp_currentUseLand);

        sp_NChoose_type_violation = (Spinner) findViewById(R.id.sp_NChoose_type_violation);
        sp_Construction_authority = (Spinner) findViewById(R.id.sp_Construction_authority);
        sp_Nature_unauthorized_construction = (Spinner) findViewById(R.id.sp_Nature_unauthorized_construction);
        edit_fullAddress = (EditText) findViewById(R.id.edit_fullAddress);
        edit_unauthorized_manufacturer_name = (EditText) findViewById(R.id.edit_unauthorized_manufacturer_name);
        edit_Reporter_post_name = (EditText) findViewById(R.id.edit_Reporter_post_name);
        sp_districtOpen = (Spinner) findViewById(R.id.sp_districtOpen);
        sp_schemeName = (Spinner) findViewById(R.id.sp_schemeName);

        ImageView iv_back_header = (ImageView) findViewById(R.id.iv_back);
        TextView tv_title_header = (TextView) findViewById(R.id.tv_title);
        edit_secotorBlock = (EditText) findViewById(R.id.edit_secotorBlock);
        sp_prescribedLand = (Spinner) findViewById(R.id.sp_prescribedLand);
        edit_date = (EditText) findViewById(R.id.edit_date);
        edit_otheraunuthorised = (EditText) findViewById(R.id.edit_otheraunuthorised);
        edit_Inspection_date = (EditText) findViewById(R.id.edit_Inspection_date);
        edit_houseNo = (EditText) findViewById(R.id.edit_houseNo);
        txt_NChoose_type_violation = (TextView) findViewById(R.id.txt_NChoose_type_violation);

        // These conditional inputs start hidden; the spinner listeners installed by the lookup
        // tasks reveal them when a matching option is chosen.
        edit_otheraunuthorised.setVisibility(View.GONE);
        ll_Detailunauthorized = (LinearLayout) findViewById(R.id.ll_Detailunauthorized);
        ll_Detailunauthorized.setVisibility(View.GONE);
        edit_otherDetailUnauthorised = (EditText) findViewById(R.id.edit_otherDetailUnauthorised);
        edit_otherDetailUnauthorised.setVisibility(View.GONE);
        edit_otherPrescribedUnauthorised = (EditText) findViewById(R.id.edit_otherPrescribedUnauthorised);
        edit_otherPrescribedUnauthorised.setVisibility(View.GONE);
        edit_othercurrentUseLand = (EditText) findViewById(R.id.edit_othercurrentUseLand);
        edit_othercurrentUseLand.setVisibility(View.GONE);
        // The map-detail block holding the permit number and end date is shown only for one
        // violation type, by the violation spinner listener.
        ll_mapdetail.setVisibility(View.GONE);

        tv_title_header.setText("Basic Info");
        // The header arrow and the system back button both start the open-case list and finish
        // this screen, so this form does not stay on the back stack.
        iv_back_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ListofOpenCaseActivity.class));
                finish();
            }
        });


        // str_desirablevalue stays null until one radio button is checked; Next does not check
        // this group, so it may save no value.
        rg_desirablevalue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_Actual:
                        str_desirablevalue = "Actual";
                        break;
                    case R.id.rb_Estimated:
                        str_desirablevalue = "Estimated";
                        break;
                }
            }
        });

        // Checks run in a fixed order and stop at the first failure, so one press shows at most
        // one toast; only when every check passes are the values saved and the next screen
        // started.
        btn_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A text field counts as missing only when completely empty; whitespace-only input
                // passes.
                if (edit_secotorBlock.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Your Sector/Block No.", Toast.LENGTH_SHORT).show();
                } else if (edit_houseNo.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Your House No.", Toast.LENGTH_SHORT).show();
                } else if (edit_date.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Your Date.", Toast.LENGTH_SHORT).show();
                } else if (edit_Inspection_date.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Your Inspection Date.", Toast.LENGTH_SHORT).show();
                } else if (edit_Reporter_post_name.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Your Reporter's and Post Name", Toast.LENGTH_SHORT).show();
                } else if (edit_unauthorized_manufacturer_name.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Your Unauthorised Manufacturers Name", Toast.LENGTH_SHORT).show();
                } else if (edit_fullAddress.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Your Full Address", Toast.LENGTH_SHORT).show();
                } else if (sp_Nature_unauthorized_construction.getSelectedItem() == null || sp_Nature_unauthorized_construction.getSelectedItem().toString().equals("-चुने--")) {
                    Toast.makeText(getApplicationContext(), "Select Your Nature Of Unauthorized Construction", Toast.LENGTH_SHORT).show();
                } else if (sp_Construction_authority.getSelectedItem().toString().equals("Select")) {
                    Toast.makeText(getApplicationContext(), "Select Your Construction Without Permission", Toast.LENGTH_SHORT).show();
                } else if (sp_NChoose_type_violation.getVisibility() == View.VISIBLE && (sp_NChoose_type_violation.getSelectedItem() == null || sp_NChoose_type_violation.getSelectedItem().toString().equals("-चुने--"))) {
                    Toast.makeText(getApplicationContext(), "Select Your Type Violation", Toast.LENGTH_SHORT).show();
                } else {

                    // The intent is built first but started only after the preferences are
                    // applied, so the next screen finds the values already in place.
                    Intent i = new Intent(getApplicationContext(), DeatilUnauthorisedWordDevelopment_Activity.class);

                    // The next screen reads the form values back from these preferences
                    SharedPreferences pref = getSharedPreferences("awasvikas_pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // These key strings, including the spelling "Distrcit", must match what the
                    // next screen reads; a renamed key here would leave that value unread.
                    editor.putString("Date", edit_date.getText().toString());
                    editor.putString("PRId", str_PRId);
                    editor.putString("InspectionDate", edit_Inspection_date.getText().toString());
                    editor.putString("Sector_Block", edit_secotorBlock.getText().toString());
                    editor.putString("House_Number", edit_houseNo.getText().toString());
                    editor.putString("Distrcit", str_District);
                    // Codes are stored as ints, so readers must use getInt for them; 0 means no
                    // district or scheme was chosen.
                    editor.putInt("Distrcit_CD", DistrictCode);
                    editor.putString("Scheme_Name", str_schemename);
                    editor.putInt("Scheme_Code", schemeNameCode);
                    editor.putString("AnadhikritNiramKartaKanaam", edit_unauthorized_manufacturer_name.getText().toString());
                    editor.putString("ReportrsName", edit_Reporter_post_name.getText().toString());
                    editor.putString("FullAddress", edit_fullAddress.getText().toString());
                    // Selections are saved as their displayed text, not their codes; the code
                    // lists are not stored.
                    editor.putString("NatureUnauthorisedConstruction", str_NatureUnauthorisedConstruction);
                    editor.putString("ConstructionWithoutPermission", str_Construction_authority);
                    editor.putString("TypeOfViolation", str_violation_value);
                    // The free-text "other" values are saved even while their boxes are hidden,
                    // holding whatever was last typed or an empty string.
                    editor.putString("TypeOfViolationOther", edit_otherDetailUnauthorised.getText().toString());
                    editor.putString("NatureUnauthorisedConstructionOther", edit_otheraunuthorised.getText().toString());


                    // Map fields are saved whether or not the map-detail block is visible, so they
                    // may be empty.
                    editor.putString("PermitNo", edit_Mappermitnumber.getText().toString());
                    editor.putString("MapEndDate", edit_mapenddate.getText().toString());
                    editor.putString("AreaPlot", edit_area_plot.getText().toString());
                    // With no radio button chosen this value is null, and putString with a null
                    // value removes the key rather than storing one.
                    editor.putString("RadioButtonValue", str_desirablevalue);
                    editor.putString("desiarableArea", edit_desiarableArea.getText().toString());
                    editor.putString("Prescribed", str_prescribedLand);
                    editor.putString("otherPrescribedUnauthorised", edit_otherPrescribedUnauthorised.getText().toString());
                    editor.putString("CurrentLand", str_currentuseland);
                    editor.putString("OtherCurrentLand", edit_othercurrentUseLand.getText().toString());

                    // The case and circle ids, and the server fields that follow, pass through
                    // this screen untouched, carrying the case-detail response on to later
                    // screens.
                    editor.putString("CaseId", str_caseid);
                    editor.putString("CircleID", str_Circleid);

                    editor.putString("Image1", str_Image1);
                    editor.putString("Image2", str_Image2);
                    editor.putString("IssetBack", str_IssetBack);
                    editor.putString("setBack", str_setBack);
                    editor.putString("IsfrontSetBack", str_IsfrontSetBack);
                    editor.putString("frontSetBack", str_frontSetBack);
                    editor.putString("IssideSetBack", str_IssideSetBack);
                    editor.putString("sideSetBack", str_sideSetBack);
                    editor.putString("IsrearSetBack", str_IsrearSetBack);
                    editor.putString("rearSetBack", str_rearSetBack);
                    editor.putString("IsroomDescription", str_IsroomDescription);
                    editor.putString("roomDescription", str_roomDescription);

                    editor.putString("InspectionTimeOnConstruction_DevelopmentProcess", str_InspectionTimeOnConstruction_DevelopmentProcess);
                    editor.putString("IsAnyDiscription", str_IsAnyDiscription);
                    editor.putString("AnyDiscription", str_AnyDiscription);
                    editor.putString("Bottom", str_bottom);

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the activity started next already sees these values.
                    editor.apply();
                    startActivity(i);
                }
            }
        });

        // Opens a date picker for the map end date and writes the result into edit_mapenddate and
        // date_From_STR.
        arrest_IB_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any error marker left on the date field before a new date is picked.
                if (edit_mapenddate.getError() != null) {
                    edit_mapenddate.setError(null);
                }
                // Calendar months are zero-based, so January is 0; DatePickerDialog takes and
                // returns the same convention.
                Calendar calender_ = Calendar.getInstance();
                year = calender_.get(Calendar.YEAR);
                month = calender_.get(Calendar.MONTH);
                day = calender_.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(OpenNewCase_BuniyadiActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String dd;
                        String mm;
                        String yyyy;
                        // One-digit values get a leading zero: day 5 of month index 2 yields dd
                        // "05" and mm "03", so the field shows "05/03/" followed by the four-digit
                        // year.
                        if (Integer.toString(dayOfMonth).length() == 1) {
                            dd = "0" + dayOfMonth;

                        } else {
                            dd = Integer.toString(dayOfMonth);
                        }

                        // month + 1 turns the picker's zero-based month into the calendar month
                        // number before padding.
                        if (Integer.toString(month + 1).length() == 1) {
                            mm = "0" + (month + 1);

                        } else {
                            mm = Integer.toString(month + 1);
                        }
                        yyyy = Integer.toString(year);
                        String date = dd + "/" + mm + "/" + yyyy;
                        // Same day, month and year as the displayed text, but in year-month-day
                        // order.
                        date_From_STR = yyyy + "-" + mm + "-" + dd;

                        edit_mapenddate.setText(date);
                    }
                }, year, month, day);
                dialog.show();
            }
        });


        // "Select" at index 0 is the placeholder Next rejects; the two answers sit at indexes 1
        // and 2.
        arrayList_construction_without_permission.add("Select");
        arrayList_construction_without_permission.add("हाँ");
        arrayList_construction_without_permission.add("नहीं");
        // Extras missing from the starting intent leave these values null; Caseid feeds the
        // case-detail request, and both Caseid and PRId are saved on Next.
        Intent i = getIntent();
        str_caseid = i.getStringExtra("Caseid");
        str_PRId = i.getStringExtra("PRId");
        strTaskstepid = i.getStringExtra("Taskstepid");
        // The district and scheme names from the intent are shown only as labels; the district and
        // scheme that get saved come from the spinners.
        String str_district = i.getStringExtra("DistrictName");
        String str_scheme = i.getStringExtra("YoujnaName");

        txt_district.setText(str_district);
        txt_Scheme.setText(str_scheme);

        // When these preferences are missing the empty defaults are sent to the service; the
        // districtId value is sent as the CircleId of the district lookup.
        SharedPreferences pref = getSharedPreferences("awasvikas_pref", MODE_PRIVATE);
        str_User_officer_id = pref.getString("Officerid", "");
        str_Circleid = pref.getString("districtId", "");

        // AsyncTask.execute queues tasks on one shared serial background thread, so the
        // case-detail request completes before the district request starts, while both progress
        // dialogs appear at once because onPreExecute runs inside execute.
        new AsyntaskCall(OpenNewCase_BuniyadiActivity.this).execute();

        new AsyntaskCallDistrict(OpenNewCase_BuniyadiActivity.this).execute();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity; the list screen is then started explicitly,
        // as with the header arrow.
        startActivity(new Intent(getApplicationContext(), ListofOpenCaseActivity.class));
        finish();
    }


    /**
     * Fetches the districts of the officer's circle and binds them to sp_districtOpen; choosing a
     * real district then starts the scheme lookup.
     */
    class AsyntaskCallDistrict extends AsyncTask<String, Void, String> {
        /**
         * One progress dialog per task instance, shown in onPreExecute and dismissed in
         * onPostExecute.
         */
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCallDistrict(Activity activity) {
            this.progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            // The method name is used twice: as the SOAP request element and, appended to the
            // namespace, as the SOAPAction header.
            String str_methodName = "GetDistrictByCircleId";
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", str_methodName);
                request.addProperty("CircleId", str_Circleid);
                // SOAP 1.2, and dotNet true sets the encoding
                // an ASMX service expects.
                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                // The second argument is the transport timeout in milliseconds, so a slow reply
                // can keep the non-cancelable progress dialog up for as long as 600000 ms.
                HttpTransportSE http = new HttpTransportSE("https://demo.example/WebService.asmx", 600000);
                try {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        // The call is made only with a connected active network; otherwise
                        // soapresultdistrict keeps its earlier value, null on a first run, and
                        // onPostExecute shows the no-data alert.
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call("http://tempuri.org/" + str_methodName, envelop);
                            // With the dotNet envelope, a string result arrives as a SoapPrimitive
                            // whose text here is a JSON array; any other response type makes the
                            // cast throw, and the catch below turns that into a null result.
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultdistrict = response.toString();


                            // The lists are replaced rather than cleared, so each run starts from
                            // just the placeholder.
                            District = new ArrayList<String>();
                            DistrictCDArray = new ArrayList<String>();

                            District.add("Select");
                            DistrictCDArray.add("0");

                            JSONArray jsonArr = new JSONArray(soapresultdistrict);

                            // Both values of an entry are read before either is added, so a
                            // malformed entry is left out of both lists and indexes stay aligned:
                            // entries A with Id 1, a broken one, and B with Id 7 give District
                            // [Select, A, B] and codes ["0", "1", "7"].
                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String Id = json.getString("Id");
                                    String DistrictName = json.getString("DistrictName");

                                    DistrictCDArray.add(Id);
                                    District.add(DistrictName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    soapresultdistrict = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the field, which onPostExecute reads directly instead of its parameter.
            return soapresultdistrict;
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage(getString(R.string.please_wait));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the back button leaves the dialog up until onPostExecute
            // dismisses it.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();

            if (soapresultdistrict != null) {

                // spinnertext and spinnerdropdown are the app's layouts for the closed spinner and
                // for each drop-down row.
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(OpenNewCase_BuniyadiActivity.this, R.layout.spinnertext, District);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_districtOpen.setAdapter(stateAdapterPer);
                sp_districtOpen.setAdapter(stateAdapterPer);
                // Once laid out, the spinner also reports its initial position 0, which sets
                // DistrictCode to 0 and str_District to "Select" without starting a scheme lookup.
                sp_districtOpen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                        String str_districtPos = DistrictCDArray.get(position);
                        // Integer.valueOf parses the code string; the placeholder at position 0
                        // yields 0.
                        DistrictCode = Integer.valueOf(str_districtPos);

                        str_District = sp_districtOpen.getSelectedItem().toString();


                        // Position 0 is the "Select" placeholder
                        if (DistrictCode != 0) {
                            // Every real district selection starts a new scheme lookup, which
                            // replaces the scheme spinner's adapter and so resets the scheme
                            // choice.
                            new AsyntaskCallSchemeName(OpenNewCase_BuniyadiActivity.this).execute();

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                // Reached when the call failed, parsing failed, or no network was available.
                CustomAlertDialog dialog = new CustomAlertDialog(OpenNewCase_BuniyadiActivity.this);
                dialog.show();
                dialog.setText("No data found.");
            }
        }
    }

    /**
     * Loads the schemes of the chosen district into sp_schemeName; started from the district
     * listener after DistrictCode has been set.
     */
    class AsyntaskCallSchemeName extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCallSchemeName(Activity activity) {
            this.progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            String str_methodName = "GetYojnaByDistrictId";
            try {
                // Cleared first so a failed or skipped call in this run is not mistaken for the
                // success of a previous district.
                soapresultSchemeName = null;
                SoapObject request = new SoapObject("http://tempuri.org/", str_methodName);
                // The integer code is sent as a string property.
                request.addProperty("DistrictId", String.valueOf(DistrictCode));
                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                HttpTransportSE http = new HttpTransportSE("https://demo.example/WebService.asmx", 600000);
                try {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call("http://tempuri.org/" + str_methodName, envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultSchemeName = response.toString();


                            SchemeName = new ArrayList<String>();
                            SchemeNameCDArray = new ArrayList<String>();

                            // Same convention as the district list: "Select" at index 0 with code
                            // "0".
                            SchemeName.add("Select");
                            SchemeNameCDArray.add("0");

                            JSONArray jsonArr = new JSONArray(soapresultSchemeName);

                            // An entry missing yojanaId or yojanaName is left out of both lists,
                            // keeping them aligned.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String yojanaId = json.getString("yojanaId");
                                    String yojanaName = json.getString("yojanaName");

                                    SchemeName.add(yojanaName);
                                    SchemeNameCDArray.add(yojanaId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    soapresultSchemeName = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return soapresultSchemeName;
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

            if (soapresultSchemeName != null) {

                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(OpenNewCase_BuniyadiActivity.this, R.layout.spinnertext, SchemeName);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_schemeName.setAdapter(stateAdapterPer);
                sp_schemeName.setAdapter(stateAdapterPer);
                // After the new adapter is set, the spinner reports position 0, so str_schemename
                // becomes "Select" and schemeNameCode 0 until the user picks a scheme.
                sp_schemeName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                        // Position n maps to SchemeNameCDArray.get(n), relying on the aligned
                        // lists built in doInBackground.
                        String str_schemeNamePos = SchemeNameCDArray.get(position);
                        str_schemename = sp_schemeName.getSelectedItem().toString();
                        schemeNameCode = Integer.valueOf(str_schemeNamePos);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(OpenNewCase_BuniyadiActivity.this);
                dialog.show();
                dialog.setText("No data found.");
            }
        }
    }

    /**
     * Fetches this case's saved details for the officer, stores them in fields, prefills the form
     * and, only on success, starts the nature and violation lookups that need the saved answers
     * for preselection.
     */
    class AsyntaskCall extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCall(Activity activity) {
            this.progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            String str_methodName = "GetOpenCaseDetailByCaseId";
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", str_methodName);
                // The officer id comes from preferences and the case id from the intent, both read
                // in onCreate.
                request.addProperty("Officer_id", str_User_officer_id);
                request.addProperty("Case_Id", str_caseid);
                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                HttpTransportSE http = new HttpTransportSE("https://demo.example/WebService.asmx", 600000);
                try {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call("http://tempuri.org/" + str_methodName, envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultResponse = response.toString();
                            // The response text must be a JSON array; a parse failure lands in the
                            // outer catch and nulls the result.
                            JSONArray jsonArr = new JSONArray(soapresultResponse);

                            // Every entry overwrites the same fields, so with several entries the
                            // last one that parses supplies the values.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    // These reads discard their values but still throw when a key
                                    // is missing, which skips the rest of that entry; only
                                    // OfficerName is kept.
                                    json.getString("Case_id");
                                    str_OfficerName = json.getString("OfficerName");
                                    json.getString("t_remark");
                                    json.getString("Officer_id");
                                    // Because of this inner try, a key missing partway down leaves
                                    // the fields read before it set and the fields after it at
                                    // their earlier values.
                                    try {
                                        json.getString("t_OfficerId");
                                        preceedingDate = json.getString("preceedingDate");
                                        sector1 = json.getString("sector1");
                                        InspectionDate = json.getString("InspectionDate");
                                        str_bottom = json.getString("bottom");
                                        str_Image1 = json.getString("Image1");
                                        str_Image2 = json.getString("Image2");
                                        str_IssetBack = json.getString("IssetBack");
                                        str_setBack = json.getString("setBack");
                                        str_IsfrontSetBack = json.getString("IsfrontSetBack");
                                        str_frontSetBack = json.getString("frontSetBack");
                                        str_IssideSetBack = json.getString("IssideSetBack");
                                        str_sideSetBack = json.getString("sideSetBack");
                                        str_IsrearSetBack = json.getString("IsrearSetBack");
                                        str_rearSetBack = json.getString("rearSetBack");
                                        str_IsroomDescription = json.getString("IsroomDescription");
                                        str_roomDescription = json.getString("roomDescription");
                                        str_InspectionTimeOnConstruction_DevelopmentProcess = json.getString("InspectionTimeOnConstruction_DevelopmentProcess");
                                        str_IsAnyDiscription = json.getString("IsAnyDiscription");
                                        str_AnyDiscription = json.getString("AnyDiscription");
                                        // HouseDescription later fills both the house number and
                                        // the full address boxes.
                                        HouseDescription = json.getString("HouseDescription");
                                        str_andhikritnirmankartaName = json.getString("andhikritnirmankartaName");

                                        // These three values are compared with spinner option
                                        // texts to preselect the saved answers, so only an exact
                                        // text match selects anything.
                                        str_NatureOfUnauthorisedConstruction = json.getString("NatureOfUnauthorizedConstruction");
                                        str_constructionwithoutPermission = json.getString("Constructionwithoutpermissionofthecompetentauthority");
                                        str_type_of_violation = json.getString("ViolationOfConstructionwithoutpermissionofthecompetentauthority");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            // Progress is dismissed before the result check so it is gone on both success and
            // failure.
            progress.dismiss();
            if (soapresultResponse != null) {


                // A null field shows as an empty box, since TextView.setText treats null as empty
                // text.
                edit_houseNo.setText(HouseDescription);
                edit_secotorBlock.setText(sector1);
                edit_date.setText(preceedingDate);
                edit_Inspection_date.setText(InspectionDate);
                edit_fullAddress.setText(HouseDescription);
                edit_Reporter_post_name.setText(str_OfficerName);
                edit_unauthorized_manufacturer_name.setText(str_andhikritnirmankartaName);


                // If the saved answer matches one of the fixed options its index is selected, 1
                // for "हाँ"; otherwise the spinner stays on "Select". Both branches start with the
                // violation inputs hidden and leave visibility to the listener below.
                if (arrayList_construction_without_permission.contains(str_constructionwithoutPermission)) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, arrayList_construction_without_permission);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // contains has already confirmed the text is present, so getPosition does not
                    // return -1 here.
                    int value_pos = adapter.getPosition(str_constructionwithoutPermission);
                    sp_Construction_authority.setAdapter(adapter);
                    sp_Construction_authority.setSelection(value_pos);
                    sp_NChoose_type_violation.setVisibility(View.GONE);
                    txt_NChoose_type_violation.setVisibility(View.GONE);
                } else {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, arrayList_construction_without_permission);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_Construction_authority.setAdapter(adapter);
                    sp_NChoose_type_violation.setVisibility(View.GONE);
                    txt_NChoose_type_violation.setVisibility(View.GONE);
                }


                // Attached after the selection is set; the first selection callback after layout
                // then shows or hides the violation inputs for the preselected answer.
                sp_Construction_authority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Stores the displayed text, which Next saves as
                        // ConstructionWithoutPermission.
                        str_Construction_authority = sp_Construction_authority.getSelectedItem().toString();
                        // The violation type is only asked for when the answer is "yes"
                        if (str_Construction_authority.equals("नहीं")) {
                            sp_NChoose_type_violation.setVisibility(View.GONE);
                            txt_NChoose_type_violation.setVisibility(View.GONE);
                        } else if (str_Construction_authority.equals("हाँ")) {
                            sp_NChoose_type_violation.setVisibility(View.VISIBLE);
                            txt_NChoose_type_violation.setVisibility(View.VISIBLE);
                        } else {
                            sp_NChoose_type_violation.setVisibility(View.GONE);
                            txt_NChoose_type_violation.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                // Started only after the case details arrive, because their onPostExecute compares
                // options with str_NatureOfUnauthorisedConstruction and str_type_of_violation;
                // both are queued behind any task still running, nature first.
                new AsyntaskCallNATURE(OpenNewCase_BuniyadiActivity.this).execute();

                new AsyntaskCallVIOLATION(OpenNewCase_BuniyadiActivity.this).execute();


            } else {
                // On failure the nature and violation lookups are not started.
                CustomAlertDialog dialog = new CustomAlertDialog(OpenNewCase_BuniyadiActivity.this);
                dialog.show();
                dialog.setText("No data found.");
            }
        }
    }


    /**
     * Loads violation types into sp_NChoose_type_violation and wires the listener that reveals the
     * unauthorized-construction details, the "other" text box or the map-detail block, depending
     * on the chosen type.
     */
    class AsyntaskCallVIOLATION extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCallVIOLATION(Activity activity) {
            this.progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            // The request carries no parameters, so the same list is requested for every case.
            String str_methodName = "GetViolationOfConstructionWithoutPermission";
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", str_methodName);

                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                HttpTransportSE http = new HttpTransportSE("https://demo.example/WebService.asmx", 600000);
                try {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call("http://tempuri.org/" + str_methodName, envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresult_violation = response.toString();


                            Violation = new ArrayList<String>();
                            ViolationCDArray = new ArrayList<String>();

                            // "-चुने--" at index 0 is the placeholder Next rejects while this
                            // spinner is visible.
                            Violation.add("-चुने--");
                            ViolationCDArray.add("0");

                            // A response that is not a JSON array throws here and is turned into a
                            // null result by the catch below.
                            JSONArray jsonArr = new JSONArray(soapresult_violation);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String Id = json.getString("Value");
                                    String Text = json.getString("Text");

                                    ViolationCDArray.add(Id);
                                    Violation.add(Text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    soapresult_violation = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return soapresult_violation;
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

            if (soapresult_violation != null) {

                // contains(null) is false, so when no saved type was read the plain branch runs
                // and the placeholder stays selected.
                if (Violation.contains(str_type_of_violation)) {
                    ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(OpenNewCase_BuniyadiActivity.this, R.layout.spinnertext, Violation);
                    stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                    // The adapter wraps the Violation list itself, so the index found here is the
                    // spinner position to select.
                    int spinnerPosition = stateAdapterPer.getPosition(str_type_of_violation);
                    sp_NChoose_type_violation.setAdapter(stateAdapterPer);


                    sp_NChoose_type_violation.setSelection(spinnerPosition);
                } else {
                    ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(OpenNewCase_BuniyadiActivity.this, R.layout.spinnertext, Violation);
                    stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                    sp_NChoose_type_violation.setAdapter(stateAdapterPer);
                    sp_NChoose_type_violation.setAdapter(stateAdapterPer);
                }


                // The first callback after layout fires for the preselected item even while the
                // spinner is hidden, so a saved type immediately sets str_violation_value and
                // toggles its dependent sections.
                sp_NChoose_type_violation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        // Saved on Next as TypeOfViolation.
                        str_violation_value = sp_NChoose_type_violation.getSelectedItem().toString();

                        // Each time this type is chosen, both lookups below run again and rebind
                        // their spinners, which resets those two choices.
                        if (sp_NChoose_type_violation.getSelectedItem().toString().equals("अनधिकृत निर्माण")) {
                            ll_Detailunauthorized.setVisibility(View.VISIBLE);


                            new AsyntaskCallPrescribedNATURE(OpenNewCase_BuniyadiActivity.this).execute();

                            new AsyntaskCallLand(OpenNewCase_BuniyadiActivity.this).execute();

                        } else {
                            ll_Detailunauthorized.setVisibility(View.GONE);
                        }

                        // The three checks compare against different texts, so at most one of the
                        // dependent sections is visible at a time.
                        if (sp_NChoose_type_violation.getSelectedItem().toString().equals("अन्य")) {
                            edit_otherDetailUnauthorised.setVisibility(View.VISIBLE);
                        } else {
                            edit_otherDetailUnauthorised.setVisibility(View.GONE);
                        }

                        // Only this exact text reveals the permit number and map end date inputs.
                        if (sp_NChoose_type_violation.getSelectedItem().toString().equals("स्वीकृत नक्से के वैधता अविधि के समाप्त होने के बाद निर्माण")) {
                            ll_mapdetail.setVisibility(View.VISIBLE);
                        } else {
                            ll_mapdetail.setVisibility(View.GONE);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(OpenNewCase_BuniyadiActivity.this);
                dialog.show();
                dialog.setText("No data found.");
            }
        }
    }

    /**
     * Loads nature-of-construction options into sp_Nature_unauthorized_construction, preselecting
     * the case's saved value when it appears in the list.
     */
    class AsyntaskCallNATURE extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCallNATURE(Activity activity) {
            this.progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            // Same service method as AsyntaskCallPrescribedNATURE, but the results go to separate
            // lists and a different spinner.
            String str_methodName = "GetNatureOfUnauthorizedConstruction";
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", str_methodName);

                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                HttpTransportSE http = new HttpTransportSE("https://demo.example/WebService.asmx", 600000);
                try {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call("http://tempuri.org/" + str_methodName, envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultnature = response.toString();


                            // Rebuilt on every run with the placeholder first, so returned options
                            // start at index 1.
                            NatureUnauthorisedConstruction = new ArrayList<String>();
                            NatureUnauthorisedConstructionCDArray = new ArrayList<String>();

                            NatureUnauthorisedConstruction.add("-चुने--");
                            NatureUnauthorisedConstructionCDArray.add("0");

                            JSONArray jsonArr = new JSONArray(soapresultnature);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String Id = json.getString("Value");
                                    String Text = json.getString("Text");

                                    NatureUnauthorisedConstructionCDArray.add(Id);
                                    NatureUnauthorisedConstruction.add(Text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    soapresultnature = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return soapresultnature;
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

            if (soapresultnature != null) {

                // Because of the placeholder, the third option returned sits at index 3, and that
                // is the position selected when it matches the saved value.
                if (NatureUnauthorisedConstruction.contains(str_NatureOfUnauthorisedConstruction)) {
                    ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(OpenNewCase_BuniyadiActivity.this, R.layout.spinnertext, NatureUnauthorisedConstruction);
                    stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                    int spinnerPosition = stateAdapterPer.getPosition(str_NatureOfUnauthorisedConstruction);
                    sp_Nature_unauthorized_construction.setAdapter(stateAdapterPer);


                    sp_Nature_unauthorized_construction.setSelection(spinnerPosition);
                    // The "other" box starts hidden in both branches; the listener shows it once
                    // "अन्य" is the selection.
                    edit_otheraunuthorised.setVisibility(View.GONE);
                } else {
                    ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(OpenNewCase_BuniyadiActivity.this, R.layout.spinnertext, NatureUnauthorisedConstruction);
                    stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                    sp_Nature_unauthorized_construction.setAdapter(stateAdapterPer);
                    sp_Nature_unauthorized_construction.setAdapter(stateAdapterPer);
                    edit_otheraunuthorised.setVisibility(View.GONE);
                }


                // The first callback after layout reports the preselected item, so a saved "अन्य"
                // reveals the box straight away.
                sp_Nature_unauthorized_construction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        // Saved on Next as NatureUnauthorisedConstruction; Next rejects the
                        // placeholder.
                        str_NatureUnauthorisedConstruction = sp_Nature_unauthorized_construction.getSelectedItem().toString();

                        if (str_NatureUnauthorisedConstruction.equals("अन्य")) {
                            edit_otheraunuthorised.setVisibility(View.VISIBLE);
                        } else {
                            edit_otheraunuthorised.setVisibility(View.GONE);
                        }


                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(OpenNewCase_BuniyadiActivity.this);
                dialog.show();
                dialog.setText("No data found.");
            }
        }
    }


    /**
     * Loads prescribed land-nature options into sp_prescribedLand; started from the violation
     * listener whenever the unauthorized-construction type is chosen.
     */
    class AsyntaskCallPrescribedNATURE extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCallPrescribedNATURE(Activity activity) {
            this.progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            String str_methodName = "GetNatureOfUnauthorizedConstruction";
            try {
                // Cleared first so a failed or skipped call in this run does not reuse the success
                // of an earlier one.
                soapresultnaturePrescribed = null;
                SoapObject request = new SoapObject("http://tempuri.org/", str_methodName);

                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                HttpTransportSE http = new HttpTransportSE("https://demo.example/WebService.asmx", 600000);
                try {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call("http://tempuri.org/" + str_methodName, envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultnaturePrescribed = response.toString();


                            PrescribedNatureUnauthorisedConstruction = new ArrayList<String>();
                            PrescribedNatureUnauthorisedConstructionCDArray = new ArrayList<String>();

                            PrescribedNatureUnauthorisedConstruction.add("-चुने--");
                            PrescribedNatureUnauthorisedConstructionCDArray.add("0");

                            // Uses the same Value and Text array format as the other lookups.
                            JSONArray jsonArr = new JSONArray(soapresultnaturePrescribed);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String Id = json.getString("Value");
                                    String Text = json.getString("Text");

                                    PrescribedNatureUnauthorisedConstructionCDArray.add(Id);
                                    PrescribedNatureUnauthorisedConstruction.add(Text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    soapresultnaturePrescribed = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return soapresultnaturePrescribed;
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

            // No saved value is preselected here, so the spinner starts on the placeholder after
            // each rebind.
            if (soapresultnaturePrescribed != null) {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(OpenNewCase_BuniyadiActivity.this, R.layout.spinnertext, PrescribedNatureUnauthorisedConstruction);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_prescribedLand.setAdapter(stateAdapterPer);
                sp_prescribedLand.setAdapter(stateAdapterPer);
                // Hidden again on each rebind; the listener reveals it for "अन्य".
                edit_otherPrescribedUnauthorised.setVisibility(View.GONE);


                sp_prescribedLand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        // Saved on Next as Prescribed; Next does not check this spinner, so the
                        // placeholder text can be saved.
                        str_prescribedLand = sp_prescribedLand.getSelectedItem().toString();

                        if (str_prescribedLand.equals("अन्य")) {
                            edit_otherPrescribedUnauthorised.setVisibility(View.VISIBLE);
                        } else {
                            edit_otherPrescribedUnauthorised.setVisibility(View.GONE);
                        }


                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(OpenNewCase_BuniyadiActivity.this);
                dialog.show();
                dialog.setText("No data found.");
            }
        }
    }


    /**
     * Loads current land-use options into sp_currentUseLand; started together with
     * AsyntaskCallPrescribedNATURE from the violation listener.
     */
    class AsyntaskCallLand extends AsyncTask<String, Void, String> {
        private ProgressDialog progress;
        UserDetails userDetails;

        public AsyntaskCallLand(Activity activity) {
            this.progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            String str_methodName = "GetplotUseDescription";
            try {
                // Same reset as in the prescribed task, so only this run's response counts as
                // success.
                soapresultnatureLand = null;
                SoapObject request = new SoapObject("http://tempuri.org/", str_methodName);

                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                HttpTransportSE http = new HttpTransportSE("https://demo.example/WebService.asmx", 600000);
                try {
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call("http://tempuri.org/" + str_methodName, envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultnatureLand = response.toString();


                            CurrentUseLand = new ArrayList<String>();
                            CurrentUseLandCDArray = new ArrayList<String>();

                            CurrentUseLand.add("-चुने--");
                            CurrentUseLandCDArray.add("0");

                            JSONArray jsonArr = new JSONArray(soapresultnatureLand);

                            // Each Value code goes into CurrentUseLandCDArray at the same index as
                            // its Text label.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String Id = json.getString("Value");
                                    String Text = json.getString("Text");

                                    CurrentUseLandCDArray.add(Id);
                                    CurrentUseLand.add(Text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    soapresultnatureLand = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return soapresultnatureLand;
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

            // A null result means the call failed, parsing failed, or no network was available.
            if (soapresultnatureLand != null) {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(OpenNewCase_BuniyadiActivity.this, R.layout.spinnertext, CurrentUseLand);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_currentUseLand.setAdapter(stateAdapterPer);
                sp_currentUseLand.setAdapter(stateAdapterPer);
                // Hidden on each rebind until the listener sees "अन्य".
                edit_othercurrentUseLand.setVisibility(View.GONE);

                sp_currentUseLand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        // Saved on Next as CurrentLand; choosing "अन्य" reveals the free-text box
                        // whose content is saved as OtherCurrentLand.
                        str_currentuseland = sp_currentUseLand.getSelectedItem().toString();

                        if (str_currentuseland.equals("अन्य")) {
                            edit_othercurrentUseLand.setVisibility(View.VISIBLE);
                        } else {
                            edit_othercurrentUseLand.setVisibility(View.GONE);
                        }


                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(OpenNewCase_BuniyadiActivity.this);
                dialog.show();
                dialog.setText("No data found.");
            }
        }
    }

}
