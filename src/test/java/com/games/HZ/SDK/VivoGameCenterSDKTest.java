/*
 * Checks that VivoGameCenterSDK, once given the running game activity, opens the vivogame link as
 * an ACTION_VIEW intent carrying the privilege start uri as an extra, and shows a toast when no
 * activity can take the link.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VivoGameCenterSDKTest extends GameHarness {

    @Test
    public void theDeepLinkOpensTheGameCenterOrToasts() {
        MainSDKConnector game = start(MainSDKConnector.class);
        VivoGameCenterSDK.Init(game);
        VivoGameCenterSDK.ToGameCenterStart("vivogame://game.vivo.com/openjump?id=1");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("vivogame://game.vivo.com/openjump?id=1", view.getDataString());
        assertEquals("bytk://com.yingxiong.xdtk.yx.torsaTo/openjump", view.getStringExtra("privilege_start_uri"));

        // Makes Robolectric throw for intents that no activity resolves, so the second call takes
        // the toast path.
        shadowOf(game.getApplication()).checkActivities(true);
        VivoGameCenterSDK.ToGameCenterStart("vivogame://game.vivo.com/openjump?id=1");
        assertEquals("当前设备没有VIVO游戏中心，无法跳转~", ShadowToast.getTextOfLatestToast());
    }
}
