/*
 * Bridges game code to RecordSDK analytics. Init stores the activity and context, registers the
 * init and server-bean listeners, then starts the SDK with the channel name, SDK channel id and
 * app channel id taken from SDKConnector. Once init succeeds, an opening event is recorded and the
 * channel message is passed on as the ads JSON. The Record methods turn a JSON object string into
 * a map, add fields where needed, and send the map as one action. Server-bean changes go back to
 * Unity as JSON with EventType 102.
 */
package com.games.HZ.SDK.BDCSDK;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.games.HZ.SDK.SDKConnector;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.yingxiong.bean.ServerBean;
import com.yingxiong.common.ConfigSDK;
import com.yingxiong.recordsdk.RecordSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BDCSDKConnector {

	/**
	 * Set by Init and read later by the init callback and RecordCommonValue, so Init must run
	 * before either of them.
	 */
	private static Activity mActivity;
	private static Context mContext;

	public static void Init(Activity activity, Context appContext) {
		mActivity = activity;
		mContext = appContext;

		final String channelId = Integer.toString(SDKConnector.GetSDKChannelID());
		final String channelName = SDKConnector.GetSDKChannelName();

		String app_channel = SDKConnector.GetAppChannelID(mActivity);

		// Both listeners are set before the init call at the end of this method, so the init
		// result and server-bean changes already have a receiver.
		final RecordSDK recordSdk = RecordSDK.getInstance();
		//监听初始化成功失败
		recordSdk.setOnInitListener(new RecordSDK.OnInitListener() {
			@Override
			public void onSuccess() {
				Map<String, String> event_params = new HashMap<>();
				event_params.put("app_channel_id", SDKConnector.GetAppChannelID(mActivity));
				event_params.put("channel_id", String.valueOf(SDKConnector.GetSDKChannelID()));
				event_params.put("channel_name", SDKConnector.GetSDKChannelName());
				// Role, server and role key are fixed to "0" in this event, while user_id comes
				// from SDKConnector.
				event_params.put("role_id", "0");
				event_params.put("server_id", "0");
				event_params.put("user_id", SDKConnector.GetRoleUid());
				event_params.put("role_key", "0");
				event_params.put("event_id", "20001");
				event_params.put("event_name", "打开游戏");
				recordSdk.toRecordAction(event_params);

				// If GetChannelMsg throws NullPointerException, the empty string is still sent as
				// the ads JSON.
				String msg = "";
				try {
					msg = SDKConnector.GetChannelMsg();
				} catch (NullPointerException e)
				{
					Log.e("BDC-Init:", e.toString());
				}

				BDCSDKConnector.UpdataAdsJson(msg);
			}

			@Override
			public void onFail(String errMsg) {
				//初始化时的错误回调
			}
		});

		recordSdk.setOnServerBeanListener(new RecordSDK.OnServerBeanListener() {
			@Override
			public void onChange(ServerBean serverBean) {
				BDCSDKConnector.CallBackUnityBdcServerBean(serverBean.toString());
			}
		});

		recordSdk.init(mActivity, channelName, channelId, app_channel);

	}

	public static void RecordAction(String eventName, String eventId, String eventParams)
	{
		Map<String, String> event_params = GetMapByJsonString(eventParams);
		// event_id and event_name are put after parsing, so they replace same-named keys from
		// eventParams. Invalid JSON gives an empty map, so only these two fields are sent.
		event_params.put("event_id", eventId);
		event_params.put("event_name", eventName);
		RecordSDK.getInstance().toRecordAction(event_params);
	}

	public static void RecordUserInfoAction(String userInfoParams)
	{
		Map<String, String> event_params = GetMapByJsonString(userInfoParams);
		// Unlike RecordAction, no event or channel fields are added: the parsed map is sent as is,
		// or empty when it can't be parsed.
		RecordSDK.getInstance().toRecordAction(event_params);
	}

	public static void RecordCommonValue(String commonParams) {
		Map<String, String> event_params = GetMapByJsonString(commonParams);
		// Channel fields overwrite any same keys from commonParams. The app channel id is read
		// with the activity stored by Init.
		event_params.put("app_channel_id", SDKConnector.GetAppChannelID(mActivity));
		event_params.put("channel_id", String.valueOf(SDKConnector.GetSDKChannelID()));
		event_params.put("channel_name", SDKConnector.GetSDKChannelName());

		RecordSDK.getInstance().toRecordAction(event_params);
	}

	public static String RecordBDCDeviceID()
	{
		try {
			String deviceId = ConfigSDK.instance().getDeviceId();
			// Returns "empty" for a null id, and "" when reading the id throws.
			if (deviceId == null) {
				deviceId = "empty";
			}

			return deviceId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * On any parse exception, and for an empty or null string, an empty map is returned.
	 */
	private static Map<String, String> GetMapByJsonString(String jsonStr)
	{
		Map<String, String> event_params = new HashMap<>();
		try {
			event_params = new Gson().fromJson(jsonStr, event_params.getClass());
		}catch (Exception e)
		{
			Log.e("BDC-Params:", "unparsed: " + jsonStr, e);
		}

		return event_params != null ? event_params : new HashMap<String, String>();
	}

	/**
	 * Lifecycle calls are forwarded unchanged to the RecordSDK singleton.
	 */
	public static void onPause() {
		RecordSDK.getInstance().onPause();
	}

	public static void onResume() {
		RecordSDK.getInstance().onResume();
	}

	private static void CallBackUnityBdcServerBean(String data) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Unity receives {"EventType":102,"bdcserverbean":...}, holding the bean's toString
			// text, through _GameManager_.SDKCallbackReceiver.
			jsonObject.put("EventType", 102);
			jsonObject.put("bdcserverbean", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage("_GameManager_", "SDKCallbackReceiver", jsonObject.toString());
	}

	public static void UpdataAdsJson(String msg)
	{
		RecordSDK.getInstance().updataAdsJson(msg);

		Log.e("TestAds", "U-AdsJson: " + msg);
	}

	public static String GetBDCAdsJson()
	{
		String adsJson = ConfigSDK.instance().getAdsJson();
		Log.e("TestAds", "G-AdsJson: " + adsJson);
		return adsJson;
	}
}
