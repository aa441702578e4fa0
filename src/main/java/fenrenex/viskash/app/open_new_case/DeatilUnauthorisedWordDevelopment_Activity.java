/*
 * Collects the detailed findings of an unauthorised construction case and submits the whole case
 * to a SOAP web service. onCreate loads the case values saved in the "awasvikas_pref" preferences
 * and restores each checkbox and its description box. It also wires listeners that keep the
 * "Y"/"N" flag fields in step with the checkboxes. Two photo slots are filled through a
 * camera-or-gallery dialog, and onActivityResult uses checkValue to choose the slot and store the
 * image as a Base64 JPEG string. On submit the form is validated in a fixed order, then
 * AsyntaskCallSave sends every field off the main thread and, on the exact success reply, moves to
 * the dashboard.
 */
package fenrenex.viskash.app.open_new_case;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.alert.CustomAlertDialog;
import fenrenex.viskash.app.dashboard.DashBoardActivity;
import fenrenex.viskash.app.service.GoogleService;
import fenrenex.viskash.app.shared_prefrences.UserDetails;

import com.bumptech.glide.Glide;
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
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Screen state lives in fields shared by onCreate, the checkbox listeners, onActivityResult and
 * the inner AsyntaskCallSave. The task reads them when the request is built, so values must be
 * settled before submit is tapped.
 */
