/*
 * Holds one native Opus decoder handle obtained from the shared OpusManager. init picks the sample
 * rate and the mode used by two-argument decode, and release frees the handle, with finalize as a
 * fallback. init, release and decode are synchronized on the instance. A zero handle means no
 * decoder, so decoding after release or after a failed init returns OpusManager.EMPTY_BYTES.
 */
package com.vivo.speechsdk.module.opus;

import android.os.Bundle;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.common.utils.StringUtils;
import com.vivo.speechsdk.module.api.coder.IDecoder;

public class OpusDecoder implements IDecoder {

    private static final String TAG = "OpusDecoder";

    /**
     * Native handle; 0 means none is held.
     */
    private long decoderPtr;
    /**
     * Mode passed by two-argument decode; stays 1 until init runs.
     */
    private int opusType = 1;

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if(decoderPtr != 0){
            LogUtil.d (TAG, StringUtils.concat("finalize release OpusDecoder ",decoderPtr));
            OpusManager.getInstance().destroyDecoder(decoderPtr);
            decoderPtr = 0;
        }
    }

    @Override
    public synchronized int init(Bundle params) {
        final int sampleRate = params.getInt("key_sample_rate",16000);
        //mfr为"i"时使用类型2,否则使用类型1
        final String mfr = params.getString("key_mfr","v");
        opusType = "i".equals(mfr) ?
                OpusManager.APP_TYPE_2 : OpusManager.APP_TYPE_1;
        // Returns a native handle, or 30119 when OpusManager reports the library as not loaded.
        decoderPtr = OpusManager.getInstance().initDecoder(sampleRate);
        LogUtil.d(TAG, StringUtils.concat("opusType =",opusType
                    ," ptr = ",decoderPtr));

        // The sentinel is returned as the error code and the handle cleared, so later calls see no
        // decoder. Any other result makes init return 0.
        if(decoderPtr == 30119L){
            final int code = (int) decoderPtr;
            decoderPtr = 0;
            return code;
        }

        return 0;
    }

    @Override
    public synchronized void release() {
        if(decoderPtr != 0){
            LogUtil.d (TAG,StringUtils.concat("release OpusDecoder ",decoderPtr));
            OpusManager.getInstance().destroyDecoder(decoderPtr);
            decoderPtr = 0;
        }
    }

    @Override
    public synchronized byte[] decode(byte[] data, int offset, int type) {
        if(decoderPtr != 0){
            // MODE_RAW goes straight to decodeBytes; every other type goes through
            // decodeWithHeader, which may prepend an Ogg header.
            if(type == OpusManager.MODE_RAW){
                return OpusManager.getInstance().decodeBytes(
                        decoderPtr,data,OpusManager.MODE_RAW);
            }else{
                return OpusManager.getInstance().decodeWithHeader(
                        decoderPtr,data,type);
            }
        }
        return OpusManager.EMPTY_BYTES;
    }

    @Override
    public synchronized byte[] decode(byte[] data, int offset) {
        // Synchronized like the other methods, so it cannot race with release.
        if(decoderPtr != 0){
            // Uses the type chosen at init as the decode mode: 2 for mfr "i", otherwise 1.
            return OpusManager.getInstance().decodeBytes(
                    decoderPtr,data,opusType);
        }
        return OpusManager.EMPTY_BYTES;
    }
}
