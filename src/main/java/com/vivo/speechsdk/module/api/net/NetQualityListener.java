package com.vivo.speechsdk.module.api.net;

import android.os.Bundle;

/**
 * Told when a monitored connection's quality is low, and of network details.
 */
public interface NetQualityListener {
    void low(int quality);

    void netInfo(Bundle info);
}
