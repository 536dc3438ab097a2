// Stand-in for the channel SDK's listener of the same name.
package com.torsato.listener;

public interface ICommonListener {
    void onSuccess(int code, String result);
    void onFailed(int code, String message);
}
