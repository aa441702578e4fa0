/*
 * Shows a title-less message box with one button that neither the back key nor an outside touch
 * can cancel, so the user must press OK. OK calls an optional OnPositiveClickListener and then
 * dismisses. The message view is bound only in onCreate, which runs during show(), so callers such
 * as LoginActivity call show() first and setText afterwards.
 */
package fenrenex.viskash.app.alert;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import fenrenex.viskash.app.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private String text;
    private Dialog dialog;
    private OnPositiveClickListener listener;
    private Button btn_ok;
    private TextView txt_dia;

    public CustomAlertDialog(Activity activity) {
        super(activity);
        this.activity = activity;

    }

    public CustomAlertDialog(Activity activity, String txt) {
        super(activity);
        this.activity = activity;
        text = txt;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);
        btn_ok = findViewById(R.id.btn_ok);
        txt_dia = findViewById(R.id.txt_dia);
        btn_ok.setOnClickListener(this);
        txt_dia.setText(text);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Must be called after show(), because txt_dia is assigned in onCreate. It also keeps the
     * string in text.
     */
    public void setText(String txt) {
        this.text = txt;
        txt_dia.setText(txt);
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // A null listener is allowed, and then OK only dismisses.
            if (listener != null) {
                listener.onDialogPositiveClick();
            }
            dismiss();
        }

    }
}
