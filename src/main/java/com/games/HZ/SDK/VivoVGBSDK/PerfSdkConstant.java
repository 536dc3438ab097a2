/*
 * Defines the string codes sent to the performance backend: scene values ("0"–"8" and "20") and
 * the JSON keys they are sent under. The two sets reuse the same digit strings, so "1" is both
 * LAUNCH_SCENE and TEMP_KEY, and "2" is SCENE_KEY, CPUCAP_KEY and UPDATE_SCENE. Whether a string
 * is read as a key or a value depends only on where it sits in the JSON object. For example,
 * VivoVGBSDKConnector.SendScene(LAUNCH_SCENE) produces {"2":"1"}.
 */
package com.games.HZ.SDK.VivoVGBSDK;

/**
 * Holds only constants. Callers pass them as keys or values to JSONObject.put before handing the
 * object to VGBClient.send.
 */
public class PerfSdkConstant {

    /**
     * 场景信息，冷启动判定
     */
    public final static String LAUNCH_SCENE = "1";
    /**
     * 游戏切前后台，默认场景
     */
    public final static String DEFAULT_SCENE = "0";
    /**
     * 游戏热更新 SelfUpdate场景
     */
    public final static String UPDATE_SCENE = "2";
    /**
     * 登录
     */
    public final static String LOGIN_SCENE = "3";
    /**
     * 加载 MainActivity场景
     *
     */
    public final static String MAIN_ACTIVITY_SCENE = "4";
    /**
     * 加载 自身资源
     *
     */
    public final static String LOADING_SELF_SCENE = "5";
    /**
     * 加载 其他资源
     *
     */
    public final static String LOADING_OTHERS_SCENE = "6";
    /**
     * 游戏加载 游戏场景
     */
    public final static String GAME_SCENE = "7";
    /**
     * 单局战斗
     */
    public final static String MELEE_SCENE = "8";

    /**
     * 整局结束
     */
    public final static String OVER_SCENE = "20";


    /**
     * 芯片温度
     */
    public final static String TEMP_KEY = "1";
    /**
     * CPU能力
     */
    public final static String CPUCAP_KEY = "2";
    /**
     * 场景
     */
    public final static String SCENE_KEY = "2";

    /**
     * 小核置信度
     */
    public final static String MAJOR_KEY = "1";

    /**
     * FPS
     */
    public final static String FPS_KEY = "3";

    /**
     *画面卡顿率
     */
    public final static String FRAMEDROP_KEY = "4";
    /**
     *画质模式
     */
    public final static String QUALITYMODLE_KEY = "5";
    /**
     *渲染效果
     */
    public final static String QUALITYEFFECT_KEY = "6";

    /**
     *玩家KDA
     */
    public final static String PLAYER_KEY = "7";
    /**
     *网络延迟
     */
    public final static String NETLATENCY_KEY = "8";
    /**
     *单局战斗结果
     */
    public final static String RESULT_KEY = "9";
    /**
     *获取系统状态
     */
    public final static String GET_SYSTEM_STATUS_KEY = "10";
    /**
     *目标刷新率
     */
    public final static String TARGET_REFRASH = "11";

    /**
     *分辨率
     */
    public final static String RESOLUTION_KEY  = "12";

    /**
     *纯粹性
     */
    public final static String HEIGHT_THREAD  = "14";
}
