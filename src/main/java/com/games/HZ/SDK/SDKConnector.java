/*
 * Static pass-throughs with no state of their own. Most forward to the TorsaTo singleton: channel
 * id, name and message, project id, protocol result, extension calls and url opening. The user id
 * comes from the BdcsdkReflex singleton instead. Each method forwards its arguments and returns
 * the result unchanged, so behaviour on bad input depends entirely on those singletons.
 */
package com.games.HZ.SDK;

import android.app.Activity;

import com.torsato.TorsaTo;
import com.yingxiong.until.getreflex.BdcsdkReflex;

import org.json.JSONObject;

public class SDKConnector {

    /**
     * 获取当前SDK class 的 渠道id
     * @return 渠道id
     */
    public static int GetSDKChannelID()
    {
        return TorsaTo.getInstance().getChannelId();
    }

    /**
     * 获取当前SDK的渠道名
     * @return 渠道名字
     */
    public static String GetSDKChannelName()
    {
        return TorsaTo.getInstance().getChannelName();
    }
    
    /**
     * 获取当前SDK的自己的渠道号
     * @return 自己的渠道号
     */
    public static String GetAppChannelID(Activity activity)
    {
        return TorsaTo.getInstance().getProjectId(activity);
    }
    
    /**
     * 获取协议同意的结果
     * @return json 数据
     */
    public static JSONObject GetProtocolResult(Activity activity)
    {
        return TorsaTo.getInstance().getProtocolResult(activity);
    }
    
    /**
     * 获取渠道的msg信息
     * @return msg 字符串数据
     */
    public static String GetChannelMsg()
    {
        return TorsaTo.getInstance().getChannelMsg();
    }

    /**
     * 获取SDK用户id
     */
    public static String GetRoleUid()
    {
        // Unlike the other methods, this id comes from BdcsdkReflex rather than TorsaTo.
        return BdcsdkReflex.getInstance().getUsdkUserId();
    }
    
    /**
     * torsato 扩展接口
     */
    public static boolean CallExtendApi(Activity activity, int cmd)
    {
        // The boolean from callExtendApi is returned as is; what each cmd value does is decided
        // there.
        return TorsaTo.getInstance().callExtendApi(activity, cmd);
    }

    /**
     * 打开网页
     */
    public static void OpenUrl(Activity activity, String url) {
        TorsaTo.getInstance().openUrl(activity, url);
    }

}
