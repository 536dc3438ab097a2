// Stand-in for the channel SDK's listener of the same name.
package com.torsato.listener;

public interface IGameVoiceListener {
    void closeVoice(boolean close);
}
