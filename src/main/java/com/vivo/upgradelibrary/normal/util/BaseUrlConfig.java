/*
 * Caches the host's base URL when the class is initialised, so ModuleBridge.host must be ready
 * before first access.
 */
package com.vivo.upgradelibrary.normal.util;

import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;

public abstract class BaseUrlConfig {
    public static final String baseUrl = ModuleBridge.host.getUrlConfig().getBaseUrl();
}
