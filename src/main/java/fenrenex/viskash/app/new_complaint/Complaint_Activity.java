/*
 * Shows a form for filing a new property request, fills its dropdowns from a SOAP web service, and
 * submits the whole form in one more SOAP call. The dropdowns cascade: choosing a district loads
 * scheme types and scheme names, and a scheme type code of 2 or 1 loads property names or
 * non-residential property types. Choosing a property name then loads house types. Each background
 * task fills display and code lists kept as activity fields, and the listener it installs writes
 * the chosen code into another field that later tasks and the save request read. Location arrives
 * as broadcasts from a started GoogleService and is reverse-geocoded, and up to two photos are
 * stored as Base64 JPEG text.
 */
package fenrenex.viskash.app.new_complaint;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.alert.CustomAlertDialog;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.model.Model_District;
import fenrenex.viskash.app.service.GoogleService;
import fenrenex.viskash.app.shared_prefrences.UserDetails;
import fenrenex.viskash.app.utils.RequestUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every value the save request sends lives in fields of this activity, written by views,
 * listeners, the location receiver and onActivityResult, and read on the save task's background
 * thread.
 */
public class Complaint_Activity extends AppCompatActivity {

    // SOAP endpoint and the namespace prefix of the SOAP actions
    private static final String URL = "https://service.example/WebService.asmx";
    private static final String BASEURL = "http://tempuri.org/";

    /**
     * Free-text inputs. Four of them are checked for emptiness before submit, and their text is
     * read again when the save request is built.
     */
    EditText edit_sector_block_name, edit_house_plot_flat_no, edit_allocate_encroacher_name, edit_mobile_number;
    /**
     * sp_property is visible only while the scheme type code is 2. sp_propertyType receives its
     * adapter from either the residential or the non-residential property task, whichever ran
     * last.
     */
    Spinner sp_district, sp_schemeType, sp_propertyType, sp_schemeName, sp_property ;
    /**
     * Each display list is paired with a CDArray list of codes at the same index, and index 0
     * always holds "Select" with code "0", so a spinner position can index the code list directly.
     * Each pair is replaced with new ArrayLists before the task that fills it runs, because the
     * tasks only append.
     */
    List<String> SchemeType ,DistrictCDArray, District, SchemeTypeCDArray,SchemeName,SchemeNameCDArray,PropertyType,PropertyTypeCDArray,PropertyName,PropertyNameCDArray,PropertyTypeNon,PropertyTypeNonCDArray;
    Button btn_TakePicture_first,btn_TakePicture_second;
    ImageView img_construction_first,img_construction_second;
    /**
     * Request code used for both the location and the camera permission requests.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    TextView txt_property ;
    /**
     * Photo slot for the next picker result. It is 1 for the first image; onActivityResult treats
     * any other value as the second image, so it must be set before the picker dialog opens.
     */
    int checkValue = 0;
    UserDetails userDetails;
    Button submit_request;
    EditText  edit_registration_date;
    private SensorManager mSensorManager;
    /**
     * Raw response text of each lookup call. The post-execute step tests these fields rather than
     * its parameter, and null means the call did not complete.
     */
    String soapresultSchemeType,soapresultSchemeName,soapresultPropertyType,soapresultPropertyName,soapresultPropertyType_Non,soapresultdistrict;
    String  str_divId,str_stateId;
    /**
     * Login values copied from the "awasvikas_pref" preferences in onCreate; each is "" when its
     * key is absent.
     */
    String str_Circleid, str_User_officer_id, str_OfficerName, str_OfficerMobile, str_DesignationId, str_username, str_UserType;
    /**
     * Codes of the current spinner choices, parsed from the CDArray lists. They stay 0 until a
     * real row is picked, and each is sent to the server as a decimal string.
     */
    int SchemeTypeCode,DistrictCode,schemeNameCode ,PropertyNameCode,PropertyTypeCode;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 6;
    /**
     * Editor for the default preferences; its "service" key is written once the location service
     * has been started.
     */
    SharedPreferences.Editor medit;
    private static final int PERMISSIONS_REQUEST_GPS = 100;
    /**
     * Server reply to the save call. Non-null text is shown in a toast and the user is sent to the
     * dashboard; null brings up the connection error dialog.
     */
    String soapresult_Save;
    /**
     * Shows the captured coordinates. The location receiver only acts while this field is empty,
     * so the first successful fix is kept.
     */
    EditText edit_spot_latlong_Mperson;

