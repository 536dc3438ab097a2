/*
 * Checks that HelperSDKConnector, given the activity by Init, sends every entrance flag as true to
 * Unity's HelperSDKCallbackReceiver after login. It also checks that showEntrance called from
 * another thread is posted to the main thread instead of running at once.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.games.HZ.SDK.HelperSDK.HelperSDKConnector;
import com.torsato.utils.f;

import org.json.JSONObject;
import org.junit.Test;

public class HelperSDKConnectorTest extends GameHarness {

    @Test
    public void entranceChangesReachUnityAndEntrancesOpenOnTheUiThread() throws Exception {
        MainSDKConnector game = start(MainSDKConnector.class);
        HelperSDKConnector.Init(game);
        game.Login();
        idle();
        JSONObject entrance = unity("HelperSDKCallbackReceiver").get(0);
        assertEquals("Entrance", entrance.getString("EventType"));
        for (String key : new String[] {"tactic", "spread", "activity", "club"}) {
            assertTrue(entrance.getBoolean(key));
        }
        assertTrue(HelperSDKConnector.isShowEntrance("club"));

        Thread caller = new Thread(() -> HelperSDKConnector.showEntrance("club", "left"));
        caller.start();
        caller.join();
        // The worker thread has returned, yet nothing is logged until the main looper runs, which
        // shows the call was posted and not run on the calling thread.
        assertFalse(logged(f.TAG, "open page entrance club at left"));
        idle();
        assertTrue(logged(f.TAG, "open page entrance club at left"));
    }
}
