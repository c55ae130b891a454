/*
 * Records timings for one API call in milliseconds, using marks taken with
 * System.currentTimeMillis: the whole call, an image compression step, and optional cloud and
 * local sub-records. setStart must come before setEnd, because setEnd computes total as endTime
 * minus startTime. setEnd also fills in a missing cloud total from the cloud call start and closes
 * a local record that still reports a zero total. setLocalStart creates the local sub-record
 * lazily, and the other setLocal methods do nothing until it exists. Results leave through
 * toString or a JSONObject that leaves out absent sub-records.
 */
package com.vivo.aisdk.model;

import android.text.TextUtils;

import com.vivo.aisdk.support.LogUtils;

import org.json.JSONObject;

public class ApiStat {
    int apiType;
    /**
     * Duration of the whole call in milliseconds; it stays 0 until setEnd or setTotal writes it.
     */
    int total;
    /**
     * Compression duration in milliseconds, derived by setImageCompressEnd or written directly by
     * setImageCompress.
     */
    int imageCompress;
    long imageCompressStart;
    long imageCompressEnd;
    long startTime;
    long endTime;
    CloudApiStat cloudStat;
    LocalApiStat localStat;

    public int getApiType() {
        return apiType;
    }

    public void setApiType(int mApiType) {
        this.apiType = mApiType;
    }

    public void setStart() {
        startTime = System.currentTimeMillis();
    }

    public void setEnd() {
        endTime = System.currentTimeMillis();
        // This local value only feeds the cloud record; the outer total below is computed on its
        // own.
        int cloudTotolTime = 0;
        if (cloudStat != null) {
            cloudTotolTime = cloudStat.getTotal();
            // Only a cloud record with no total and a recorded start gets filled in, e.g.
            // callStart 1000 and endTime 1450 give a cloud total of 450.
            if (cloudTotolTime == 0 && cloudStat.getCallStart() > 0) {
                cloudTotolTime = (int) (endTime - cloudStat.getCallStart());
                cloudStat.setTotal(cloudTotolTime);
            }
        }
        if (localStat != null) {
            // A local record whose total is still 0 is closed here at the current time through
            // setLocalEnd.
            if (localStat.getTotal() == 0) {
                setLocalEnd();
            }
        }
        // Needs setStart first, since startTime is 0 otherwise; e.g. start 1000 and end 1320 give
        // 320.
        total = (int) (endTime - startTime);
    }

    public int getImageCompress() {
        return imageCompress;
    }

    public void setImageCompress(int mImageCompress) {
        this.imageCompress = mImageCompress;
    }

    public CloudApiStat getCloudStat() {
        return cloudStat;
    }

    public void setCloudStat(CloudApiStat mCloudStat) {
        this.cloudStat = mCloudStat;
    }

    public LocalApiStat getLocalStat() {
        return localStat;
    }

    public void setLocalStat(LocalApiStat mLocalStat) {
        this.localStat = mLocalStat;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int mTotal) {
        this.total = mTotal;
    }

    public void setLocalStart() {
        // The record is created on first use, so this can be the first local call; calling it
        // again reuses the record and overwrites its start.
        if (localStat == null) {
            localStat = new LocalApiStat();
        }
        localStat.setTotalStart(System.currentTimeMillis());
    }

    public void setLocalIpcStart() {
        if (localStat != null) {
            localStat.setIpcStart(System.currentTimeMillis());
        }
    }

    public void setLocalIpcEnd() {
        if (localStat != null) {
            localStat.setIpcEnd(System.currentTimeMillis());
        }
    }

    public void setLocalEnd() {
        if (localStat != null) {
            localStat.setTotalEnd(System.currentTimeMillis());
        }
    }

    public void setLocalApiName(String apiName) {
        if (localStat != null) {
            // A null or empty name is replaced by the fixed text "unknow".
            if (TextUtils.isEmpty(apiName)) {
                apiName = "unknow";
            }
            localStat.setApiName(apiName);
        }
    }

    public void setImageCompressStart() {
        imageCompressStart = System.currentTimeMillis();
    }

    public void setImageCompressEnd() {
        imageCompressEnd = System.currentTimeMillis();
        // The end minus the start, truncated to int; e.g. a start of 2000 and an end of 2085 give
        // 85.
        imageCompress = (int) (imageCompressEnd - imageCompressStart);
    }

    public long getImageCompressStart() {
        return imageCompressStart;
    }

    public long getImageCompressEnd() {
        return imageCompressEnd;
    }

    @Override
    public String toString() {
        return "{" +
                "apiType=" + apiType +
                ", total=" + total +
                ", imageCompress=" + imageCompress +
                ", cloudStat=" + (cloudStat == null ? null : cloudStat.toString()) +
                ", localStat=" + (localStat == null ? null : localStat.toString()) +
                '}';
    }

    public String toJsonString() {
        JSONObject jsonObject = convert2JSON();
        return jsonObject.toString();
    }

    /**
     * put can throw JSONException; any exception is logged and the partly filled object is still
     * returned.
     */
    public JSONObject convert2JSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiType", apiType);
            jsonObject.put("total", total);
            jsonObject.put("imageCompress", imageCompress);
            if (cloudStat != null) {
                jsonObject.put("cloudStat", cloudStat.convert2JSON());
            }
            if (localStat != null) {
                jsonObject.put("localStat", localStat.convert2JSON());
            }
        } catch (Exception e) {
            LogUtils.e("ApiStat convert2JSON exception:" + e.toString());
        }
        return jsonObject;
    }
}
