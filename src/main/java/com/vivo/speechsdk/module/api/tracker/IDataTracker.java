package com.vivo.speechsdk.module.api.tracker;

import java.util.Map;

/**
 * Uploads tracking data of the network layer; the Tracker module serves it.
 */
public interface IDataTracker {
    void setTrackerEnable(boolean enable);

    void upload(int type, Map<String, String> data);
}
