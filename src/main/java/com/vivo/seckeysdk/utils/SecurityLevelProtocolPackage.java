/*
 * Parses and validates a Base64-encoded binary header that carries a cipher mode, a tag, an owning
 * package name and an optional extra info, session key and trailer. The static factories decode
 * the string and pass it to the constructor with one of two tags. The constructor checks the
 * leading length, verifies the CRC over the body and then runs parseEntry, which reads each
 * length-prefixed field in order and throws SecurityKeyException on any mismatch. lookupCipherMode
 * keeps successfully parsed packages in a static map keyed by the encoded string, so each string
 * is parsed only once. Empty apply hooks receive each field as it is read.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.protocol.PackageHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.CRC32;

public class SecurityLevelProtocolPackage {
    /**
     * Tag that parseConstructorPackage requires; parseEntry rejects any header whose tag bytes
     * decode to a different string.
     */
    public static String constructorMode = "forConstructor";
    /**
     * Keyed by the exact Base64 string given to lookupCipherMode; only successful parses are
     * stored, so a failing string is decoded and parsed again on every lookup.
     */
    public static HashMap<String, SecurityLevelProtocolPackage> packageCache =
            new HashMap();
    /**
     * Tag that parseMethodPackage requires, matched against the header tag in parseEntry.
     */
    public static String methodMode = "forMethod";

    public Context context;

    /**
     * Whole decoded entry: the 4-byte header length, the 8-byte CRC at offsets 4 to 11, and the
     * body from offset 12 that parseEntry reads.
     */
    public byte[] entryBytes;
    public String charset;
    public boolean verifyCrc;
    public String expectedPackage;
    public int cipherMode;
    public byte[] sessionKey;
    public String extraInfo;

    /**
     * verifyCrc only decides whether the CRC is compared; the factories in this class always pass
     * true.
     */
    public SecurityLevelProtocolPackage(Context context, String expectedPackage, byte[] entryBytes, boolean verifyCrc, String tag)
            throws SecurityKeyException {
        // These defaults are set before any check, so an entry without the optional sections keeps
        // an empty extraInfo and a zero-length sessionKey.
        this.charset = "UTF-8";

        this.verifyCrc = true;

        this.entryBytes = null;

        this.extraInfo = "";

        this.sessionKey = new byte[0];
        if ((entryBytes == null) || (entryBytes.length == 0)) {
            throw new SecurityKeyException(
                    "Entry body must not be empty", 1000);
        }
        this.context = context;
        this.expectedPackage = expectedPackage;
        this.entryBytes = entryBytes;
        this.verifyCrc = verifyCrc;

        // The first four bytes hold the declared header length; it must be positive and no larger
        // than the decoded entry.
        byte[] intBytes = new byte[4];
        System.arraycopy(entryBytes, 0, intBytes, 0, intBytes.length);
        int headerLength = PackageHeaderParser.bytesToInt(intBytes);
        if (headerLength <= 0) {
            throw new SecurityKeyException("Illegal header length:" + headerLength, 181);
        }
        if (this.entryBytes.length < headerLength) {
            throw new SecurityKeyException(
                    "Header length great than entry length,entry length:" + this.entryBytes.length + ",header length:" + headerLength, 181);
        }
        // The CRC runs before parseEntry, so a body whose bytes changed is rejected before any
        // field is read or any hook is called.
        verifyCrc();
        try {
            parseEntry(tag);
        } catch (UnsupportedEncodingException e) {
            Logger.error("SecurityKey", "Error: " + e.getMessage(), e);
        }
    }

    /**
     * Passes a null expected package, so parseEntry compares the header's package name with the
     * running app's own package.
     */
    public static SecurityLevelProtocolPackage parseConstructorHeader(Context context, String protocolConstants) throws SecurityKeyException {
        return parseConstructorPackage(context, null, protocolConstants);
    }

    /**
     * Its first three constants carry the same names that protectionModeName returns for 0, 1 and
     * 2.
     */
    public enum ProtectionThreadMode {
        NONE,
        SDK_PROTECTION,
        APP_PROTECTION,
        END
    }

    // Header layout: version at 12, cipher mode at 14, then length-prefixed tag, package name,
    // extra field, extra info, session key and trailer; the last three are optional.
    public void parseEntry(String tag) throws SecurityKeyException, UnsupportedEncodingException {
        // The version is two bytes at offsets 12 and 13; any value other than 1 ends parsing
        // before the cipher mode is read.
        byte[] intBytes = new byte[2];
        System.arraycopy(this.entryBytes, 12, intBytes, 0, intBytes.length);
        int version = PackageHeaderParser.bytesToInt(intBytes);
        if (version != 1) {
            throw new SecurityKeyException(
                    "Unsupported version of:" + version + " for this Header + " + String.valueOf(SecurityLevelProtocolPackage.class), 181);
        }
        applyVersion(version);

        byte[] cryptoHeader = getEntryBytes();

        if (cryptoHeader.length < 17) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte[] intBytes2 = new byte[4];
        // The cipher mode is the four bytes at offsets 14 to 17; it is stored as read, with no
        // range check.
        System.arraycopy(cryptoHeader, 14, intBytes2, 0, intBytes2.length);

        int version2 = Integer.valueOf(PackageHeaderParser.bytesToInt(intBytes2)).intValue();
        setCipherMode(version2);

        // Each variable field starts with a one-byte length, so every later offset is the previous
        // offset plus that length plus one. Example: the 9-byte tag "forMethod" fills offsets 19
        // to 27, the package-name length byte sits at 28 and the name starts at 29.
        Integer protocol_tag_length = PackageHeaderParser.bytesToInt(new byte[]{cryptoHeader[18]});
        byte[] tagBytes = new byte[protocol_tag_length.intValue()];
        if (cryptoHeader.length < protocol_tag_length.intValue() + 18) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(cryptoHeader, 19, tagBytes, 0, protocol_tag_length.intValue());
        String protocol_tag = new String(tagBytes, this.charset);
        // The tag must equal the mode string that the factory passed in, which ties an entry to
        // either constructor use or method use.
        if (!tag.equals(protocol_tag)) {
            throw new SecurityKeyException("Unsupported tag=" + protocol_tag + " for this Header + " + String.valueOf(SecurityLevelProtocolPackage.class), 181);
        }
        applyTag(protocol_tag);

        Integer protocol_packageName_length = PackageHeaderParser.bytesToInt(new byte[]{cryptoHeader[(19 + protocol_tag_length.intValue())]});
        byte[] packageNameBytes = new byte[protocol_packageName_length.intValue()];
        if (cryptoHeader.length < 19 + protocol_packageName_length.intValue()) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(cryptoHeader, 20 + protocol_tag_length.intValue(), packageNameBytes, 0, protocol_packageName_length.intValue());
        String protocol_packageName = new String(packageNameBytes, this.charset);

        String app_packageName = this.context.getPackageName();
        // With no expected package the header name must equal the app package exactly. Otherwise
        // it only has to be a prefix: an expected "com.example.app.sub" accepts the header name
        // "com.example.app".
        if (TextUtils.isEmpty(this.expectedPackage)) {
            if (!app_packageName.equals(protocol_packageName)) {
                throw new SecurityKeyException("Unsupported protocol_packageName of:" + protocol_packageName + " for this Header + " + String.valueOf(SecurityLevelProtocolPackage.class) + ",expected to be app_packageName=" + app_packageName + ", but " + protocol_packageName, 181);
            }
        } else if (!this.expectedPackage.startsWith(protocol_packageName)) {
            throw new SecurityKeyException("Unsupported protocol_packageName of:" + protocol_packageName + " for this Header + " + String.valueOf(SecurityLevelProtocolPackage.class) + ",expected to be " + this.expectedPackage + ", but " + protocol_packageName, 181);
        }
        applyPackageName(protocol_packageName);

        // The extra field is required. Continuing the example with an 11-byte name at 29 to 39,
        // its length byte is at 40 and its data starts at 41.
        Integer protocol_extrafield_length = PackageHeaderParser.bytesToInt(new byte[]{cryptoHeader[(20 + protocol_tag_length.intValue() + protocol_packageName_length.intValue())]});
        byte[] extraFieldBytes = new byte[protocol_extrafield_length.intValue()];
        if (cryptoHeader.length < 21 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue()) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        System.arraycopy(cryptoHeader, 21 + protocol_tag_length.intValue() + protocol_packageName_length.intValue(), extraFieldBytes, 0, protocol_extrafield_length.intValue());
        String extraField = new String(extraFieldBytes, this.charset);
        applyExtraField(extraField);
        // The remaining sections are nested: each one is read only when bytes remain after the
        // previous one, so a header may stop after the extra field, the extra info or the session
        // key.
        if (21 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() < cryptoHeader.length) {
            Integer protocol_extra_length = PackageHeaderParser.bytesToInt(new byte[]{cryptoHeader[(21 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue())]});
            byte[] extraBytes = new byte[protocol_extra_length.intValue()];
            if (cryptoHeader.length < 21 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() + protocol_extra_length.intValue()) {
                throw new SecurityKeyException("crypto header problem", 150);
            }
            System.arraycopy(
                    cryptoHeader,
                    22 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue(),
                    extraBytes,
                    0,
                    protocol_extra_length.intValue());

            // Replaces the empty default only when the extra-info section is present.
            setExtraInfo(new String(extraBytes, this.charset));
            if (22 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() + protocol_extra_length.intValue() < cryptoHeader.length) {
                Integer sessionKeyLength = PackageHeaderParser.bytesToInt(new byte[]{cryptoHeader[(22 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() + protocol_extra_length.intValue())]});
                byte[] sessionKeyBytes = new byte[sessionKeyLength.intValue()];
                if (cryptoHeader.length < 22 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() + protocol_extra_length.intValue() + sessionKeyLength.intValue()) {
                    throw new SecurityKeyException("crypto header problem", 150);
                }
                System.arraycopy(
                        cryptoHeader,
                        23 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() + protocol_extra_length.intValue(),
                        sessionKeyBytes,
                        0,
                        sessionKeyLength.intValue());

                // Stores the array built here; it becomes the session key that getSessionKey
                // returns.
                setSessionKey(sessionKeyBytes);
                if (23 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() + protocol_extra_length.intValue() + sessionKeyLength.intValue() < cryptoHeader.length) {
                    Integer trailerIntLength = PackageHeaderParser.bytesToInt(new byte[]{cryptoHeader[(23 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() + protocol_extra_length.intValue() + sessionKeyLength.intValue())]});
                    byte[] trailerBytes = new byte[trailerIntLength.intValue()];
                    if (cryptoHeader.length < 23 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() + protocol_extra_length.intValue() + sessionKeyLength.intValue() + trailerIntLength.intValue()) {
                        throw new SecurityKeyException("crypto header problem", 150);
                    }
                    System.arraycopy(
                            cryptoHeader,
                            24 + protocol_tag_length.intValue() + protocol_packageName_length.intValue() + protocol_extrafield_length.intValue() + protocol_extra_length.intValue() + sessionKeyLength.intValue(),
                            trailerBytes,
                            0,
                            trailerIntLength.intValue());

                    // The trailer is the last section; any bytes after it are not examined.
                    applyTrailer(trailerBytes);
                }
            }
        }
    }

    /**
     * Public no-op hooks. parseEntry calls each of them once, after the matching field has passed
     * its checks, so a subclass that overrides them receives the version, tag, package name, extra
     * field and trailer in that order.
     */
    public void applyVersion(int version) {
    }

    public void applyExtraField(String extra) {
    }

    public void applyTrailer(byte[] trailerBytes) {
    }

    public void applyTag(String tag) {
    }

    public void applyPackageName(String packageName) {
    }

    public int getCipherMode() {
        return this.cipherMode;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * Returns the stored array itself, which is zero-length unless the header carried a
     * session-key section.
     */
    public byte[] getSessionKey() {
        return this.sessionKey;
    }

    public static SecurityLevelProtocolPackage parseMethodPackage(Context context, String expectedPackage, String protocolConstants) throws SecurityKeyException {
        try {
            // Malformed Base64 raises IllegalArgumentException, which is logged and rethrown as
            // SecurityKeyException with code -1000, so callers see a single exception type.
            byte[] entryBytes = Base64.decode(protocolConstants, 3);
            return new SecurityLevelProtocolPackage(context, expectedPackage, entryBytes, true, methodMode);
        } catch (IllegalArgumentException e) {
            Logger.error("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }

    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }

    /**
     * Returns true or throws; it never returns false. When checking is disabled it returns before
     * touching the bytes.
     */
    public boolean verifyCrc() throws SecurityKeyException {
        if (!this.verifyCrc) {
            return true;
        }

        if (this.entryBytes == null) {
            throw new SecurityKeyException("The haeder bytes must not be empty", 181);
        }

        // The stored CRC is the eight bytes at offsets 4 to 11, read as a long. The computed CRC
        // covers offset 12 to the end, so the length prefix and the CRC bytes themselves are
        // excluded. A 50-byte entry is checked over 38 bytes.
        byte[] magicBytes = new byte[8];
        byte[] headerBytes = new byte[this.entryBytes.length - 12];
        System.arraycopy(this.entryBytes, 4, magicBytes, 0, magicBytes.length);
        System.arraycopy(this.entryBytes, 12, headerBytes, 0, this.entryBytes.length - 12);

        long headerCrc = PackageHeaderParser.bytesToLong(magicBytes);
        CRC32 crc = new CRC32();
        crc.update(headerBytes);
        long actualCrc = crc.getValue();
        // CRC32.getValue is an unsigned 32-bit value in a long, so the stored eight bytes must
        // decode to exactly that value.
        if (headerCrc != actualCrc) {
            throw new SecurityKeyException(
                    "header data verify failed，expect the CRC for " + headerCrc + " but get" + actualCrc, 1000);
        }
        return true;
    }

    /**
     * Any SecurityKeyException from parsing is logged and swallowed, and the method then returns 4
     * instead of a parsed mode.
     */
    public static int lookupCipherMode(Context context, String protocolConstants) {
        try {
            SecurityLevelProtocolPackage cached = packageCache.get(protocolConstants);
            if (cached == null) {
                // The null expected package means the entry must name the calling app's own
                // package.
                cached = parseMethodPackage(context, null, protocolConstants);
                packageCache.put(protocolConstants, cached);
            }
            int mode = cached.getCipherMode();
            Logger.debug("SecurityKey", "resetVivoCipher buildProtocolPackageForMethod cipherMode=" + mode + ",mode=" + SecurityKeyCipher.modeToString(mode));
            return mode;
        } catch (SecurityKeyException e) {
            Logger.error("SecurityKey", "Error: " + e.getMessage(), e);
        }
        return 4;
    }

    /**
     * Same decoding and error mapping as parseMethodPackage, but the entry must carry the
     * constructor tag.
     */
    public static SecurityLevelProtocolPackage parseConstructorPackage(Context context, String expectedPackage, String protocolConstants) throws SecurityKeyException {
        try {
            byte[] entryBytes = Base64.decode(protocolConstants, 3);
            return new SecurityLevelProtocolPackage(context, expectedPackage, entryBytes, true, constructorMode);
        } catch (IllegalArgumentException e) {
            Logger.error("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }

    /**
     * Returns the internal array, which parseEntry reads from directly.
     */
    public byte[] getEntryBytes() {
        return this.entryBytes;
    }

    public void setCipherMode(int cipherMode) {
        this.cipherMode = cipherMode;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Only 0, 1 and 2 have names; every other value, including the END constant's ordinal 3, gives
     * "UNKNOWN".
     */
    public static String protectionModeName(int mode) {
        switch (mode) {
            case 0:
                return "NONE";
            case 1:
                return "SDK_PROTECTION";
            case 2:
                return "APP_PROTECTION";
        }
        return "UNKNOWN";
    }

}
