/*
 * Covers SDKConnectorProxy through MainSDKConnector. Start runs the SDK init and reports it to
 * Unity as EventType 0. Login, logout, account switch, pay, quit, kick, trim-memory and
 * authentication results arrive as numbered SDKCallbackReceiver events, while role and page calls
 * appear as TorsaTo log lines. SDK callbacks are triggered by calling TorsaTo's listener fields
 * directly. Network state is switched through the shadow ConnectivityManager, and the main looper
 * is idled wherever a call is posted before its result is read.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.common.SDKInfo;
import com.torsato.TorsaTo;
import com.torsato.bean.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SDKConnectorProxyTest extends GameHarness {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The network active when the test object is built is what network(true) restores;
     * network(false) clears it, so the connection check finds nothing.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo connected = connectivity.getActiveNetworkInfo();

    private void network(boolean on) {
        shadowOf(connectivity).setActiveNetworkInfo(on ? connected : null);
    }

    private MainSDKConnector loggedIn() {
        MainSDKConnector game = start(MainSDKConnector.class);
        game.Login();
        idle();
        return game;
    }

    private void pay(MainSDKConnector game, String balance) {
        // Only the balance varies, as the nineteenth argument; the "10" before "2" is the role
        // level that appears in the SDK's pay log line.
        game.Pay("P1", "G1", "gems", "60 gems", "R1", "hero", "S1", "server 1", 6f, 6f, 1, "sign", "", "", "", "10", "2", "guild", balance, "");
    }

    @Test
    public void startInitsTheSdkAndKeepsItsProtocolResult() throws Exception {
        start(MainSDKConnector.class);
        // With a network the init event carries InitStatus 1, and the proxy keeps TorsaTo's
        // protocol result in SDKInfo.PriProtocol.
        assertEquals(1, event(0).getInt("InitStatus"));
        assertEquals(TorsaTo.getInstance().getProtocolResult(null).toString(), SDKInfo.PriProtocol.toString());
    }

    @Test
    public void withoutNetworkInitFailsAndLoginStartsItAgain() throws Exception {
        network(false);
        MainSDKConnector game = start(MainSDKConnector.class);
        assertEquals(0, event(0).getInt("InitStatus"));
        network(true);
        game.Login();
        // After an init failed for lack of network, Login first sends another type-0 event with
        // InitStatus 2, then the retried init reports 1; skip(1) passes over the original 0.
        assertEquals(2, unity("SDKCallbackReceiver").stream().filter(m -> m.optInt("EventType") == 0).skip(1).findFirst().get().getInt("InitStatus"));
        assertEquals(1, event(0).getInt("InitStatus"));
    }

    @Test
    public void loginSendsTheUserAndTheRealNameResult() throws Exception {
        MainSDKConnector game = start(MainSDKConnector.class);
        // Before login the UID is the empty string and the token is null.
        assertEquals("", game.GetUID());
        assertNull(game.GetTokenID());
        game.Login();
        idle();
        JSONObject login = event(1);
        assertEquals(1, login.getInt("Login"));
        assertEquals("YOUR_PRODUCT_KEY", login.getString("ProductCode"));
        assertEquals(game.GetUID(), login.getString("Uid"));
        assertEquals(game.GetTokenID(), login.getString("Token"));
        assertTrue(game.GetUID().startsWith("guest"));
        // Without an authentication callback, event 10 reports "failed".
        assertEquals("failed", event(10).getString("Authentication"));

        // commonListener.onSuccess with code 4 turns event 10 into "success", and its string
        // argument "18" is passed on unchanged as Age.
        TorsaTo.getInstance().commonListener.onSuccess(4, "18");
        assertEquals("success", event(10).getString("Authentication"));
        assertEquals("18", event(10).getString("Age"));
    }

    @Test
    public void loginFailureAndCancelSendTheReasonAndDevice() throws Exception {
        start(MainSDKConnector.class);
        // A failed login sends the SDK's message with the channel name, channel id and Build.MODEL
        // but no Login field; a cancel reuses event 1 with msg "cancel".
        TorsaTo.getInstance().loginListener.onFailed("denied");
        JSONObject failed = event(1);
        assertEquals("denied", failed.getString("msg"));
        assertEquals("standin", failed.getString("channelName"));
        assertEquals(1, failed.getInt("channelID"));
        assertEquals(Build.MODEL, failed.getString("deviceName"));
        assertFalse(failed.has("Login"));
        TorsaTo.getInstance().loginListener.onCancel();
        assertEquals("cancel", event(1).getString("msg"));
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        MainSDKConnector game = loggedIn();
        game.Logout();
        idle();
        assertNotNull(event(2));
        // An account switch sends a new login event, type 1, with the new UID and replaces the
        // stored token.
        TorsaTo.getInstance().switchAccountListener.onSuccess(new UserInfo("u2", "t2"));
        assertEquals("u2", event(1).getString("Uid"));
        assertEquals("t2", game.GetTokenID());
    }

    @Test
    public void payReachesTheSdkAndAnswersUnpaidUnlessPaid() throws Exception {
        MainSDKConnector game = start(MainSDKConnector.class);
        pay(game, "1200");
        idle();
        assertTrue(logged(TorsaTo.TAG, "pay order P1 goods G1 for role R1 level 10 server S1 created null balance 1200"));
        // By default the pay answer is event 4 with state "-1"; after setAnswerPaid it is event 3
        // with state "1" and an SDK order id starting "sdk".
        assertEquals("-1", event(4).getString("state"));
        assertEquals("P1", event(4).getString("cpOrderID"));

        TorsaTo.getInstance().setAnswerPaid(true);
        pay(game, "1200");
        idle();
        assertEquals("1", event(3).getString("state"));
        assertEquals("P1", event(3).getString("cpOrderID"));
        assertTrue(event(3).getString("sdkOrderID").startsWith("sdk"));

        // The balance is parsed as an integer on the calling thread, so "12.5" throws
        // NumberFormatException before anything is queued, and no mPay_ID message is left on the
        // handler.
        try {
            pay(game, "12.5");
            fail("a balance that is not a whole number was taken");
        } catch (NumberFormatException expected) {
            assertFalse(game.handler.hasMessages(game.mPay_ID));
        }
    }

    @Test
    public void roleReportsReachTheSdk() {
        MainSDKConnector game = start(MainSDKConnector.class);
        // The created time 100 and balance 5 appear in the createNewRole line. enterGame takes the
        // newer created time 200, and roleLevelUp, which gets no created time, reports 200 only
        // after the looper runs it.
        game.SetRegisterGameInfo("R1", "hero", "1", "0", "S1", "server 1", "guild", "100", "5", "0");
        assertTrue(logged(TorsaTo.TAG, "createNewRole role R1 level 1 server S1 created 100 balance 5"));
        game.SetLoginGameInfo("R1", "hero", "2", "0", "S1", "server 1", "guild", "200", "5", "0", 0);
        assertTrue(logged(TorsaTo.TAG, "enterGame role R1 level 2 server S1 created 200"));
        game.RoleLevelUp("R1", "hero", "3", "0", "S1", "server 1", "guild", "5");
        idle();
        assertTrue(logged(TorsaTo.TAG, "roleLevelUp role R1 level 3 server S1 created 200"));

        // A balance of "lots" is not a number, so nothing is reported for R2.
        game.SetRegisterGameInfo("R2", "hero", "1", "0", "S1", "server 1", "guild", "100", "lots", "0");
        assertFalse(logged(TorsaTo.TAG, "createNewRole role R2"));
    }

    @Test
    public void quitAsksFirstThenExits() throws Exception {
        MainSDKConnector game = start(MainSDKConnector.class);
        // SDKQuit shows a confirm dialog: the negative button closes it without event 5, while the
        // positive one sends QuitStatus 1.
        game.SDKQuit();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出游戏？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(event(5));

        game.SDKQuit();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, event(5).getInt("QuitStatus"));
    }

    @Test
    public void aKickIsReportedAndAnswered() throws Exception {
        start(MainSDKConnector.class);
        // The kick reason goes to Unity as LoginFaildReason in event 9, and the SDK is answered
        // with notifyKickResult carrying the same code.
        TorsaTo.getInstance().kickListener.onKick(1, "signed in elsewhere");
        assertEquals("signed in elsewhere", event(9).getString("LoginFaildReason"));
        assertTrue(logged(TorsaTo.TAG, "notifyKickResult 1"));
    }

    @Test
    public void pagesOpenThroughTheSdk() {
        MainSDKConnector game = start(MainSDKConnector.class);
        game.OpenAccountBind();
        game.OpenCustomerService();
        // OpenChannelCommUnity does nothing while SDKInfo.fromPackage is null and opens the page
        // once it is set.
        SDKInfo.fromPackage = null;
        game.OpenChannelCommUnity();
        assertTrue(logged(TorsaTo.TAG, "open page account bind"));
        assertTrue(logged(TorsaTo.TAG, "open page customer service"));
        assertFalse(logged(TorsaTo.TAG, "open page channel community"));
        SDKInfo.fromPackage = "empty";
        game.OpenChannelCommUnity();
        assertTrue(logged(TorsaTo.TAG, "open page channel community"));
    }

    @Test
    public void infoComesFromTheChannelAndDevice() {
        MainSDKConnector game = start(MainSDKConnector.class);
        assertEquals("standin", game.GetSDKChannelName());
        assertEquals(1, game.GetSDKChannelID());
        assertEquals("100", game.GetAppChannelID());
        assertEquals("1", game.GetCiiId());
        assertEquals("com.games.HZ.SDK", game.GetPackageName());
        assertEquals(Build.MODEL, game.GetDeviceModel());
        // The device info is expected to look like a MAC address: six lower-case hex pairs joined
        // by colons.
        assertTrue(game.GetDeviceInfo().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
        assertTrue(game.isNetworkConnected());
        network(false);
        // When isNetworkConnected finds no network, it also shows a toast.
        assertFalse(game.isNetworkConnected());
        assertEquals("请您检查当前网络是否连接!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugToastsPersistUntilTheFirstLogin() {
        // The debug flag is enabled on one activity, but the init toast appears only with the next
        // start. After that login the stored flag reads false, so the toasts stop after the first
        // login.
        start(MainSDKConnector.class).EnableSDKLoginDebug(true);
        assertFalse(ShadowToast.showedToast("开始SDK初始化"));
        loggedIn();
        assertTrue(ShadowToast.showedToast("开始SDK初始化"));
        assertFalse(app.getSharedPreferences("DebugHeroUSDKLogin", 0).getBoolean("enable_debug_login_toast", true));
    }

    @Test
    public void trimMemoryIsReported() throws Exception {
        // Trim level 40 reaches Unity as event 103 with the level as the string "40".
        start(MainSDKConnector.class).onTrimMemory(40);
        assertEquals("40", event(103).getString("levelStr"));
    }
}
