// Plain stand-in for the vendor's update SDK: it only records that privacy was checked.
package com.excelliance.lbsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class LebianSdk {
    public static boolean privacyChecked;

    public static void setPrivacyChecked(Application application, Context context) {
        privacyChecked = true;
        Log.i("LebianSdk", "privacy checked");
    }
}
