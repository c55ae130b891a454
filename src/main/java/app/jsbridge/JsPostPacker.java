/*
 * Wraps a JavaScript post payload in a JSON envelope whose "ver" field shows which path was taken.
 * On an https page whose host ends in an allowedHosts suffix, packPostString parses jsArgs as a
 * JSON array of names. appendCommonParams then merges SDK data into the payload, and the result is
 * returned as version "4". Any other page gets the payload unchanged as version "1".
 * appendCommonParams fills a PostEventDataDto from version info and from identifiers requested by
 * "#@#"-marked names, then nests it as "vcodesdk" in the payload object.
 */
package app.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PackageUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.f_2;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.identifier.IdentifierManager;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import app.version.VersionInfoHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsPostPacker {
    /**
     * Suffixes are matched with endsWith, and the leading dot matters: "a.alpha.example" matches
     * but the bare "alpha.example" does not.
     */
    public static final ArrayList allowedHosts;
    public static final String TAG;

    static {
        allowedHosts = new ArrayList();
        TAG = RuleUtil.genTag(JsPostPacker.class);
        allowedHosts.add(".alpha.example");
        allowedHosts.add(".beta.example");
        allowedHosts.add(".beta-cn.example");
        allowedHosts.add(".gamma.example");
        allowedHosts.add(".delta.example");
        allowedHosts.add(".epsilon.example");
    }

    /**
     * Returns null for a null postParams, for a failed check or error on the allowed-host path,
     * and when the fallback envelope cannot be built. jsArgs is parsed only on the allowed-host
     * path.
     */
    public static String packPostString(String url, String postParams, String jsArgs) {
        if (postParams == null) {
            return null;
        } else {
            if (TestUtil.isLogSensitiveTestMode()) {
                LogUtil.d(TAG, "js origin args:" + jsArgs);
            }
            ArrayList<String> arrayList = null;
            // A null or empty url yields no host, which goes straight to the version "1" envelope.
            Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
            String host = uri == null ? null : uri.getHost();
            // The scheme is compared case-insensitively. An http page never gets common params,
            // even on an allowed host.
            if (host != null && "https".equalsIgnoreCase(uri.getScheme())) {
                for (String suffix : (ArrayList<String>) allowedHosts) {
                    // The first matching suffix decides, because every branch inside this block
                    // returns.
                    if (host.endsWith(suffix)) {
                        // Here a missing tracker config or context gives null rather than a
                        // version "1" envelope; appendCommonParams reads that context.
                        if (TrackerConfigImpl.getInstance() == null) {
                            return null;
                        }
                        if (TrackerConfigImpl.getInstance().getContext() == null) {
                            return null;
                        }
                        // An empty payload is rejected here, but on a non-allowed page it would be
                        // wrapped as version "1".
                        if (TextUtils.isEmpty(postParams)) {
                            return null;
                        }
                        try {
                            String json;
                            // Text that is not a JSON array throws, and the outer catch returns
                            // null.
                            JSONArray jsonArray = new JSONArray(jsArgs);
                            if (jsonArray.length() == 0) {
                                LogUtil.d(TAG, "js args is null, return!");
                                return null;
                            }
                            arrayList = new ArrayList<>();
                            // optString gives the text of non-string entries and "" instead of
                            // null, so the names keep the array's order and length.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String optString = jsonArray.optString(i);
                                if (optString != null) {
                                    arrayList.add(optString);
                                }
                            }
                            try {
                                // appendCommonParams returns postParams unchanged when it cannot
                                // parse or enrich it, so version "4" may carry the raw payload.
                                // When it returns null, put drops the "data" key.
                                json = appendCommonParams(postParams, arrayList);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("data", json);
                                jsonObject.put("ver", "4");
                                return jsonObject.toString();
                            } catch (Exception e) {
                                LogUtil.e(TAG, "js handle data error", e);
                                return null;
                            }
                        } catch (Exception e2) {
                            LogUtil.e(TAG, "add common params exception!", e2);
                            return null;
                        }
                    }
                }
            }
            // Fallback for non-https pages, unmatched hosts or no URL. The payload is stored as a
            // string and is never parsed.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("data", postParams);
                jSONObject.put("ver", "1");
                return jSONObject.toString();
            } catch (JSONException e) {
                LogUtil.e(TAG, "pack post string error." + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Returns the payload with a "vcodesdk" object added. The original string comes back when it
     * is empty, is not a JSON object, or enrichment throws. Null comes back only when the DTO
     * serializes to empty text.
     */
    public static String appendCommonParams(String postParams, ArrayList<String> list) {
        if (!TextUtils.isEmpty(postParams)) {
            JSONObject jSONObject = null;

            // A parse failure is swallowed, so a payload that is not a JSON object falls through
            // and is returned unchanged at the end.
            try {
                jSONObject = new JSONObject(postParams);
            } catch (Exception e) {
            }

            if (jSONObject != null) {
                try {
                    PostEventDataDto postEventDataDto = new PostEventDataDto();
                    // The context comes from TrackerConfigImpl. packPostString checks it before
                    // calling; a caller without one lands in the catch below.
                    String myModuleId = PackageUtil.getMyModuleId(TrackerConfigImpl.getInstance().getContext());
                    VersionInfo versionInfo = VersionInfoHelper.getVersionInfo(myModuleId);
                    VersionInfoHelper.fillDto(postEventDataDto, f_2.c(myModuleId), versionInfo, list);
                    // Only names containing "#@#" pull identifiers, and the marker is stripped
                    // wherever it appears: "#@#oaid" and "oaid#@#" both select oaid. Unknown names
                    // are skipped.
                    for (String str : list) {
                        if (str.contains("#@#")) {
                            switch (str.replace("#@#", "")) {
                                case "did":
                                    postEventDataDto.setDid(IdentifierManager.getInstance().getDid());
                                    break;
                                case "e":
                                    postEventDataDto.setE(IdentifierManager.getInstance().getEmmcid());
                                    break;
                                case "sn":
                                    postEventDataDto.setSn(IdentifierManager.getInstance().getSn());
                                    break;
                                case "vaid":
                                    postEventDataDto.setVaid(IdentifierManager.getInstance().getVaid());
                                    break;
                                case "oaid":
                                    postEventDataDto.setOaid(IdentifierManager.getInstance().getOaid());
                                    break;
                                case "aaid":
                                    postEventDataDto.setAaid(IdentifierManager.getInstance().getAaid());
                                    break;
                                case "gaid":
                                    postEventDataDto.setGaid(IdentifierManager.getInstance().getGaid());
                                    break;
                                case "guid":
                                    postEventDataDto.setGuid(IdentifierManager.getInstance().getGuid());
                                    break;
                                case "asid":
                                    postEventDataDto.setGuid(IdentifierManager.getInstance().getAsid());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // These fields are cleared after filling, so they carry no values into the
                    // serialized DTO.
                    postEventDataDto.setMvn(null);
                    postEventDataDto.setMvc(null);
                    postEventDataDto.setMid(null);
                    postEventDataDto.setTr(null);
                    postEventDataDto.setCm(null);
                    postEventDataDto.setAdro(null);
                    String postEventDataDto2json = JsonUtil.postEventDataDto2json(postEventDataDto);
                    if (TextUtils.isEmpty(postEventDataDto2json)) {
                        LogUtil.e(TAG, " js postEvent error");
                        return null;
                    }
                    // Replaces any "vcodesdk" key the payload already had.
                    jSONObject.put("vcodesdk", new JSONObject(postEventDataDto2json));
                    return jSONObject.toString();
                } catch (Exception e2) {
                    LogUtil.e(TAG, "add common params exception.", e2);
                }
            }
        }
        return postParams;
    }
}
