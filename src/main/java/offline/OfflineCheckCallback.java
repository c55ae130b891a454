/*
 * Reacts to the result of an offline resource check by updating the OfflineConfig held by
 * OfflineManager. Code 0 sets offlineSupportedStatus to 1, codes -1 and -2 set it to 0, and any
 * other code leaves it unchanged. For code -2 with no download size recorded, it first sends a
 * queryAlgorithmInfo request through the manager's MLUpdateManager. It then posts an
 * OfflineDialogRunnable to OfflineDialogState's handler.
 */
package offline;

import hear.ui.EmptyCallback;
import hear.ui.OfflineDialogRunnable;
import hear.ui.OfflineDialogState;

import app.util.LogUtil2;

import asr.AsrLog;

import com.google.gson.JsonArray;
import com.vivo.aiservice.galsaza.GalsaZaRequest;

import algorithm.info.RequestInfo;

import com.vivo.accessibility.offline.ais.MLUpdateManager;

import java.util.HashSet;

public final class OfflineCheckCallback implements AlgorithmStatusListener {

    /**
     * When true, a code -2 result only zeroes downloadSize and returns, which skips the status
     * update and the dialog post.
     */
    public final boolean fromRetry;

    public final OfflineStatusCallback callbackTarget;

    /**
     * Source of the config and the MLUpdateManager that onResult reads and writes.
     */
    public final OfflineManager manager;

    /**
     * 构造离线资源状态检查需要的回调
     */
    public OfflineCheckCallback(OfflineManager manager, EmptyCallback target) {
        this.manager = manager;
        // Because fromRetry starts false, a code -2 result takes the full query and dialog path.
        fromRetry = false;
        callbackTarget = target;
    }

    @Override // offline.AlgorithmStatusListener
    public void onResult(int code, String msg) {
        OfflineManager offlineManager = this.manager;
        AsrLog.logDebug("OfflineHelper", "check return " + code + ", " + msg + "," + offlineManager.config + ", ");
        boolean fromRetry = this.fromRetry;
        if (code == 0) {
            AsrLog.logInfo("OfflineHelper", "check SUCCESS");
            offlineManager.config.offlineSupportedStatus.getAndSet(1);
        } else if (code == -2) {
            if (fromRetry) {
                offlineManager.config.downloadSize = 0;
                return;
            } else {
                LogUtil2.logInfo("OfflineHelper", "getDownLoadSize" + offlineManager.config.downloadSize);
                OfflineConfig config = offlineManager.config;
                // The algorithm query is sent only while downloadSize is still 0. A nonzero size
                // goes straight to setting the status to 0.
                if (config.downloadSize == 0) {
                    HashSet<String> supportedTtsNames = config.supportedTtsNames;
                    MLUpdateManager aisManager = offlineManager.aiService;
                    AsrLog.logInfo("VivoGalsaZaManager", "qurAlgInfo");
                    if (aisManager.service != null) {
                        GalsaZaRequest request = aisManager.createRequest();
                        request.setType("queryAlgorithmInfo");
                        request.setReqId(100);
                        JsonArray jsonArray = new JsonArray();
                        RequestInfo info = new RequestInfo();
                        // Each name becomes one JSON entry. The name "asr" maps to algorithm asr
                        // with resource asr, and any other name maps to algorithm tts with that
                        // name as the resource. For example, the names {"asr", "x"} produce two
                        // entries.
                        for (String tts : supportedTtsNames) {
                            AsrLog.logInfo("VivoGalsaZaManager", "qurAlgInfo TTS\uff1a" + tts);
                            if (tts.equals("asr")) {
                                info.algorithmName = "asr";
                                info.algorithmResName = "asr";
                                jsonArray.add(info.toJsonObject());
                            } else {
                                info = new RequestInfo();
                                info.algorithmName = "tts";
                                info.algorithmResName = tts;
                                jsonArray.add(info.toJsonObject());
                            }
                        }
                        request.setInfo(jsonArray.toString());
                        try {
                            // requesting is raised before the call. If the call throws, the
                            // exception is logged and the method still sets the status to 0 and
                            // posts the dialog.
                            aisManager.requesting = true;
                            aisManager.handleResponse(aisManager.service.queryUpdate(request));
                        } catch (Exception e9) {
                            AsrLog.logException("checkAlgInfo", e9);
                        }
                    } else {
                        // Without a bound service no request is sent, and the failure is reported
                        // through notifyResult with -1.
                        aisManager.notifyResult(-1, "qurAlgInfo unbind!");
                        AsrLog.logInfo("VivoGalsaZaManager", "qurAlgInfo UNBIND");
                    }
                }
            }
            offlineManager.config.offlineSupportedStatus.getAndSet(0);
        } else if (code == -1) {
            AsrLog.logInfo("OfflineHelper", "check ERROR");
            offlineManager.config.offlineSupportedStatus.getAndSet(0);
        }
        // The dialog is posted only for code -2 outside a retry, after the status has been set.
        if (!fromRetry) {
            if (code == -2) {
                OfflineDialogState.handler.post(new OfflineDialogRunnable());
            }
        }
    }
}
