// Plain stand-in for the core SDK's registry: it holds the channel factory and the adapter
// installed over it.
package com.ultrasdk.utils;

import com.torsato.base.IFactoryBase;

public class e0 {
    private static e0 instance;

    private final IFactoryBase factory = new IFactoryBase() {
    };
    private Object adapter;

    public static synchronized e0 S() {
        if (instance == null) {
            instance = new e0();
        }
        return instance;
    }

    public Object r() {
        return factory;
    }

    public Object I() {
        return adapter;
    }

    public void n1(Object adapter) {
        this.adapter = adapter;
    }
}
