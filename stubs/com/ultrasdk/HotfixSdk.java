// Plain stand-in for the core SDK's hot-fix entry: the channel installs its adapter here.
package com.ultrasdk;

public abstract class HotfixSdk {

    public abstract void adapterChannelApi();
}
