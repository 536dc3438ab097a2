// Plain stand-in for the channel SDK (sign-in, billing, channel): it signs in generated guests,
// answers every payment unpaid, and keeps each listener it is handed so a test can play the SDK's side.
package com.torsato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.listener.ICommonListener;
import com.torsato.listener.IEventListener;
import com.torsato.listener.IExitListener;
import com.torsato.listener.IGameVoiceListener;
import com.torsato.listener.IInitListener;
import com.torsato.listener.IKickListener;
import com.torsato.listener.ILoginListener;
import com.torsato.listener.ILogoutListener;
import com.torsato.listener.IPayListener;
import com.torsato.listener.ISwitchAccountListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TorsaTo {
    public static final String TAG = "TorsaTo";
    private static final int CHANNEL_ID = 1;
    private static final String CHANNEL_NAME = "standin";
    private static final String PROJECT_ID = "100";
    private static final int CII = 1;

    private static TorsaTo instance;

    public IInitListener initListener;
    public ILoginListener loginListener;
    public ISwitchAccountListener switchAccountListener;
    public ILogoutListener logoutListener;
    public IPayListener payListener;
    public IExitListener exitListener;
    public IKickListener kickListener;
    public ICommonListener commonListener;
    public IEventListener eventListener;
    public IGameVoiceListener gameVoiceListener;

    private UserInfo user;
    private boolean agreeProtocol;
    private boolean answerPaid;

    public static synchronized TorsaTo getInstance() {
        if (instance == null) {
            instance = new TorsaTo();
        }
        return instance;
    }

    /** Only a test's own call switches payments to answer paid. */
    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setInitListener(IInitListener listener) {
        initListener = listener;
    }

    public void setLoginListener(ILoginListener listener) {
        loginListener = listener;
    }

    public void setSwitchAccountListener(ISwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public void setLogoutListener(ILogoutListener listener) {
        logoutListener = listener;
    }

    public void setPayListener(IPayListener listener) {
        payListener = listener;
    }

    public void setExitListener(IExitListener listener) {
        exitListener = listener;
    }

    public void setKickListener(IKickListener listener) {
        kickListener = listener;
    }

    public void setCommonListener(ICommonListener listener) {
        commonListener = listener;
    }

    public void setEventListener(IEventListener listener) {
        eventListener = listener;
    }

    public void setGameVoiceListener(IGameVoiceListener listener) {
        gameVoiceListener = listener;
    }

    public void init(Activity activity, String productId, String productKey) {
        Log.i(TAG, "init " + productId);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            initListener.onSuccess();
        } else {
            initListener.onFailed("no network");
        }
    }

    public void login(Activity activity) {
        user = new UserInfo("guest" + UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString());
        Log.i(TAG, "login " + user.getUid());
        loginListener.onSuccess(user);
        if (eventListener != null) {
            eventListener.onEntranceChange();
        }
    }

    public void logout(Activity activity) {
        user = null;
        logoutListener.onSuccess();
    }

    public void exit(Activity activity) {
        exitListener.onSuccess();
    }

    public boolean isChannelHasExitDialog() {
        return false;
    }

    public void pay(Activity activity, OrderInfo order, RoleInfo role) {
        Log.i(TAG, "pay order " + order.getCpOrderId() + " goods " + order.getGoodsId() + " for " + describe(role));
        if (answerPaid) {
            payListener.onSuccess("sdk" + UUID.randomUUID().toString().substring(0, 8), order.getCpOrderId(), order.getExtraParams());
        } else {
            payListener.onFailed(order.getCpOrderId(), "unpaid");
        }
    }

    public void createNewRole(Activity activity, RoleInfo role) {
        Log.i(TAG, "createNewRole " + describe(role));
    }

    public void enterGame(Activity activity, RoleInfo role) {
        Log.i(TAG, "enterGame " + describe(role));
    }

    public void roleLevelUp(Activity activity, RoleInfo role) {
        Log.i(TAG, "roleLevelUp " + describe(role));
    }

    private static String describe(RoleInfo role) {
        return "role " + role.getRoleId() + " level " + role.getRoleLevel() + " server " + role.getServerId()
                + " created " + role.getRoleCreateTime() + " balance " + role.getBalanceLevelOne();
    }

    public void notifyKickResult(String result) {
        Log.i(TAG, "notifyKickResult " + result);
    }

    public boolean callExtendApi(Activity activity, int cmd) {
        switch (cmd) {
            case 4:
                commonListener.onFailed(cmd, "no identity service");
                return true;
            case 7:
                Log.i(TAG, "open page channel community");
                return true;
            case 15:
                Log.i(TAG, "open page customer service");
                return true;
            case 21:
                Log.i(TAG, "open page account bind");
                return true;
            default:
                return false;
        }
    }

    public int getChannelId() {
        return CHANNEL_ID;
    }

    public String getChannelName() {
        return CHANNEL_NAME;
    }

    public String getProjectId(Activity activity) {
        return PROJECT_ID;
    }

    public int getCii() {
        return CII;
    }

    public String getChannelMsg() {
        try {
            return new JSONObject().put("channelId", CHANNEL_ID).put("channelName", CHANNEL_NAME)
                    .put("projectId", PROJECT_ID).put("cii", CII).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAgreeProtocol(Activity activity) {
        agreeProtocol = true;
    }

    public JSONObject getProtocolResult(Activity activity) {
        try {
            return new JSONObject().put("agreeProtocol", agreeProtocol);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public boolean isShowEntrance(Context context, String key) {
        return BlocSdk.getInstance().isShowEntrance(context, key);
    }

    public void showEntrance(Activity activity, String key, String position) {
        BlocSdk.getInstance().showEntrance(activity, key, position);
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }
}
