// Stand-in for AndroidX appcompat's AppCompatActivity (not served where this project builds):
// the screens call only android.app.Activity members, so it is a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
