/*
 * Holds four public request fields and turns them into a Gson JsonObject under the keys id,
 * action, algorithmName and algorithmResName. The fields stay null until a caller assigns them;
 * the no-argument constructor only logs a warning.
 */
package algorithm.info;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import asr.AsrLog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Request data structure of the algorithm engine.
 */
public final class RequestInfo {

    private static final String TAG = "RequestInfo";

    /**
     * Written to JSON under the key "id", not "requestId".
     */
    @Nullable
    public String requestId;

    @Nullable
    public String action;

    @Nullable
    public String algorithmName;

    @Nullable
    public String algorithmResName;

    public RequestInfo() {
        String str = "";
        if(!TextUtils.isEmpty(str)) {
            try {
                JsonObject root = JsonParser.parseString(str).getAsJsonObject();
                JsonElement requestIdElem = root.get("id");
                if (requestIdElem != null) {
                    requestId = requestIdElem.getAsString();
                }
                JsonElement actionElem = root.get("action");
                if (actionElem != null) {
                    action = actionElem.getAsString();
                }
                JsonElement algorithmNameElem = root.get("algorithmName");
                if (algorithmNameElem != null) {
                    algorithmName = algorithmNameElem.getAsString();
                }
                JsonElement algorithmResNameElem = root.get("algorithmResName");
                if (algorithmResNameElem != null) {
                    algorithmResName = algorithmResNameElem.getAsString();
                }
            } catch (Exception e) {
                AsrLog.logWarning(TAG, "decode error, str is invalid!");
            }
        }
        else {
            AsrLog.logWarning(TAG, "decode error, str is empty!");
        }
    }

    public final JsonObject toJsonObject() {
        JsonObject root = new JsonObject();
        // addProperty stores a null field as a JSON null member, so all four keys are always
        // present in the result, whether or not the fields were set.
        root.addProperty("id", requestId);
        root.addProperty("action", action);
        root.addProperty("algorithmName", algorithmName);
        root.addProperty("algorithmResName", algorithmResName);
        return root;
    }
}
