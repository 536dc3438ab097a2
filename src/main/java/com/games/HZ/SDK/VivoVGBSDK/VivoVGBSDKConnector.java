/*
 * Static entry points that turn game events into JSON objects and pass them to the VGBClient
 * singleton. Init stores the activity as VGBClient's context, and this is usually the call that
 * creates the client and opens the socket. SendScene sends one key, SCENE_KEY ("2"). SendQuality
 * sends four: mode "5", effect "6", target refresh "11", resolution "12". For example,
 * SendQuality("1","2","60","1080") sends {"5":"1","6":"2","11":"60","12":"1080"}.
 */
package com.games.HZ.SDK.VivoVGBSDK;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoVGBSDKConnector {

    private static String TAG = "vgbclient";

    private static Activity mActivity;

    /**
     * The first getInstance() call connects on this thread. Init must run before ReadLocalCache or
     * WriteLocalCache can reach SharedPreferences.
     */
    public static void Init(Activity act) {
        mActivity = act;

        VGBClient.getInstance().mContext = act;
    }

    /**
     * The message is still passed to send() even when put throws, in which case it goes out as an
     * empty object.
     */
    public static void SendScene(String scene) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put(PerfSdkConstant.SCENE_KEY, scene);
        }catch (JSONException e){
            e.printStackTrace();
        }
        Log.i(TAG, "send load scenario");
        VGBClient.getInstance().send(jsonobj);
    }

    /**
     * 发送画质设置到vivo后台
     * @param quality_mode 画质模式
     * @param quality_effect 渲染效果
     * @param quality_target_refresh 目标刷新率
     * @param quality_resolution 分辨率
     */
    public static void SendQuality(String quality_mode, String quality_effect, String quality_target_refresh, String quality_resolution) {
        // With Android's org.json, putting a null value removes the key, so a null argument is
        // simply left out of the message.
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put(PerfSdkConstant.QUALITYMODLE_KEY, quality_mode);
            jsonobj.put(PerfSdkConstant.QUALITYEFFECT_KEY, quality_effect);
            jsonobj.put(PerfSdkConstant.TARGET_REFRASH, quality_target_refresh);
            jsonobj.put(PerfSdkConstant.RESOLUTION_KEY, quality_resolution);
            Log.i(TAG, "send load setting");
            VGBClient.getInstance().send(jsonobj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
