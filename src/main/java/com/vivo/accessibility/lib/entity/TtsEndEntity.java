/*
 * Collects the outcome of one text-to-speech playback and flattens it into a map keyed by
 * snake_case names. Type, result, interruptType, reason and errorCode are first-write-wins: they
 * keep their first set value until clear() resets them. proId and duration are overwritten on
 * every set.
 */
package com.vivo.accessibility.lib.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TtsEndEntity {
    public static final long TTS_TIME_DEFAULT = 0;
    public long proId;
    public String type;
    public String result;
    public String interruptType;
    /**
     * -1 marks that no error code has been recorded yet; setErrorCode accepts a value only while
     * the field still holds -1.
     */
    public int errorCode = -1;
    public String reason;
    public long duration = TTS_TIME_DEFAULT;


    /**
     * Puts the guarded fields back to their unset markers (empty strings, -1), so their setters
     * accept new values again.
     */
    public void clear() {
        proId = 0;
        type = "";
        result = "";
        interruptType = "";
        errorCode = -1;
        reason = "";
    }

    /**
     * errorCode and proId are turned into strings, so unset values appear as "-1" and "0". String
     * fields that were never set go in as null values. duration is added only when positive: 0
     * omits the key, while 1200 adds "1200".
     */
    public Map<String, String> convert2Maps() {
        Map<String, String> params = new HashMap<>();
        params.put("pro_id", String.valueOf(getProId()));
        params.put("type", getType());
        params.put("result", getResult());
        params.put("interrupt_type", getInterruptType());
        params.put("error_code", String.valueOf(errorCode));
        params.put("reason", getReason());
        if (getDuration() > 0) {
            params.put("duration", String.valueOf(getDuration()));
        }
        return params;
    }

    public long getDuration() {
        return duration;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInterruptType() {
        return interruptType;
    }

    public long getProId() {
        return proId;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }

    public String getType() {
        return type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setErrorCode(int errorCode) {
        // Only the first code after construction or clear() sticks: setErrorCode(5) followed by
        // setErrorCode(7) leaves 5.
        if (this.errorCode == -1) {
            this.errorCode = errorCode;
        }
    }

    public void setInterruptType(String interruptType) {
        // A null or empty current value counts as unset, so an empty value can still be replaced
        // later but a non-empty one cannot.
        if (TextUtils.isEmpty(this.interruptType)) {
            this.interruptType = interruptType;
        }
    }

    public void setProId(long proId) {
        this.proId = proId;
    }

    public void setReason(String reason) {
        if (TextUtils.isEmpty(this.reason)) {
            this.reason = reason;
        }
    }

    public void setResult(String result) {
        if (TextUtils.isEmpty(this.result)) {
            this.result = result;
        }
    }

    public void setType(String type) {
        if (TextUtils.isEmpty(this.type)) {
            this.type = type;
        }
    }
}
