/*
 * Tests that VivoVGBSDKConnector delivers scene and quality reports as JSON objects over a Unix
 * domain socket. A real ServerSocketChannel acts as the perf service at the path that
 * ShadowUnixLocalSocket gives. A separate test checks that a send with no service only logs. The
 * VGBClient held in a static field and the socket file are cleared before and after each test, so
 * no client or binding carries over.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.games.HZ.SDK.VivoVGBSDK.PerfSdkConstant;
import com.games.HZ.SDK.VivoVGBSDK.VGBClient;
import com.games.HZ.SDK.VivoVGBSDK.VivoVGBSDKConnector;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;

@Config(shadows = ShadowUnixLocalSocket.class)
public class VivoVGBSDKConnectorTest extends GameHarness {
    private final Path address = ShadowUnixLocalSocket.path("perfsdkmon");

    @Before
    @After
    public void noClientNorService() throws Exception {
        ReflectionHelpers.setStaticField(VGBClient.class, "sVGBClient", null);
        // Binding fails while a socket file from an earlier run still exists at the path.
        Files.deleteIfExists(address);
    }

    /** Reads from the perf service's side, for 5 s at most, until the bytes form one JSON object. */
    private static JSONObject receive(SocketChannel client) throws Exception {
        // Non-blocking reads return at once, often empty. Each of up to 500 rounds appends what
        // arrived and tries to parse everything received so far, sleeping 10 ms while the JSON is
        // incomplete, about 5 s in all.
        client.configureBlocking(false);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(512);
        for (int i = 0; i < 500; i++) {
            buffer.clear();
            client.read(buffer);
            received.write(buffer.array(), 0, buffer.position());
            try {
                return new JSONObject(received.toString("UTF-8"));
            } catch (JSONException incomplete) {
                Thread.sleep(10);
            }
        }
        throw new AssertionError("the perf service got only: " + received);
    }

    @Test
    public void scenesAndQualityReachThePerfService() throws Exception {
        try (ServerSocketChannel service = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            service.bind(UnixDomainSocketAddress.of(address));
            MainSDKConnector game = start(MainSDKConnector.class);
            VivoVGBSDKConnector.Init(game);
            // accept blocks until the client that Init opens connects, so a hang here means Init
            // never connected.
            try (SocketChannel client = service.accept()) {
                VivoVGBSDKConnector.SendScene(PerfSdkConstant.MAIN_ACTIVITY_SCENE);
                // Reports travel as objects with numeric string keys, and the scene must arrive as
                // exactly this object.
                assertEquals("{\"2\":\"4\"}", receive(client).toString());
                VivoVGBSDKConnector.SendQuality("high", "hdr", "60", "1080");
                assertEquals("{\"5\":\"high\",\"6\":\"hdr\",\"11\":\"60\",\"12\":\"1080\"}", receive(client).toString());
            }
            // The cache reads false until WriteLocalCache has run on the same instance.
            assertFalse(VGBClient.getInstance().ReadLocalCache());
            VGBClient.getInstance().WriteLocalCache();
            assertTrue(VGBClient.getInstance().ReadLocalCache());
        }
    }

    @Test
    public void withNoServiceASendOnlyLogs() {
        VivoVGBSDKConnector.Init(start(MainSDKConnector.class));
        VivoVGBSDKConnector.SendScene(PerfSdkConstant.LOGIN_SCENE);
        assertTrue(logged("vgbclient", "handler is a null reference"));
    }
}
