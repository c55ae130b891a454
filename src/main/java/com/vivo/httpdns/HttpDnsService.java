package com.vivo.httpdns;

import android.content.Context;

/** Entry of the HTTP DNS service: initialised by the application after privacy consent. */
public final class HttpDnsService {
    public static volatile Context context;
    public static volatile BaseCollector collector;

    public static synchronized void init(Context context) {
        HttpDnsService.context = context.getApplicationContext();
    }

    public static synchronized void setCollector(BaseCollector collector) {
        HttpDnsService.collector = collector;
        if (collector != null) {
            collector.init(context);
        }
    }
}
