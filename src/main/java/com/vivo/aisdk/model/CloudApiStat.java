/*
 * Holds per-phase network durations for one cloud API call: DNS, connect, secure connect, request
 * headers and body, and response headers and body, plus a name, a total and the call's start
 * timestamp. Callers fill the fields through plain setters; nothing here computes a value.
 * ApiStat.setEnd reads callStart to derive total when total is still 0. toString and convert2JSON
 * export every field except callStart.
 */
package com.vivo.aisdk.model;

import com.vivo.aisdk.support.LogUtils;

import org.json.JSONObject;

public class CloudApiStat {
    String apiName;
    /**
     * A value of 0 means not yet measured; ApiStat.setEnd then derives it from callStart if that
     * is set.
     */
    int total;
    int dns;
    int connect;
    int secureConnect;
    int requestHeaders;
    int requestBody;
    int responseHeaders;
    int responseBody;
    /**
     * Wall-clock start of the call in milliseconds; ApiStat.setEnd uses it only when it is greater
     * than 0.
     */
    long callStart;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String mApiName) {
        this.apiName = mApiName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int mTotal) {
        this.total = mTotal;
    }

    public int getDns() {
        return dns;
    }

    public void setDns(int mDns) {
        this.dns = mDns;
    }

    public int getConnect() {
        return connect;
    }

    public void setConnect(int mConnect) {
        this.connect = mConnect;
    }

    public int getSecureConnect() {
        return secureConnect;
    }

    public void setSecureConnect(int mSecureConnect) {
        this.secureConnect = mSecureConnect;
    }

    public int getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(int mRequestHeaders) {
        this.requestHeaders = mRequestHeaders;
    }

    public int getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(int mRequestBody) {
        this.requestBody = mRequestBody;
    }

    public int getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(int mResponseHeaders) {
        this.responseHeaders = mResponseHeaders;
    }

    public int getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(int mResponseBody) {
        this.responseBody = mResponseBody;
    }

    @Override
    public String toString() {
        return "{" +
                "apiName=" + apiName +
                ", total=" + total +
                ", dns=" + dns +
                ", connect=" + connect +
                ", secureConnect=" + secureConnect +
                ", requestHeaders=" + requestHeaders +
                ", requestBody=" + requestBody +
                ", responseHeaders=" + responseHeaders +
                ", responseBody=" + responseBody +
                '}';
    }

    public long getCallStart() {
        return callStart;
    }

    public void setCallStart(long mCallStart) {
        this.callStart = mCallStart;
    }

    public String toJsonString() {
        JSONObject jsonObject = convert2JSON();
        return jsonObject.toString();
    }

    /**
     * callStart is not exported. In org.json, putting a null apiName removes the key, so a record
     * with no name has no apiName entry. Any exception is logged and the partial object returned.
     */
    public JSONObject convert2JSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiName", getApiName());
            jsonObject.put("total", getTotal());
            jsonObject.put("dns", getDns());
            jsonObject.put("connect", getConnect());
            jsonObject.put("secureConnect", getSecureConnect());
            jsonObject.put("requestHeaders", getRequestHeaders());
            jsonObject.put("requestBody", getRequestBody());
            jsonObject.put("responseHeaders", getResponseHeaders());
            jsonObject.put("responseBody", getResponseBody());
        } catch (Exception e) {
            LogUtils.e("CloudApiStat convert2JSON exception:" + e.toString());
        }

        return jsonObject;
    }
}
