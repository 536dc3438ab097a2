// Stand-in for the channel SDK's listener of the same name.
package com.torsato.listener;

public interface IEventListener {
    void onReceiveMessage(String message);
    void onEntranceChange();
}
