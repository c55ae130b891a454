/*
 * Holds settings for the speech SDK as plain public fields, with two timing defaults in
 * milliseconds.
 */
package com.vivo.accessibility.asr.utils;

/**
 * 语音 sdk 参数
 */
public class SpeechSdkParams {

    public String businessName;
    public String pkgName;
    public String vaid;
    public String identity;
    public String newAppId;
    public boolean isNetEnable;
    public String property;
    public String productName;
    public String productVersion;
    public String versionCode;
    /**
     * 默认 connPoolKeepTime 30s
     */
    public long connPoolKeepTime = 60 * 1000 / 2;
    /**
     * 默认 intervalTime 70s
     */
    public long intervalTime = connPoolKeepTime * 7 / 3;

    public interface BusinessNameVals {
        String BUSSINESS_NORMAL = "normal";
        String BUSSINESS_AGENT = "accessibility";
    }
}
