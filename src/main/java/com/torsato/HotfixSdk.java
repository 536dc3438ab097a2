/*
 * A lazily created singleton subclass of com.ultrasdk.HotfixSdk. It overrides adapterChannelApi to
 * install a com.torsato.compat.b.a object through e0.S().n1, built from e0.S().r(), but only when
 * e0.S().I() is still null.
 */
package com.torsato;

import com.torsato.base.IFactoryBase;
import com.ultrasdk.utils.e0;

public class HotfixSdk extends com.ultrasdk.HotfixSdk {

    private static volatile HotfixSdk instance;

    private HotfixSdk() {
    }

    public static HotfixSdk getInstance() {
        if (instance == null) {
            synchronized (HotfixSdk.class) {
                if (instance == null) {
                    instance = new HotfixSdk();
                }
            }
        }
        return instance;
    }

    @Override
    public void adapterChannelApi() {
        // The null check makes repeated calls harmless: an object that is already installed is
        // never replaced. The cast throws ClassCastException if r() does not return an
        // IFactoryBase.
        if (e0.S().I() == null) {
            e0.S().n1(new com.torsato.compat.b.a((IFactoryBase) e0.S().r()));
        }
    }
}
