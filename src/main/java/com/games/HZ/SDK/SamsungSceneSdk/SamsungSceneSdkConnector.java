/*
 * Connects the game to the Samsung game library through GameServiceHelper. Init stores the
 * context, and InitSamsungSceneSDK then binds; binding does nothing until Init has run. When the
 * bind callback arrives, the library is initialised, and a system-callback listener is registered
 * only if that init succeeds. UpdateGameInfo turns a flat JSON object from the caller into the
 * library's game-info format and sends it. The other methods share the static helper and check
 * only that it exists.
 */
package com.games.HZ.SDK.SamsungSceneSdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.samsung.android.game.gamelib.GameServiceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungSceneSdkConnector {
    private static String TAG = "SamsungSceneSdk";
    /**
     * Created once, on the first bind, with its bind listener registered at that time; later binds
     * reuse both.
     */
    private static GameServiceHelper mGameServiceHelper;
    private static BindListener mBindListener;
    /**
     * Cleared before every bind attempt and set by the bind callback.
     */
    private static boolean isBindSuccess = false;
    private static SceneSDKListener mListener;
    private static Context mCurrentContext;

    public static void Init(Context context) {
        mCurrentContext = context;
    }

    public static void InitSamsungSceneSDK() {
        GameLibBind();

    }

    public static void UpdateGameInfo(String kvJsonStr) {
        // The helper exists once a bind has been attempted, so this check passes even before the
        // bind callback has run.
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject();
            // A null or empty string makes Gson return null, so keySet throws and the catch below
            // drops the update. Invalid JSON throws from GetMapByJsonString into the same catch.
            Map<String, String> allparams = GetMapByJsonString(kvJsonStr);
            for (String key : allparams.keySet()) {
                // Key "1" keeps its string value, and every other value is parsed as a float.
                // Example: {"1":"a","2":"60"} or {"1":"a","2":60} becomes {"1":"a","2":60.0}. A
                // non-numeric value throws, and the whole update is dropped with a log.
                if (key.equals("1"))
                {
                    jsonObj.put(key, allparams.get(key));
                }else
                {
                    jsonObj.put(key, Float.parseFloat(String.valueOf(allparams.get(key))));
                }
            }
            // The library's result code is only logged and is not returned to the caller.
            int rs = mGameServiceHelper.transferGameInfo(jsonObj.toString());
            Log.d(TAG, "jsonStr  ->" + jsonObj.toString() + "  gamelib updateGameInfo ->" + rs);
        } catch (Exception ex) {
            Log.e(TAG, "gamelib updateGameInfo dropped: " + kvJsonStr, ex);
        }
    }

    private static void GameLibBind() {
        if (mCurrentContext == null)
            return;

        if (mGameServiceHelper == null) {
            mGameServiceHelper = new GameServiceHelper();
            mBindListener = new BindListener();
            mGameServiceHelper.registerBindListener(mBindListener);
        }
        isBindSuccess = false;

        try {
            // Only SecurityException is caught here. The bind result is only logged, and success
            // is signalled later through BindListener.
            boolean isBind = mGameServiceHelper.bind(mCurrentContext);
            Log.d(TAG, "GameLibBind: isBind = " + isBind);
        } catch (SecurityException e) {
            Log.d(TAG, "gamelib bind error " + e.toString());
        }
    }

    private static void GameLibInit() {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        // Listener registration depends on init returning true; a failed init is only logged.
        boolean init = mGameServiceHelper.init();
        if (init)
            GameLibRegister();
        Log.d(TAG, "gamelib init:" + init);
    }

    private static void GameLibGetVersion() {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        Log.d(TAG, "gamelib version: " + mGameServiceHelper.getVersion());
    }

    private static void GameLibRegister() {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        mListener = new SceneSDKListener();
        Log.d(TAG, "gamelib register:" + mGameServiceHelper.registerListener(mListener));
    }

    private static void GameLibUpdateGameInfo() {
        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        // Sends a fixed game-info payload rather than data from the caller.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", 1);
            jsonObj.put("sceneId", 1);
            jsonObj.put("fps", 30.0);
            jsonObj.put("apply", 1);
            jsonObj.put("player", 7);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        int rs = mGameServiceHelper.transferGameInfo(jsonObj.toString());
        Log.d(TAG, "gamelib updateGameInfo:" + rs);
    }

    private static void GameLibApplyThreadGuarantee() {

        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        // Sends a fixed thread payload through transferThreadId.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", 1);
            jsonObj.put("tid", 1);
            jsonObj.put("apply", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int rs = mGameServiceHelper.transferThreadId(jsonObj.toString());
        Log.d(TAG, "gamelib applyThreadGuarantee:" + rs);
    }

    private static void GameLibUnbind() {

        if (mGameServiceHelper == null) {
            Log.d(TAG, "gamelib has not bind yet");
            return;
        }
        // The helper and listeners stay set after unbind, so a later bind reuses them.
        mGameServiceHelper.unbind();
    }

    private static class BindListener implements GameServiceHelper.BindListener {

        /**
         * Runs the init-and-register chain, so every step after binding happens inside this
         * callback.
         */
        @Override
        public void bindCallBack() {
            Log.i(TAG, "gamelib bind success");
            isBindSuccess = true;
            GameLibInit();
        }
    }

    private static class SceneSDKListener implements GameServiceHelper.Listener {

        /**
         * The system code is only logged; nothing is passed on to the game.
         */
        @Override
        public void systemCallBack(int i) {
            Log.i(TAG, "gamelib systemCallBack. " + i);
        }
    }

    /**
     * A parse exception goes to the caller, so no empty game info is sent.
     */
    private static Map<String, String> GetMapByJsonString(String jsonStr)
    {
        Map<String, String> event_params = new HashMap<>();
        try {
            event_params = new Gson().fromJson(jsonStr, event_params.getClass());
        }catch (Exception e)
        {
            throw new IllegalArgumentException("game info is not a JSON object", e);
        }

        return event_params;
    }
}
