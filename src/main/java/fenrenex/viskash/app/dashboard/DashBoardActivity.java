/*
 * Builds the signed-in officer's home screen. It fills the header from the "awasvikas_pref"
 * preferences, cycles the header logo on a timer, and shows a two-column grid of menu tiles next
 * to a fixed set of icon rows. The officer type read from preferences decides which icon rows are
 * visible and which role-specific click handlers are wired. Most taps start another screen and
 * finish this one, while the HC reporting screens open on top of it. Logout clears the preferences
 * and returns to LoginActivity. The timer started in onCreate is cancelled in onDestroy.
 */
package fenrenex.viskash.app.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.about_us.AboutUs_Activity;
import fenrenex.viskash.app.authentication.LoginActivity;
import fenrenex.viskash.app.changepassword.Chnage_PasswordActivity;
import fenrenex.viskash.app.headquarter_case_reporting.CaseCount_Activity;
import fenrenex.viskash.app.headquarter_case_reporting.DashboardCaseReportingActivity;
import fenrenex.viskash.app.new_complaint.Complaint_Activity;
import fenrenex.viskash.app.open_new_case.ListofOpenCaseActivity;
import fenrenex.viskash.app.utils.CircularTextView;
import fenrenex.viskash.app.view_transfer.View_Transfer_Activity;

import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

