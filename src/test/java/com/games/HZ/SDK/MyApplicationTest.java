/*
 * Checks MyApplication as the application Robolectric starts. The adapter held by e0.S().I() is a
 * com.torsato.compat.b.a, and the same object is still there after HotfixSdk runs
 * adapterChannelApi again. A CrashHandler is installed only once the agreement preference is set;
 * it writes crash.log and passes the throwable on to the previous handler.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torsato.HotfixSdk;
import com.ultrasdk.utils.e0;
import com.yingxiong.common.CrashHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class MyApplicationTest extends GameHarness {

    @Test
    public void startInstallsTheChannelAdapterOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Object adapter = e0.S().I();
        assertTrue(adapter instanceof com.torsato.compat.b.a);
        HotfixSdk.getInstance().adapterChannelApi();
        // assertSame checks identity, so a repeated adapterChannelApi call must not install a new
        // adapter.
        assertSame(adapter, e0.S().I());
    }

    @Test
    public void crashHandlerOnlyAfterAgreementWritesAndHandsOn() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // A recording handler is installed first so the crash handler has one to pass the
        // throwable to; the finally block puts the original JVM handler back for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        try {
            app.onCreate();
            // Without the agreement flag, onCreate leaves the default handler alone.
            assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

            // commit() writes synchronously, so the second onCreate already sees the flag.
            app.getSharedPreferences("HeroUTkProtocol", Context.MODE_PRIVATE).edit().putBoolean("herou_tank_protocol", true).commit();
            app.onCreate();
            RuntimeException crash = new RuntimeException("boom");
            // The handler is invoked directly. It must write the exception's text into crash.log
            // and hand the very same throwable on.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
            String report = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()), "UTF-8");
            assertTrue(report.contains("java.lang.RuntimeException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
