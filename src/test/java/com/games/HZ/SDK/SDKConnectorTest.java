/*
 * Checks that SDKConnector's static entry points agree with the activity they are given. Channel
 * id, name and app channel id match the instance getters, and the channel message is JSON naming
 * channel "standin". The role UID stays empty until a login, CallExtendApi answers true for 15 and
 * false for 99, and OpenUrl starts an ACTION_VIEW intent for the URL.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class SDKConnectorTest extends GameHarness {

    @Test
    public void staticCallsAnswerForTheChannelAndTheSignedInUser() throws Exception {
        MainSDKConnector game = start(MainSDKConnector.class);
        assertEquals(game.GetSDKChannelID(), SDKConnector.GetSDKChannelID());
        assertEquals(game.GetSDKChannelName(), SDKConnector.GetSDKChannelName());
        assertEquals(game.GetAppChannelID(), SDKConnector.GetAppChannelID(game));
        assertEquals("standin", new org.json.JSONObject(SDKConnector.GetChannelMsg()).getString("channelName"));
        assertTrue(SDKConnector.GetProtocolResult(game).getBoolean("agreeProtocol"));
        assertEquals("", SDKConnector.GetRoleUid());
        game.Login();
        idle();
        // The static role UID matches the activity's UID only after the looper has processed the
        // login.
        assertEquals(game.GetUID(), SDKConnector.GetRoleUid());
    }

    @Test
    public void extendApiAndUrlGoToTheSdk() {
        MainSDKConnector game = start(MainSDKConnector.class);
        assertTrue(SDKConnector.CallExtendApi(game, 15));
        assertFalse(SDKConnector.CallExtendApi(game, 99));
        SDKConnector.OpenUrl(game, "https://a.test/page");
        // The intent is read from this activity's shadow, so OpenUrl must start it through the
        // activity it was given.
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://a.test/page", view.getDataString());
    }
}