public class DeatilUnauthorisedWordDevelopment_Activity extends AppCompatActivity {
    /**
     * Each checkbox reveals or hides its own description box; checkbox_DetailsEcroachment also
     * controls whether the front, side and rear checkboxes themselves are shown.
     */
    CheckBox checkbox_Construction, checkbox_ConsturctionDevelopment, checkbox_Front, checkbox_DetailsEcroachment, checkbox_Side, checkbox_rear, checkbox_otherDescription;
    TextView text_Construction, text_ConsturctionDevelopment, text_Front, text_Side, text_rear, text_otherDescription;
    EditText edit_ApprovedFloorExtra, edit_frontsetbackDescription, edit_sidesetbackDescription, edit_rearsetbackDescription, edit_construction_Rooms_Description, edit_construction_DevelopmentWorkStatus_Description, edit_other_Description;
    Button submit_Reuest, btn_takepicture_First, btn_takepicture_second;
    ImageView img_Construction_First, img_Construction_Second;
    /**
     * Holds the last reply text from the web service; onPostExecute compares this field, not the
     * task result, against the success message.
     */
    String soapresult_Save;
    String strDate;
    String strInspectionDate;
    String str_sector;
    String strSector_Block; // Sector Block
    String strHouse_Number;
    String strDistrcit;
    int Distrcit_CD;
    String strScheme_Name;
    String str_AnadhikritNiramKartaKanaam; // Name Of Enroacher
    int Scheme_Code;
    String strReportrsName;
    String str_PRId;
    String strFullAddress; // Address Of Enroacher
    String strdesiarableArea; // Undeveloped Area
    String strNatureUnauthorisedConstruction;
    String strNatureUnauthorisedConstructionOther;
    String str_ConstructionWithoutPermission;
    String strTypeOfViolation;
    String strTypeOfViolationOther;
    String str_Bottom;
    String str_User_officer_id;
    String strCircleID, strPermitNo, strMapEndDate, strAreaPlot, strRadioButtonValue, strPrescribed, strotherPrescribedUnauthorised, strCurrentLand, strOtherCurrentLand;
    String strCaseId;
    String str_setBack, str_frontSetBack, str_sideSetBack, str_rearSetBack, str_roomDescription, str_InspectionTimeOnConstruction_DevelopmentProcess, str_AnyDiscription;
    /**
     * The Is... strings come from preferences, where the value "true" means the box was ticked
     * before. The *_check_value fields and str_Set_Value are what is actually sent, as "Y" or "N",
     * and they start at "N" so an untouched checkbox reports "N".
     */
    String str_IssetBack, str_Set_Value = "N", str_IsfrontSetBack, str_IssideSetBack, str_IsrearSetBack, str_IsroomDescription, str_IsAnyDiscription, str_construction_DevelopmentWorkStatus_Description, str_other_check_value = "N", str_Room_check_value = "N", str_Rear_check_value = "N", str_Side_check_value = "N", str_Front_check_value = "N";
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 6;
    SharedPreferences.Editor medit;
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Set true by Check_Permissions only when both location and camera permissions are already
     * granted.
     */
    boolean boolean_permission;
    private static final int PERMISSIONS_REQUEST_GPS = 100;
    /**
     * Set to 1 by the first photo button and 2 by the second before the picker dialog opens. Both
     * dialogs share request codes 0 and 1, so onActivityResult treats 1 as the first slot and any
     * other value as the second.
     */
    int checkValue;
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    SharedPreferences mPref;
    /**
     * Base64 text of the JPEG chosen in this session for each slot. It stays null until a photo is
     * taken or picked, and it is what gets sent as documentImage and documentImage1.
     */
    String str_first_baseString, str_second_baseString;
    /**
     * Image locations read from preferences; they are only displayed through Glide and are not
     * converted into the Base64 strings above.
     */
    String str_firsImagePath, str_secondImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatil_unauthorised_word_development_);


        text_Front = (TextView) findViewById(R.id.text_Front);
        text_Side = (TextView) findViewById(R.id.text_Side);
        text_rear = (TextView) findViewById(R.id.text_rear);
        text_Construction = (TextView) findViewById(R.id.text_Construction);
        text_ConsturctionDevelopment = (TextView) findViewById(R.id.text_ConsturctionDevelopment);
        text_otherDescription = (TextView) findViewById(R.id.text_otherDescription);
        checkbox_rear = (CheckBox) findViewById(R.id.checkbox_rear);
        submit_Reuest = (Button) findViewById(R.id.submit_Reuest);
        checkbox_otherDescription = (CheckBox) findViewById(R.id.checkbox_otherDescription);
        checkbox_ConsturctionDevelopment = (CheckBox) findViewById(R.id.checkbox_ConsturctionDevelopment);
        edit_construction_Rooms_Description = (EditText) findViewById(R.id.edit_construction_Rooms_Description);
        checkbox_Construction = (CheckBox) findViewById(R.id.checkbox_Construction);
        edit_ApprovedFloorExtra = (EditText) findViewById(R.id.edit_ApprovedFloorExtra);
        checkbox_Front = (CheckBox) findViewById(R.id.checkbox_Front);
        checkbox_DetailsEcroachment = (CheckBox) findViewById(R.id.checkbox_DetailsEcroachment);
        edit_frontsetbackDescription = (EditText) findViewById(R.id.edit_frontsetbackDescription);
        checkbox_Side = (CheckBox) findViewById(R.id.checkbox_Side);
        edit_sidesetbackDescription = (EditText) findViewById(R.id.edit_sidesetbackDescription);
        edit_rearsetbackDescription = (EditText) findViewById(R.id.edit_rearsetbackDescription);
        edit_other_Description = (EditText) findViewById(R.id.edit_other_Description);
        edit_construction_DevelopmentWorkStatus_Description = (EditText) findViewById(R.id.edit_construction_DevelopmentWorkStatus_Description);

        img_Construction_First = (ImageView) findViewById(R.id.img_Construction_First);
        btn_takepicture_First = (Button) findViewById(R.id.btn_takepicture_First);

        img_Construction_Second = (ImageView) findViewById(R.id.img_Construction_Second);
        btn_takepicture_second = (Button) findViewById(R.id.btn_takepicture_second);


        // Every key falls back to "" or 0 when absent, so a fresh preferences file leaves the text
        // boxes blank, both images hidden and the optional sections unchecked.
        SharedPreferences pref = getSharedPreferences("awasvikas_pref", Context.MODE_PRIVATE);
        str_User_officer_id = pref.getString("Officerid", "");

        strDate = pref.getString("Date", "");
        strInspectionDate = pref.getString("InspectionDate", "");
        strSector_Block = pref.getString("Sector_Block", "");
        strHouse_Number = pref.getString("House_Number", "");
        strDistrcit = pref.getString("Distrcit", "");
        Distrcit_CD = pref.getInt("Distrcit_CD", 0);
        strScheme_Name = pref.getString("Scheme_Name", "");
        Scheme_Code = pref.getInt("Scheme_Code", 0);
        strReportrsName = pref.getString("ReportrsName", "");
        str_AnadhikritNiramKartaKanaam = pref.getString("AnadhikritNiramKartaKanaam", "");
        strFullAddress = pref.getString("FullAddress", "");
        strdesiarableArea = pref.getString("desiarableArea", "");
        strNatureUnauthorisedConstruction = pref.getString("NatureUnauthorisedConstruction", "");
        str_ConstructionWithoutPermission = pref.getString("ConstructionWithoutPermission", "");
        strTypeOfViolation = pref.getString("TypeOfViolation", "");
        strTypeOfViolationOther = pref.getString("TypeOfViolationOther", "");
        strNatureUnauthorisedConstructionOther = pref.getString("NatureUnauthorisedConstructionOther", "");
        strPermitNo = pref.getString("PermitNo", "");
        str_PRId = pref.getString("PRId", "");
        str_Bottom = pref.getString("Bottom", "");
        str_sector = pref.getString("Sector", "");
        strMapEndDate = pref.getString("MapEndDate", "");
        strAreaPlot = pref.getString("AreaPlot", "");
        strRadioButtonValue = pref.getString("RadioButtonValue", "");
        strPrescribed = pref.getString("Prescribed", "");
        strotherPrescribedUnauthorised = pref.getString("otherPrescribedUnauthorised", "");
        strCurrentLand = pref.getString("CurrentLand", "");
        strOtherCurrentLand = pref.getString("OtherCurrentLand", "");
        // strCaseId is later passed through Integer.valueOf, so it must hold a decimal integer for
        // the save request to be built.
        strCaseId = pref.getString("CaseId", "");
        strCircleID = pref.getString("CircleID", "");

        str_firsImagePath = pref.getString("Image1", "");
        str_secondImagePath = pref.getString("Image2", "");

        str_IssetBack = pref.getString("IssetBack", "");
        str_setBack = pref.getString("setBack", "");
        str_IsfrontSetBack = pref.getString("IsfrontSetBack", "");
        str_frontSetBack = pref.getString("frontSetBack", "");

        str_IssideSetBack = pref.getString("IssideSetBack", "");
        str_sideSetBack = pref.getString("sideSetBack", "");
        str_IsrearSetBack = pref.getString("IsrearSetBack", "");
        str_rearSetBack = pref.getString("rearSetBack", "");
        str_IsroomDescription = pref.getString("IsroomDescription", "");
        str_roomDescription = pref.getString("roomDescription", "");
        str_InspectionTimeOnConstruction_DevelopmentProcess = pref.getString("InspectionTimeOnConstruction_DevelopmentProcess", "");
        str_IsAnyDiscription = pref.getString("IsAnyDiscription", "");
        str_AnyDiscription = pref.getString("AnyDiscription", "");


        // Prefilled with the stored value, but submit reads the box again, so whatever the user
        // leaves in it is what is sent as "bottom".
        edit_ApprovedFloorExtra.setText(str_Bottom);



        // An empty stored path hides the image view; any other value is handed to Glide, which
        // loads it asynchronously into the view.
        if (str_firsImagePath.equals("")) {
            img_Construction_First.setVisibility(View.GONE);
        } else {
            img_Construction_First.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load(str_firsImagePath)
                    .into(img_Construction_First);
        }

        if (str_secondImagePath.equals("")) {
            img_Construction_Second.setVisibility(View.GONE);
        } else {
            img_Construction_Second.setVisibility(View.VISIBLE);
            Glide
                    .with(getApplicationContext())
                    .load(str_secondImagePath)
                    .into(img_Construction_Second);
        }

        // Everything under the encroachment section starts hidden; the restore steps below reveal
        // only what the stored flags ask for.
        text_Front.setVisibility(View.GONE);
        text_Side.setVisibility(View.GONE);
        text_rear.setVisibility(View.GONE);
        edit_frontsetbackDescription.setVisibility(View.GONE);
        edit_sidesetbackDescription.setVisibility(View.GONE);
        edit_rearsetbackDescription.setVisibility(View.GONE);
        checkbox_Front.setVisibility(View.GONE);
        checkbox_Side.setVisibility(View.GONE);
        checkbox_rear.setVisibility(View.GONE);

        // Checking sets str_Set_Value to "Y" and shows the three set-back checkboxes with their
        // labels. Unchecking hides those checkboxes and their description boxes but does not
        // uncheck them, so their own flags keep whatever value they had.
        checkbox_DetailsEcroachment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    str_Set_Value = "Y";

                    text_Front.setVisibility(View.VISIBLE);
                    checkbox_Front.setVisibility(View.VISIBLE);

                    text_Side.setVisibility(View.VISIBLE);
                    checkbox_Side.setVisibility(View.VISIBLE);

                    text_rear.setVisibility(View.VISIBLE);
                    checkbox_rear.setVisibility(View.VISIBLE);
                } else {
                    str_Set_Value = "N";

                    text_Front.setVisibility(View.GONE);
                    checkbox_Front.setVisibility(View.GONE);
                    edit_frontsetbackDescription.setVisibility(View.GONE);
                    text_Side.setVisibility(View.GONE);
                    checkbox_Side.setVisibility(View.GONE);
                    edit_sidesetbackDescription.setVisibility(View.GONE);
                    text_rear.setVisibility(View.GONE);
                    checkbox_rear.setVisibility(View.GONE);
                    edit_rearsetbackDescription.setVisibility(View.GONE);


                }
            }
        });
        // The listener above is already attached, so setChecked fires it whenever it changes the
        // box's state, and the explicit visibility lines repeat what the listener does. Any stored
        // value other than "true", including "", leaves the section hidden and the flag "N".
        if (str_IssetBack.equals("true")) {
            checkbox_DetailsEcroachment.setChecked(true);
            str_Set_Value = "Y";
            text_Front.setVisibility(View.VISIBLE);
            checkbox_Front.setVisibility(View.VISIBLE);
            text_Side.setVisibility(View.VISIBLE);
            checkbox_Side.setVisibility(View.VISIBLE);
            text_rear.setVisibility(View.VISIBLE);
            checkbox_rear.setVisibility(View.VISIBLE);
        } else {
            checkbox_DetailsEcroachment.setChecked(false);
            str_Set_Value = "N";
            text_Front.setVisibility(View.GONE);
            checkbox_Front.setVisibility(View.GONE);
            text_Side.setVisibility(View.GONE);
            checkbox_Side.setVisibility(View.GONE);
            text_rear.setVisibility(View.GONE);
            checkbox_rear.setVisibility(View.GONE);

        }
        // The listener is attached before setChecked below, so that call runs it whenever it
        // changes the state and sets the flag and visibility to match.
        edit_construction_DevelopmentWorkStatus_Description.setVisibility(View.GONE);
        checkbox_ConsturctionDevelopment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str_construction_DevelopmentWorkStatus_Description = "Y";
                    edit_construction_DevelopmentWorkStatus_Description.setVisibility(View.VISIBLE);

                } else {
                    str_construction_DevelopmentWorkStatus_Description = "N";
                    edit_construction_DevelopmentWorkStatus_Description.setVisibility(View.GONE);
                }

            }
        });
        // This box is always forced on and its text prefilled. Submit requires this description
        // whatever the checkbox says, so it is effectively mandatory.
        checkbox_ConsturctionDevelopment.setChecked(true);
        edit_construction_DevelopmentWorkStatus_Description.setVisibility(View.VISIBLE);
        edit_construction_DevelopmentWorkStatus_Description.setText(str_InspectionTimeOnConstruction_DevelopmentProcess);

        edit_other_Description.setVisibility(View.GONE);
        checkbox_otherDescription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str_other_check_value = "Y";
                    edit_other_Description.setVisibility(View.VISIBLE);

                } else {
                    str_other_check_value = "N";
                    edit_other_Description.setVisibility(View.GONE);
                }

            }
        });

        // Both branches prefill the stored text, so ticking the box later reveals the earlier
        // description instead of an empty field. Only a stored "true" ticks the box and, through
        // the listener, sets str_other_check_value to "Y".
        if (str_IsAnyDiscription.equals("true")) {
            checkbox_otherDescription.setChecked(true);
            edit_other_Description.setVisibility(View.VISIBLE);
            edit_other_Description.setText(str_AnyDiscription);

        } else {
            checkbox_otherDescription.setChecked(false);
            edit_other_Description.setVisibility(View.GONE);
            edit_other_Description.setText(str_AnyDiscription);
        }
        edit_construction_Rooms_Description.setVisibility(View.GONE);
        checkbox_Construction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str_Room_check_value = "Y";
                    edit_construction_Rooms_Description.setVisibility(View.VISIBLE);

                } else {
                    str_Room_check_value = "N";
                    edit_construction_Rooms_Description.setVisibility(View.GONE);

                }

            }
        });
        // As with the other sections, the listener is already attached, so restoring a "true" flag
        // through setChecked(true) also sets str_Room_check_value to "Y".
        if (str_IsroomDescription.equals("true")) {
            checkbox_Construction.setChecked(true);
            edit_construction_Rooms_Description.setVisibility(View.VISIBLE);
            edit_construction_Rooms_Description.setText(str_roomDescription);

        } else {
            checkbox_Construction.setChecked(false);
            edit_construction_Rooms_Description.setVisibility(View.GONE);
            edit_construction_Rooms_Description.setText(str_roomDescription);
        }

        // The rear, side and front boxes follow the same pattern: hide the field, attach the
        // listener that sets the flag and toggles the field, then restore from the stored "true"
        // value. Their checkboxes are shown or hidden by checkbox_DetailsEcroachment,
        // independently of their own flag.
        edit_rearsetbackDescription.setVisibility(View.GONE);
        checkbox_rear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str_Rear_check_value = "Y";
                    edit_rearsetbackDescription.setVisibility(View.VISIBLE);
                } else {
                    str_Rear_check_value = "N";
                    edit_rearsetbackDescription.setVisibility(View.GONE);

                }

            }
        });
        if (str_IsrearSetBack.equals("true")) {
            checkbox_rear.setChecked(true);
            edit_rearsetbackDescription.setVisibility(View.VISIBLE);
            edit_rearsetbackDescription.setText(str_rearSetBack);

        } else {
            checkbox_rear.setChecked(false);
            edit_rearsetbackDescription.setVisibility(View.GONE);
            edit_rearsetbackDescription.setText(str_rearSetBack);

        }


        edit_sidesetbackDescription.setVisibility(View.GONE);
        checkbox_Side.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str_Side_check_value = "Y";
                    edit_sidesetbackDescription.setVisibility(View.VISIBLE);
                } else {
                    str_Side_check_value = "N";
                    edit_sidesetbackDescription.setVisibility(View.GONE);
                }

            }
        });

        if (str_IssideSetBack.equals("true")) {
            checkbox_Side.setChecked(true);
            edit_sidesetbackDescription.setVisibility(View.VISIBLE);
            edit_sidesetbackDescription.setText(str_sideSetBack);

        } else {
            checkbox_Side.setChecked(false);
            edit_sidesetbackDescription.setVisibility(View.GONE);
            edit_sidesetbackDescription.setText(str_sideSetBack);
        }


        edit_frontsetbackDescription.setVisibility(View.GONE);
        checkbox_Front.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    str_Front_check_value = "Y";
                    edit_frontsetbackDescription.setVisibility(View.VISIBLE);
                } else {
                    str_Front_check_value = "N";
                    edit_frontsetbackDescription.setVisibility(View.GONE);
                }

            }
        });
        if (str_IsfrontSetBack.equals("true")) {
            checkbox_Front.setChecked(true);
            edit_frontsetbackDescription.setVisibility(View.VISIBLE);
            edit_frontsetbackDescription.setText(str_frontSetBack);

        } else {
            checkbox_Front.setChecked(false);
            edit_frontsetbackDescription.setVisibility(View.GONE);
            edit_frontsetbackDescription.setText(str_frontSetBack);
        }


        // checkValue must be set before the dialog opens, because the camera and gallery results
        // for both slots arrive with the same request codes and only this value tells them apart.
        // The image view is made visible at once, even if the user then cancels.
        btn_takepicture_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValue = 2;

                selectImage_Second(DeatilUnauthorisedWordDevelopment_Activity.this);
                img_Construction_Second.setVisibility(View.VISIBLE);


            }
        });
        btn_takepicture_First.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValue = 1;
                selectImage(DeatilUnauthorisedWordDevelopment_Activity.this);
                img_Construction_First.setVisibility(View.VISIBLE);


            }
        });

        // Checks run in a fixed order and only the first failure is reported. For example, with
        // front and rear ticked and both boxes empty, only the front message appears. Empty means
        // exactly "", so a box holding only spaces passes. A box is checked only when its flag is
        // "Y", except the construction/development work description, which is always required.
        submit_Reuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (str_Front_check_value.equals("Y") && edit_frontsetbackDescription.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter the value of front set back", Toast.LENGTH_SHORT).show();
                } else if (str_Side_check_value.equals("Y") && edit_sidesetbackDescription.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter the value of side set back", Toast.LENGTH_SHORT).show();
                } else if (str_Rear_check_value.equals("Y") && edit_rearsetbackDescription.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter the value of rear set back", Toast.LENGTH_SHORT).show();
                } else if (str_Room_check_value.equals("Y") && edit_construction_Rooms_Description.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter the value of constructions approved room", Toast.LENGTH_SHORT).show();
                } else if (edit_construction_DevelopmentWorkStatus_Description.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter the value of construction/development work", Toast.LENGTH_SHORT).show();
                } else if (str_other_check_value.equals("Y") && edit_other_Description.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter the value of other Description Box", Toast.LENGTH_SHORT).show();
                } else {

                    // A new task is created on each valid tap; the non-cancelable progress dialog
                    // shown in onPreExecute blocks further taps until the reply arrives.
                    new AsyntaskCallSave(DeatilUnauthorisedWordDevelopment_Activity.this).execute();
                }


            }
        });



    }


    /**
     * Offers camera, gallery or cancel for the first slot. The camera is started with request code
     * 0 and the gallery picker with code 1, the same codes selectImage_Second uses, so
     * onActivityResult relies on checkValue rather than the request code to choose the slot.
     */
    private void selectImage(Context context) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your picture");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is matched against the displayed option text, so renaming an entry in
                // the options array without changing these strings makes that choice do nothing.
                if (options[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 0);

                    img_Construction_First.setVisibility(View.VISIBLE);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                    img_Construction_First.setVisibility(View.VISIBLE);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });


        builder.show();
    }

    /**
     * Same dialog as selectImage, differing only in which image view it makes visible; the slot
     * the result lands in is still decided by checkValue.
     */
    private void selectImage_Second(Context context) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your picture");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 0);

                    img_Construction_Second.setVisibility(View.VISIBLE);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                    img_Construction_Second.setVisibility(View.VISIBLE);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Request code 0 is a camera capture and 1 a gallery pick; within each, checkValue 1 fills the
     * first slot and any other value the second. A cancelled activity or a null Intent leaves both
     * the view and the stored Base64 string unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && data != null) {
                    if (checkValue == 1) {

                        // The capture intent carries no output URI, so the camera returns only a
                        // small thumbnail bitmap in the "data" extra, and that thumbnail is what
                        // is compressed and sent.
                        Bitmap selectedImage = (Bitmap) data.getExtras().get("data");

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 is the highest JPEG setting. Base64.DEFAULT wraps the output
                        // with line breaks, and that text is sent unchanged as the image property.
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] b = baos.toByteArray();
                        str_first_baseString = Base64.encodeToString(b, Base64.DEFAULT);

                        img_Construction_First.setImageBitmap(selectedImage);


                    } else {
                        Bitmap selectedImage = (Bitmap) data.getExtras().get("data");

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] b = baos.toByteArray();
                        str_second_baseString = Base64.encodeToString(b, Base64.DEFAULT);
                        img_Construction_Second.setImageBitmap(selectedImage);


                    }

                }
                break;
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    try {

                        // The gallery returns a content URI rather than a bitmap, so the image is
                        // read through the ContentResolver and decoded at full size before being
                        // re-encoded as JPEG.
                        if (checkValue == 1) {
                            Uri selectedImage = data.getData();

                            // A missing or unreadable URI throws FileNotFoundException, and data
                            // that is not an image decodes to null, so compress throws a
                            // NullPointerException. Both are caught below and the slot keeps its
                            // previous image and string.
                            InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                            Bitmap bb = BitmapFactory.decodeStream(imageStream);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] b = baos.toByteArray();
                            str_first_baseString = Base64.encodeToString(b, Base64.DEFAULT);

                            img_Construction_First.setImageBitmap(bb);

                        } else {
                            Uri selectedImage = data.getData();


                            InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                            Bitmap bb = BitmapFactory.decodeStream(imageStream);

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] b = baos.toByteArray();
                            str_second_baseString = Base64.encodeToString(b, Base64.DEFAULT);
                            img_Construction_Second.setImageBitmap(bb);

                        }
                    } catch (FileNotFoundException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Back explicitly opens OpenNewCase_BuniyadiActivity and finishes this screen, so anything
     * entered here and not yet submitted is lost.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, OpenNewCase_BuniyadiActivity.class));
        finish();

    }

    private void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setNumUpdates(1);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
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
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(DeatilUnauthorisedWordDevelopment_Activity.this, REQUEST_CHECK_SETTINGS);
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
     * Asks for one permission per call: fine location first, and camera only once location is
     * granted. When the system says a rationale should be shown, no request is made at all.
     * boolean_permission is only ever set to true here, never back to false.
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

    /**
     * Inner non-static class, so it reads the activity's fields and views directly; both the
     * request body and the success check depend on them.
     */
    class AsyntaskCallSave extends AsyncTask<String, Void, String> {

        private ProgressDialog progress;
        UserDetails userDetails;

        /**
         * The progress dialog and the UserDetails instance are created from the activity passed
         * in, before execute is called.
         */
        public AsyntaskCallSave(Activity activity) {
            progress = new ProgressDialog(activity);
            userDetails = UserDetails.getInstance(activity);

        }

        /**
         * Builds one InsertOpenCaseDetail call holding the whole case, from the stored preference
         * values and the current form contents. The return value is the soapresult_Save field: the
         * service's reply on success, null after a failed call, or its earlier value when no call
         * is made.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                // The SOAP action is the namespace followed by the method name, so changing one of
                // these means changing the action to match.
                String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "InsertOpenCaseDetail";
                String URL = "https://demo.service.example/WebService.asmx";
                String SOAP_ACTION = "http://tempuri.org/InsertOpenCaseDetail";

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                request.addProperty("PRId", str_PRId);
                // Integer.valueOf throws NumberFormatException for an empty or non-numeric case
                // id; the outer catch swallows it, and no request is sent.
                request.addProperty("Case_id", Integer.valueOf(strCaseId));
                // Fields this screen does not collect are sent as fixed "0" or "" values.
                request.addProperty("chanlanNo", "0");
                request.addProperty("bookNo", "0");


                request.addProperty("letterNo", "0");


                request.addProperty("sector", strSector_Block);
                request.addProperty("preceedingDate", strDate);
                request.addProperty("prativedkNameOrdesignationName", strReportrsName);
                request.addProperty("InspectionDate", strInspectionDate);

                request.addProperty("andhikritnirmankartaName", str_AnadhikritNiramKartaKanaam);
                request.addProperty("andhikritnirmankartaAddress", strFullAddress);
                request.addProperty("NatureOfUnauthorizedConstruction", strNatureUnauthorisedConstruction);
                request.addProperty("ViolationofTerritorialPlanorFloodSchemes", "");
                request.addProperty("Constructionwithoutpermissionofthecompetentauthority", str_ConstructionWithoutPermission);
                request.addProperty("ViolationOfConstructionwithoutpermissionofthecompetentauthority", strTypeOfViolation);
                request.addProperty("anyotherConstructionwithoutpermissionofthecompetentauthority", strTypeOfViolationOther);
                request.addProperty("Violationofthetermsgivenindevelopmentworkpermit", "");
                request.addProperty("Useoflandorbuildingagainstregionalproject", "");
                request.addProperty("plotNo", "");
                request.addProperty("plotArea", strAreaPlot);
                request.addProperty("TypeOfUndevelopedArea", strNatureUnauthorisedConstructionOther);
                request.addProperty("UndevelopedArea", strdesiarableArea);
                request.addProperty("plotUseType", strPrescribed);
                request.addProperty("plotUseDescription", strotherPrescribedUnauthorised);
                request.addProperty("bottom", edit_ApprovedFloorExtra.getText().toString());
                request.addProperty("significantChange", "");
                // The Is... flags carry the "Y"/"N" values tracked by the listeners. The
                // description values are read from the boxes at send time, including boxes that
                // are currently hidden.
                request.addProperty("IssetBack", str_Set_Value);
                request.addProperty("setBack", edit_rearsetbackDescription.getText().toString());
                request.addProperty("IsfrontSetBack", str_Front_check_value);
                request.addProperty("frontSetBack", edit_frontsetbackDescription.getText().toString());
                request.addProperty("IssideSetBack", str_Side_check_value);
                request.addProperty("sideSetBack", edit_sidesetbackDescription.getText().toString());
                request.addProperty("IsrearSetBack", str_Rear_check_value);
                request.addProperty("rearSetBack", edit_rearsetbackDescription.getText().toString());
                request.addProperty("IsroomDescription", str_Room_check_value);
                request.addProperty("roomDescription", edit_construction_Rooms_Description.getText().toString());
                request.addProperty("InspectionTimeOnConstruction_DevelopmentProcess", edit_construction_DevelopmentWorkStatus_Description.getText().toString());
                request.addProperty("IsAnyDiscription", str_other_check_value);
                request.addProperty("AnyDiscription", edit_other_Description.getText().toString());
                request.addProperty("startedDescription", "");
                request.addProperty("Respondents_recommendation", "");
                request.addProperty("Recommendationoftheofficerincharge", "");
                request.addProperty("OrdersofcompetentauthorityAct", "");
                request.addProperty("loginId", "");
                // Either image string may be null when no new photo was chosen in this session.
                request.addProperty("documentImage", str_first_baseString);
                request.addProperty("documentImage1", str_second_baseString);

                request.addProperty("NatureOfUnauthorizedConstruction1", strCurrentLand);
                request.addProperty("othrplotUseType", strOtherCurrentLand);
                request.addProperty("MapPermitNo", strPermitNo);
                request.addProperty("MapExpiryDate", strMapEndDate);


                // SOAP 1.2 envelope; dotNet = true makes ksoap2 serialize the request in the form
                // an ASP.NET ASMX service expects.
                SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                envelop.dotNet = true;
                envelop.setOutputSoapObject(request);
                // The timeout is in milliseconds, so 600000 ms is ten minutes.
                HttpTransportSE http = new HttpTransportSE(URL, 600000);
                try {
                    // The call is made only when the SDK level is above 21 and an active network
                    // reports connected. Otherwise soapresult_Save keeps its prior value, which is
                    // null on a first submit and leads to the error dialog.
                    if (Build.VERSION.SDK_INT > 21) {
                        // Replaces the current thread's StrictMode policy with one that permits
                        // all operations before the network call is made.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        http.debug = true;

                        ConnectivityManager connMgr = (ConnectivityManager)
                                getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            http.call(SOAP_ACTION, envelop);
                            // The reply is expected to be a simple value; any other response type
                            // throws ClassCastException, which the catch below turns into a null
                            // result.
                            SoapPrimitive response = (SoapPrimitive) envelop.getResponse();
                            soapresult_Save = response.toString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    soapresult_Save = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returned even after the outer catch, so a request that could not be built yields
            // whatever the field held before this run.
            return soapresult_Save;
        }

        /**
         * The spinner is not cancelable, so the user cannot leave or resubmit until onPostExecute
         * dismisses it.
         */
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
         * Dismisses the spinner first, then picks the next screen from the reply text.
         */
        @Override
        protected void onPostExecute(String result) {

            progress.dismiss();

            // Only an exact, case-sensitive "Data Saved Successfully" counts as success. A null
            // reply, other text or any variation shows the connection error dialog and keeps the
            // user on this form with the entered data.
            if ("Data Saved Successfully".equals(soapresult_Save)) {

                Toast.makeText(getApplicationContext(), soapresult_Save, Toast.LENGTH_SHORT).show();

                startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
                finish();

            } else {
                // The message is set after show(). The same text is used for every failure,
                // whether the call was skipped, timed out or the service returned something else.
                CustomAlertDialog alert = new CustomAlertDialog(DeatilUnauthorisedWordDevelopment_Activity.this);
                alert.show();
                alert.setText("Unable To Connect Server");

            }

        }
    }
}
