/*
 * Plain result holder that SDKCipherNative.execute returns: an int error code and key version plus
 * six byte arrays, all public so they can be read or written directly as well as through the
 * accessors. Only setOutput adds behaviour, logging when output is missing, and toString renders a
 * short summary.
 */
package com.vivo.seckeysdk.utils;

public class NativeResponse {

    public int err = 0;
    public byte[] output = null;
    public int keyVersion = 0;
    public byte[] pubicKeyHash = null;
    public byte[] iv = null;
    public byte[] additionalData = null;
    public byte[] galoisMAC = null;
    public byte[] eccPublicKey = null;

    /**
     * Every getter returns the stored array itself, so changes a caller makes to it show up in
     * this object.
     */
    public byte[] getAdditionalData() {
        return additionalData;
    }

    public byte[] getEccPublicKey() {
        return eccPublicKey;
    }

    public int getErr() {
        return err;
    }

    public byte[] getGaloisMAC() {
        return galoisMAC;
    }

    public byte[] getIV() {
        return iv;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public byte[] getOutput() {
        return output;
    }

    public byte[] getPubicKeyHash() {
        return pubicKeyHash;
    }

    public void setAdditionalData(byte[] additionalData) {
        this.additionalData = additionalData;
    }

    public void setEccPublicKey(byte[] eccPublicKey) {
        this.eccPublicKey = eccPublicKey;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setGaloisMAC(byte[] galoisMAC) {
        this.galoisMAC = galoisMAC;
    }

    public void setIV(byte[] iv) {
        this.iv = iv;
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    /**
     * A null or empty array is still stored; the log line is the only effect, and assigning the
     * public field directly skips even that.
     */
    public void setOutput(byte[] output) {
        if (output == null || output.length == 0) {
            android.util.Log.e("SecurityKey", "output is null");
        }
        this.output = output;
    }

    public void setPubicKeyHash(byte[] pubicKeyHash) {
        this.pubicKeyHash = pubicKeyHash;
    }

    @Override
    public String toString() {
        String out = "";
        out += "err:" + err + ";";
        out += "key version:" + keyVersion + ";";
        if (output != null && output.length != 0) {
            out += "output:" + new String(output) + ";";
        }

        if (pubicKeyHash == null || pubicKeyHash.length == 0) {
            return out;
        }
        out += "pubicKeyHash:" + new String(pubicKeyHash) + ";";
        return out;
    }

}
