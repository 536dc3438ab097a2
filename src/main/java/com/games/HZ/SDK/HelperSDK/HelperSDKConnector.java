/*
 * When TorsaTo reports an entrance change, the listener set in Init asks TorsaTo, for each of four
 * keys (tactic, spread, activity, club), whether that entrance is shown. It sends the answers to
 * Unity in one JSON message. showEntrance and isShowEntrance pass Unity's requests to TorsaTo with
 * the stored activity, and only showEntrance hops to the UI thread. Every message goes to
 * _GameManager_.HelperSDKCallbackReceiver.
 */
package com.games.HZ.SDK.HelperSDK;

import android.app.Activity;

import com.torsato.TorsaTo;
import com.torsato.listener.IEventListener;
import com.torsato.listener.IGameVoiceListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards TorsaTo entrance events to Unity. Init must run before the other methods, since they
 * use s_activity.
 */
public class HelperSDKConnector {
	private static Activity s_activity;

	public static void Init(Activity activity) {
		HelperSDKConnector.s_activity = activity;

		TorsaTo.getInstance().setEventListener(new IEventListener() {
			@Override
			public void onReceiveMessage(String message) {

			}

			@Override
			public void onEntranceChange() {
				JSONObject msg = new JSONObject();

				try {
					msg.put("EventType", "Entrance");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Both branches store the flag, so each of the four keys is always present. For
				// example, with only club shown the message is
				// {"EventType":"Entrance","tactic":false,"spread":false,"activity":false,"club":true}.
				boolean tactic = TorsaTo.getInstance().isShowEntrance(HelperSDKConnector.s_activity, "tactic");
				if (tactic) {
					try {
						msg.put("tactic", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						msg.put("tactic", false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				boolean spread = TorsaTo.getInstance().isShowEntrance(HelperSDKConnector.s_activity, "spread");
				if (spread) {
					try {
						msg.put("spread", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						msg.put("spread", false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				boolean activity = TorsaTo.getInstance().isShowEntrance(HelperSDKConnector.s_activity, "activity");
				if (activity) {
					try {
						msg.put("activity", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						msg.put("activity", false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				boolean club = TorsaTo.getInstance().isShowEntrance(HelperSDKConnector.s_activity, "club");
				if (club) {
					try {
						msg.put("club", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						msg.put("club", false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				SendCallbackMessage(msg.toString());
			}
		});

		TorsaTo.getInstance().setGameVoiceListener(new IGameVoiceListener() {
			@Override
			public void closeVoice(boolean close) {

			}
		});
	}

	public static void showEntrance(final String key, final String position)
	{
		// The entrance is shown from the activity's UI thread. key and position are final so that
		// the Runnable can capture them.
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TorsaTo.getInstance().showEntrance(HelperSDKConnector.s_activity, key, position);
			}
		});
	}


	public static void HelperShare(String platform, int sharetype, boolean isSharePic, String sharetext, String sharepic, String sharelink) {
	}

	/**
	 * Unlike showEntrance, this query runs on the calling thread.
	 */
	public static boolean isShowEntrance(String key) {
		return TorsaTo.getInstance().isShowEntrance(s_activity, key);
	}

	public static void SendCallbackMessage(String msg) {
		// Unity must have a GameObject named _GameManager_ with a HelperSDKCallbackReceiver method
		// that takes one string.
		UnityPlayer.UnitySendMessage("_GameManager_", "HelperSDKCallbackReceiver", msg);
	}

	public static void SetFloatPosition() {

	}
}
