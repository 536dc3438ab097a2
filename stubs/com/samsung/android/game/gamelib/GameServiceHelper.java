// Plain stand-in for the vendor's game service: binding always succeeds and what it is handed
// is only logged.
package com.samsung.android.game.gamelib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameServiceHelper {
    public static final String TAG = "GameServiceHelper";

    public interface BindListener {
        void bindCallBack();
    }

    public interface Listener {
        void systemCallBack(int type);
    }

    private BindListener bindListener;

    public void registerBindListener(BindListener listener) {
        bindListener = listener;
    }

    public boolean bind(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bindListener.bindCallBack();
            }
        });
        return true;
    }

    public boolean init() {
        Log.i(TAG, "init");
        return true;
    }

    public boolean registerListener(Listener listener) {
        Log.i(TAG, "listener registered");
        return true;
    }

    public int transferGameInfo(String json) {
        Log.i(TAG, "transferGameInfo " + json);
        return 0;
    }

    public int transferThreadId(String json) {
        Log.i(TAG, "transferThreadId " + json);
        return 0;
    }

    public float getVersion() {
        return 1.0f;
    }

    public void unbind() {
        Log.i(TAG, "unbind");
    }
}
