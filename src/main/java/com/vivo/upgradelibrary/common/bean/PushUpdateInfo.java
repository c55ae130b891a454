package com.vivo.upgradelibrary.common.bean;

/**
 * Update announced by push rather than by a query; nothing here sets it.
 */
public class PushUpdateInfo {
}
