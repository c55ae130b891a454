/*
 * Turns core reporting on or off, registers the ICoreReportClient whose onNextReport takes report
 * parameters, and reads a per-page report maximum.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IReportSetting {

    @ApiVersion(minVersion = 0)
    void setShouldCoreReport(boolean shouldCoreReportValues);

    @ApiVersion(minVersion = 0)
    void setCoreReportClient(ICoreReportClient client);

    @ApiVersion(minVersion = 0)
    int getMaxReportPerPage();
}
