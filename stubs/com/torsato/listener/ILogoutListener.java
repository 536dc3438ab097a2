// Stand-in for the channel SDK's listener of the same name.
package com.torsato.listener;

public interface ILogoutListener {
    void onSuccess();
    void onFailed(String message);
}
