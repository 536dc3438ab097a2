/*
 * Base for the Robolectric tests. Before each test it clears the static instance field of TorsaTo,
 * f, RecordSDK and ConfigSDK, and its helpers read results back from ShadowLog instead of from the
 * objects. Messages to Unity are log lines under UnityPlayer.TAG of the form
 * "_GameManager_.<method>: <json>", which unity parses and event filters by EventType.
 */
package com.games.HZ.SDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torsato.TorsaTo;
import com.torsato.utils.f;
import com.unity3d.player.UnityPlayer;
import com.yingxiong.common.ConfigSDK;
import com.yingxiong.recordsdk.RecordSDK;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Shared set-up of the tests: fresh stand-ins, and what reached Unity and the logs. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {

    @Before
    public void freshStandIns() {
        for (Class<?> standIn : new Class<?>[] {TorsaTo.class, f.class, RecordSDK.class, ConfigSDK.class}) {
            // Every listed class must have a static field named instance, or the reflective set
            // fails the test's set-up.
            ReflectionHelpers.setStaticField(standIn, "instance", null);
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        // The intent names the class explicitly, and setup() takes the activity through create,
        // start and resume before returning it.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static void idle() {
        // Runs only the main-looper tasks that are already due; posts delayed into the future stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lines logged under tag that start with prefix, without it. */
    static List<String> logLines(String tag, String prefix) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                // With prefix "open page ", the message "open page club" becomes "club"; messages
                // without the prefix are skipped.
                lines.add(item.msg.substring(prefix.length()));
            }
        }
        return lines;
    }

    /** The messages Unity's _GameManager_ got on method, parsed. */
    static List<JSONObject> unity(String method) throws JSONException {
        List<JSONObject> messages = new ArrayList<>();
        for (String line : logLines(UnityPlayer.TAG, "_GameManager_." + method + ": ")) {
            // A matching line that is not valid JSON throws JSONException and fails the caller.
            messages.add(new JSONObject(line));
        }
        return messages;
    }

    /** The last SDKCallbackReceiver message of that EventType, or null. */
    static JSONObject event(int type) throws JSONException {
        JSONObject last = null;
        for (JSONObject message : unity("SDKCallbackReceiver")) {
            // A message without EventType counts as -1 and matches no real type, and scanning to
            // the end keeps the newest match, so two type-0 messages give the second one.
            if (message.optInt("EventType", -1) == type) {
                last = message;
            }
        }
        return last;
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match on any message under the tag, so a short text also matches inside
            // a longer message.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
