// Small working replacement for the publisher SDK's analytics start values.
package com.yingxiong.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerBean {
    private final String channelName;
    private final String channelId;
    private final String appChannel;
    private final String deviceId;

    public ServerBean(String channelName, String channelId, String appChannel, String deviceId) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.appChannel = appChannel;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("channelName", channelName).put("channelId", channelId)
                    .put("appChannel", appChannel).put("deviceId", deviceId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
