/*
 * Decodes an algorithm engine response from a JSON string into private fields, each tagged with
 * @Alias naming its JSON key, and exposes some of them through getters and a formatted toString.
 * Every key is optional: an absent key keeps the field's initializer or Java default. Parsing
 * stops at the first error, such as malformed JSON, a non-object root or a value of the wrong
 * type. That error is logged, fields read before it stay set and later ones keep their defaults.
 * getEffectiveResVerCode chooses between the resource and algorithm version codes.
 */
package algorithm.info;

import util.DebugLog;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import annotation.meta.Alias;

import asr.AsrLog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The response data structure of the algorithm engine.
 */
public final class RespInfo {

    private static final String TAG = "RespInfo";

    @Alias("id")
    private String respId;

    @Alias("status")
    @Nullable
    private String status;

    @Alias("algorithmName")
    @Nullable
    private String algorithmName;

    /**
     * Starts as "" rather than null, so toString shows it empty when the key is absent.
     */
    @Alias("algorithmVersionName")
    @Nullable
    private String algorithmVersionName = "";

    @Alias("algorithmVersionCode")
    private int algorithmVersionCode;

    @Alias("algorithmResName")
    @Nullable
    private String algorithmResName;

    @Alias("algorithmResVer")
    @Nullable
    private String algorithmResVer = "";

    @Alias("algorithmResVerCode")
    private int algorithmResVerCode;

    /**
     * Defaults to true, so a response without "isModelSupport" counts as supported.
     */
    @Alias("isModelSupport")
    private boolean modelSupported = true;

    @Alias("totalSize")
    private int totalSize;

    @Alias("curSize")
    private int curSize;

    /**
     * Stays 0 when "code" is absent or parsing stops before reaching it.
     */
    @Alias("code")
    private int code;

    @Alias("msg")
    private String msg;

    public RespInfo(@Nullable String str) {
        // TextUtils.isEmpty is true for both null and "", so either input keeps all defaults and
        // logs the empty warning.
        if(!TextUtils.isEmpty(str)) {
            try {
                // getAsJsonObject throws IllegalStateException for an array or primitive root; the
                // catch below turns that into a warning with every field still at its default.
                JsonObject root = JsonParser.parseString(str).getAsJsonObject();
                // Keys are read in this fixed order, so a failure partway keeps the fields already
                // read. A JSON null value makes getAsString throw, which also ends parsing at that
                // key.
                JsonElement respIdElem = root.get("id");
                if (respIdElem != null) {
                    respId = respIdElem.getAsString();
                }
                JsonElement statusElem = root.get("status");
                if (statusElem != null) {
                    status = statusElem.getAsString();
                }
                JsonElement algorithmNameElem = root.get("algorithmName");
                if (algorithmNameElem != null) {
                    algorithmName = algorithmNameElem.getAsString();
                }
                JsonElement algorithmVersionNameElem = root.get("algorithmVersionName");
                if (algorithmVersionNameElem != null) {
                    algorithmVersionName = algorithmVersionNameElem.getAsString();
                }
                JsonElement algorithmVersionCodeElem = root.get("algorithmVersionCode");
                if (algorithmVersionCodeElem != null) {
                    // getAsInt truncates a JSON number such as 12.5 to 12 and parses a numeric
                    // string such as "12"; a string like "abc" throws NumberFormatException and
                    // stops parsing.
                    algorithmVersionCode = algorithmVersionCodeElem.getAsInt();
                }
                JsonElement algorithmResNameElem = root.get("algorithmResName");
                if (algorithmResNameElem != null) {
                    algorithmResName = algorithmResNameElem.getAsString();
                }
                JsonElement algorithmResVerElem = root.get("algorithmResVer");
                if (algorithmResVerElem != null) {
                    algorithmResVer = algorithmResVerElem.getAsString();
                }
                JsonElement algorithmResVerCodeElem = root.get("algorithmResVerCode");
                if (algorithmResVerCodeElem != null) {
                    algorithmResVerCode = algorithmResVerCodeElem.getAsInt();
                }
                JsonElement modelSupportElem = root.get("isModelSupport");
                if (modelSupportElem != null) {
                    // A JSON boolean is taken as is; any other value is read as a string, and only
                    // "true" in any letter case gives true, so "1" gives false.
                    modelSupported = modelSupportElem.getAsBoolean();
                }
                JsonElement totalSizeElem = root.get("totalSize");
                if (totalSizeElem != null) {
                    totalSize = totalSizeElem.getAsInt();
                }
                JsonElement curSizeElem = root.get("curSize");
                if (curSizeElem != null) {
                    curSize = curSizeElem.getAsInt();
                }
                JsonElement codeElem = root.get("code");
                if (codeElem != null) {
                    code = codeElem.getAsInt();
                }
                JsonElement msgElem = root.get("msg");
                if (msgElem != null) {
                    msg = msgElem.getAsString();
                }
            } catch (Exception e) {
                AsrLog.logWarning(TAG, "decode error, str is invalid!");
            }
        }
        else {
            AsrLog.logWarning(TAG, "decode error, str is empty!");
        }
    }

    public RespInfo() {
        // Passing "" takes the empty branch: all fields keep their defaults and a warning is
        // logged.
        this("");
    }

    @Override
    public final String toString() {
        // The prefix up to "msg='" is built here; msg and the closing "'}" go to DebugLog.format
        // as separate arguments.
        return DebugLog.format(
                new StringBuilder("RespInfo{mId='")
                        .append(respId)
                        .append('\'')
                        .append(", mStatus='")
                        .append(status)
                        .append('\'')
                        .append(", algorithmName='")
                        .append(algorithmName)
                        .append('\'')
                        .append(", algorithmVer='")
                        .append(algorithmVersionName)
                        .append('\'')
                        .append(", algorithmVerCode=")
                        .append(algorithmVersionCode)
                        .append(", algorithmResName='")
                        .append(algorithmResName)
                        .append('\'')
                        .append(", algorithmResVer='")
                        .append(algorithmResVer)
                        .append('\'')
                        .append(", algorithmResVerCode=")
                        .append(algorithmResVerCode)
                        .append(", isModelSupport=")
                        .append(modelSupported)
                        .append(", totalSize=")
                        .append(totalSize)
                        .append(", curSize=")
                        .append(curSize)
                        .append(", code=")
                        .append(code)
                        .append(", msg='"),
                msg, "'}"
        );
    }

    @Nullable
    public final String getAlgorithmName() {
        return algorithmName;
    }

    @Nullable
    public final String getAlgorithmResName() {
        return algorithmResName;
    }

    public final int getEffectiveResVerCode() {
        // A resource version code of 0 or below, including the default when the key is absent,
        // falls back to the algorithm version code: resVerCode 0 with versionCode 5 returns 5,
        // while resVerCode 7 returns 7.
        return algorithmResVerCode <= 0 ? algorithmVersionCode : algorithmResVerCode;
    }

    public final boolean isModelSupported() {
        return modelSupported;
    }

    public final int getTotalSize() {
        return totalSize;
    }

    public final int getCode() {
        return code;
    }
}