public class DashBoardActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Tile icons by grid position; index n pairs with label n of name_first_home and with branch n
     * of the adapter's click handler (0 about us through 7 logout), so reordering one array means
     * reordering all three. The array must hold at least as many entries as the label array, or
     * binding a tile past its end throws ArrayIndexOutOfBoundsException.
     */
    int imageId[] = {R.drawable.aboutus, R.drawable.new_registration_, R.drawable.report_, R.drawable.changepassword, R.drawable.helpdesk, R.drawable.share, R.drawable.contact_us, R.drawable.logout_};
    /**
     * Index of the next logo in mThumbIds; it is only read and changed inside the update Runnable,
     * which the Handler runs on the main thread.
     */
    int i = 0;
    /**
     * Logos shown in this order, one per timer tick, starting again after the last.
     */
    public static Integer[] mThumbIds = {
            R.drawable.second_,
            R.drawable.third,
            R.drawable.first,
    };
    Runnable r;
    /**
     * One Timer per activity instance, scheduled in onCreate and cancelled in onDestroy; a
     * cancelled Timer cannot accept new tasks.
     */
    Timer timer = new Timer();

    ImageView iv_logo;
    TextView text_officerType, text_officerRank, text_officerName, text_officermobile, poweresdTextDasboard;
    String copyright = " © All Rights Reserved. Example Softworks, Example City";
    /**
     * Reference time for the 2000 ms check in onBackPressed; starting at 0, its difference from
     * currentTimeMillis is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Tile labels; their count sets how many grid tiles the adapter reports.
     */
    String textname[];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_dash_board);

        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_logo.postDelayed(r, 3000);


        text_officerType = (TextView) findViewById(R.id.text_officerType);
        text_officermobile = (TextView) findViewById(R.id.text_officermobile);
        text_officerRank = (TextView) findViewById(R.id.text_officerRank);
        text_officerName = (TextView) findViewById(R.id.text_officerName);



        // Loaded before the adapter is built, because the adapter keeps this array and reads its
        // length for the item count.
        textname = getResources().getStringArray(R.array.name_first_home);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        poweresdTextDasboard = (TextView) findViewById(R.id.poweresdTextDasboard);
        poweresdTextDasboard.setText(copyright);


        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        // The shared header's back icon stays hidden here; leaving the dashboard goes through
        // onBackPressed instead.
        iv_back.setVisibility(View.GONE);


        // Every header field comes from this preferences file, and a missing key yields "" and so
        // an empty TextView. The officer type shown here is read back below to pick the role
        // layout.
        final SharedPreferences pref = getSharedPreferences("awasvikas_pref", Context.MODE_PRIVATE);
        text_officerType.setText(pref.getString("UserType", ""));
        text_officermobile.setText(pref.getString("OfficerMobile", ""));
        text_officerName.setText(pref.getString("OfficerName", ""));
        // The rank view is filled from the "username" key as stored.
        text_officerRank.setText(pref.getString("username", ""));


        final ImageView img_caseReporting = (ImageView) findViewById(R.id.img_caseReporting);
        final ImageView img_caseCounting = (ImageView) findViewById(R.id.img_casecount);
        final ImageView img_logout = (ImageView) findViewById(R.id.img_logout);
        final ImageView img_aboutus = (ImageView) findViewById(R.id.img_aboutus);
        final ImageView img_aboutus_hc = (ImageView) findViewById(R.id.img_abouts_hc);
        final ImageView img_newRegistrtaionCase = (ImageView) findViewById(R.id.img_newRegistrtaionCase);
        final ImageView img_View_Report = (ImageView) findViewById(R.id.img_View_Report);
        final ImageView img_helpdesks = (ImageView) findViewById(R.id.img_helpdesks);
        final ImageView img_helpdesk = (ImageView) findViewById(R.id.img_helpdesk);
        final ImageView img_shareApp = (ImageView) findViewById(R.id.img_shareApp);
        final ImageView img_OpenNewCase = (ImageView) findViewById(R.id.img_OpenNewCase);
        final ImageView img_changepassword = (ImageView) findViewById(R.id.img_changepassword);
        final ImageView img_changepassword_hc = (ImageView) findViewById(R.id.img_changepassword_hc);
        final ImageView img_contactus = (ImageView) findViewById(R.id.img_contactus);

        final LinearLayout ll_matenew = (LinearLayout) findViewById(R.id.ll_matenew);
        final LinearLayout ll_mate_view_chnage = (LinearLayout) findViewById(R.id.ll_mate_view_chnage);
        final LinearLayout ll_hc = (LinearLayout) findViewById(R.id.ll_hc);
        final LinearLayout ll_hc_second = (LinearLayout) findViewById(R.id.ll_hc_second);
        final LinearLayout ll_NewOpen = (LinearLayout) findViewById(R.id.ll_NewOpen);
        final LinearLayout ll_changeJeDraft = (LinearLayout) findViewById(R.id.ll_changeJeDraft);
        // Role-specific rows start hidden; the JE/Draftsman and HC branches below make their own
        // rows visible again.
        ll_hc.setVisibility(View.GONE);
        ll_hc_second.setVisibility(View.GONE);
        ll_NewOpen.setVisibility(View.GONE);




        // Cycles the header logo through mThumbIds every three seconds
        final Handler handler = new Handler();
        // Each run sets the logo at index i, then advances i and wraps it. With three logos, i
        // goes 0, 1, 2 and back to 0, so the images show in the order second_, third, first and
        // repeat.
        final Runnable update = new Runnable() {
            public void run() {
                iv_logo.setImageResource(mThumbIds[i]);
                i++;
                if (i >= mThumbIds.length) {
                    i = 0;
                }
                iv_logo.postDelayed(r, 3000);
            }
        };


        // The TimerTask runs on a background thread, so it only posts to the Handler built on the
        // UI thread, which makes the logo change on the main thread. The first tick comes after
        // 300 ms, then one every 3000 ms until onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 300, 3000);


        // Two columns, so the eight tile icons fill four rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(DashBoardActivity.this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        final CustomAdapter customAdapter = new CustomAdapter(DashBoardActivity.this, textname, imageId);
        // The animation is attached and scheduled before the adapter is set, so it plays on the
        // list's first layout, when the tiles appear.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this,
                R.anim.layout_animation_left_to_right);
        recyclerView.setLayoutAnimation(animation);
        customAdapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setAdapter(customAdapter);

        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears every key in the preferences file, including UserType, so the next
                // dashboard load has no role branch, and finishes the dashboard.
                final SharedPreferences pref = getSharedPreferences("awasvikas_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.commit();
                editor.apply();
                // LoginActivity is started before finish(), so the user lands on the login screen
                // and the dashboard is removed from the back stack.
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
        // Both about-us icons (plain and HC layout) open the same screen and finish the dashboard,
        // so pressing back there does not return to this instance.
        img_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_address = new Intent(getApplicationContext(), AboutUs_Activity.class);
                startActivity(i_address);
                DashBoardActivity.this.finish();
            }
        });  img_aboutus_hc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i_address = new Intent(getApplicationContext(), AboutUs_Activity.class);
                    startActivity(i_address);
                    DashBoardActivity.this.finish();
                }
            });


   ll_NewOpen.setVisibility(View.GONE);


        // The role checks compare the header text filled from "UserType", and the comparison is
        // exact and case-sensitive. An empty or unknown type matches none of the branches, so only
        // the default rows and the handlers wired for every role apply.
        if (text_officerType.getText().toString().equals("JE") || text_officerType.getText().toString().equals("Draftsman")) {
            ll_NewOpen.setVisibility(View.VISIBLE);
            ll_changeJeDraft.setVisibility(View.GONE);

            // This helpdesk icon gets its handler only inside the JE/Draftsman branch; for other
            // roles a tap does nothing.
            img_helpdesks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(DashBoardActivity.this).create();
                    alertDialog.setTitle("नमूना संस्था\n" +
                            "12 मुख्य मार्ग, नमूनानगर\n" +
                            "नमूना प्रदेश\n" +
                            "पिन 000 000");
                    // With both flags off, neither back nor a touch outside closes the dialog;
                    // only the OK button dismisses it.
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setMessage("संपर्क सूत्र .:(0000-0000000)\n" +
                            "टोल फ्री नंबर.:(1800-000-0000)");
                    alertDialog.setButton(DashBoardActivity.this.getString(R.string.oks), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });



            // Opens the open-case list and finishes the dashboard, like most navigation here.
            img_OpenNewCase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), ListofOpenCaseActivity.class);
                    startActivity(i);
                    DashBoardActivity.this.finish();
                }
            });
        }


        // HC officers swap layouts: the two HC rows are shown, and the matenew and view/change
        // rows are hidden.
        if (text_officerType.getText().toString().equals("HC")) {
            ll_hc.setVisibility(View.VISIBLE);
            ll_hc_second.setVisibility(View.VISIBLE);
            ll_matenew.setVisibility(View.GONE);
            ll_mate_view_chnage.setVisibility(View.GONE);


            // The HC reporting and count screens are started without finish(), so back from them
            // returns to this dashboard.
            img_caseReporting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), DashboardCaseReportingActivity.class);
                    startActivity(i);
                }
            });
            img_caseCounting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getApplicationContext(), CaseCount_Activity.class);
                    startActivity(i);
                }
            });

        }


        // AE officers get a toast on the registration icon. Every other type, including an empty
        // one, is sent to Complaint_Activity by the else branch.
        if (text_officerType.getText().toString().equals("AE")) {
            img_newRegistrtaionCase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(getApplicationContext(), "Sorry Sir This Is Not For Your", Toast.LENGTH_SHORT).show();

                }
            });
        } else {

            img_newRegistrtaionCase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i_address = new Intent(getApplicationContext(), Complaint_Activity.class);
                    startActivity(i_address);
                    DashBoardActivity.this.finish();
                }
            });
        }
        // From here on, handlers are wired for every role, whatever the branches above did.
        img_View_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_address = new Intent(getApplicationContext(), View_Transfer_Activity.class);
                startActivity(i_address);
                DashBoardActivity.this.finish();
            }
        });
        img_changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_address = new Intent(getApplicationContext(), Chnage_PasswordActivity.class);
                startActivity(i_address);
                DashBoardActivity.this.finish();
            }
        });

        img_changepassword_hc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_address = new Intent(getApplicationContext(), Chnage_PasswordActivity.class);
                startActivity(i_address);
                DashBoardActivity.this.finish();
            }
        });


        // Same non-cancellable helpdesk dialog as the JE/Draftsman icon, but registered for all
        // roles.
        img_helpdesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(DashBoardActivity.this).create();
                alertDialog.setTitle("नमूना संस्था\n" +
                        "12 मुख्य मार्ग, नमूनानगर\n" +
                        "नमूना प्रदेश\n" +
                        "पिन 000 000");
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage("संपर्क सूत्र .:(0000-0000000)\n" +
                        "टोल फ्री नंबर.:(1800-000-0000)");
                alertDialog.setButton(DashBoardActivity.this.getString(R.string.oks), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        // Sends a plain-text ACTION_SEND through the system chooser, so the user picks the
        // receiving app. Any exception raised while building or starting it is caught and ignored,
        // and the dashboard stays as it was.
        img_shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=fenrenex.viskash.app\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                }
                catch (Exception e){

                }
            }
        });




        // Contact dialog built the same way as the helpdesk one: not cancellable, closed only by
        // the OK button.
        img_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(DashBoardActivity.this).create();
                alertDialog.setTitle("Example Softworks");
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setMessage("Address.: 1 Example Street, Example City 000000 \n" +
                        "Contact No.:(000 000 0000)\n" +
                        "Email:contact@softworks.example");
                alertDialog.setButton(DashBoardActivity.this.getString(R.string.oks), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });



    }

    @Override
    protected void onDestroy() {
        // Without this cancel, the timer thread would keep posting the update Runnable after the
        // activity is destroyed, and that Runnable keeps references to its views.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the check passes, the user gets a confirmation dialog. "No" (null listener) just
        // closes it, and "Yes" runs the HOME intent below.
        if (System.currentTimeMillis() - exitTime > 2000) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Are you sure?").setMessage("You Want To Exit App")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // A HOME intent with FLAG_ACTIVITY_NEW_TASK moves the task to
                                    // the background instead of finishing the activity, so it may
                                    // still be in memory when the app is reopened.
                                    Intent startMain = new Intent(
                                            Intent.ACTION_MAIN);
                                    startMain.addCategory(Intent.CATEGORY_HOME);
                                    startMain
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(startMain);
                                }
                            }).setNegativeButton("No", null).show();
        } else {
            finish();
        }
    }

    /**
     * A non-static inner class, so its click handlers can call startActivity, getSharedPreferences
     * and finish on the enclosing dashboard.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        String textname[];
        int[] imageId;
        Context context;

        /**
         * Keeps the arrays passed in; labels and icons are looked up by the same position.
         */
        public CustomAdapter(Context context, String textname[], int[] imageId) {
            this.context = context;
            this.textname = textname;
            this.imageId = imageId;
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout, parent, false);
            CustomAdapter.ViewHolder viewHolder = new CustomAdapter.ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.ViewHolder holder, final int position) {
            // The label and the icon use the same position index, so the two arrays must line up.
            holder.name.setText(textname[position]);

            // Glide loads the drawable resource id into the tile image, scoped to the given
            // context.
            Glide.with(context)
                    .load(imageId[position])
                    .into(holder.image);

            // The listener captures the bound position. The tile list never changes after it is
            // set, so that position stays valid for the row, and any position above 7 matches no
            // branch and does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions 0 to 3 mirror the about-us, registration, view-report and
                    // change-password icons, each finishing the dashboard. Position 1 opens
                    // Complaint_Activity without the AE check used on the icon.
                    if (position == 0) {
                        Intent i_address = new Intent(getApplicationContext(), AboutUs_Activity.class);
                        startActivity(i_address);
                        DashBoardActivity.this.finish();
                    }
                    else if (position == 1) {
                        Intent i_address = new Intent(getApplicationContext(), Complaint_Activity.class);
                        startActivity(i_address);
                        DashBoardActivity.this.finish();
                    }
                    else if (position == 2) {
                        Intent i_address = new Intent(getApplicationContext(), View_Transfer_Activity.class);
                        startActivity(i_address);
                        DashBoardActivity.this.finish();
                    }
                    else if (position == 3) {
                        Intent i_address = new Intent(getApplicationContext(), Chnage_PasswordActivity.class);
                        startActivity(i_address);
                        DashBoardActivity.this.finish();
                    }
                    else if (position == 4) {
                        // Position 4 shows the same non-cancellable helpdesk dialog as the icons.
                        AlertDialog alertDialog = new AlertDialog.Builder(DashBoardActivity.this).create();
                        alertDialog.setTitle("नमूना संस्था\n" +
                                "12 मुख्य मार्ग, नमूनानगर\n" +
                                "नमूना प्रदेश\n" +
                                "पिन 000 000");
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage("संपर्क सूत्र .:(0000-0000000)\n" +
                                "टोल फ्री नंबर.:(1800-000-0000)");
                        alertDialog.setButton(DashBoardActivity.this.getString(R.string.oks), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                    else if (position == 5) {
                        // Position 5 repeats the share icon's chooser, with the same exception
                        // handling.
                        try{
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                            String shareMessage = "\nLet me recommend you this application\n\n";
                            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=fenrenex.viskash.app\n\n";
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        }
                        catch (Exception e){

                        }
                    }


                    else if (position == 6) {
                        AlertDialog alertDialog = new AlertDialog.Builder(DashBoardActivity.this).create();
                        alertDialog.setTitle("Example Softworks");
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage("Address.: 1 Example Street, Example City 000000 \n" +
                                "Contact No.:(000 000 0000)\n" +
                                "Email:contact@softworks.example");
                        alertDialog.setButton(DashBoardActivity.this.getString(R.string.oks), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                    else if (position == 7) {
                        // Same logout as the logout icon: it clears every stored key, then opens
                        // LoginActivity and finishes the dashboard.
                        final SharedPreferences pref = getSharedPreferences("awasvikas_pref", Context.MODE_PRIVATE);
                        // clear() removes every key in the file, so the header would read empty
                        // strings if the dashboard were opened again.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.clear();
                        editor.commit();
                        editor.apply();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                        DashBoardActivity.this.finish();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Count follows the label array, so adding a label without a matching icon and click
            // branch breaks binding or leaves a tile that does nothing.
            return textname.length;
        }

        /**
         * Caches the row's views so findViewById runs once per inflated row and not on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            ImageView image;
            CircularTextView ctv_noti_count;

            /**
             * The ids must exist in rowlayout; if a lookup fails, the field is null and binding
             * that row fails.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                image = (ImageView) itemView.findViewById(R.id.image);
                ctv_noti_count = (CircularTextView) itemView.findViewById(R.id.ctv_noti_count);
            }

        }
    }


}
