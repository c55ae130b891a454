// Stand-in for the web library's page-to-app bridge (com.vivo.ic.multiwebview.CommonJsBridge).
package com.vivo.ic.multiwebview;

public interface CommonJsBridge {
    void login(String data, String callback);
    void share(String data, String callback);
    void webViewFull(String data, String callback);
}
