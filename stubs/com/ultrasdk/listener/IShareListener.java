// Stand-in for the core SDK's share callback.
package com.ultrasdk.listener;

public interface IShareListener {
}
