// Stand-in for the channel SDK's factory type.
package com.torsato.base;

public interface IFactoryBase {
}
