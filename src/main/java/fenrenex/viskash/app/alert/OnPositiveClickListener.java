/*
 * Callback invoked when a dialog's positive or OK button is pressed, before dismissal.
 */
package fenrenex.viskash.app.alert;

public interface OnPositiveClickListener {
    void onDialogPositiveClick();
}
