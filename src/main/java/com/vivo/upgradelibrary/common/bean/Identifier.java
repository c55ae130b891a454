package com.vivo.upgradelibrary.common.bean;

/** Device identifiers the upgrade library sends with its queries; the app supplies them. */
public abstract class Identifier {
    public abstract String getOaid();

    public abstract String getVaid();

    public abstract String getAaid();

    public abstract boolean getGaidLimited();
}
