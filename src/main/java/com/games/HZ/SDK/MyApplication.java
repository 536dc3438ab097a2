/*
 * An Application subclass that runs the parent setup first, then starts the crash handler only
 * when a stored flag shows the user has accepted the protocol. A fresh install reads as not
 * agreed, so it gets no crash handler from this code.
 */
package com.games.HZ.SDK;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.torsato.SdkApplication;
import com.yingxiong.common.CrashHandler;

public class MyApplication extends SdkApplication {

    @Override
    public void onCreate() {

        //先初始化一下父类
        super.onCreate();

        //当前用户同意协议，才初始化crash handler
        if (CheckAgreeProtocol()) {

            //这里加上crash handler 的初始化
            CrashHandler.getInstance().init(this);
        }
    }

    ///// 读取用户是否已同意协议
    protected boolean CheckAgreeProtocol() {

        // The flag comes from a private preference file and defaults to false when it was never
        // written.
        SharedPreferences preferences = getSharedPreferences("HeroUTkProtocol", Activity.MODE_PRIVATE);
        boolean result = preferences.getBoolean("herou_tank_protocol", false);
        Log.i("CheckAgreeProtocol", result + "");
        return result;
    }
}
