/*
 * Decides whether a cached connection may be reused for a new request by comparing the two URIs
 * part by part. It returns false at the first mismatch and logs which part differed. Scheme,
 * authority and path are compared first, then the query values engineid, appid or business_name,
 * the asr/tts/nlu ability flags and user_info.
 */
package com.vivo.speechsdk.module.asronline.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.net.IConnectionPolicy;

public class AsrConnectionPolicy implements IConnectionPolicy {
    private static final String TAG = "ASR_Policy";
    private static final String ALI_SUFFIX = "-ali";

    /**
     * Null and empty count as equal, so a parameter missing from one URI and empty in the other
     * still matches; otherwise the comparison is exact and case-sensitive.
     */
    private boolean isSameValue(String value1, String value2) {
        if (TextUtils.isEmpty(value1)) {
            return TextUtils.isEmpty(value2);
        } else {
            return value1.equals(value2);
        }
    }

    @Override // com.vivo.speechsdk.module.api.net.IConnectionPolicy
    public boolean isAvailable(Uri newUri, Uri cachedUri) {
        String newUrl = (newUri.getScheme()
                + newUri.getAuthority() + newUri.getPath()).replace(ALI_SUFFIX, "");
        String cachedUrl = (cachedUri.getScheme()
                + cachedUri.getAuthority() + cachedUri.getPath()).replace(ALI_SUFFIX, "");

        if (!newUrl.equals(cachedUrl)) {
            LogUtil.w(TAG, "url not same");
            return false;
        }

        if (!isSameValue(newUri.getQueryParameter("engineid"),
                cachedUri.getQueryParameter("engineid"))) {
            LogUtil.w(TAG, "engineid not same");
            return false;
        }

        // appid 与 business_name 只要有一个不同，就需要重连
        String newAppId = newUri.getQueryParameter("appid");
        String cachedAppId = cachedUri.getQueryParameter("appid");
        // When the new URI has no appid, the cached one must also lack it and business_name must
        // match. When the new URI has an appid, only appid is compared and business_name is
        // ignored.
        boolean appIdOk = TextUtils.isEmpty(newAppId) ? TextUtils.isEmpty(cachedAppId)
                && isSameValue(newUri.getQueryParameter("business_name"),
                cachedUri.getQueryParameter("business_name")) : newAppId.equals(cachedAppId);
        if (!appIdOk) {
            LogUtil.w(TAG, "appid not same");
            return false;
        }

        String refAsr = newUri.getQueryParameter("asr");
        String refTts = newUri.getQueryParameter("tts");
        String refNlu = newUri.getQueryParameter("nlu");
        String cachedAsr = cachedUri.getQueryParameter("asr");
        String cachedTts = cachedUri.getQueryParameter("tts");
        String cachedNlu = cachedUri.getQueryParameter("nlu");

        LogUtil.i(TAG, "new | " + newUrl
                + " asr=" + refAsr + " tts=" + refTts + " nlu=" + refNlu + " old | " + cachedUrl
                + " asr=" + cachedAsr + " tts=" + cachedTts + " nlu=" + cachedNlu);

        // URLs that buildWsUrl makes with isV2 true carry none of these flags, and two absent
        // values match.
        if (!(isSameValue(refAsr, cachedAsr) && isSameValue(refTts, cachedTts)
                && isSameValue(refNlu, cachedNlu))) {
            LogUtil.w(TAG, "ability not same");
            return false;
        }

        if (!isSameValue(newUri.getQueryParameter("user_info"),
                cachedUri.getQueryParameter("user_info"))) {
            LogUtil.w(TAG, "user_info not same");
            return false;
        }

        return true;
    }
}
