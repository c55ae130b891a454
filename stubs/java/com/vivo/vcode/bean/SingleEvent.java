package com.vivo.vcode.bean;

import java.util.Map;

/** Stand-in for the analytics SDK's single event (com.vivo.vcode.bean.SingleEvent). */
public final class SingleEvent {
    public final String moduleId;
    public final String eventId;
    public final long startTime;
    public final long duration;
    public final Map<String, String> params;

    public SingleEvent(String moduleId, String eventId, long startTime, long duration, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.startTime = startTime;
        this.duration = duration;
        this.params = params;
    }
}
