// Stand-in for the channel SDK's listener of the same name.
package com.torsato.listener;

public interface IPayListener {
    void onSuccess(String sdkOrderID, String cpOrderID, String extraParams);
    void onFailed(String cpOrderID, String message);
    void onCancel(String cpOrderID);
}
