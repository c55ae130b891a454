package com.bun.miitmdid.supplier;

/** Stand-in for the MSA identifier SDK's identifier holder (com.bun.miitmdid.supplier.IdSupplier). */
public interface IdSupplier {
}
