package com.vivo.upgradelibrary.common.modulebridge;

public final class ModuleBridge {
    public static final BridgeHost host = new BridgeHost();

    private ModuleBridge() {
    }
}
