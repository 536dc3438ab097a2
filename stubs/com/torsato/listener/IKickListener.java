// Stand-in for the channel SDK's listener of the same name.
package com.torsato.listener;

public interface IKickListener {
    void onKick(int errorCode, String message);
}
