/*
 * Shows a fixed screen: onCreate only inflates activity_licence, whose txtPolicy view carries the
 * privacy_policy text, so nothing here reads data or keeps state.
 */
package photo.video.shivvideostatusapp;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the privacy policy from the string resource privacy_policy.
 */
@Keep
public class LicenceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence);
    }
}
