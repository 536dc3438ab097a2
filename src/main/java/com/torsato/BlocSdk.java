/*
 * A singleton facade for game-side features: version info, server address, debug mode, activity
 * and event pages, floating views, sharing and phone-binding overlays. Apart from the version
 * getters and three availability checks, every method forwards its arguments unchanged to a
 * matching method on the object returned by f.c(), so all behaviour and state live behind that
 * call. The availability checks (isXxxAvailable, isShowEntrance, isShowRedPot) return what f.c()
 * reports, and they pair with the showXxx methods that open the same feature.
 */
package com.torsato;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torsato.utils.f;
import com.ultrasdk.bean.ShareInfo;
import com.ultrasdk.listener.IShareListener;

public class BlocSdk {

    private static final String TAG = "frameLib.BlocSdk";

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile BlocSdk instance;

    private BlocSdk(){
    }

    /**
     * Checks once without the lock for speed, then again under the lock, so two threads racing on
     * the first call still create only one instance.
     */
    public static BlocSdk getInstance() {
        if (instance == null) {
            synchronized (BlocSdk.class) {
                if (instance == null) {
                    instance = new BlocSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 获取SDK的版本名
     * @return
     */
    public String getVersionName(){
        return "5.0.0.10";
    }

    public int getVersionCode() {
        return 50010;
    }

    public String getVersionDesc(){
        return getVersionName()+"_"+getVersionCode()+"_"+ "20250620_1431";
    }


    /**
     * 获取服务器地址
     * @return
     */
    public String[] getServerUrl(){
        return f.c().e();
    }

    /**
     * Hands the array on as it is; getServerUrl returns whatever f.c() holds afterwards.
     */
    public void setServerUrl(String[] server_url){
        f.c().M(server_url);
    }

    /**
     * 获取是否是调试模式
     * @return
     */
    public boolean getBlocDebugMode(){
        return f.c().b();
    }

    /**
     * true改为调试模式,false改为正式模式
     * @param isDebugMode
     */
    public void setBlocDebugMode(boolean isDebugMode){
        f.c().J(isDebugMode);
    }


    //活动-开始
    /**
     * 判断是否有有效的活动
     * @param activity
     * @return
     */
    public boolean isActivityAvailable(Activity activity){
        return f.c().j(activity);
    }

    //帮会
    public boolean isClubAvailable(Activity activity){
        // Returns true without consulting f.c(), unlike isActivityAvailable; the activity argument
        // is ignored. The same holds for isPrayAvailable and isShopAvailable.
        Log.d(TAG, "isClubAvailable");
        return true;
    }

    //祈福
    public boolean isPrayAvailable(Activity activity){
        Log.d(TAG, "isPrayAvailable");
        return true;
    }

    //商店
    public boolean isShopAvailable(Activity activity){
        Log.d(TAG, "isShopAvailable");
        return true;
    }


    public boolean isShowEntrance(Context context, String entranceStr){
        return f.c().u(context,entranceStr);
    }

    /**
     * 入口是否显示红点
     * @param context
     * @return
     */
    public boolean isShowRedPot(Context context, String entranceStr){
        return f.c().v(context,entranceStr);
    }

    /**
     * 活动界面入口
     *
     * @param activity activity
     */
    public void showActivity(Activity activity) {
        f.c().O(activity);
    }

    /**
     * 活动工会
     *
     * @param activity activity
     */
    public void showClub(Activity activity) {
        Log.d(TAG, "showClub");
        f.c().Q(activity);
    }

    /**
     * 活动祈福
     *
     * @param activity activity
     */
    public void showPray(Activity activity) {
        Log.d(TAG, "showPray");
        f.c().W(activity);
    }

    /**
     * 活动商店
     *
     * @param activity activity
     */
    public void showShop(Activity activity) {
        Log.d(TAG, "showShop");
        f.c().b0(activity);
    }
    //活动-结束

    /**
     * 应用内弹浮层
     *
     * @param activity
     * @param entrance_str
     */
    public void showEntrance(Activity activity, String entrance_str) {
        f.c().R(activity, entrance_str);
    }


    /**
     * This overload forwards to S, not to the R that the two-argument version uses, and passes the
     * options string through unparsed.
     */
    public void showEntrance(Activity activity, String entrance_str, String options) {
        f.c().S(activity, entrance_str, options);
    }

    public boolean isMinGameAvailable(Activity activity){
        return f.c().n(activity);
    }
    public void showMinGame(Activity activity) {
        f.c().V(activity);
    }

    //推新活动入口
    public boolean isPullNewAvailable(Activity activity){
        return f.c().s(activity);
    }
    public void showPullNew(Activity activity) {
        f.c().a0(activity);
    }

    /**
     * 报名赛事
     *
     * @param activity activity
     */
    public void showMatch(Activity activity) {
        f.c().U(activity);
    }

    public boolean isMatchAvailable(Activity activity){
        return f.c().m(activity);
    }

    /**
     * misc
     */
    public void setIsForbidFloat(boolean is_forbid){
        f.c().K(is_forbid);
    }


    /**
     * Uses the fixed type "phone" and otherwise behaves like the five-argument overload.
     */
    public void initFloatView(Activity activity, int _left, int _top, int _centerX) {
        f.c().i(activity,"phone",_left,_top,_centerX);
    }


    /**
     * The last argument goes in the same position that the other overload fills with _centerX.
     */
    public void initFloatView(Activity activity, String type,
                              int _left, int _top, int _centerCollect) {
        f.c().i(activity,type,_left,_top,_centerCollect);
    }

    public void showFloatView(Activity activity) {
        f.c().T(activity);
    }

    public void hideFloatView(Activity activity) {
        f.c().g(activity);
    }

    /**
     * 分享
     * @param activity      activity
     * @param info          ShareInfo
     * @param is_fullscreen 是否使用全屏模式
     * @param shareType     分享类型
     * @param listener      分享回调函数
     */
    @Deprecated
    public void share(Activity activity, ShareInfo info, boolean is_fullscreen, int shareType,
                      final IShareListener listener) {
        // Kept only for existing callers. The listener is passed straight through, so its
        // callbacks come from f.c().
        f.c().N(activity,info,is_fullscreen,shareType,listener);
    }

    /**
     * 显示绑定手机浮层
     * @param activity
     */
    public void showBindPhoneFloat(Activity activity){
        f.c().P(activity);
    }

    /**
     * 隐藏绑定手机浮层
     */
    public void hideBindPhoneFloat(Activity activity){
        // Pairs with showBindPhoneFloat; both take the activity that hosts the overlay.
        f.c().f(activity);
    }



    /**
     * 判断职业联赛-赛事论坛是否有效
     * @param activity
     * @return
     */
    public boolean isProduceForumAvailable(Activity activity){
        return f.c().q(activity);
    }

    /**
     * 显示职业联赛-赛事论坛
     * @param activity
     */
    public void showProduceForum(Activity activity){
        f.c().Y(activity);
    }

    /**
     * Each isProduceXxxAvailable check pairs with the showProduceXxx method below it.
     */
    public boolean isProduceZoneAvailable(Activity activity){
        return f.c().r(activity);
    }

    /**
     * 显示职业联赛-赛事专区
     * @param activity
     */
    public void showProduceZone(Activity activity){
        f.c().Z(activity);
    }

    public boolean isProduceAwardAvailable(Activity activity){
        return f.c().p(activity);
    }

    /**
     * 显示职业联赛-赛事排行
     * @param activity
     */
    public void showProduceAward(Activity activity){
        f.c().X(activity);
    }

    public void showStrategy(Activity activity){
        f.c().c0(activity);
    }
    /**
     * Pairs with showStrategy above.
     */
    public boolean isStrategyAvailable(Activity activity){
        return f.c().w(activity);
    }

}
