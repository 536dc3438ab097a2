/*
 * Drives a full launch under Robolectric: it builds the activity named by the package's launch
 * intent, accepts the dialog that activity shows, then builds the next activity it started and
 * calls Login on it. That second activity must be an SDKConnectorProxy, or the cast fails.
 * Everything logged under UnityPlayer.TAG is printed and not asserted, so the test fails only on
 * an exception.
 */
package com.games.HZ.SDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: the host's part of a launch. Android starts the launcher activity from the manifest,
 * the user agrees on the dialog, the main activity comes up and Unity asks for login. Prints what
 * reaches Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch);
        // Runs every main-thread task due within two seconds, so a dialog posted with a delay is
        // showing before it is looked up; if no dialog was shown, getLatestAlertDialog returns
        // null and the click throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SDKConnectorProxy game = (SDKConnectorProxy) launch(shadowOf(app).getNextStartedActivity());
        game.Login();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println(item.msg);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name, so the intent must carry an explicit component; setup()
        // takes the activity through create, start and resume before it is returned.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
