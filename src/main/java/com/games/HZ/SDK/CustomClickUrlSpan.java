/*
 * A clickable text span that, on tap, hands its stored url to the listener given at construction
 * instead of opening the link itself. With a null listener a tap does nothing.
 */
package com.games.HZ.SDK;

import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickUrlSpan extends ClickableSpan {

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    private String url;
    private OnLinkClickListener mListener;

    /**
     * @param url      点击的链接.
     * @param listener 点击的响应事件.
     */
    public CustomClickUrlSpan(String url, OnLinkClickListener listener) {
        this.url = url;
        this.mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (null != mListener) {
            mListener.onLinkClick(url);
        }
    }
}
