/*
 * Bridges a Unity game and the TorsaTo channel SDK inside the activity that hosts the Unity
 * player. Unity-facing public methods store request data in fields and post a message ID to the
 * handler. handleMessage then makes the matching SDK call on the handler's looper thread. SDK
 * results come back through the listeners registered in InitListener, which build JSON objects
 * keyed by EventType and pass them to SendCallbackMessage for the Unity side. mIsInitSuccess gates
 * login and every handler dispatch, uId and token hold the current account, and CreateTime links
 * SetLoginGameInfo to later RoleLevelUp calls.
 */
package com.games.HZ.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.common.SDKInfo;
import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.listener.ICommonListener;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.IKickListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.ISwitchAccountListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that the handler field below routes every posted message into
 * handleMessage on this activity.
 */
public class SDKConnectorProxy extends UnityPlayerActivity implements Handler.Callback {
    /**
     * Both values go to TorsaTo init in DoInit; product_key is also echoed to Unity as ProductCode
     * in each successful login or account-switch payload.
     */
    protected final String product_key = "YOUR_PRODUCT_KEY";
    protected final String product_id = "YOUR_PRODUCT_ID";

    /**
     * Set only by the init listener; Login and handleMessage both refuse to reach the SDK while it
     * is false.
     */
    protected boolean mIsInitSuccess = false;
    protected boolean mIsLoginSuccess = false;
    /**
     * Filled by the login and switch-account listeners; GetUID maps a null uId to an empty string,
     * but GetTokenID returns null until a login succeeds.
     */
    protected String uId;
    protected String token ;
    /**
     * Written by SetLoginGameInfo and read by RoleLevelUp, so a level-up reported before any
     * login-game report carries a null create time.
     */
    protected String CreateTime ;
    /**
     * Message IDs compared against msg.what in handleMessage; they must stay distinct, and a
     * message whose what matches none of them is dropped without effect.
     */
    protected int mLogin_ID = 0;			// 登录
    protected int mLogout_ID = 1;			// 注销
    protected int mQuit_ID = 2;
    protected int mPay_ID = 3;
    protected int mRoleLevelUp = 4;
    protected int mQuit_NoChannelDialog = 5;		// 通知渠道直接退出游戏
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity, so every
     * posted ID is handled on that thread by handleMessage.
     */
    protected Handler handler = new Handler(this);

    /**
     * Written by Pay and read by handleMessage when mPay_ID arrives; the objects are reused, so a
     * second Pay before the first message is handled overwrites the data the first one will send.
     */
    protected RoleInfo mGameRoleInfo = null;
    protected OrderInfo mOrderInfo = null;

