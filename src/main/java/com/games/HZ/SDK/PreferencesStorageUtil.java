/*
 * Static helpers that store and read bool, string, int and string-set values in one private
 * preferences file, which every method shares. Each call first checks for a null context or an
 * empty key. If either is found, it logs and returns a default without touching storage: false, an
 * empty string, 0 or null. Writes use apply, so the in-memory copy updates at once and the disk
 * write happens in the background.
 */
package com.games.HZ.SDK;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;

public class PreferencesStorageUtil
{
    private static final String TAG = "PreferencesStorageUtil";
    /**
     * Every getter and setter uses this one file name, so renaming it makes the values saved under
     * the old name unreachable.
     */
    private static final String PREFERENCES_NAME = "com_games_Tank_android";


    /**
     * 设置boolean值到本地
     */
    public static void setBoolValue(Context context, String key, boolean value)
    {
        // The key is checked with isEmpty, so callers must pass a non-null key; only the context
        // is tested for null.
        if (context == null || key.isEmpty())
        {
            Log.i(TAG, "setBoolValue, context is null or key is null : [key] = " + key );
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // apply returns before the disk write finishes, but a read through the same preferences
        // right afterwards already sees the new value.
        editor.apply();
    }

    /**
     * 获取boolean值
     */
    public static boolean getBoolValue(Context context, String key)
    {
        if (context == null || key.isEmpty())
        {
            Log.i(TAG, "setBoolValue, context is null or key is null : [key] = " + key );
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * 设置字符串
     */
    public static void setStringValue(Context context, String key, String value)
    {
        if (context == null || key.isEmpty())
        {
            Log.i(TAG, "setBoolValue, context is null or key is null : [key] = " + key );
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取字符串值
     */
    public static String getStringValue(Context context, String key)
    {
        if (context == null || key.isEmpty())
        {
            Log.i(TAG, "setBoolValue, context is null or key is null : [key] = " + key );
            return "";
        }

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key also gives an empty string, so a caller can't tell an unset key from a
        // stored empty string.
        return sp.getString(key, "");
    }

    public static void setIntValue(Context context, String key, int value)
    {
        if (context == null || key.isEmpty())
        {
            Log.i(TAG, "setBoolValue, context is null or key is null : [key] = " + key );
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getIntValue(Context context, String key)
    {
        if (context == null || key.isEmpty())
        {
            Log.i(TAG, "setBoolValue, context is null or key is null : [key] = " + key );
            return 0;
        }

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // An unset key gives -1 here, while the guard above gives 0. For example, a valid context
        // with a never-written key returns -1, but a null context returns 0.
        return sp.getInt(key, -1);
    }

    public static void setStringMapValue(Context context, String key, Set<String> value)
    {
        if (context == null || key.isEmpty())
        {
            Log.i(TAG, "setBoolValue, context is null or key is null : [key] = " + key );
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static Set<String> getStringMapValue(Context context, String key)
    {
        if (context == null || key.isEmpty())
        {
            Log.i(TAG, "setBoolValue, context is null or key is null : [key] = " + key );
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Null comes back both from the guard and for an unset key, so callers must null-check the
        // result before iterating.
        return sp.getStringSet(key, null);
    }

}
