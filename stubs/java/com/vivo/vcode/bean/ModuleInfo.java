package com.vivo.vcode.bean;

/** Stand-in for the analytics SDK's module descriptor (com.vivo.vcode.bean.ModuleInfo). */
public final class ModuleInfo {
    public final String moduleId;
    public final String versionCode;
    public final String versionName;
    public final String packageName;
    public final int type;

    public ModuleInfo(String moduleId, String versionCode, String versionName, String packageName, int type) {
        this.moduleId = moduleId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packageName = packageName;
        this.type = type;
    }
}
