/*
 * Shows a two-button confirmation box whose message, button labels and one listener per button are
 * all given to the constructor. Either button calls its listener, if not null, and then dismisses.
 * Views are bound in onCreate, so the stored strings reach the screen only when setText() is
 * called after show(). Outside touches do not cancel it. Cancelable is left at the Dialog default,
 * so the back key can close it without calling either listener.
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

import androidx.annotation.NonNull;

import fenrenex.viskash.app.R;

public class CustomAlertDialogWithYesNo extends Dialog implements View.OnClickListener {

    private Activity activity;
    private Button btnPositive, btnNegative;
    private OnPositiveClickListener onPositiveClickListener;
    private OnNegativeClickListener onNegativeClickListener;
    private TextView txtMessage;
    private String message, positiveText, negativeText;

    public CustomAlertDialogWithYesNo(@NonNull Activity activity,
                                      String message,
                                      String positiveText,
                                      String negativeText,
                                      OnPositiveClickListener onPositiveClickListener,
                                      OnNegativeClickListener onNegativeClickListener) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.onPositiveClickListener = onPositiveClickListener;
        this.onNegativeClickListener = onNegativeClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog_with_yes_no);
        btnPositive = findViewById(R.id.btnPositive);
        btnNegative = findViewById(R.id.btnNegative);
        txtMessage = findViewById(R.id.txtMessage);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Ids are matched as constants in the switch, and any other view id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.btnPositive:
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onDialogPositiveClick();
                }
                dismiss();
                break;
            case R.id.btnNegative:
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onDialogNegativeClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Precondition: call after show(), because the three views are assigned in onCreate. It copies
     * message, positiveText and negativeText from the constructor onto them.
     */
    public void setText() {
        txtMessage.setText(message);
        btnPositive.setText(positiveText);
        btnNegative.setText(negativeText);
    }
}
