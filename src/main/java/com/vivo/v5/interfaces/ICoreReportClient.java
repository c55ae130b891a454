package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import java.util.Map;

import app.proxy.ApiVersion;

/**
 * Core 上报
 */
@Keep
public interface ICoreReportClient {
    /**
     * 上报
     *
     * @param reportParams 上报参数集合
     */
    @ApiVersion(minVersion = 0)
    void onNextReport(Map<String, String> reportParams);
}
