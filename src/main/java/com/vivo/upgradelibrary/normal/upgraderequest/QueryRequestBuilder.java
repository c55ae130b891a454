package com.vivo.upgradelibrary.normal.upgraderequest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.log.Logger;

/**
 * Builds the upgrade-query address: the configured query url plus the app's package, version and
 * identifiers, which the server compares against its latest version.
 */
public final class QueryRequestBuilder {
    private final Context context;
    private final Identifier identifier;
    private final UpgradeConfigure configure;

    public QueryRequestBuilder(Context context, Identifier identifier, UpgradeConfigure configure) {
        this.context = context;
        this.identifier = identifier;
        this.configure = configure;
    }

    public int getFlag() {
        return configure == null ? 0 : configure.flag;
    }

    /**
     * Null when no query url is configured.
     */
    public String build(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        long versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.getLongVersionCode();
            versionName = info.versionName;
        } catch (Exception e) {
            Logger.error("QueryRequestBuilder", "package info: " + e);
        }
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("pkgName", context.getPackageName())
                .appendQueryParameter("versionCode", String.valueOf(versionCode))
                .appendQueryParameter("versionName", versionName == null ? "" : versionName)
                .appendQueryParameter("sdkInt", String.valueOf(Build.VERSION.SDK_INT))
                .appendQueryParameter("flag", String.valueOf(getFlag()));
        if (identifier != null) {
            appendIfSet(builder, "vaid", identifier.getVaid());
            appendIfSet(builder, "oaid", identifier.getOaid());
            appendIfSet(builder, "aaid", identifier.getAaid());
        }
        return builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
