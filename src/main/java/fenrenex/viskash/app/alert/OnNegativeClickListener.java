/*
 * Callback that a dialog's negative button invokes before the dialog dismisses itself.
 */
package fenrenex.viskash.app.alert;

public interface OnNegativeClickListener {
    void onDialogNegativeClick();
}
