package com.vivo.ic.crashcollector.utils;

/** Stand-in for the crash-collector SDK's user-consent callback (com.vivo.ic.crashcollector). */
public interface IUserConfig {
    boolean isUserAllowAccessNet();
}
