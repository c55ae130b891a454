/*
 * A monitor follows registered websockets between monitorStart and monitorStop, judging them by
 * the set policy's timeouts and reporting to the set listener.
 */
package com.vivo.speechsdk.module.api.net;

/**
 * Watches the quality of a registered websocket.
 */
public interface INetMonitor {
    void register(IWebSocket webSocket);

    void unregister(IWebSocket webSocket);

    void setListener(NetQualityListener listener);

    void setPolicy(INetDetectPolicy policy);

    void monitorStart();

    void monitorStop();

    void release();
}
