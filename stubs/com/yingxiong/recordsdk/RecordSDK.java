// Small working replacement for the publisher SDK's analytics upload: events are appended as JSON
// lines to records.jsonl in the app's files dir instead of being sent.
package com.yingxiong.recordsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.yingxiong.bean.ServerBean;
import com.yingxiong.common.ConfigSDK;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public class RecordSDK {
    public static final String TAG = "RecordSDK";
    public static final String RECORDS_FILE = "records.jsonl";
    private static RecordSDK instance;

    public interface OnInitListener {
        void onSuccess();

        void onFail(String errMsg);
    }

    public interface OnServerBeanListener {
        void onChange(ServerBean serverBean);
    }

    private OnInitListener initListener;
    private OnServerBeanListener serverBeanListener;
    private Context context;

    public static synchronized RecordSDK getInstance() {
        if (instance == null) {
            instance = new RecordSDK();
        }
        return instance;
    }

    public void setOnInitListener(OnInitListener listener) {
        initListener = listener;
    }

    public void setOnServerBeanListener(OnServerBeanListener listener) {
        serverBeanListener = listener;
    }

    /** Loads the device id kept in preferences, or creates and keeps one. */
    public void init(Activity activity, String channelName, String channelId, String appChannel) {
        context = activity.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String deviceId = sp.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("device_id", deviceId).apply();
        }
        ConfigSDK.instance().setDeviceId(deviceId);
        Log.i(TAG, "init " + channelName + " " + channelId + " " + appChannel);
        initListener.onSuccess();
        serverBeanListener.onChange(new ServerBean(channelName, channelId, appChannel, deviceId));
    }

    /** Before init there is no files dir to write to, so the event is only logged. */
    public void toRecordAction(Map<String, String> params) {
        String line = new JSONObject(params).toString();
        Log.i(TAG, "record " + line);
        if (context == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), RECORDS_FILE), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.e(TAG, "record not written", e);
        }
    }

    public void updataAdsJson(String msg) {
        ConfigSDK.instance().setAdsJson(msg);
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }
}
