package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA identifier SDK (com.bun.miitmdid.core.MdidSdkHelper): no device
 * identifier service exists here, so init answers the SDK's "device not supported" code and
 * the listener is not called.
 */
public final class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
