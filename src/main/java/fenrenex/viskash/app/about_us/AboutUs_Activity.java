/*
 * Shows a static about screen with the header title "About US". Both exits, the header back icon
 * and the system back key, open DashBoardActivity and then finish this activity, so the about
 * screen does not stay on the back stack.
 */
package fenrenex.viskash.app.about_us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fenrenex.viskash.app.R;
import fenrenex.viskash.app.dashboard.DashBoardActivity;

public class AboutUs_Activity extends AppCompatActivity {
    WebView webView;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_);
        ImageView iv_back_header = findViewById(R.id.iv_back);
        TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText("About US");
        // The back icon comes from the header in this layout, found by id iv_back, and tapping it
        // does the same as the back key below.
        iv_back_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent yourIntent = new Intent(AboutUs_Activity.this, DashBoardActivity.class);
                    startActivity(yourIntent);
                    finish();
                }
            });
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            Intent yourIntent = new Intent(AboutUs_Activity.this, DashBoardActivity.class);
            startActivity(yourIntent);
            finish();
        }
}
