package offline;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.vivo.accessibility.offline.ais.MLUpdateManager;
import com.vivo.aiservice.galsaza.GalsaZaRequest;
import com.vivo.aiservice.galsaza.GalsaZaResponse;

import algorithm.info.RequestInfo;
import algorithm.info.RespInfo;
import asr.AsrLog;

/**
 * Queries the AI service for the state of the offline resources (asr and the TTS voices), on the
 * manager's "offline_th" handler (message 201), and reports to the check callback: 0 all present,
 * -2 some missing (their names are left in the config for the algorithm info query), -1 error.
 * While the service is unbound it binds first and runs again once connected.
 */
public final class OfflineStateTask implements Runnable {
    private static final String[] RESOURCES = {"asr", "tts_jovi_yige", "tts_jovi_yunye", "tts_jovi_xiaomeng"};

    public final OfflineManager manager;
    public final AlgorithmStatusListener callback;

    public OfflineStateTask(OfflineManager manager, AlgorithmStatusListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        MLUpdateManager aisManager = manager.aiService;
        // While unbound, the task binds with itself so it runs again once connected; only a failed
        // bind reports -1 here.
        if (aisManager.service == null) {
            if (!aisManager.bind(this)) {
                callback.onResult(-1, "bind failed");
            }
            return;
        }
        GalsaZaRequest request = aisManager.createRequest();
        request.setType("queryAlgorithmStatus");
        JsonArray names = new JsonArray();
        for (String name : RESOURCES) {
            RequestInfo info = new RequestInfo();
            // Every name other than asr is queried as a tts resource.
            info.algorithmName = name.equals("asr") ? "asr" : "tts";
            info.algorithmResName = name;
            names.add(info.toJsonObject());
        }
        request.setInfo(names.toString());
        try {
            GalsaZaResponse response = aisManager.service.queryUpdate(request);
            boolean missing = false;
            // A malformed info string makes the parse throw, which reports -1 in the catch below.
            for (JsonElement element : JsonParser.parseString(response.getInfo()).getAsJsonArray()) {
                RespInfo info = new RespInfo(element.toString());
                // 52010: the resource is not on the device.
                if ("asr".equals(info.getAlgorithmName())) {
                    manager.setAsrVersion(info.getEffectiveResVerCode(), info.getCode());
                } else if (info.getCode() == 52010) {
                    manager.config.supportedTtsNames.add(info.getAlgorithmResName());
                } else {
                    manager.setTtsVersion(info.getEffectiveResVerCode(), info.getAlgorithmResName());
                }
                // Counted for every entry, asr included, so a missing asr also gives -2.
                missing |= info.getCode() == 52010;
            }
            callback.onResult(missing ? -2 : 0, response.getMsg());
        } catch (Exception e) {
            AsrLog.logException("OfflineStateTask", e);
            callback.onResult(-1, String.valueOf(e));
        }
    }
}
