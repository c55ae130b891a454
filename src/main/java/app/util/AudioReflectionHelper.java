/*
 * Plain holder for three Method slots and an AudioManager, with no behaviour of its own; all four
 * start null and are public so they can be assigned directly.
 */
package app.util;

import android.media.AudioManager;

import java.lang.reflect.Method;

public class AudioReflectionHelper {
    public Method secondaryMethod;
    public Method primaryMethod;
    public Method tertiaryMethod;
    public AudioManager audioManager;

    public AudioReflectionHelper() {
        this.secondaryMethod = null;
        this.primaryMethod = null;
        this.tertiaryMethod = null;
    }

}
