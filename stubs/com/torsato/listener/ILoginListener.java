// Stand-in for the channel SDK's listener of the same name.
package com.torsato.listener;

import com.torsato.bean.UserInfo;

public interface ILoginListener {
    void onSuccess(UserInfo userInfo);
    void onFailed(String message);
    void onCancel();
}
