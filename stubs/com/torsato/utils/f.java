// Plain stand-in for the channel SDK's overlay service behind BlocSdk: pages are only logged,
// every entrance is available, and the float views keep whether they show.
package com.torsato.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ultrasdk.bean.ShareInfo;
import com.ultrasdk.listener.IShareListener;

import java.util.HashSet;
import java.util.Set;

public class f {
    public static final String TAG = "OverlayService";
    private static f instance;

    private String[] serverUrl;
    private boolean debugMode;
    private boolean forbidFloat;
    private boolean floatWanted;
    private final Set<String> shownEntrances = new HashSet<>();

    public static synchronized f c() {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    private static void page(String name) {
        Log.i(TAG, "open page " + name);
    }

    private void floatChanged() {
        Log.i(TAG, "float view " + (floatWanted && !forbidFloat ? "shown" : "hidden"));
    }

    public String[] e() {
        return serverUrl;
    }

    public void M(String[] url) {
        serverUrl = url;
    }

    public boolean b() {
        return debugMode;
    }

    public void J(boolean debug) {
        debugMode = debug;
    }

    public boolean j(Activity activity) {
        return true;
    }

    public boolean n(Activity activity) {
        return true;
    }

    public boolean s(Activity activity) {
        return true;
    }

    public boolean m(Activity activity) {
        return true;
    }

    public boolean q(Activity activity) {
        return true;
    }

    public boolean r(Activity activity) {
        return true;
    }

    public boolean p(Activity activity) {
        return true;
    }

    public boolean w(Activity activity) {
        return true;
    }

    public boolean u(Context context, String entrance) {
        return true;
    }

    /** The red dot of an entrance shows until that entrance has been shown once. */
    public boolean v(Context context, String entrance) {
        return !shownEntrances.contains(entrance);
    }

    public void R(Activity activity, String entrance) {
        shownEntrances.add(entrance);
        page("entrance " + entrance);
    }

    public void S(Activity activity, String entrance, String options) {
        shownEntrances.add(entrance);
        page("entrance " + entrance + " at " + options);
    }

    public void O(Activity activity) {
        page("activity");
    }

    public void Q(Activity activity) {
        page("club");
    }

    public void W(Activity activity) {
        page("pray");
    }

    public void b0(Activity activity) {
        page("shop");
    }

    public void V(Activity activity) {
        page("min game");
    }

    public void a0(Activity activity) {
        page("pull new");
    }

    public void U(Activity activity) {
        page("match");
    }

    public void Y(Activity activity) {
        page("produce forum");
    }

    public void Z(Activity activity) {
        page("produce zone");
    }

    public void X(Activity activity) {
        page("produce award");
    }

    public void c0(Activity activity) {
        page("strategy");
    }

    public void N(Activity activity, ShareInfo info, boolean fullscreen, int shareType, IShareListener listener) {
        page("share " + shareType);
    }

    public void K(boolean forbid) {
        forbidFloat = forbid;
        floatChanged();
    }

    public void i(Activity activity, String type, int left, int top, int center) {
        Log.i(TAG, "float view " + type + " at " + left + "," + top + "," + center);
        floatWanted = true;
        floatChanged();
    }

    public void T(Activity activity) {
        floatWanted = true;
        floatChanged();
    }

    public void g(Activity activity) {
        floatWanted = false;
        floatChanged();
    }

    public void P(Activity activity) {
        Log.i(TAG, "bind phone float shown");
    }

    public void f(Activity activity) {
        Log.i(TAG, "bind phone float hidden");
    }
}
