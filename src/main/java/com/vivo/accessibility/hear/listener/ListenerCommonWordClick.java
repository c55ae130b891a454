/*
 * Callbacks for picking a saved common word or opening its management.
 */
package com.vivo.accessibility.hear.listener;

public interface ListenerCommonWordClick {
    void onCommonWordClick(String commonWord);

    void onManagerCommonWord();
}
