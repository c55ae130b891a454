/*
 * Declares an empty class with no fields or methods.
 */
package com.vivo.accessibility.asr.utils;

public class DevTestTraffic {
}
