/*
 * Combines Bundles without overwriting keys that are already present. It also turns Bundles into
 * strings with selected keys masked, so values under the PRIVATE_KEY names do not appear as text.
 */
package com.vivo.speechsdk.common.utils;

import android.os.Bundle;

public class BundleUtils {

    private static final String[] PRIVATE_KEY = {
            "key_vaid",
            "key_imei",
            "key_did",
            "key_appkey",
            "key_user_id",
            "key_nlu_info"};
    
    private static String _ToString(Bundle b) {
        return b == null ? "null" : b.toString();
    }
    
    /**
     * Keys already in a win and b only fills the gaps. a is changed in place and returned, except
     * when a is null, where a copy of b is returned. Example: a={x:1}, b={x:2,y:3} gives
     * a={x:1,y:3}.
     */
    public static Bundle merge(Bundle a, Bundle b) {
        if (b == null || b.isEmpty()) {
            return a;
        }
        if (a == null) {
            return new Bundle(b);
        }
        
        if (a.isEmpty()) {
            a.putAll(b);
            return a;
        }
        
        // Keys are removed from a clone so the caller's b keeps all of its entries.
        Bundle _b = (Bundle) b.clone();
        
        for (String key : b.keySet()) {
            if (a.containsKey(key)) {
                _b.remove(key);
            }
        }
        
        a.putAll(_b);
        
        return a;
    }

    public static String toString(Bundle b) {
        
        return toString(b, PRIVATE_KEY);
    }
    

    public static String toString(Bundle b, String[] keys) {
        if (b == null || keys == null || keys.length == 0) {
            return _ToString(b);
        }
        // Masking happens in a copy so the caller's Bundle keeps its real values; only keys
        // actually present are replaced with "******".
        Bundle _b = new Bundle(b);
        for (String k : keys) {
            if (_b.containsKey(k)) {
                _b.putString(k, "******");
            }
        }
        return _ToString(_b);
    }
}
