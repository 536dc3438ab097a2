// Plain stand-in for the core SDK's application: on create it has the channel adapter installed.
package com.ultrasdk;

import android.app.Application;
import android.content.Context;

public abstract class SdkApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adapterChannelApi();
    }

    public abstract void adapterChannelApi();
}
