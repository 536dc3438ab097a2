/*
 * Exercises BlocSdk and reads its effects back from the lines logged under f.TAG. Page opens log
 * "open page <name>", float changes log "float view <state>", and each entrance keeps its own
 * red-dot flag. The BlocSdk instance comes from getInstance when the test object is built, and a
 * plain Activity built and resumed for each test is passed to every call.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torsato.BlocSdk;
import com.torsato.utils.f;
import com.ultrasdk.bean.ShareInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class BlocSdkTest extends GameHarness {
    private final BlocSdk bloc = BlocSdk.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the newest float-view state; it throws IndexOutOfBoundsException if none was logged.
     */
    private static String floatView() {
        List<String> states = logLines(f.TAG, "float view ");
        return states.get(states.size() - 1);
    }

    @Test
    public void versionAndSettingsReadBack() {
        // The version desc begins with the version name and code joined by underscores, followed
        // by further fields.
        assertEquals("5.0.0.10", bloc.getVersionName());
        assertEquals(50010, bloc.getVersionCode());
        assertEquals("5.0.0.10_50010_20250620_1431", bloc.getVersionDesc());
        // assertArrayEquals compares element by element, so a copied array passes as well as the
        // same one.
        bloc.setServerUrl(new String[] {"http://a.test"});
        assertArrayEquals(new String[] {"http://a.test"}, bloc.getServerUrl());
        bloc.setBlocDebugMode(true);
        assertTrue(bloc.getBlocDebugMode());
    }

    @Test
    public void pagesReachTheOverlayService() {
        // Every availability check, and isShowEntrance for "club", is expected to be true for a
        // plain Activity.
        assertTrue(bloc.isActivityAvailable(activity) && bloc.isClubAvailable(activity) && bloc.isPrayAvailable(activity)
                && bloc.isShopAvailable(activity) && bloc.isMinGameAvailable(activity) && bloc.isPullNewAvailable(activity)
                && bloc.isMatchAvailable(activity) && bloc.isProduceForumAvailable(activity) && bloc.isProduceZoneAvailable(activity)
                && bloc.isProduceAwardAvailable(activity) && bloc.isStrategyAvailable(activity) && bloc.isShowEntrance(activity, "club"));
        bloc.showActivity(activity);
        bloc.showClub(activity);
        bloc.showPray(activity);
        bloc.showShop(activity);
        bloc.showMinGame(activity);
        bloc.showPullNew(activity);
        bloc.showMatch(activity);
        bloc.showProduceForum(activity);
        bloc.showProduceZone(activity);
        bloc.showProduceAward(activity);
        bloc.showStrategy(activity);
        // share logs its int argument, which is why the list ends with "share 2".
        bloc.share(activity, new ShareInfo(), true, 2, null);
        // The list is in call order, with the "open page " prefix stripped by logLines.
        assertEquals("[activity, club, pray, shop, min game, pull new, match, produce forum, produce zone, produce award, strategy, share 2]",
                logLines(f.TAG, "open page ").toString());
    }

    @Test
    public void theRedDotShowsUntilTheEntranceIsShown() {
        // Showing "spread" clears only its own dot, and "tactic" stays set until it is shown
        // through the three-argument overload.
        assertTrue(bloc.isShowRedPot(activity, "spread"));
        bloc.showEntrance(activity, "spread");
        assertFalse(bloc.isShowRedPot(activity, "spread"));
        assertTrue(bloc.isShowRedPot(activity, "tactic"));
        bloc.showEntrance(activity, "tactic", "right");
        assertFalse(bloc.isShowRedPot(activity, "tactic"));
    }

    @Test
    public void theFloatShowsOnlyWhileNotForbidden() {
        // The first float line carries the three numbers after "phone at", and the newest line
        // afterwards is "shown".
        bloc.initFloatView(activity, 10, 20, 30);
        assertTrue(logLines(f.TAG, "float view ").contains("phone at 10,20,30"));
        assertEquals("shown", floatView());
        // While floating is forbidden the float is hidden and showFloatView keeps it hidden.
        // Lifting the ban shows it again without another show call.
        bloc.setIsForbidFloat(true);
        assertEquals("hidden", floatView());
        bloc.showFloatView(activity);
        assertEquals("hidden", floatView());
        bloc.setIsForbidFloat(false);
        assertEquals("shown", floatView());
        bloc.hideFloatView(activity);
        assertEquals("hidden", floatView());

        // The bind-phone float logs under its own prefix, apart from the float view's lines.
        bloc.showBindPhoneFloat(activity);
        bloc.hideBindPhoneFloat(activity);
        assertEquals("[shown, hidden]", logLines(f.TAG, "bind phone float ").toString());
    }
}
