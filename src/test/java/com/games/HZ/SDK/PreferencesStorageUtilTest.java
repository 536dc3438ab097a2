/*
 * Checks that PreferencesStorageUtil's typed setters and getters round-trip through one shared
 * preferences file. An empty key or a null context neither writes nor throws, and the getters then
 * return fixed defaults.
 */
package com.games.HZ.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

public class PreferencesStorageUtilTest extends GameHarness {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesReadBackAsWritten() {
        PreferencesStorageUtil.setBoolValue(context, "flag", true);
        PreferencesStorageUtil.setStringValue(context, "name", "tank");
        PreferencesStorageUtil.setIntValue(context, "level", 7);
        PreferencesStorageUtil.setStringMapValue(context, "tags", Collections.singleton("a"));

        assertTrue(PreferencesStorageUtil.getBoolValue(context, "flag"));
        assertEquals("tank", PreferencesStorageUtil.getStringValue(context, "name"));
        assertEquals(7, PreferencesStorageUtil.getIntValue(context, "level"));
        assertEquals(Collections.singleton("a"), PreferencesStorageUtil.getStringMapValue(context, "tags"));
        // A key that was never written reads -1 when the context is valid, unlike the 0 returned
        // for a null context below.
        assertEquals(-1, PreferencesStorageUtil.getIntValue(context, "unset"));
    }

    @Test
    public void anEmptyKeyOrNoContextWritesNothingAndReadsTheDefaults() {
        PreferencesStorageUtil.setBoolValue(context, "", true);
        PreferencesStorageUtil.setStringValue(null, "name", "tank");
        PreferencesStorageUtil.setIntValue(context, "", 7);
        Set<String> tags = Collections.singleton("a");
        PreferencesStorageUtil.setStringMapValue(null, "tags", tags);

        // The util writes to this preferences file, so an empty map here proves none of the four
        // calls stored anything.
        assertTrue(context.getSharedPreferences("com_games_Tank_android", Context.MODE_PRIVATE).getAll().isEmpty());
        // The defaults are false, the empty string, 0 and null, one for each type.
        assertFalse(PreferencesStorageUtil.getBoolValue(null, "flag"));
        assertEquals("", PreferencesStorageUtil.getStringValue(context, ""));
        assertEquals(0, PreferencesStorageUtil.getIntValue(null, "level"));
        assertNull(PreferencesStorageUtil.getStringMapValue(context, ""));
    }
}
