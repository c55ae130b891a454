/*
 * Hands key-value extension parameters to two destinations, one for URLs and one for reports, both
 * typed as HashMap rather than Map.
 */
package com.vivo.v5.interfaces;

import androidx.annotation.Keep;

import java.util.HashMap;

import app.proxy.ApiVersion;

@Keep
public interface IParamSetting {
    /**
     * 设置URL扩展参数
     * @param extParams key-value类型参数
     */
    @ApiVersion(minVersion = 0)
    void setUrlExtParams(HashMap<String, String> extParams);

    /**
     * 设置上报扩展参数
     * @param extParams key-value类型参数
     */
    @ApiVersion(minVersion = 0)
    void setReportExtParams(HashMap<String, String> extParams);
}
