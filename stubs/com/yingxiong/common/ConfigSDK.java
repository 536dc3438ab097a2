// Small working replacement for the publisher SDK's analytics settings: the device id and ads
// JSON that RecordSDK keeps.
package com.yingxiong.common;

public class ConfigSDK {
    private static ConfigSDK instance;

    private String deviceId;
    private String adsJson;

    public static synchronized ConfigSDK instance() {
        if (instance == null) {
            instance = new ConfigSDK();
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAdsJson() {
        return adsJson;
    }

    public void setAdsJson(String adsJson) {
        this.adsJson = adsJson;
    }
}
