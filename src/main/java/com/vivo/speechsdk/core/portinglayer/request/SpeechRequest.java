/*
 * Base request that gets a random non-negative id when it is constructed, plus a Bundle for caller
 * data. putBundle merges into that one Bundle, so a later key overwrites an earlier one with the
 * same name; getBundle hands out the live Bundle.
 */
package com.vivo.speechsdk.core.portinglayer.request;

import android.os.Bundle;

import java.io.Serializable;
import java.util.UUID;

/**
 * 语音请求抽象对象，所有的请求对象都需要继承该类
 */
public class SpeechRequest implements Serializable {

    public static final long serialVersionUID = -6691027801883879179L;

    /**
     * speech请求的id
     */
    public final long reqId;

    /**
     * The reference is final, but the Bundle's contents can still be changed by putBundle or by
     * anyone holding getBundle's result.
     */
    public final Bundle mBundle = new Bundle();

    public SpeechRequest() {
        reqId = makeReqId();
    }

    private long makeReqId() {
        long hashCode = UUID.randomUUID().hashCode(); //得到一组hash码
        // The int hash is widened to long before negating, so even Integer.MIN_VALUE becomes
        // 2147483648 without overflow; for example, a hash of -5 becomes 5. Different UUIDs can
        // share a hash, so ids are not guaranteed unique.
        return hashCode < 0 ? -hashCode : hashCode;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public long getReqId() {
        return reqId;
    }

    /**
     * 添加业务自定义的数据到请求中
     */
    public void putBundle(Bundle bundle) {
        if (bundle != null) {
            mBundle.putAll(bundle);
        }
    }

    @Override
    public String toString() {
        return "SpeechRequest{" +
                "reqId=" + reqId +
                ", mBundle=" + mBundle.toString() +
                '}';
    }
}
