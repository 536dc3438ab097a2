/*
 * Reuses SplashActivity unchanged under a separate activity class name.
 */
package com.games.HZ.SDK;

public class PrivilegeActivity extends SplashActivity {
}
