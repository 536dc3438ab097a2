/*
 * Keeps the activity passed to Init and uses it to open a deep link in a game-center app, adding a
 * return URI as an extra and showing a toast if no app can handle it.
 */
package com.games.HZ.SDK;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

public class VivoGameCenterSDK {
	private static Activity m_curActivity;

	public static void Init(final Activity activity) {
		m_curActivity = activity;
	}

	public  static void ToGameCenterStart(final String deepLink) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(deepLink));
			intent.putExtra("privilege_start_uri", "bytk://com.yingxiong.xdtk.yx.torsaTo/openjump");
			// Init must run first, because the stored static activity starts the intent.
			m_curActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.i("VivoDeepLink", "The current device does not have a Vivo Game Center and cannot jump");
			Toast.makeText(m_curActivity, "当前设备没有VIVO游戏中心，无法跳转~", Toast.LENGTH_SHORT).show();
		}
	}

}
