/*
 * Checks that SamsungSceneSdkConnector hands game info to GameServiceHelper only after Init and
 * InitSamsungSceneSDK have run. A numeric string value is turned into a number before it is handed
 * on, and an update whose value under key "3" does not parse is dropped.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.games.HZ.SDK.SamsungSceneSdk.SamsungSceneSdkConnector;
import com.samsung.android.game.gamelib.GameServiceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class SamsungSceneSdkConnectorTest extends GameHarness {

    @Test
    public void gameInfoIsHandedOnOnlyAfterABind() throws Exception {
        // The static helper is cleared by reflection so a bind left over from an earlier test
        // cannot let the first update through.
        ReflectionHelpers.setStaticField(SamsungSceneSdkConnector.class, "mGameServiceHelper", null);
        SamsungSceneSdkConnector.UpdateGameInfo("{\"1\":\"a\",\"3\":\"60\"}");
        assertFalse(logged(GameServiceHelper.TAG, "transferGameInfo"));

        SamsungSceneSdkConnector.Init(RuntimeEnvironment.getApplication());
        SamsungSceneSdkConnector.InitSamsungSceneSDK();
        idle();
        assertTrue(logged(GameServiceHelper.TAG, "init"));
        assertTrue(logged(GameServiceHelper.TAG, "listener registered"));

        SamsungSceneSdkConnector.UpdateGameInfo("{\"1\":\"a\",\"3\":\"60\"}");
        // The third line under the tag is the transfer, since "init" and "listener registered"
        // come first; its text after "transferGameInfo " is the JSON handed over.
        String handed = ShadowLog.getLogsForTag(GameServiceHelper.TAG).get(2).msg.substring("transferGameInfo ".length());
        JSONObject info = new JSONObject(handed);
        assertEquals("a", info.get("1"));
        // Key "1" keeps the string "a", while key "3" arrives as the number 60.
        assertEquals(60, ((Number) info.get("3")).intValue());

        SamsungSceneSdkConnector.UpdateGameInfo("{\"3\":\"fast\"}");
        // "fast" does not parse as a number, so no fourth line is logged and the update is dropped
        // whole.
        assertEquals(3, ShadowLog.getLogsForTag(GameServiceHelper.TAG).size());
    }
}
