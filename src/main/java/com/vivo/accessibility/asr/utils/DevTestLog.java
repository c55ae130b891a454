/*
 * Both methods accept a message and do nothing with it.
 */
package com.vivo.accessibility.asr.utils;

public class DevTestLog {
    public static void i(String info) {
    }

    public static void data(String data) {
    }
}
