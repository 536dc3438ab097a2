// Stand-in for the channel SDK's listener of the same name.
package com.torsato.listener;

import com.torsato.bean.UserInfo;

public interface ISwitchAccountListener {
    void onSuccess(UserInfo lastUserInfo);
    void onFailed(String message);
    void onCancel();
}
