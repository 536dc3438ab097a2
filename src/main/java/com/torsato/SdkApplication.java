/*
 * An Application subclass of com.ultrasdk.SdkApplication whose lifecycle overrides only call
 * super. Its adapterChannelApi runs the same install as HotfixSdk.
 */
package com.torsato;

import android.content.Context;

import com.torsato.base.IFactoryBase;
import com.ultrasdk.utils.e0;

public class SdkApplication extends com.ultrasdk.SdkApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    @Override
    public void adapterChannelApi() {
        // Uses the same null check as HotfixSdk, so whichever of the two runs first installs the
        // object and the other leaves it in place.
        if (e0.S().I() == null) {
            e0.S().n1(new com.torsato.compat.b.a((IFactoryBase) e0.S().r()));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
