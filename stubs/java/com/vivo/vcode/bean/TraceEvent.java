package com.vivo.vcode.bean;

import java.util.Map;

/** Stand-in for the analytics SDK's trace event (com.vivo.vcode.bean.TraceEvent). */
public final class TraceEvent {
    public final String moduleId;
    public final String eventId;
    public final Map<String, String> params;

    public TraceEvent(String moduleId, String eventId, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.params = params;
    }
}
