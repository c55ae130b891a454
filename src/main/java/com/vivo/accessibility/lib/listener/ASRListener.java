/*
 * Single callback that receives an int action code together with an arbitrary payload object.
 */
package com.vivo.accessibility.lib.listener;

public interface ASRListener {
    void onAsrAction(int action, Object msg);
}
