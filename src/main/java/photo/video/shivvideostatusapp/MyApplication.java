/*
 * Custom Application whose only added work is calling MultiDex.install from attachBaseContext,
 * before the app's other code starts running.
 */
package photo.video.shivvideostatusapp;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;

@Keep
public class MyApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
