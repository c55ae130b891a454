/*
 * Mutable record of one update-check result, filled by NormalRequestApp. Sizes, level, status and
 * timestamps use -1 to mean unset. The three constructors differ only in the initial status and in
 * the static tag separator, which is shared by every instance and by the nested toString methods.
 * getRealSize picks which size applies, and the nested classes hold patch, padding and
 * silent-install settings.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import helpers.DebugLog;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.bean.PushUpdateInfo;

import java.util.Iterator;
import java.util.List;

public abstract class AppUpdateInfo {
    /**
     * Separator used by every toString here. It is static, so the String constructor changes it
     * for all instances at once.
     */
    protected static String tag = ", ";
    public String description;
    public int originalLevel;
    public String durl;
    private String pkgName;
    protected String th_param;
    protected boolean isJumpToStore;
    public boolean haveToasted;
    public boolean isSlient;
    /**
     * Starts at -1; NormalRequestApp sets 200, 210 or 300.
     */
    public int stat;
    public String msg;
    public String patch;
    public int level;
    public int appstoreUpdate;
    public boolean isInstallOptimal;
    public PushUpdateInfo mPushUpdateInfo;
    public PatchProperty patchProperties;
    public String filename;
    public int vercode;
    public String vername;
    public int size;
    public boolean needUpdate;
    public int allowSiUpdate;
    public int showSilentGuide;
    public long silentCurrentDownTime;
    public long silentDownloadTime;
    public PaddingProperty paddingProperty;
    public int silentDownUpgradeReason;
    public int silentUpgradeNetConfig;
    public SilentInstallConfig sic;
    public int patchSize;
    public boolean userMode;
    public int modeFlag;
    public String redirectUrl;
    public int showAppstoreGuide;
    /**
     * md5 and patchMd5 are the storage behind getSha256/setSha256 and
     * getPatchSha256/setPatchSha256.
     */
    public String md5;
    public String patchMd5;
    public int directDownload;
    public boolean willShowDialog;
    public long requestTime;
    public String padding;
    public int paddingSize;
    public String paddingSha256;
    public long truncateTime;

    /**
     * Unset state: stat, sizes, level and timestamps are -1, strings are null, and flags are
     * false.
     */
    public AppUpdateInfo() {
        this.allowSiUpdate = 0;
        this.silentUpgradeNetConfig = 0;
        this.stat = -1;
        this.msg = null;
        this.filename = null;
        this.vercode = 0;
        this.vername = null;
        this.durl = null;
        this.patch = null;
        this.size = -1;
        this.patchSize = -1;
        this.level = -1;
        this.originalLevel = -1;
        this.description = null;
        this.patchProperties = null;
        this.paddingProperty = null;
        this.needUpdate = false;
        this.willShowDialog = false;
        this.haveToasted = false;
        this.userMode = false;
        this.modeFlag = 0;
        this.isSlient = false;
        this.md5 = null;
        this.patchMd5 = null;
        this.directDownload = 0;
        this.requestTime = -1;
        this.paddingSize = -1;
        this.truncateTime = -1;
    }

    /**
     * Same defaults as the no-argument constructor, except that stat starts at the given status.
     */
    public AppUpdateInfo(int status) {
        this.allowSiUpdate = 0;
        this.silentUpgradeNetConfig = 0;
        this.msg = null;
        this.filename = null;
        this.vercode = 0;
        this.vername = null;
        this.durl = null;
        this.patch = null;
        this.size = -1;
        this.patchSize = -1;
        this.level = -1;
        this.originalLevel = -1;
        this.description = null;
        this.patchProperties = null;
        this.paddingProperty = null;
        this.needUpdate = false;
        this.willShowDialog = false;
        this.haveToasted = false;
        this.userMode = false;
        this.modeFlag = 0;
        this.isSlient = false;
        this.md5 = null;
        this.patchMd5 = null;
        this.directDownload = 0;
        this.requestTime = -1;
        this.paddingSize = -1;
        this.truncateTime = -1;
        this.stat = status;
    }

    /**
     * Same defaults, but the argument replaces the static tag, which changes the separator in
     * every instance's toString output.
     */
    public AppUpdateInfo(String str) {
        this.allowSiUpdate = 0;
        this.silentUpgradeNetConfig = 0;
        this.stat = -1;
        this.msg = null;
        this.filename = null;
        this.vercode = 0;
        this.vername = null;
        this.durl = null;
        this.patch = null;
        this.size = -1;
        this.patchSize = -1;
        this.level = -1;
        this.originalLevel = -1;
        this.description = null;
        this.patchProperties = null;
        this.paddingProperty = null;
        this.needUpdate = false;
        this.willShowDialog = false;
        this.haveToasted = false;
        this.userMode = false;
        this.modeFlag = 0;
        this.isSlient = false;
        this.md5 = null;
        this.patchMd5 = null;
        this.directDownload = 0;
        this.requestTime = -1;
        this.paddingSize = -1;
        this.truncateTime = -1;
        tag = str;
    }

    /**
     * Implemented by subclasses to create a new AppUpdateInfo.
     */
    public abstract AppUpdateInfo newInstance();

    public String getPatchSha256() {
        return this.patchMd5;
    }

    /**
     * Null when no patch property is attached.
     */
    public String getPatchVersion() {
        String str = null;
        if (this.patchProperties != null) {
            str = this.patchProperties.patchVersion;
        }
        return str;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    /**
     * Padding takes priority over patch, and patch over the full APK. With padding empty, patch
     * "p", patchSize 500 and size 2000, the result is 500. With both strings empty the result is
     * size, which stays -1 if it was never set.
     */
    public long getRealSize() {
        if (!TextUtils.isEmpty(this.padding)) {
            return this.paddingSize;
        }
        if (TextUtils.isEmpty(this.patch)) {
            return this.size;
        } else {
            return this.patchSize;
        }
    }

    public String getSha256() {
        return this.md5;
    }

    public final String getThParam() {
        return this.th_param;
    }

    public final boolean isJumpToStore() {
        return this.isJumpToStore;
    }

    public void setJumpToStore(boolean flag) {
        this.isJumpToStore = flag;
    }

    public void setPatchSha256(String str) {
        this.patchMd5 = str;
    }

    public void setPkgName(String str) {
        this.pkgName = str;
    }

    public void setSha256(String str) {
        this.md5 = str;
    }

    public void setThParam(String str) {
        this.th_param = str;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(200);
        // The hash values are read through the getters, and sic appears as its own toString text
        // or null.
        StringBuilder sb2 = sb.append("[stat:").append(this.stat).append(tag).append("msg:").append(this.msg).append(tag).append("filename:").append(this.filename).append(tag).append("vercode:").append(this.vercode).append(tag).append("vername:").append(this.vername).append(tag).append("durl:").append(this.durl).append(tag).append("patch:").append(this.patch).append(tag).append("patchProperties:").append(this.patchProperties).append(tag).append("paddingProperties:").append(this.paddingProperty).append(tag).append("size:").append(this.size).append(tag).append("md5:").append(this.getSha256()).append(tag).append("patchSize:").append(this.patchSize).append(tag).append("patchMd5:").append(this.getPatchSha256()).append(tag).append("level:").append(this.level).append(tag).append("description:").append(this.description).append(tag).append("isSlient:").append(this.isSlient).append(tag).append("isInstallOptimal:").append(this.isInstallOptimal).append(tag).append("appstoreUpdate:").append(this.appstoreUpdate).append(tag).append("isJumpToStore:").append(this.isJumpToStore).append(tag).append("th_param:").append(this.th_param).append(tag).append("showSilentGuide:").append(this.showSilentGuide).append(tag).append("sic:");
        SilentInstallConfig silentInstallConfig = this.sic;
        String silentInstallConfig2 = silentInstallConfig == null ? null : silentInstallConfig.toString();
        StringBuilder sb3 = sb2.append(silentInstallConfig2);

        return DebugLog.concat(sb3, tag, "]");
    }

    /**
     * Patch metadata. toString prints only the two version codes, not patchVersion.
     */
    public static class PatchProperty {
        public String patchVersion;
        public long newVersionCode;
        public long oldVersionCode;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(60);
            StringBuilder sb2 = sb.append("[newVersionCode:").append(this.newVersionCode).append(AppUpdateInfo.tag).append("oldVersionCode:").append(this.oldVersionCode);

            return DebugLog.concat(sb2, AppUpdateInfo.tag, "]");
        }
    }

    /**
     * Padding metadata. All three values are longs, and toString prints each of them.
     */
    public static class PaddingProperty {
        public long paddingSha256;
        public long patchSha256;
        public long paddingSize;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(60);
            StringBuilder sb2 = sb.append("[paddingSize:").append(this.paddingSize).append(AppUpdateInfo.tag).append("paddingSha256:").append(this.paddingSha256).append(AppUpdateInfo.tag).append("patchSha256:").append(this.patchSha256);

            return DebugLog.concat(sb2, AppUpdateInfo.tag, "]");
        }
    }

    /**
     * Parsed sic settings. The defaults are condition true and a regain count and time of zero,
     * and insTime stays null until a list is parsed.
     */
    public static class SilentInstallConfig {
        public boolean condition;
        public List<InstallTime> insTime;
        public int regainCount;
        public int regainTime;

        public SilentInstallConfig() {
            this.condition = true;
            this.regainCount = 0;
            this.regainTime = 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(60);
            StringBuilder sb2 = sb.append("[condition:").append(this.condition).append(AppUpdateInfo.tag).append("regainCount:").append(this.regainCount).append(AppUpdateInfo.tag).append("regainTime:").append(this.regainTime).append(AppUpdateInfo.tag);
            // The bracketed list appears only when insTime is set. Each entry is followed by the
            // separator, and a null entry prints null for both values.
            if (this.insTime != null) {
                sb2.append("(");

                InstallTime insTime;
                for (Iterator dat = this.insTime.iterator(); dat.hasNext(); sb2.append(AppUpdateInfo.tag)) {
                    insTime = (InstallTime) dat.next();
                    sb2.append("insTime:").append(insTime == null ? null : insTime.insTiming).append(AppUpdateInfo.tag);
                    sb2.append("insExtra:").append(insTime != null ? insTime.insExtra : null);
                }

                sb2.append(")");
            }

            StringBuilder sb3 = sb2.append("]");
            return sb3.toString();
        }

        /**
         * One timing pair read from an insTime element.
         */
        public static class InstallTime {
            public int insExtra;
            public int insTiming;
        }
    }

}
