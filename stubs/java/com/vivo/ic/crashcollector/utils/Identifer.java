package com.vivo.ic.crashcollector.utils;

/** Stand-in for the crash-collector SDK's identifier callback (com.vivo.ic.crashcollector). */
public interface Identifer {
    String getGuid();
    String getImei();
    String getSn();
    String getVaid();
}
