/*
 * Supplies the v2 ASR gateway hosts, with HOST as the default and ALI_HOST as the backup. WSS_URL
 * is the base buildWsUrl uses for isV2 requests without key_ws_host. Removing "-ali" from ALI_HOST
 * gives HOST, so AsrConnectionPolicy treats the two as one endpoint.
 */
package com.vivo.speechsdk.module.asronline.protocol;

import com.vivo.speechsdk.module.api.net.IHostSelector;

import java.util.ArrayList;
import java.util.List;

public class AsrV2HostSelector implements IHostSelector {
    public static final String HOST = "asr-v2.speech.example";
    public static final String ALI_HOST = "asr-ali-v2.speech.example";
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
        // A new list is built on each call with the default host first.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(HOST);
        arrayList.add(ALI_HOST);
        return arrayList;
    }
}
