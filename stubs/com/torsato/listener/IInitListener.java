// Stand-in for the channel SDK's listener of the same name.
package com.torsato.listener;

public interface IInitListener {
    void onSuccess();
    void onFailed(String message);
}
