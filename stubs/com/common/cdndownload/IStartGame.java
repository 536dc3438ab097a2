// Stand-in for the studio common library's start callback of the CDN update.
package com.common.cdndownload;

public interface IStartGame {
    void onStartGame();
}
