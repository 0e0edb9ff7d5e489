/*
 * Shows the splash layout for one second, then moves to ActivityMain after checking
 * external-storage read and write permissions. Below API 23 it goes straight on. From API 23 it
 * goes on at once if both permissions are held; otherwise it requests both and continues only from
 * onRequestPermissionsResult. If either permission is refused, nothing starts ActivityMain and the
 * splash screen stays up.
 */
package photo.video.shivvideostatusapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

@Keep
public class ActivitySplash extends AppCompatActivity {
    /**
     * Request code that ties the permission request to its result in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 143;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler is created on the main thread in onCreate, so checkAndroidVersion runs on
        // the UI thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                checkAndroidVersion();
            }
        }, 1000L);
    }

    private void checkAndroidVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            Intent i = new Intent(this, ActivityMain.class);
            startActivity(i);
            finish();
        }
    }

    private void checkPermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted: granted plus denied gives -1, and both denied gives -2.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request, so the rationale result does not change what
            // happens.
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Activity.requestPermissions exists only from API 23, which is why the call is
                // kept behind a version check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_MULTIPLE_REQUEST);

            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            Intent i = new Intent(this, ActivityMain.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // An empty result array means the request was interrupted, so the else branch asks
                // again.
                if (grantResults.length > 0) {
                    // Index 0 is read and index 1 is write, in the order the permissions were
                    // requested.
                    boolean readaccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeaccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Only when both permissions are granted does the app move on; a partial grant
                    // leaves the user on the splash screen.
                    if (writeaccepted && readaccepted) {
                        Intent i = new Intent(this, ActivityMain.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_MULTIPLE_REQUEST);
                }
        }

    }
}