    SharedPreferences mPref;
    /**
     * Full-precision coordinates from the last broadcast that was acted on.
     */
    Double latitude, longitude;
    /**
     * Request code for the system dialog that asks the user to change location settings.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * StrAddress is the geocoded address lines joined with ", ".
     */
    String StrAddress,LatLong;
    /**
     * Coordinates cut to their first seven characters, e.g. 26.84671234 gives "26.8467" and
     * -12.3456789 gives "-12.345"; these are what the save request sends.
     */
    String str_lat,str_long;
    Geocoder geocoder;
    /**
     * _ADDRESS is sent as geoAddress. The two Base64 strings hold the JPEG bytes of the first and
     * second photo and stay null until a photo is picked.
     */
    String _ADDRESS,str_first_baseString,str_second_baseString;
    /**
     * Set to true only when both location and camera permission were already granted during
     * Check_Permissions.
     */
    boolean boolean_permission;
    /**
     * Binds the views, loads the login values, starts or requests location updates, registers the
     * location receiver, installs the button listeners and finally starts the district load that
     * begins the dropdown chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_);

        ImageView iv_back_header = findViewById(R.id.iv_back);
        TextView tv_title_header = findViewById(R.id.tv_title);
        txt_property = findViewById(R.id.txt_property);

        userDetails  = UserDetails.getInstance(this);
        edit_spot_latlong_Mperson = findViewById(R.id.edit_spot_latlong_Mperson);

        // The "districtId" value is stored in str_Circleid and later sent as CircleId when the
        // districts are fetched.
        SharedPreferences pref = getSharedPreferences("awasvikas_pref",
                MODE_PRIVATE);
          str_Circleid = pref.getString("districtId","");
         str_User_officer_id = pref.getString("Officerid","");
         str_OfficerName = pref.getString("OfficerName","");
         str_OfficerMobile = pref.getString("OfficerMobile","");
         str_DesignationId = pref.getString("DesignationId","");
         str_username = pref.getString("username","");
         str_UserType = pref.getString("UserType","");
         str_divId = pref.getString("divId","");
         str_stateId = pref.getString("stateId","");
        tv_title_header.setText("New Request");

        // The back arrow does the same as the system back button: it opens the dashboard and
        // finishes this screen.
        iv_back_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent=new Intent(Complaint_Activity.this, DashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });


        sp_property = findViewById(R.id.sp_property);
        sp_propertyType = findViewById(R.id.sp_propertyType);
        sp_district = findViewById(R.id.sp_district);
        sp_schemeType = findViewById(R.id.sp_schemeType);
        sp_schemeName = findViewById(R.id.sp_schemeName);
        edit_sector_block_name = findViewById(R.id.edit_sector_block_name);
        edit_house_plot_flat_no = findViewById(R.id.edit_house_plot_flat_no);
        edit_allocate_encroacher_name = findViewById(R.id.edit_allocate_encroacher_name);
        edit_mobile_number = findViewById(R.id.edit_mobile_number);
        edit_registration_date = findViewById(R.id.edit_registration_date);
        img_construction_second = findViewById(R.id.img_construction_second);
        img_construction_first = findViewById(R.id.img_construction_first);
        btn_TakePicture_first = findViewById(R.id.btn_TakePicture_first);
        btn_TakePicture_second= findViewById(R.id.btn_TakePicture_second);
        submit_request = findViewById(R.id.submit_request);

        // The property name row stays hidden until a scheme type with code 2 is chosen.
        sp_property.setVisibility(View.GONE);
        txt_property.setVisibility(View.GONE);
        // Today's date in year-month-day form fills the registration date. The field is disabled
        // so the user can't edit it, and its text is sent as RegistrationDate.
        Date todaysdate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(todaysdate);

        edit_registration_date.setText(date);
        edit_registration_date.setEnabled(false);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Asks for at most one permission on this call; see Check_Permissions.
        Check_Permissions();

        geocoder = new Geocoder(this, Locale.getDefault());
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        medit = mPref.edit();

        // matches("") is true only for an empty string, so on the first run the flag is stored and
        // GoogleService is started at once without checking location settings.
        if (mPref.getString("service", "").matches("")) {
            medit.putString("service", "service").commit();
            Intent intent = new Intent(getApplicationContext(), GoogleService.class);
            startService(intent);
        } else if (latitude != null && longitude != null) {
            Intent intent = getIntent();
            latitude = Double.valueOf(intent.getStringExtra("latutide"));
            longitude = Double.valueOf(intent.getStringExtra("longitude"));
            String str_lat1 = String.valueOf(latitude);
            String str_long1 = String.valueOf(longitude);

            str_lat = str_lat1.substring(0,7);
            str_long = str_long1.substring(0,7);
            LatLong = intent.getStringExtra("latutide")+","+intent.getStringExtra("longitude");
        } else {
            // When the service flag is already set, the settings check runs instead; it starts
            // GoogleService again if the settings are satisfied.
            displayLocationSettingsRequest(Complaint_Activity.this);
        }
        try {
            // Location fixes reach this screen as broadcasts with the GoogleService.str_receiver
            // action. A failure to register is only logged, and then no location will fill in.
            registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checks run in order and stop at the first spinner still on "Select" or the first empty
        // text field, with a toast naming it. Only when every check passes does the save task
        // start.
        submit_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // A spinner whose list has not loaded yet has no selected item, so toString()
                    // throws; the catch below logs it and nothing is submitted.
                    if (sp_district.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Please Select District", Toast.LENGTH_SHORT).show();
                    } else if (sp_schemeName.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Please Select Scheme Name", Toast.LENGTH_SHORT).show();
                    } else if (sp_schemeType.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Please Select Scheme Type", Toast.LENGTH_SHORT).show();
                    } else if (sp_schemeName.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Please Select Scheme Name", Toast.LENGTH_SHORT).show();
                    } else if (sp_propertyType.getSelectedItem().toString().equals("Select")) {
                        Toast.makeText(getApplicationContext(), "Please Select Property Type", Toast.LENGTH_SHORT).show();
                    } else if (edit_sector_block_name.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Enter Sector/Block Name", Toast.LENGTH_SHORT).show();
                    } else if (edit_house_plot_flat_no.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Enter House/Plot/Flat No.", Toast.LENGTH_SHORT).show();
                    } else if (edit_allocate_encroacher_name.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Enter Allocate/Encroacher Name", Toast.LENGTH_SHORT).show();
                    } else if (edit_mobile_number.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Enter Mobile No.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The task reads the form fields when it runs, not at click time.
                        new AsyntaskCallSave(Complaint_Activity.this).execute();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Each photo preview stays hidden until its button is pressed.
        img_construction_second.setVisibility(View.GONE);
        btn_TakePicture_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot must be chosen before the picker opens, because both pickers share the
                // request codes 0 and 1.
                checkValue = 2;
                selectImage_Second(Complaint_Activity.this);
                img_construction_second.setVisibility(View.VISIBLE);
            }
        });

        img_construction_first.setVisibility(View.GONE);
        btn_TakePicture_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  checkValue = 1;
                selectImage(Complaint_Activity.this);
                img_construction_first.setVisibility(View.VISIBLE);
            }
        });

        // Starts the first lookup. Every later dropdown is loaded from the listeners that this
        // task and its followers install.
        arr_list_cal_District = new ArrayList<>();
        new AsyntaskCallDistrict(this).execute();
    }

    /**
     * Offers the camera with request code 0 or the gallery with request code 1. Which ImageView
     * and Base64 string the result fills is decided by checkValue, not by the request code.
     */
    private void selectImage(Context context) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your picture");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Take Photo")) {
                    // Without an output URI, the camera app returns only a small thumbnail Bitmap
                    // in the "data" extra, and that thumbnail is what gets encoded.
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePicture, 0);
                    img_construction_first.setVisibility(View.VISIBLE);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 1);
                    img_construction_first.setVisibility(View.VISIBLE);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Same dialog for the second photo. It reuses request codes 0 and 1, so routing relies on
     * checkValue being 2 at the time.
     */
    private void selectImage_Second(Context context) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your picture");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Take Photo")) {
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(takePicture, 0);
                    img_construction_second.setVisibility(View.VISIBLE);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 1);
                    img_construction_second.setVisibility(View.VISIBLE);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Turns a camera or gallery result into a JPEG at quality 100, encodes it as Base64 for the
     * save request and shows it in the slot chosen by checkValue. A cancelled pick or a null
     * intent leaves the slot's previous string and image in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                // Case 0 is the camera, whose picture comes as a Bitmap extra.
                if (resultCode == RESULT_OK && data != null) {
                    if(checkValue == 1) {
                        Bitmap selectedImage = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Base64.DEFAULT breaks the encoded text into lines, so the string sent to
                        // the server contains newlines.
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        str_first_baseString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        img_construction_first.setImageBitmap(selectedImage);
                    }else {

                        Bitmap selectedImage = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();
                        str_second_baseString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        img_construction_second.setImageBitmap(selectedImage);
                    }
                }

                break;
            // Case 1 is the gallery, which returns a content URI that must be opened and decoded.
            case 1:
                if (resultCode == RESULT_OK) {
                    if ( data != null) {
                        try {

                            if(checkValue == 1) {
                                final Uri imageUri = data.getData();
                                // The stream comes from the content resolver. If decodeStream
                                // cannot make a bitmap it returns null, and the compress call then
                                // throws the NullPointerException caught below.
                                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);

                                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                final byte[] imageBytes = baos.toByteArray();
                                str_first_baseString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                img_construction_first.setImageBitmap(selectedImage);
                            }else {
                                final Uri imageUri = data.getData();
                                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);

                                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                final byte[] imageBytes = baos.toByteArray();
                                str_second_baseString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                img_construction_second.setImageBitmap(selectedImage);
                            }
                        } catch (FileNotFoundException | NullPointerException e) {
                            // a missing file, or one that decodes to no bitmap
                            e.printStackTrace();
                        }
                    }

                }
                break;
        }
    }

    /**
     * Back always goes to the dashboard as a new activity and finishes this one, instead of
     * popping the back stack.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Complaint_Activity.this,DashBoardActivity.class);
        startActivity(intent);
        finish();
    }

    // get location
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Handles each location broadcast. The extras are read under the keys "latutide" and
        // "longitude", spelled exactly as the sender must write them, and both must be numeric
        // strings.
        @Override
        public void onReceive(Context context, Intent intent) {

            // Once the coordinates field holds text, later broadcasts are ignored. If geocoding
            // fails, the field stays empty and the next broadcast tries again.
            if (edit_spot_latlong_Mperson.getText().toString() == null || edit_spot_latlong_Mperson.getText().toString().trim().equals("")) {

                latitude = Double.valueOf(intent.getStringExtra("latutide"));
                longitude = Double.valueOf(intent.getStringExtra("longitude"));
                final String str_lat1 = String.valueOf(latitude);
                final String str_long1 = String.valueOf(longitude);
                // The seven-character cut assumes the decimal form has at least seven characters,
                // e.g. "26.8467" from 26.84671234.
                str_lat = str_lat1.substring(0,7);
                str_long = str_long1.substring(0,7);

                try {
                    // Getting address from found locations.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                    // getAddressLine returns null past the last line the address has;
                    // concatenation turns that into the text "null", which replaceAll then strips.
                    String addressLine = addresses.get(0).getAddressLine(0);
                    String state = addresses.get(0).getAddressLine(1);
                    String country = addresses.get(0).getAddressLine(2);

                    try {
                        // Shows the first eight characters of each raw extra; the setText below
                        // replaces this text when it runs.
                        edit_spot_latlong_Mperson.setText((intent.getStringExtra("latutide").substring(0,8) + "\n," + intent.getStringExtra("longitude").substring(0,8)).replaceAll("null", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    StrAddress = addressLine + ", " + state + ", " + country;
                    StrAddress = StrAddress.replaceAll("null", "");
                    _ADDRESS = StrAddress;

                    try {
                        // Final field text puts longitude first, e.g. "80.94621,26.84671" for
                        // latitude 26.84671 and longitude 80.94621. It is set only after geocoding
                        // succeeds.
                        edit_spot_latlong_Mperson.setText(longitude+ "," +latitude);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } catch (IOException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        }
    };


    /**
     * Sends the form as one InsertCaseData SOAP call on a background thread and reports the
     * server's reply. It reads the activity's fields directly, so they must not change while it
     * runs.
     */
    class  AsyntaskCallSave extends AsyncTask<String, Void,String> {

        /**
         * Shown on the UI thread in onPreExecute and dismissed in onPostExecute; it can't be
         * cancelled, so the user waits for the call or its timeout.
         */
        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallSave(Activity activity) {
            progress = new ProgressDialog(activity);
            this.userDetails  = UserDetails.getInstance(activity);
        }

        /**
         * Builds the request from the current field values and makes the call. It returns
         * soapresult_Save, which holds the reply text when the call succeeds.
         */
        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                // The namespace passed here is the same string as BASEURL.
                SoapObject request = new SoapObject("http://tempuri.org/","InsertCaseData");

                // The officer id is sent both as Officer_id and as CreatedBy.
                request.addProperty("Officer_id" , str_User_officer_id);
                request.addProperty("stateId", str_stateId);
                request.addProperty("districtId", String.valueOf(DistrictCode));
                request.addProperty("divId", str_divId);
                // ProjectName carries the display text of the chosen scheme name, while its
                // numeric code goes separately as FlatTypeId.
                request.addProperty("ProjectName", str_schemename);
                request.addProperty("HouseDescription" , edit_house_plot_flat_no.getText().toString());
                // Task_id is always sent as "0" from this screen.
                request.addProperty("Task_id" , "0");
                // Image1 and Image2 are the Base64 photo strings, null when that photo was never
                // taken.
                request.addProperty("Image1" , str_first_baseString);
                request.addProperty("Image2" , str_second_baseString);
                request.addProperty("CreatedBy" , str_User_officer_id);
                // CreatedIP is filled with the device identifier from RequestUtils.
                request.addProperty("CreatedIP" , RequestUtils.getInstance(Complaint_Activity.this).getIMEINo());
                // The seven-character coordinate strings go here, and they are null if no location
                // broadcast has been handled yet.
                request.addProperty("longitude" , str_long);
                request.addProperty("latitude" , str_lat);
                request.addProperty("geoAddress" , _ADDRESS);
                request.addProperty("sector" , edit_sector_block_name.getText().toString());
                request.addProperty("andhikritnirmankartaName" , edit_allocate_encroacher_name.getText().toString());
                request.addProperty("contactNo" , edit_mobile_number.getText().toString());
                // The scheme type code is sent as yojanaid, and PropertyNameCode and
                // PropertyTypeCode follow as their decimal strings, 0 when not chosen.
                request.addProperty("yojanaid" , String.valueOf(SchemeTypeCode));
                request.addProperty("FlatTypeId" , String.valueOf(schemeNameCode));
                request.addProperty("PropertyName" , String.valueOf(PropertyNameCode));
                request.addProperty("TypeOfHouse" , String.valueOf(PropertyTypeCode));
                request.addProperty("RegistrationDate" , edit_registration_date.getText().toString());


                // A SOAP 1.2 envelope with ksoap2's dotNet flag on, which encodes the body the way
                // .NET ASMX services expect.
                SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet=true;
                envelop.setOutputSoapObject(request);

                // Timeout of 600000 ms, which is ten minutes.
                HttpTransportSE http = new HttpTransportSE(URL , 600000);
                try {
                    // The call is made only when the SDK level is above 21 and a network is
                    // connected; otherwise soapresult_Save keeps the value it already had.
                    if (Build.VERSION.SDK_INT > 21) {
                        // Lifts StrictMode penalties on this thread before network I/O.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                        StrictMode.setThreadPolicy(policy);


                        http.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {

                            // The SOAP action is the namespace prefix followed by the method name.
                            http.call(BASEURL+"InsertCaseData", envelop);
                            // The reply must be a single primitive value. Any other response type
                            // throws here and is turned into null below.
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresult_Save = response.toString();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    soapresult_Save = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return soapresult_Save;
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

        /**
         * Uses the shared field, which holds the same value as results. On success it shows the
         * server text and returns to the dashboard; on null it shows a connection error dialog.
         */
        protected void onPostExecute(String results) {

            progress.dismiss();

            if(soapresult_Save != null) {
                    Toast.makeText(getApplicationContext(),soapresult_Save,Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                    startActivity(intent);
                    finish();

            }else  {
                CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(Complaint_Activity.this);
                alertDialogBuilder.show();
                alertDialogBuilder.setText("Unable To Connect Server");
            }
        }
    }

    /**
     * Fetches the non-residential property types, a list that needs no input, and attaches it to
     * sp_propertyType. Callers must give PropertyTypeNon and PropertyTypeNonCDArray fresh lists
     * before execute, because this task only appends to them.
     */
    class  AsyntaskCallPropertyType_NonResidential extends AsyncTask<String, Void,String> {

        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallPropertyType_NonResidential(Activity activity) {
            progress = new ProgressDialog(activity);
            this.userDetails  = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                // Cleared first so that a failed call can't leave an earlier success in the field.
                soapresultPropertyType_Non = null;
                SoapObject request = new SoapObject("http://tempuri.org/","Getnonresibyyojna");

                SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet=true;
                envelop.setOutputSoapObject(request);

                HttpTransportSE http = new HttpTransportSE(URL , 600000);
                try {
                    if (Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                        StrictMode.setThreadPolicy(policy);


                        http.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {

                            http.call(BASEURL+"Getnonresibyyojna", envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultPropertyType_Non = response.toString();

                            // The "Select" row with code "0" keeps index 0 of both lists aligned
                            // with spinner position 0.
                            PropertyTypeNon.add("Select");
                            PropertyTypeNonCDArray.add("0");

                            // The reply is expected to be JSON array text whose entries hold
                            // "Value" (the code) and "Text" (the label).
                            JSONArray jsonArr = new JSONArray(soapresultPropertyType_Non);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String Value = json.getString("Value");
                                    String Text = json.getString("Text");

                                    // Both adds come after both reads succeed, so an entry missing
                                    // either key is skipped and the two lists stay the same
                                    // length.
                                    PropertyTypeNon.add(Text);
                                    PropertyTypeNonCDArray.add(Value);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (Exception exception) {
                    // A failure after some rows were added leaves the lists partly filled, but the
                    // null field makes onPostExecute show "No data found." instead of attaching
                    // them.
                    exception.printStackTrace();
                    soapresultPropertyType_Non = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return soapresultPropertyType_Non;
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

        /**
         * Attaches the list to the property type spinner and stores the chosen code. Whichever of
         * this task or AsyntaskCallPropertyType finishes last decides which list and listener the
         * spinner uses.
         */
        protected void onPostExecute(String results) {

            progress.dismiss();

            if(soapresultPropertyType_Non != null) {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(Complaint_Activity.this, R.layout.spinnertext, PropertyTypeNon);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_propertyType.setAdapter(stateAdapterPer);

                sp_propertyType.setAdapter(stateAdapterPer);

                sp_propertyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reads the code at the same position as the chosen row, e.g. position 0
                        // gives PropertyTypeCode 0. A code that is not a decimal integer would
                        // throw in the listener.
                        PropertyTypeCode = Integer.valueOf(PropertyTypeNonCDArray.get(i));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }else  {
                CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(Complaint_Activity.this);
                alertDialogBuilder.show();
                alertDialogBuilder.setText("No data found.");
            }
        }
    }


    /**
     * Loads house types for the chosen property name, sending PropertyNameCode as HouseTypeId, and
     * fills the same sp_propertyType spinner as the non-residential task.
     */
    class  AsyntaskCallPropertyType extends AsyncTask<String, Void,String> {

        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallPropertyType(Activity activity) {
            progress = new ProgressDialog(activity);
            this.userDetails  = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                // Cleared first so that a failed call can't leave an earlier success in the field.
                soapresultPropertyType = null;
                SoapObject request = new SoapObject("http://tempuri.org/","GetHousebyproperty");

                // The code must already be set by the property name listener, which only starts
                // this task when the code is non-zero.
                request.addProperty("HouseTypeId" , String.valueOf(PropertyNameCode));

                SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet=true;
                envelop.setOutputSoapObject(request);

                HttpTransportSE http = new HttpTransportSE(URL , 600000);
                try {
                    if (Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                        StrictMode.setThreadPolicy(policy);


                        http.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {

                            http.call(BASEURL+"GetHousebyproperty", envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultPropertyType = response.toString();

                            PropertyType.add("Select");
                            PropertyTypeCDArray.add("0");

                            // Each entry is expected to carry "Id" (the code) and "HouseType" (the
                            // label).
                            JSONArray jsonArr = new JSONArray(soapresultPropertyType);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String Id = json.getString("Id");
                                    String HouseType = json.getString("HouseType");

                                    PropertyType.add(HouseType);
                                    PropertyTypeCDArray.add(Id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    soapresultPropertyType = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return soapresultPropertyType;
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

        /**
         * Replaces the adapter and listener of sp_propertyType, so later picks there set
         * PropertyTypeCode from this list.
         */
        protected void onPostExecute(String results) {

            progress.dismiss();

            if(soapresultPropertyType != null) {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(Complaint_Activity.this, R.layout.spinnertext, PropertyType);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_propertyType.setAdapter(stateAdapterPer);

                sp_propertyType.setAdapter(stateAdapterPer);

                sp_propertyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        PropertyTypeCode = Integer.valueOf(PropertyTypeCDArray.get(i));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }else  {
                CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(Complaint_Activity.this);
                alertDialogBuilder.show();
                alertDialogBuilder.setText("No data found.");
            }
        }
    }


    /**
     * Loads property names for the chosen scheme type, sending SchemeTypeCode as FlatType; only
     * the scheme type listener starts it, for code 2.
     */
    class  AsyntaskCallPropertyName extends AsyncTask<String, Void,String> {

        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallPropertyName(Activity activity) {
            progress = new ProgressDialog(activity);
            this.userDetails  = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                // Cleared first so that a failed call can't leave an earlier success in the field.
                soapresultPropertyName = null;
                SoapObject request = new SoapObject("http://tempuri.org/","GetpropertyByYojna");

                request.addProperty("FlatType" , String.valueOf(SchemeTypeCode));

                SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet=true;
                envelop.setOutputSoapObject(request);

                HttpTransportSE http = new HttpTransportSE(URL , 600000);
                try {
                    if (Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                        StrictMode.setThreadPolicy(policy);


                        http.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {

                            http.call(BASEURL+"GetpropertyByYojna", envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultPropertyName = response.toString();

                            PropertyName.add("Select");
                            PropertyNameCDArray.add("0");

                            // Each entry is expected to carry "TypeOfHouse" (the label) and "Id"
                            // (the code).
                            JSONArray jsonArr = new JSONArray(soapresultPropertyName);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String TypeOfHouse = json.getString("TypeOfHouse");
                                    String Id = json.getString("Id");

                                    PropertyName.add(TypeOfHouse);
                                    PropertyNameCDArray.add(Id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    soapresultPropertyName = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return soapresultPropertyName;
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

        /**
         * Attaches the property name list. Its listener starts the house type load for any real
         * choice.
         */
        protected void onPostExecute(String results) {

            progress.dismiss();

            if(soapresultPropertyName != null) {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(Complaint_Activity.this, R.layout.spinnertext, PropertyName);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_property.setAdapter(stateAdapterPer);

                sp_property.setAdapter(stateAdapterPer);

                // Setting an adapter makes the spinner report its initial row 0, the "Select" row
                // with code "0", so the zero check stops a load from starting before the user
                // picks.
                sp_property.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String str_propertyPos = PropertyNameCDArray.get(i);
                        PropertyNameCode = Integer.valueOf(str_propertyPos);
                        if(PropertyNameCode != 0){
                            // New lists each time, because AsyntaskCallPropertyType appends to
                            // whatever lists it finds.
                            PropertyType = new ArrayList<String>();
                            PropertyTypeCDArray = new ArrayList<String>();
                            new AsyntaskCallPropertyType(Complaint_Activity.this).execute();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }else  {
                CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(Complaint_Activity.this);
                alertDialogBuilder.show();
                alertDialogBuilder.setText("No data found.");
            }
        }
    }

    /**
     * Display text of the chosen scheme name, sent as ProjectName; it is "Select" while the
     * placeholder is chosen.
     */
    String str_schemename;
    /**
     * Loads the scheme names for the chosen district, sending DistrictCode as DistrictId, into
     * lists that the district listener has just replaced.
     */
    class  AsyntaskCallSchemeName extends AsyncTask<String, Void,String> {

        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallSchemeName(Activity activity) {
            progress = new ProgressDialog(activity);
            this.userDetails  = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                // Cleared first so that a failed call can't leave an earlier success in the field.
                soapresultSchemeName = null;
                SoapObject request = new SoapObject("http://tempuri.org/","GetYojnaByDistrictId");

                request.addProperty("DistrictId" , String.valueOf(DistrictCode));

                SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet=true;
                envelop.setOutputSoapObject(request);

                HttpTransportSE http = new HttpTransportSE(URL , 600000);
                try {
                    if (Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                        StrictMode.setThreadPolicy(policy);


                        http.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {

                            http.call(BASEURL+"GetYojnaByDistrictId", envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultSchemeName = response.toString();

                            SchemeName.add("Select");
                            SchemeNameCDArray.add("0");

                            // Each entry is expected to carry "yojanaId" (the code) and
                            // "yojanaName" (the label).
                            JSONArray jsonArr = new JSONArray(soapresultSchemeName);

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
                } catch (Exception exception) {
                    exception.printStackTrace();
                    soapresultSchemeName = null;
                }
            }catch (Exception e){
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

        /**
         * Attaches the scheme name list. Its listener keeps both the chosen text and its code.
         */
        protected void onPostExecute(String results) {

            progress.dismiss();

            if(soapresultSchemeName != null) {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(Complaint_Activity.this, R.layout.spinnertext, SchemeName);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_schemeName.setAdapter(stateAdapterPer);

                sp_schemeName.setAdapter(stateAdapterPer);

                sp_schemeName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String str_schemeNamePos = SchemeNameCDArray.get(i);
                        str_schemename = sp_schemeName.getSelectedItem().toString();
                        schemeNameCode = Integer.valueOf(str_schemeNamePos);
                        // When scheme type 1 is already chosen, each real scheme name choice
                        // reloads the non-residential property types with fresh lists; for other
                        // scheme types, the choice only updates the stored name and code.
                        if(schemeNameCode != 0 && SchemeTypeCode == 1){

                            PropertyTypeNon = new ArrayList<String>();
                            PropertyTypeNonCDArray= new ArrayList<String>();
                            new AsyntaskCallPropertyType_NonResidential(Complaint_Activity.this).execute();

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }else  {
                CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(Complaint_Activity.this);
                alertDialogBuilder.show();
                alertDialogBuilder.setText("No data found.");
            }
        }
    }


    /**
     * Loads the scheme types, a list that needs no input, into lists that the district listener
     * has just replaced. The listener it installs decides which property dropdowns follow.
     */
    class  AsyntaskCallSchemeType extends AsyncTask<String, Void,String> {

        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallSchemeType(Activity activity) {
            progress = new ProgressDialog(activity);
            this.userDetails  = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                // Cleared first so that a failed call can't leave an earlier success in the field.
                soapresultSchemeType = null;
                SoapObject request = new SoapObject("http://tempuri.org/","GetYojnaType");


                SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet=true;
                envelop.setOutputSoapObject(request);

                HttpTransportSE http = new HttpTransportSE(URL , 600000);
                try {
                    if (Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                        StrictMode.setThreadPolicy(policy);


                        http.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {

                            http.call(BASEURL+"GetYojnaType", envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultSchemeType = response.toString();

                            SchemeType.add("Select");
                            SchemeTypeCDArray.add("0");

                            // Each entry is expected to carry "Id" (the code) and "FlatType" (the
                            // label).
                            JSONArray jsonArr = new JSONArray(soapresultSchemeType);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    String yojanaId = json.getString("Id");
                                    String yojanaName = json.getString("FlatType");

                                    SchemeTypeCDArray.add(yojanaId);
                                    SchemeType.add(yojanaName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    soapresultSchemeType = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return soapresultSchemeType;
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

        protected void onPostExecute(String results) {

            progress.dismiss();

            if(soapresultSchemeType != null) {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(Complaint_Activity.this, R.layout.spinnertext, SchemeType);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_schemeType.setAdapter(stateAdapterPer);

                sp_schemeType.setAdapter(stateAdapterPer);

                sp_schemeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String str_schemeTypePos = SchemeTypeCDArray.get(i);
                        SchemeTypeCode = Integer.valueOf(str_schemeTypePos);

                        // Code 2 shows the property name row and loads its list, and house types
                        // then follow from a property name choice. Code 1 hides that row and loads
                        // non-residential property types directly. Any other code, including 0 for
                        // "Select", only hides the row, and sp_propertyType keeps whatever list it
                        // had.
                        if(SchemeTypeCode == 2) {

                            txt_property.setVisibility(View.VISIBLE);
                            sp_property.setVisibility(View.VISIBLE);

                            PropertyName = new ArrayList<String>();
                            PropertyNameCDArray = new ArrayList<String>();
                            new AsyntaskCallPropertyName(Complaint_Activity.this).execute();
                        }else if(SchemeTypeCode ==1){

                            txt_property.setVisibility(View.GONE);
                            sp_property.setVisibility(View.GONE);

                            PropertyTypeNon = new ArrayList<String>();
                            PropertyTypeNonCDArray= new ArrayList<String>();
                            new AsyntaskCallPropertyType_NonResidential(Complaint_Activity.this).execute();

                        }else {

                            txt_property.setVisibility(View.GONE);
                            sp_property.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }else  {
                CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(Complaint_Activity.this);
                alertDialogBuilder.show();
                alertDialogBuilder.setText("No data found.");
            }
        }
    }

    ArrayList<Model_District> arr_list_cal_District;
    /**
     * Loads the districts for the officer's circle. Unlike the other tasks, it creates its own
     * pair of lists, so a rerun starts from empty lists.
     */
    class  AsyntaskCallDistrict extends AsyncTask<String, Void,String> {

        private ProgressDialog progress;
        UserDetails userDetails;
        public AsyntaskCallDistrict(Activity activity) {
            progress = new ProgressDialog(activity);
            this.userDetails  = UserDetails.getInstance(activity);
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                SoapObject request = new SoapObject("http://tempuri.org/","GetDistrictByCircleId");

                // CircleId comes from the "districtId" preference, "" when absent.
                request.addProperty("CircleId" , str_Circleid);

                SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet=true;
                envelop.setOutputSoapObject(request);

                HttpTransportSE http = new HttpTransportSE(URL , 600000);
                try {
                    if (Build.VERSION.SDK_INT > 21) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                        StrictMode.setThreadPolicy(policy);


                        http.debug = true;
                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {

                            http.call(BASEURL+"GetDistrictByCircleId", envelop);
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresultdistrict = response.toString();

                            District = new ArrayList<String>();
                            DistrictCDArray = new ArrayList<String>();
                            District.add("Select");
                            DistrictCDArray.add("0");

                            JSONArray jsonArr = new JSONArray(soapresultdistrict);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                try {
                                    JSONObject json = jsonArr.getJSONObject(i);
                                    // This local String hides the int field of the same name; the
                                    // field is set only by the spinner listener.
                                    String DistrictCode = json.getString("Id");
                                    String DistrictName = json.getString("DistrictName");

                                    DistrictCDArray.add(DistrictCode);
                                    District.add(DistrictName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    soapresultdistrict = null;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return soapresultdistrict;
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

        /**
         * Attaches the district list. Its listener resets the scheme lists and starts both scheme
         * loads.
         */
        protected void onPostExecute(String results) {

            progress.dismiss();

            if(soapresultdistrict != null) {
                ArrayAdapter<String> stateAdapterPer = new ArrayAdapter<String>(Complaint_Activity.this, R.layout.spinnertext, District);
                stateAdapterPer.setDropDownViewResource(R.layout.spinnerdropdown);
                sp_district.setAdapter(stateAdapterPer);

                sp_district.setAdapter(stateAdapterPer);

                sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String str_districtPos = DistrictCDArray.get(i);
                        DistrictCode = Integer.valueOf(str_districtPos);
                        // Each real district choice replaces all four scheme lists before the two
                        // loads start. AsyncTask.execute runs tasks one after another on the
                        // default serial executor, so the type load finishes before the name load
                        // begins, and each shows its own progress dialog.
                        if(DistrictCode != 0){
                                SchemeType = new ArrayList<String>();
                                SchemeTypeCDArray = new ArrayList<String>();
                                SchemeName = new ArrayList<String>();
                                SchemeNameCDArray= new ArrayList<String>();
                                new AsyntaskCallSchemeType(Complaint_Activity.this).execute();
                                new AsyntaskCallSchemeName(Complaint_Activity.this).execute();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }else  {
                CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(Complaint_Activity.this);
                alertDialogBuilder.show();
                alertDialogBuilder.setText("No data found.");
            }
        }
    }


    /**
     * Asks Play services whether the device's location settings allow a high-accuracy request. If
     * they do, GoogleService is started and the "service" flag is stored; if a change is needed,
     * the system dialog is shown under REQUEST_CHECK_SETTINGS; if no change is possible, nothing
     * happens.
     */
    private void displayLocationSettingsRequest(Context context) {

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // A 10000 ms interval, a 5000 ms fastest interval and a single update describe the request
        // being checked; the request itself is not started here.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setNumUpdates(1);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow asks for the settings dialog to be offered without a "never" choice.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {

                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:

                        medit.putString("service", "service").commit();
                        Intent intent = new Intent(getApplicationContext(), GoogleService.class);
                        startService(intent);
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        try {
                            // If the dialog can't be launched, the exception is dropped,
                            // GoogleService is not started, and the location field stays empty.
                            status.startResolutionForResult(Complaint_Activity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                        break;
                }
            }
        });
    }


    /**
     * Checks location permission first and camera permission only when location is already
     * granted, so one call asks for at most one permission. A request is made only when
     * shouldShowRequestPermissionRationale is false, which is the case on the first request and
     * after a denial with "don't ask again".
     */
    public void Check_Permissions() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);
            }
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            }
        } else {
            boolean_permission = true;
        }
    }
}
