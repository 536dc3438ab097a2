// Plain stand-in for the channel SDK's splash screen: it shows nothing and reports the splash's
// end once, shortly after the activity starts.
package com.torsato;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SdkSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        });
    }

    public void onSplashStop() {
    }
}
