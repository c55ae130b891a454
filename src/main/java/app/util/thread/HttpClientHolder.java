/*
 * Keeps one static okhttp3 v_2$a, which stays null until code assigns it.
 */
package app.util.thread;

import okhttp3.v_2$a;

public abstract class HttpClientHolder {
    public static v_2$a clientBuilder;
}
