// Small working replacement for the publisher SDK's look-up of the channel user: it reads the
// user signed in to the TorsaTo stand-in.
package com.yingxiong.until.getreflex;

import com.torsato.TorsaTo;
import com.torsato.bean.UserInfo;

public class BdcsdkReflex {
    private static BdcsdkReflex instance;

    public static synchronized BdcsdkReflex getInstance() {
        if (instance == null) {
            instance = new BdcsdkReflex();
        }
        return instance;
    }

    /** The uid of the signed-in user, "" when none. */
    public String getUsdkUserId() {
        UserInfo user = TorsaTo.getInstance().getUser();
        return user == null ? "" : user.getUid();
    }
}
