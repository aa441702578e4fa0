// Stand-in for AndroidX appcompat's AlertDialog: its Builder is the platform's
// android.app.AlertDialog.Builder (setTitle, setItems, show).
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    /**
     * Unlike AndroidX, show() returns android.app.AlertDialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
