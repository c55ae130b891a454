package com.vivo.speechsdk.module.api.net;

import java.util.List;

/**
 * The hosts of a service: the default one, its backup and all of them in order.
 */
public interface IHostSelector {
    String defaultHost();

    String backupHost();

    List<String> hosts();
}
