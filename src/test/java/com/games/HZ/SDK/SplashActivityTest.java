/*
 * Robolectric tests of the agreement prompt that the splash activity shows before the game. Each
 * test launches an activity, then gets the dialog either after 2 s of main-looper time or after a
 * real download from a local HTTP server. It then checks the dialog's title, text and clickable
 * spans, presses a button, and checks the HeroUTkProtocol preferences, whether the splash is
 * finishing, and which activity starts next. DownloadUtil sends each url to the origin held in the
 * download.origin system property, which cleanup clears so a later test doesn't reach a stopped
 * server.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.SDKInfo;
import com.excelliance.lbsdk.LebianSdk;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;

public class SplashActivityTest extends GameHarness {
    /**
     * The test that stores version "1" gets this version "2", so the prompt must show again; each
     * of the three names becomes a link in 《》 and each permission becomes a "name:des" line.
     */
    private static final String AGREEMENT = "{\"version\":\"2\",\"userAgrName\":\"用户协议\",\"userAgrUrl\":\"http://a.test/u\","
            + "\"priAgrName\":\"隐私政策\",\"priAgrUrl\":\"http://a.test/p\",\"sdkAgrName\":\"SDK协议\",\"sdkAgrUrl\":\"http://a.test/s\","
            + "\"permissions\":[{\"name\":\"麦克风\",\"des\":\"语音\"},{\"name\":\"存储\",\"des\":\"缓存\"}]}";
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Written on the server's handler thread and read by the test thread only after the polling
     * loop ends.
     */
    private String requestedPath;
    private SplashActivity splash;

    /**
     * Runs after every test; server is non-null only when dialogAfterDownload ran, and stop(0)
     * closes it without waiting for open exchanges.
     */
    @After
    public void stopServer() {
        System.clearProperty("download.origin");
        if (server != null) {
            server.stop(0);
        }
    }

    private ActivityController<? extends SplashActivity> launch(Class<? extends SplashActivity> type, Intent intent) {
        // setClass points the intent at type, so subclasses such as the deep link's target launch
        // the same way; setup() runs create, start and resume before any dialog timing begins.
        ActivityController<? extends SplashActivity> controller = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        splash = controller.get();
        return controller;
    }

    /** The download fails or is slow: the dialog is forced 2 s after the splash. */
    private AlertDialog dialogAfterSplash(Class<? extends SplashActivity> type) {
        launch(type, new Intent());
        // Advances only the paused main looper's clock, so work posted with up to 2 s delay runs;
        // the result is null when no dialog was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Serves body from this machine and waits, on the real clock, for the dialog it brings. */
    private AlertDialog dialogAfterDownload(String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the origin.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // DownloadUtil swaps only the origin and keeps the path and query, so this records
            // which file the activity asked for.
            requestedPath = exchange.getRequestURI().getPath();
            // Sized in bytes, not chars, because the body may hold Chinese text and the length
            // goes in the fixed-length header.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("download.origin", "http://127.0.0.1:" + server.getAddress().getPort());
        launch(SplashActivity.class, new Intent());
        // The download runs on its own thread in real time, outside the looper clock, so this
        // polls at most 500 times, 10 ms apart (about 5 s), and stops as soon as any dialog
        // exists.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails with null when no request reached the server within the wait.
        assertEquals("/10061/1/agr.txt", requestedPath);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static TextView text(AlertDialog dialog) {
        return (TextView) shadowOf(dialog).getView();
    }

    private static String links(AlertDialog dialog) {
        Spanned text = (Spanned) text(dialog).getText();
        StringBuilder links = new StringBuilder();
        // Joins the text under each CustomClickUrlSpan in the order getSpans returns them, so
        // spans over 《A》, 《B》 and 《C》 give "《A》《B》《C》".
        for (CustomClickUrlSpan span : text.getSpans(0, text.length(), CustomClickUrlSpan.class)) {
            links.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
        }
        return links.toString();
    }

    private SharedPreferences protocol() {
        return app.getSharedPreferences("HeroUTkProtocol", Context.MODE_PRIVATE);
    }

    @Test
    public void agreeingWithTheLocalTextStartsTheGame() {
        // privacyChecked is static and outlives a test, so it is reset here to prove the accept
        // button sets it.
        LebianSdk.privacyChecked = false;
        AlertDialog dialog = dialogAfterSplash(SplashActivity.class);
        assertEquals("用户协议与隐私政策提示", shadowOf(dialog).getTitle().toString());
        assertEquals("《示例游戏用户协议》《示例游戏个人信息保护政策》《示例游戏儿童个人信息保护政策》", links(dialog));
        assertTrue(text(dialog).getText().toString().contains("1、麦克风权限"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(protocol().getBoolean("herou_tank_protocol", false));
        assertTrue(LebianSdk.privacyChecked);
        assertTrue(splash.isFinishing());
        assertEquals(MainSDKConnector.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondLaunchAfterAgreeingGoesStraightToTheGame() {
        // commit writes synchronously, so the flag is stored before the activity is created.
        protocol().edit().putBoolean("herou_tank_protocol", true).commit();
        assertNull(dialogAfterSplash(SplashActivity.class));
        assertEquals(MainSDKConnector.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningStoresFalseFinishesAndExits() {
        AlertDialog dialog = dialogAfterSplash(SplashActivity.class);
        SecurityManager original = System.getSecurityManager();
        // Grants every permission, so finally can restore the original manager, but turns
        // System.exit into a SecurityException carrying its status, which escapes performClick or
        // idle.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            fail("exit was not asked for");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(original);
        }
        // With a default of true, this passes only if false was actually written.
        assertFalse(protocol().getBoolean("herou_tank_protocol", true));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewerDownloadedAgreementAsksAgainWithItsLinksAndPermissions() throws Exception {
        protocol().edit().putBoolean("herou_tank_protocol", true).commit();
        SharedPreferences versions = app.getSharedPreferences("HeroProtocolVersion", Context.MODE_PRIVATE);
        versions.edit().putString("herou_tank_protocol_version", "1").commit();

        AlertDialog dialog = dialogAfterDownload(AGREEMENT);
        assertEquals("《用户协议》《隐私政策》《SDK协议》", links(dialog));
        String text = text(dialog).getText().toString();
        assertTrue(text.contains("麦克风:语音") && text.contains("存储:缓存"));
        // The downloaded permissions replace the local permission lines.
        assertFalse(text.contains("麦克风权限"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting stores the downloaded version, so the next launch is not asked again.
        assertEquals("2", versions.getString("herou_tank_protocol_version", ""));
    }

    @Test
    public void aDownloadThatIsNotJsonFallsBackToTheLocalText() throws Exception {
        // The body does not parse as JSON, so the links come from the local text, as with no
        // download.
        assertEquals("《示例游戏用户协议》《示例游戏个人信息保护政策》《示例游戏儿童个人信息保护政策》", links(dialogAfterDownload("not json")));
    }

    @Test
    public void aLinkOpensTheWebViewDialogOnItsUrl() {
        AlertDialog dialog = dialogAfterSplash(SplashActivity.class);
        Spanned text = (Spanned) text(dialog).getText();
        // Index 1 is the second link, whose url is checked below.
        text.getSpans(0, text.length(), CustomClickUrlSpan.class)[1].onClick(text(dialog));

        AlertDialog web = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        WebView view = (WebView) ((FrameLayout) shadowOf(web).getView()).getChildAt(1);
        assertEquals("https://www.game-portal.example/p/per_adu.html?productId=10061", shadowOf(view).getLastLoadedUrl());
        // With no earlier page to go back to, the positive button only shows a toast and leaves
        // the web dialog open.
        web.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("已经是第一页啦~", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isShowing());
    }

    @Test
    public void fromPackageIsTakenFromEachIntent() {
        ActivityController<? extends SplashActivity> splash = launch(SplashActivity.class, new Intent());
        assertEquals("empty", SDKInfo.GetPackageName());
        // A new intent sent to the running activity must update the package too, not only the
        // first start.
        splash.newIntent(new Intent().putExtra("fromPackage", "com.vivo.game"));
        assertEquals("com.vivo.game", SDKInfo.fromPackage);
    }

    @Test
    public void thePrivilegeLinkOpensTheSameAgreementFlow() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bytk://com.yingxiong.xdtk.yx.torsaTo/openjump"));
        // Resolved through the manifest, so this fails if the deep link's intent filter moves to
        // another activity.
        String target = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(PrivilegeActivity.class.getName(), target);
        @SuppressWarnings("unchecked")
        AlertDialog dialog = dialogAfterSplash((Class<? extends SplashActivity>) Class.forName(target));
        assertEquals("用户协议与隐私政策提示", shadowOf(dialog).getTitle().toString());
    }
}