    /**
     * Reused holder for RoleLevelUp, read by handleMessage on mRoleLevelUp in the same
     * post-then-read way as the payment fields.
     */
    protected RoleInfo mLevelInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The debug flag is loaded first so the init toast can show; listeners are registered
        // before TorsaTo onCreate and init, so the init result always has a receiver.
        bEnableDebugToast = GetEnableLoginDebugToast();
        InitListener();
        TorsaTo.getInstance().onCreate(this);
        TorsaTo.getInstance().setAgreeProtocol(this);
        DoInit();
        // Read right after init is started, so it holds the protocol result as the SDK reports it
        // at that moment.
        SDKInfo.PriProtocol = TorsaTo.getInstance().getProtocolResult(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override runs the framework step first and then forwards the same event
        // to the SDK instance.
        TorsaTo.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TorsaTo.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TorsaTo.getInstance().onResume(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory( level);

        // Reports memory pressure to Unity as EventType 103 with the level as a decimal string,
        // e.g. level 15 becomes "15"; if a put fails, the partly built object is still sent.
        JSONObject jsb = new JSONObject();
        try {
            jsb.put("EventType", 103);
            jsb.put("levelStr",  String.valueOf(level));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendCallbackMessage(jsb.toString());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TorsaTo.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TorsaTo.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TorsaTo.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TorsaTo.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TorsaTo.getInstance().onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean handleMessage(Message msg) {
        try
        {
            // Without a successful init the message is not retried: the user gets a toast, init
            // restarts, and the caller has to post again once InitStatus 1 arrives.
            if (!mIsInitSuccess) {
                Toast.makeText(this, "请检查网络后，尝试重新启动", Toast.LENGTH_SHORT).show();
                DoInit();
                return false;
            }

            // Traces each dispatch, e.g. a payment message with what 3 sends the step
            // "3_java_to_usdk_3".
            SyncInitToLoginProcessMsg("3_java_to_usdk_" + msg.what);

            if (msg.what == mLogin_ID) {
                ShowDebugToast("开始SDK登录");
                TorsaTo.getInstance().login(this);
            } else if (msg.what == mLogout_ID) {//注销或切换账号
                TorsaTo.getInstance().logout(this);
            } else if (msg.what == mQuit_ID) {
                // A channel with its own exit dialog handles confirmation itself; otherwise
                // QuitDiaLog asks first and only its confirm button leads to exit.
                if(TorsaTo.getInstance().isChannelHasExitDialog())
                {
                    TorsaTo.getInstance().exit(this);
                }
                else
                {
                    QuitDiaLog();
                }
            } else if (msg.what == mQuit_NoChannelDialog) {
                //退出游戏
                TorsaTo.getInstance().exit(this);
            } else if (msg.what == mPay_ID) {
                // Sends whatever Pay last stored in the two fields, so Pay must have run before
                // this message.
                TorsaTo.getInstance().pay(this, mOrderInfo, mGameRoleInfo);
            } else if (msg.what == mRoleLevelUp)
            {
                TorsaTo.getInstance().roleLevelUp(this,mLevelInfo);
            }

            // The result is false on every path, and any exception from an SDK call is swallowed
            // here without reaching Unity.
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Called from onCreate, from Login before init has succeeded, and from handleMessage; each
     * call starts init again, and the outcome arrives only through the init listener.
     */
    public void DoInit() {
        ShowDebugToast("开始SDK初始化");
        TorsaTo.getInstance().init(this, product_id, product_key);
    }

    /**
     * 检查是否是实名用户
     */
    public void Authentication()
    {
        // Channel ID 24 skips the extend call entirely, so no EventType 10 result follows for that
        // channel.
        if(GetSDKChannelID() == 24)
            return;

        TorsaTo.getInstance().callExtendApi(this, 4);
    }

    protected void InitListener() {
        // Step 0 of the EventType 1000 trace; steps 1 to 4 follow for init result, Login request,
        // handler dispatch and login result.
        SyncInitToLoginProcessMsg("0_java_Init");
        TorsaTo.getInstance().setInitListener(new IInitListener(){
            @Override
            public void onSuccess() {
                ShowDebugToast("SDK初始化-成功");
                SyncInitToLoginProcessMsg("1_java_to_client_Init_success");
                // Setting the flag here is what lets later Login calls and handler messages
                // through; InitStatus 1 means success, 0 means failure, and Login sends 2 when
                // called too early.
                mIsInitSuccess = true;
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 0);
                    jsb.put("InitStatus", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(jsb.toString());
                Logger("init", "success");
            }

            @Override
            public void onFailed(String message) {
                ShowDebugToast("SDK初始化-失败");
                mIsInitSuccess = false;
                SyncInitToLoginProcessMsg("1_java_to_client_Init_failed");
            	JSONObject jsb = new JSONObject();
		try {
			jsb.put("EventType", 0);
			jsb.put("InitStatus", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SendCallbackMessage(jsb.toString());
                Logger("init", message);
            }
        });
        TorsaTo.getInstance().setLoginListener(new ILoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                ShowDebugToast("SDK登录-成功");
                SyncInitToLoginProcessMsg("4_java_to_client_login_success");
                // On success the channel message is fetched and authentication is requested before
                // the token and uid are stored and sent as EventType 1 with Login 1.
                TorsaTo.getInstance().getChannelMsg();
                    //调取实名认证
                Authentication();
                token = userInfo.getToken();
                uId = userInfo.getUid();
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 1);
                    jsb.put("Login", 1);
                    jsb.put("ProductCode", product_key);
                    jsb.put("Uid", uId);
                    jsb.put("Token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SendCallbackMessage(jsb.toString());
                mIsLoginSuccess = true;

                Logger("login", "success");

                // With debug toasts on, a successful login writes false to the stored preference,
                // so toasts stay on for this session but are off at the next launch.
                if(bEnableDebugToast)
                {
                    SaveSDKLoginDebugPreferences(false);
                }
            }

            @Override
            public void onFailed(String message) {
                ShowDebugToast("SDK登录-失败");
                Logger("login", message);
                SyncInitToLoginProcessMsg("4_java_to_client_login_Falied");

                // Failure and cancel both send EventType 1 without a Login key, adding msg plus
                // channel and device details; cancel uses the fixed text "cancel", and
                // Build.VERSION.SDK is the API level as a string.
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 1);
                    jsb.put("msg", message);
                    jsb.put("channelName", GetSDKChannelName());
                    jsb.put("channelID", GetSDKChannelID());
                    jsb.put("deviceName", Build.MODEL);
                    jsb.put("deviceSDKVersion", Build.VERSION.SDK);
                    jsb.put("deviceSystemVersion", Build.VERSION.RELEASE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(jsb.toString());
            }

            @Override
            public void onCancel() {
                ShowDebugToast("SDK登录-取消");
                Logger("login", "cancel");
                SyncInitToLoginProcessMsg("4_java_to_client_login_cancel");

                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 1);
                    jsb.put("msg", "cancel");
                    jsb.put("channelName", GetSDKChannelName());
                    jsb.put("channelID", GetSDKChannelID());
                    jsb.put("deviceName", Build.MODEL);
                    jsb.put("deviceSDKVersion", Build.VERSION.SDK);
                    jsb.put("deviceSystemVersion", Build.VERSION.RELEASE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(jsb.toString());
            }
        });
        TorsaTo.getInstance().setSwitchAccountListener(new ISwitchAccountListener() {
            @Override
            public void onSuccess(UserInfo lastUserInfo) {
                //切换账号成功的回调里需要重新初始化之前保存的用户信息
                Authentication();
                token = lastUserInfo.getToken();
                uId = lastUserInfo.getUid();
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 1);
                    jsb.put("Login", 1);
                    jsb.put("ProductCode", product_key);
                    jsb.put("Uid", uId);
                    jsb.put("Token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(jsb.toString());
                mIsLoginSuccess = true;
                //切换账号成功

                Logger("switch", "success");
            }

            @Override
            public void onFailed(String message) {
                //切换账号失败
                Logger("switch", message);
            }

            @Override
            public void onCancel() {
                //切换账号取消
                Logger("switch", "cancel");
            }
        });
        TorsaTo.getInstance().setLogoutListener(new ILogoutListener() {
            @Override
            public void onSuccess() {
                //注销账号成功

                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SendCallbackMessage(jsb.toString());
                // Clears the login flag and the last reported role, but uId and token keep their
                // old values, so GetUID and GetTokenID still return the previous account.
                mIsLoginSuccess = false;
                mRoleInfo = null;
                Logger("logout", "success");
            }

            @Override
            public void onFailed(String message) {
                //注销账号失败
                Logger("logout", message);

            }
        });
        TorsaTo.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extraParams) {
                //提交成功
                JSONObject jsb = new JSONObject();
                try {
                    // Success is EventType 3 with state "1"; failure and cancel both use EventType
                    // 4 with state "-1" or "0" and an empty sdkOrderID, and the failure message is
                    // only logged.
                    jsb.put("EventType", 3);
                    jsb.put("state", "1");
                    jsb.put("sdkOrderID", sdkOrderID);
                    jsb.put("cpOrderID", cpOrderID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SendCallbackMessage(jsb.toString());
                Logger("pay", "success");
            }

            @Override
            public void onFailed(String cpOrderID, String message) {


                //提交失败
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 4);
                    jsb.put("state", "-1");
                    jsb.put("sdkOrderID", "");
                    jsb.put("cpOrderID", cpOrderID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SendCallbackMessage(jsb.toString());
                Logger("pay fail", message);
            }

            @Override
            public void onCancel(String cpOrderID) {
                //提交取消
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 4);
                    jsb.put("state", "0");
                    jsb.put("sdkOrderID", "");
                    jsb.put("cpOrderID", cpOrderID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SendCallbackMessage(jsb.toString());
                Logger("pay", "cancel");
            }
        });
        TorsaTo.getInstance().setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                //退出成功
                JSONObject jsb = new JSONObject();
                try {
                    // Exit success is EventType 5 and clears the login flag; exit failure is only
                    // logged.
                    jsb.put("EventType", 5);
                    jsb.put("QuitStatus", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(jsb.toString());
                mIsLoginSuccess = false;
                Logger("exit", "success");
            }

            @Override
            public void onFailed(String message) {
                //退出失败
                Logger("exit fail", message);
            }
        });

        TorsaTo.getInstance().setKickListener(new IKickListener(){
            @Override
            public void onKick(int errorCode, String message) {
                // The kick is acknowledged to the SDK with "1" before Unity gets EventType 9 with
                // the message; errorCode is not forwarded.
                TorsaTo.getInstance().notifyKickResult("1");
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 9);
                    jsb.put("LoginFaildReason", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(jsb.toString());
            }
        });

        TorsaTo.getInstance().setCommonListener(new ICommonListener(){

            // Results here are sent as EventType 10 authentication results; the int argument is
            // ignored, and on success the string is forwarded as Age.
            @Override
            public void onSuccess(int i, String s) {
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 10);
                    jsb.put("Authentication", "success");
                    jsb.put("Age", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(jsb.toString());
                Logger("Age_实名认证", "success");
            }

            @Override
            public void onFailed(int i, String s) {
                 JSONObject jsb = new JSONObject();
                 try {
                 jsb.put("EventType", 10);
                 jsb.put("Authentication", "failed");
                 } catch (JSONException e) {
                 e.printStackTrace();
                 }
                 SendCallbackMessage(jsb.toString());
                 Logger("Age_实名认证", "failed");
            }
        })
        ;

    }
    /**
     * 登录；未初始化成功时通知客户端并重新初始化
     */
    public void Login()
    {
        // No login is queued when init has not succeeded: Unity gets InitStatus 2, init restarts,
        // and a later Login call is needed to post mLogin_ID.
        if (mIsInitSuccess)
        {
            SyncInitToLoginProcessMsg("2_client_to_java_login");
            handler.sendEmptyMessage(mLogin_ID);
        }
        else
        {
            SyncInitToLoginProcessMsg("2_client_to_java_login_init_failed");
            {
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("EventType", 0);
                    jsb.put("InitStatus", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SendCallbackMessage(jsb.toString());
            }

            DoInit();
        }
    }


    /**
     * 切换账号
     */
    public void Logout() {
        // Posts the logout ID; the SDK logout result comes back through the logout listener as
        // EventType 2.
        handler.sendEmptyMessage(mLogout_ID);
    }

    public void Pay(final String prePayId, final String productId, final String productName, final String productDec, final String role_Id, final String role_Name, final String serverId,
                    final String serverName, final float amount, final float productPrice, final int productCount, final String sign, final String ext1,
                    final String ext2, final String ext3, final String roleLevel, final String vipLevel ,final String partyName,final String balance,final String ext4)
    {
        // Only prePayId and productId go into the order, and prePayId is also used as its extra
        // parameters.
        if(mOrderInfo ==null)
            mOrderInfo = new OrderInfo();
        mOrderInfo.setCpOrderId(prePayId);
        mOrderInfo.setGoodsId(productId);

        mOrderInfo.setExtraParams(prePayId);


        if(mGameRoleInfo==null)
            mGameRoleInfo = new RoleInfo();
        // balance must be a decimal integer string, e.g. "1200" gives 1200 as level-one balance
        // with level two fixed at 0; otherwise parseLong throws here, after the order fields are
        // set and before any message is posted.
        long balanceLevelOne = Long.parseLong(balance);
        mGameRoleInfo.setServerId(serverId);
        mGameRoleInfo.setServerName(serverName);
        mGameRoleInfo.setRoleId(role_Id);
        mGameRoleInfo.setRoleName(role_Name);
        mGameRoleInfo.setRoleLevel(roleLevel);
        mGameRoleInfo.setVipLevel(vipLevel);

        mGameRoleInfo.setBalanceLevelOne(balanceLevelOne);
        mGameRoleInfo.setBalanceLevelTwo(0L);
        mGameRoleInfo.setPartyName(partyName);
        handler.sendEmptyMessage(mPay_ID);
    }

    /**
     * 角色升级
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param vipLevel
     * @param serverId
     * @param serverName
     * @param partyName
     * @param balance
     */
    public void RoleLevelUp(String roleId, String roleName, String roleLevel,
                            String vipLevel, String serverId, String serverName, String partyName, String balance) {

        // Copies the role data into the reused level holder with CreateTime from the last
        // login-game report; the "call" log line marks the post, not the SDK call.
        if(mLevelInfo==null)
            mLevelInfo = new RoleInfo();

        mLevelInfo.setServerId(serverId);
        mLevelInfo.setServerName(serverName);
        mLevelInfo.setRoleId(roleId);
        mLevelInfo.setRoleName(roleName);
        mLevelInfo.setVipLevel(vipLevel);
        mLevelInfo.setRoleLevel(roleLevel);
        mLevelInfo.setRoleBalance(balance);
        mLevelInfo.setPartyName(partyName);
        mLevelInfo.setRoleCreateTime(CreateTime);
        handler.sendEmptyMessage(mRoleLevelUp);
        Logger("roleLevelUp", "call");
    }
    protected void QuitDiaLog()
    {
        // Built on this activity; confirm goes through Quit and the handler to SDK exit, while
        // cancel only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(SDKConnectorProxy.this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Quit();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage("您确定要退出游戏？");
        builder.setTitle("提示");
        builder.show();
    }

    protected void Quit()
    {
        // Posting instead of calling exit directly keeps the exit behind the init check in
        // handleMessage.
        handler.sendEmptyMessage(mQuit_NoChannelDialog);

    }
    /**
     * 显示渠道退出弹窗
     */
    public void SDKQuit()
    {
        handler.sendEmptyMessage(mQuit_ID);
    }


    /**
     * 创建初始角色时调用
     *
     * @param iRoleID         - 游戏角色的id
     * @param sRoleName       - 游戏角色的名字
     * @param iRoleLevel      - 游戏角色的级别
     * @param iZoneID         - 游戏区的id
     * @param sZoneName       - 游戏区的名字
     */
    public void SetRegisterGameInfo(String iRoleID, String sRoleName, String iRoleLevel,
                                    String iRoleGrade,String iZoneID,String sZoneName,String guildName,
                                    String createTime,String balance ,String ext2 )   {
         // A fresh RoleInfo per call; iRoleGrade is stored as the VIP level, and balance or ext2
         // that is not numeric throws in Long.valueOf, which is caught here, so createNewRole is
         // skipped.
         try {
	     RoleInfo roleInfo = new RoleInfo();

            roleInfo.setServerId(iZoneID);
            roleInfo.setServerName(sZoneName);
            roleInfo.setRoleId(iRoleID);
            roleInfo.setRoleName(sRoleName);
            roleInfo.setVipLevel(iRoleGrade);
            roleInfo.setRoleLevel(iRoleLevel);
            roleInfo.setRoleBalance(balance);
            roleInfo.setPartyName(guildName);
            roleInfo.setRoleCreateTime(createTime);

            roleInfo.setBalanceLevelOne(Long.valueOf(balance));
            roleInfo.setBalanceLevelTwo(Long.valueOf(ext2));
            TorsaTo.getInstance().createNewRole(this,roleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last role reported through SetLoginGameInfo, cleared by the logout listener.
     */
    RoleInfo mRoleInfo = null;
    /**
     * 登入场景或退出场景或升级时上报角色信息
     *
     * @param iRoleID         - 游戏角色的id
     * @param sRoleName       - 游戏角色的名字
     * @param iRoleLevel      - 游戏角色的级别
     * @param iZoneID         - 游戏区的id
     * @param sZoneName       - 游戏区的名字
     */
        public  void  SetLoginGameInfo(String iRoleID, String sRoleName,
                                   String iRoleLevel,String iRoleGrade,String iZoneID,String sZoneName,String guildName,
                                   String createTime, String balance ,String ext2 , int bIsLevelUp)   {

         try {

	    // Stored before any parsing, so CreateTime is kept for RoleLevelUp even when a parse fails
	    // and enterGame is skipped.
	    CreateTime = createTime;

            RoleInfo roleInfo = new RoleInfo();

             roleInfo.setServerId(iZoneID);
             roleInfo.setServerName(sZoneName);
             roleInfo.setRoleId(iRoleID);
             roleInfo.setRoleName(sRoleName);
             roleInfo.setVipLevel(iRoleGrade);
             roleInfo.setRoleLevel(iRoleLevel);
             roleInfo.setRoleBalance(balance);
             roleInfo.setPartyName(guildName);
             roleInfo.setRoleCreateTime(createTime);
             roleInfo.setBalanceLevelOne(Long.valueOf(balance));
             roleInfo.setBalanceLevelTwo(Long.valueOf(ext2));
             // Assigned only after both balances parse, so a failed report leaves the previous
             // role in place.
             mRoleInfo =  roleInfo;
            TorsaTo.getInstance().enterGame(this,roleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
     * 返回token
     */
    public String GetTokenID() {
        return token;
    }

    /**
     * 打开用户中心
     */
    public void OpenAccountBind() {
        // Opens the user center through a fixed extend-API code, as OpenCustomerService does with
        // its own code.
        TorsaTo.getInstance().callExtendApi(this, 21);
        Logger("ONE", "打开用户中心");
    }

    public String GetChannelCode() {
        return "";
    }
    public void HideFloatButton() {
    }
    public void UserCenter() {
    }
    public void ShowNotice() {
    }

    public void OpenCustomerService() {
        TorsaTo.getInstance().callExtendApi(this, 15);
        Logger("ONE", "打开客服中心");
    }

    public String GetSDKChannelName() {
        // A null channel name from the SDK becomes an empty string, so callers never receive null.
        String channelName = TorsaTo.getInstance().getChannelName();
        if (channelName != null)
            return channelName;
        return "";
    }

    public String GetPackageName() {
        try {
            return getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String GetDeviceInfo() {
        try {
            // Returns the Wi-Fi MAC address reported by WifiInfo; any exception on the way yields
            // an empty string.
            WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            return wifiInfo.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String GetDeviceModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String GetUID(){
        if(uId!=null)
            return uId;
        return "";
    }

    public String GetCiiId(){
        // The SDK's int value is returned as a decimal string.
        return Integer.toString(TorsaTo.getInstance().getCii());
    }

    public int GetSDKChannelID() {
        return TorsaTo.getInstance().getChannelId();
    }

    public String GetAppChannelID() {
        try {
            // Any exception from the SDK yields "0".
            return  TorsaTo.getInstance().getProjectId(this);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 渠道内部通信接口
     */
    public void OpenChannelCommUnity() {

        try {
            // The extend call is made only when SDKInfo reports a package name; exceptions are
            // logged through Logger instead of thrown.
            if(SDKInfo.GetPackageName() ==null)
                return;
            TorsaTo.getInstance().callExtendApi(this, 7);
        } catch (Exception e) {
            Logger("OpenChannelCommUnity", e.toString());
        }
    }
    /**
     * 发消息给U3D
     * @param stepMsg
     */
    private void SyncInitToLoginProcessMsg(String stepMsg)
    {
        // Progress trace sent as EventType 1000 with the step tag under StepMsg.
        JSONObject jsb = new JSONObject();
        try {
            jsb.put("EventType", 1000);
            jsb.put("StepMsg", stepMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendCallbackMessage(jsb.toString());
    }
    public void SendCallbackMessage(String json){
        // Every event goes through this call, so the object name and method name must match the
        // receiver in the Unity scene.
        UnityPlayer.UnitySendMessage("_GameManager_","SDKCallbackReceiver",json);
    }

    /**
     * 网络是否联通
     */
    public boolean isNetworkConnected()
    {
        // Returns true whenever an active network is reported, without checking its connected
        // state, and shows a long toast when there is none.
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            return true;
        }else{
            Toast.makeText(this, "请您检查当前网络是否连接!", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //////////////////////////////////////////////////////////////
    // ToastDebug
    private boolean bEnableDebugToast = false;
    public void EnableSDKLoginDebug(boolean bEnableDebugToast)
    {
        this.bEnableDebugToast = bEnableDebugToast;

        // Changes the current session and also persists the choice for the next launch.
        SaveSDKLoginDebugPreferences(bEnableDebugToast);

        Logger("启动ToastDebug", this.bEnableDebugToast?"开":"关");
    }

    private void SaveSDKLoginDebugPreferences(boolean bEnableDebugToast)
    {
        try {
            String prefkey = "DebugHeroUSDKLogin";
            // The file name and key must match those in GetEnableLoginDebugToast.
            SharedPreferences settings = getSharedPreferences(prefkey, Context.MODE_PRIVATE);
            // The write is skipped when the stored value already matches; commit writes
            // synchronously.
            boolean bEnable = settings.getBoolean("enable_debug_login_toast", false);
            if (bEnable == bEnableDebugToast)
                return;

            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("enable_debug_login_toast", bEnableDebugToast);
            editor.commit();
        } catch (Exception e) {
            Logger("SaveSDKLoginDebug", e.toString());
        }
    }
    private boolean GetEnableLoginDebugToast()
    {
        try {
            String prefkey = "DebugHeroUSDKLogin";
            SharedPreferences settings = getSharedPreferences(prefkey, Context.MODE_PRIVATE);
            // Defaults to false when the key is missing or reading preferences fails.
            boolean bEnable = settings.getBoolean("enable_debug_login_toast", false);
            Logger(prefkey, bEnable?"启动":"关闭");
            return bEnable;
        } catch (Exception e) {
            return false;
        }
    }
    private void ShowDebugToast(String string)
    {
        // Toasts appear only while the flag is on.
        if (bEnableDebugToast == false)
            return;

        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
    /**
     * 日志打印
     */
    protected void Logger(String TAG,String message){
        // Every log line uses info level, with the given tag after a fixed "-------->Hero:"
        // prefix.
        String tag = "-------->Hero:"  + TAG;
        Log.i(tag, message);
    }
}
