package com.vivo.speechsdk.module.api.coder;

import android.os.Bundle;

/**
 * An audio encoder; encode(data, offset, type) makes a stream with a header when type is 0.
 */
public interface IEncoder {
    int init(Bundle params);

    byte[] encode(byte[] data, int offset, int type);

    byte[] encode(byte[] data, int offset);

    void release();
}
