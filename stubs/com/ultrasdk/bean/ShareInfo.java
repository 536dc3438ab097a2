// Stand-in for the core SDK's share content.
package com.ultrasdk.bean;

public class ShareInfo {
}
