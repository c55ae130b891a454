/*
 * Supplies the two fixed gateway hosts for the non-v2 ASR socket. HOST is the default and ALI_HOST
 * the backup. WSS_URL is the base address buildWsUrl uses when isV2 is false and key_ws_host is
 * absent.
 */
package com.vivo.speechsdk.module.asronline.protocol;

import com.vivo.speechsdk.module.api.net.IHostSelector;

import java.util.ArrayList;
import java.util.List;

public class AispeechHostSelector implements IHostSelector {
    public static final String HOST = "aispeech.speech.example";
    public static final String ALI_HOST = "aispeech-ali.speech.example";
    public static final String WSS_URL = "wss://" + HOST + "/asr/v2";
    public static final String ALI_WSS_URL = "wss://" + ALI_HOST + "/asr/v2";

    @Override // com.vivo.speechsdk.module.api.net.IHostSelector
    public String backupHost() {
        return ALI_HOST;
    }

    @Override // com.vivo.speechsdk.module.api.net.IHostSelector
    public String defaultHost() {
        return HOST;
    }

    @Override // com.vivo.speechsdk.module.api.net.IHostSelector
    public List<String> hosts() {
        // A new list is built on each call with the default host first, so callers may change it
        // without touching the constants.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(HOST);
        arrayList.add(ALI_HOST);
        return arrayList;
    }
}
