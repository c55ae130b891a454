/*
 * Pins synthesis over the gateway-signed protocol to a single host: default, backup and list all
 * give NEW_AUTH_WS_HOST, so a failover lands on the same host.
 */
package com.vivo.speechsdk.module.ttsonline.net;

import com.vivo.speechsdk.module.api.net.IHostSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * The synthesis host of the gateway-signed protocol; it has no backup.
 */
public class NewAuthHostSelector implements IHostSelector {
    @Override
    public String defaultHost() {
        return Protocol.NEW_AUTH_WS_HOST;
    }

    @Override
    public String backupHost() {
        return Protocol.NEW_AUTH_WS_HOST;
    }

    @Override
    public List<String> hosts() {
        List<String> hosts = new ArrayList<>();
        hosts.add(Protocol.NEW_AUTH_WS_HOST);
        return hosts;
    }
}
