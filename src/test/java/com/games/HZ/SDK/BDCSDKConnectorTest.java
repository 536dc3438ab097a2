/*
 * Checks BDCSDKConnector's record paths. Init appends an open-game record and sends Unity event
 * 102, and each Record call appends one JSON line to RecordSDK.RECORDS_FILE in the app's files
 * dir. The device id is kept in shared preferences and survives a reset of the singletons. Each
 * test reads the newest line back through lastRecord.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.games.HZ.SDK.BDCSDK.BDCSDKConnector;
import com.torsato.TorsaTo;
import com.yingxiong.recordsdk.RecordSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class BDCSDKConnectorTest extends GameHarness {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Starts the main activity and runs Init on it without a login first.
     */
    private MainSDKConnector started() {
        MainSDKConnector game = start(MainSDKConnector.class);
        BDCSDKConnector.Init(game, app);
        return game;
    }

    /**
     * The file holds one JSON object per line, with the newest last; a missing file throws from
     * readAllLines and an empty one throws on get(-1).
     */
    private JSONObject lastRecord() throws Exception {
        List<String> lines = Files.readAllLines(new File(app.getFilesDir(), RecordSDK.RECORDS_FILE).toPath());
        return new JSONObject(lines.get(lines.size() - 1));
    }

    @Test
    public void initRecordsTheOpenGameAndTellsUnity() throws Exception {
        // The login is processed before Init, and the open record's user_id is expected to equal
        // the signed-in UID.
        MainSDKConnector game = start(MainSDKConnector.class);
        game.Login();
        idle();
        BDCSDKConnector.Init(game, app);
        assertTrue(logged(RecordSDK.TAG, "init standin 1 100"));
        JSONObject open = lastRecord();
        assertEquals("20001", open.getString("event_id"));
        assertEquals("打开游戏", open.getString("event_name"));
        assertEquals("standin", open.getString("channel_name"));
        assertEquals("1", open.getString("channel_id"));
        assertEquals("100", open.getString("app_channel_id"));
        assertEquals(game.GetUID(), open.getString("user_id"));
        // The ads JSON must be exactly TorsaTo's channel message string.
        assertEquals(TorsaTo.getInstance().getChannelMsg(), BDCSDKConnector.GetBDCAdsJson());
        JSONObject bean = new JSONObject(event(102).getString("bdcserverbean"));
        assertEquals("standin", bean.getString("channelName"));
        assertEquals(BDCSDKConnector.RecordBDCDeviceID(), bean.getString("deviceId"));
    }

    @Test
    public void actionsAreRecordedWithTheCodesKeysOverTheJson() throws Exception {
        started();
        // The JSON carries its own event_id "x", yet the record holds "30001", so the code
        // argument overrides a clashing key while other keys such as level are kept.
        BDCSDKConnector.RecordAction("level_up", "30001", "{\"level\":\"5\",\"event_id\":\"x\"}");
        JSONObject action = lastRecord();
        assertEquals("30001", action.getString("event_id"));
        assertEquals("level_up", action.getString("event_name"));
        assertEquals("5", action.getString("level"));

        BDCSDKConnector.RecordUserInfoAction("{\"role_id\":\"R1\"}");
        // User info is written exactly as given, with no channel or event keys added.
        assertEquals("{\"role_id\":\"R1\"}", lastRecord().toString());

        // The JSON's channel_name "other" is replaced by the channel's own "standin", vip is kept
        // and app_channel_id is added.
        BDCSDKConnector.RecordCommonValue("{\"channel_name\":\"other\",\"vip\":\"3\"}");
        JSONObject common = lastRecord();
        assertEquals("standin", common.getString("channel_name"));
        assertEquals("3", common.getString("vip"));
        assertEquals("100", common.getString("app_channel_id"));

        // Text that is not JSON is ignored rather than thrown on, leaving a record of only two
        // keys; an empty string likewise still yields a record with its event_id.
        BDCSDKConnector.RecordAction("tap", "30002", "not json");
        assertEquals(2, lastRecord().length());
        BDCSDKConnector.RecordAction("tap", "30003", "");
        assertEquals("30003", lastRecord().getString("event_id"));

        BDCSDKConnector.onPause();
        BDCSDKConnector.onResume();
        assertTrue(logged(RecordSDK.TAG, "onPause") && logged(RecordSDK.TAG, "onResume"));
    }

    @Test
    public void deviceIdIsEmptyBeforeInitThenKept() {
        // Before any Init the id reads "empty".
        assertEquals("empty", BDCSDKConnector.RecordBDCDeviceID());
        started();
        String id = BDCSDKConnector.RecordBDCDeviceID();
        assertEquals(id, app.getSharedPreferences(RecordSDK.TAG, Context.MODE_PRIVATE).getString("device_id", null));
        // After the singletons are reset, the second start can only get the same id back from the
        // preferences stored under RecordSDK.TAG.
        freshStandIns();
        started();
        assertEquals(id, BDCSDKConnector.RecordBDCDeviceID());
    }
}
