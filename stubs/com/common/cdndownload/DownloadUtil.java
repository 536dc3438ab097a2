// Small working replacement for the studio common library's downloader: a plain HTTP GET off the
// main thread. The system property download.origin (like http://127.0.0.1:8080), when set,
// replaces the scheme, host and port of each url.
package com.common.cdndownload;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    private static DownloadUtil instance;

    public interface OnGetHttpListener {
        void onSuccess(String result);

        void onFailed();
    }

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /** The body of a 200 answer goes to onSuccess; any other answer or error to onFailed. */
    public void getHttpContent(final String url, final OnGetHttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(withOrigin(url)).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        }
                    }
                    connection.disconnect();
                } catch (IOException | IllegalArgumentException e) {
                    Log.w(TAG, "get " + url + " failed: " + e);
                }
                if (body != null) {
                    listener.onSuccess(body);
                } else {
                    listener.onFailed();
                }
            }
        }).start();
    }

    private static String withOrigin(String url) {
        String origin = System.getProperty("download.origin");
        if (origin == null || origin.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        return origin + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
