// Stand-in for the studio common library's shared start values.
package com.common;

import org.json.JSONObject;

public class SDKInfo {
    /** The package that started the game. */
    public static String fromPackage;
    public static JSONObject PriProtocol;

    public static String GetPackageName() {
        return fromPackage;
    }
}
