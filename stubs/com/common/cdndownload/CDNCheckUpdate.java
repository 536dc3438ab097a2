// Plain stand-in for the studio common library's CDN hot update: there is no update here, so the
// game starts at once.
package com.common.cdndownload;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class CDNCheckUpdate {
    private static CDNCheckUpdate instance;

    public static synchronized CDNCheckUpdate getInstance() {
        if (instance == null) {
            instance = new CDNCheckUpdate();
        }
        return instance;
    }

    public void Init(Activity activity, Context context, IStartGame startGame) {
        Log.i("CDNCheckUpdate", "no update, start game");
        startGame.onStartGame();
    }
}
