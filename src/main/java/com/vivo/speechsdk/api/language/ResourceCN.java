/*
 * Describes an error code by the name of the SpeechError constant holding that value, using a
 * table built once by reflection on first use.
 */
package com.vivo.speechsdk.api.language;

import com.vivo.speechsdk.api.SpeechError;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Description of an error code: the name of the SpeechError constant that holds it.
 */
public class ResourceCN {
    private static Map<Integer, String> sDescriptions;

    public static synchronized String getDesc(int code) {
        if (sDescriptions == null) {
            sDescriptions = new HashMap<>();
            // Only public static int fields are taken; if two constants share a value, whichever
            // getFields returns later wins.
            for (Field field : SpeechError.class.getFields()) {
                if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                    try {
                        sDescriptions.put(field.getInt(null), field.getName());
                    } catch (IllegalAccessException ignore) {
                    }
                }
            }
        }
        String desc = sDescriptions.get(code);
        // A code with no matching constant gives, for example, "unknown error 42" for code 42.
        return desc == null ? "unknown error " + code : desc;
    }
}
