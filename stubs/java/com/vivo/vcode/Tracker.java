package com.vivo.vcode;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics SDK's event entry (com.vivo.vcode.Tracker): sends nothing, keeps
 * every event it is given in memory, where a test can read them.
 */
public final class Tracker {
    public static final List<SingleEvent> singleEvents = new CopyOnWriteArrayList<>();
    public static final List<TraceEvent> traceEvents = new CopyOnWriteArrayList<>();

    public static boolean onSingleEvent(SingleEvent event) {
        return singleEvents.add(event);
    }

    public static boolean onTraceEvent(TraceEvent event) {
        return traceEvents.add(event);
    }
}
