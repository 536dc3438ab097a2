// Plain stand-in for the channel SDK's adapter: it holds the factory it is built with.
package com.torsato.compat.b;

import com.torsato.base.IFactoryBase;

public class a {
    private final IFactoryBase factory;

    public a(IFactoryBase factory) {
        this.factory = factory;
    }
}
