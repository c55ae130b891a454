/*
 * Turns the update-check server response into an AppUpdateInfo. parse can first decrypt the body
 * through the host's crypt bridge. parseAppUpdateInfo then maps retcode to a status and copies the
 * data fields, and calls addSic and addHttpDnsIp to fill the silent-install config and the shared
 * HttpDnsConfig.httpDnsIps. setCanJumpToAppStore then decides whether the update may be handed to
 * the app store. The helpers catch their own parse errors and fall back to defaults, and a null
 * result comes only from parseAppUpdateInfo's outer catch.
 */
package com.vivo.upgradelibrary.normal.upgraderequest;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.modulebridge.BridgeHost;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.SystemPropertyUtil;
import com.vivo.upgradelibrary.common.modulebridge.bridge.CryptBridge;
import com.vivo.upgradelibrary.common.network.NetworkHelper;
import com.vivo.upgradelibrary.common.upgrademode.install.utils.AppStoreVersionUtils;
import com.vivo.upgradelibrary.common.upgraderequest.app.BaseRequestApp;
import com.vivo.upgradelibrary.common.utils.SystemUtils;
import com.vivo.upgradelibrary.common.utils.IntentUtils;
import com.vivo.upgradelibrary.common.utils.JsonUtils;
import com.vivo.upgradelibrary.normal.util.HttpDnsConfig;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalRequestApp extends BaseRequestApp {
    private static final String TAG = "NormalRequestApp";

    /**
     * Builds a SilentInstallConfig from the sic object and assigns it to info.sic. condition
     * becomes true when the key is missing, null or not a boolean, or when sicObject itself is
     * null. An insTime element that is not an object is logged and skipped, so a three-element
     * array with one bad entry yields two InstallTime items.
     */
    private void addSic(AppUpdateInfo info, JSONObject sicObject) {
        AppUpdateInfo.SilentInstallConfig config = new AppUpdateInfo.SilentInstallConfig();

        Boolean condition;
        try {
            if (sicObject.isNull("condition")) {
                condition = true;
            } else {
                condition = sicObject.getBoolean("condition");
            }
        } catch (Exception e) {
            condition = true;
        }

        config.condition = condition;
        config.regainCount = JsonUtils.getInt("regainCount", sicObject);
        config.regainTime = JsonUtils.getInt("regainTime", sicObject);

        JSONArray insTimeArray;
        try {
            if (sicObject != null && !sicObject.isNull("insTime")) {
                insTimeArray = sicObject.getJSONArray("insTime");
            } else {
                insTimeArray = null;
            }
        } catch (Exception e) {
            insTimeArray = null;
        }

        // When insTime is absent or not an array, config.insTime stays null rather than becoming
        // an empty list, and SilentInstallConfig.toString then omits the bracketed list.
        if (insTimeArray != null) {
            ArrayList<AppUpdateInfo.SilentInstallConfig.InstallTime> installTimes = new ArrayList<>();

            for (int i = 0; i < insTimeArray.length(); ++i) {
                try {
                    JSONObject timeObject = insTimeArray.getJSONObject(i);
                    AppUpdateInfo.SilentInstallConfig.InstallTime installTime = new AppUpdateInfo.SilentInstallConfig.InstallTime();
                    installTime.insTiming = JsonUtils.getInt("insTiming", timeObject);
                    installTime.insExtra = JsonUtils.getInt("insExtra", timeObject);
                    installTimes.add(installTime);
                } catch (JSONException e) {
                    Logger.debugThrowable("NormalRequestApp", "parse insTime error", e);
                }
            }

            config.insTime = installTimes;
        }

        info.sic = config;
    }

    /**
     * Refreshes the shared HttpDnsConfig.httpDnsIps from data.httpDnsIp, but only when info is
     * null or stat is 210. Once at least one element matches IntentUtils.ipPattern, the JSON text
     * of the whole received array is stored. An empty array, a missing key or no matching element
     * sets the value to null, which replaces the decoded default.
     */
    private void addHttpDnsIp(AppUpdateInfo info, JSONObject dataObject) {
        if (info != null && info.stat != 210) {
            return;
        }

        try {
            JSONArray ipArray;
            try {
                if (dataObject != null && !dataObject.isNull("httpDnsIp")) {
                    ipArray = dataObject.getJSONArray("httpDnsIp");
                } else {
                    ipArray = null;
                }
            } catch (Exception e) {
                ipArray = null;
            }

            if (ipArray != null && ipArray.length() > 0) {
                ArrayList validIps = new ArrayList();

                for (int i = 0; i < ipArray.length(); ++i) {
                    String ip = ipArray.getString(i);
                    if (IntentUtils.ipPattern.matcher(ip).matches()) {
                        validIps.add(ip);
                    }
                }

                if (!validIps.isEmpty()) {
                    HttpDnsConfig.httpDnsIps = ipArray.toString();
                } else {
                    HttpDnsConfig.httpDnsIps = null;
                }
            } else {
                HttpDnsConfig.httpDnsIps = null;
            }
        } catch (Exception e) {
            Logger.error("NormalRequestApp", e.getMessage());
        }
    }

    /**
     * Maps the status first. A nonzero retcode becomes 300 and leaves data null. A retcode of 0
     * becomes 210, or 200 when data is missing or not an object; for example, retcode 0 with no
     * data key gives stat 200. The field reads below still run when data is null. Any exception
     * that escapes returns null, although a caller-supplied info may already be partly filled.
     */
    private AppUpdateInfo parseAppUpdateInfo(String response, AppUpdateInfo info) {
        try {
            // A caller-supplied info is filled in place; otherwise the host creates a fresh one.
            if (info == null) {
                info = ModuleBridge.host.createAppUpdateInfo();
            }

            JSONObject root = new JSONObject(response);
            info.stat = JsonUtils.getInt("retcode", root);
            info.msg = JsonUtils.getString("message", root);
            Logger.info("NormalRequestApp", "praseAppUpdateInfo state>> " + info.stat);
            JSONObject data;
            if (info.stat != 0) {
                info.stat = 300;
                Logger.info("NormalRequestApp", "praseAppUpdateInfo server failed");
                data = null;
            } else {
                info.stat = 210;

                try {
                    if (root.isNull("data")) {
                        data = null;
                    } else {
                        data = root.getJSONObject("data");
                    }
                } catch (Exception e) {
                    data = null;
                }

                if (data == null) {
                    info.stat = 200;
                }
            }

            info.filename = JsonUtils.getString("pkgName", data);
            info.vercode = JsonUtils.getInt("versionCode", data);
            info.vername = JsonUtils.getString("versionName", data);
            info.durl = JsonUtils.getString("downloadUrl", data);
            info.patch = JsonUtils.getString("patch", data);
            this.addPatchProperty(info);
            info.padding = JsonUtils.getString("padding", data);
            info.paddingSize = JsonUtils.getInt("paddingSize", data);
            info.paddingSha256 = JsonUtils.getString("paddingSha256", data);
            this.addPaddingProperty(info);
            info.size = JsonUtils.getInt("apkSize", data);
            info.setSha256(JsonUtils.getString("apkSha256", data));
            info.patchSize = JsonUtils.getInt("patchSize", data);
            info.setPatchSha256(JsonUtils.getString("patchSha256", data));
            // Both fields start from the server's level, so a later change to level still leaves
            // the received value in originalLevel.
            info.originalLevel = info.level = JsonUtils.getInt("level", data);
            info.description = JsonUtils.getString("notifyContent", data);
            info.showSilentGuide = JsonUtils.getInt("showSilentGuide", data);
            // showAppstoreGuide arrives as a string. Empty or non-numeric text falls back to 1, so
            // "0" gives 0 and "abc" gives 1.
            String value = JsonUtils.getString("showAppstoreGuide", data);
            if (TextUtils.isEmpty(value)) {
                info.showAppstoreGuide = 1;
            } else {
                try {
                    info.showAppstoreGuide = Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    info.showAppstoreGuide = 1;
                }
            }

            boolean installOptimal;
            // Only the value 1 turns isInstallOptimal on.
            if (JsonUtils.getInt("silentInstall", data) == 1) {
                installOptimal = true;
            } else {
                installOptimal = false;
            }

            info.isInstallOptimal = installOptimal;
            info.appstoreUpdate = JsonUtils.getInt("appstoreUpdate", data);
            info.allowSiUpdate = JsonUtils.getInt("allowSiUpdate", data);
            info.directDownload = JsonUtils.getInt("directDownload", data);
            // filterSilentUpgradeNet follows the same string-to-int rule, but it defaults to 0.
            value = JsonUtils.getString("filterSilentUpgradeNet", data);
            if (TextUtils.isEmpty(value)) {
                info.silentUpgradeNetConfig = 0;
            } else {
                try {
                    info.silentUpgradeNetConfig = Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    info.silentUpgradeNetConfig = 0;
                }
            }

            JSONObject sicObject;
            try {
                // data is null on the failure paths. The resulting NullPointerException is caught
                // here, so addSic then receives a null object.
                if (data.isNull("sic")) {
                    sicObject = null;
                } else {
                    sicObject = data.getJSONObject("sic");
                }
            } catch (Exception e) {
                sicObject = null;
            }

            this.addSic(info, sicObject);
            this.addHttpDnsIp(info, data);
            return info;
        } catch (Exception e) {
            LogHelper.logException("Exception:", e, "NormalRequestApp", e);
            return null;
        }
    }

    /**
     * Sets th_param and the jump-to-store flag. Jumping is ruled out when appstoreUpdate is not 1,
     * when patchProperties is set, when the device is not domestic, or when the installed app
     * store's version code is below 3100; th_param is then cleared and the flag is false.
     * Otherwise an apkId query parameter in durl, for example apkId=123, becomes th_param
     * {"self_update_apk_id":"123"}. The flag is true only if th_param ends up non-empty.
     */
    private void setCanJumpToAppStore(AppUpdateInfo info) {
        boolean jumpToStore = false;
        boolean canJump = true;
        if (info.appstoreUpdate != 1 || info.patchProperties != null || !SystemUtils.isDomestic()
                || 3100 > AppStoreVersionUtils.getVersionCode(ModuleBridge.host.getContext())) {
            canJump = false;
        }

        if (canJump) {
            try {
                // Any failure to read durl is swallowed. th_param then keeps its earlier value,
                // which still counts at the check below.
                String apkId = Uri.parse(info.durl).getQueryParameter("apkId");
                if (!TextUtils.isEmpty(apkId)) {
                    JSONObject param = new JSONObject();
                    param.put("self_update_apk_id", apkId);
                    info.setThParam(param.toString());
                }
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(info.getThParam())) {
                jumpToStore = canJump;
            }
        } else {
            info.setThParam(null);
            jumpToStore = canJump;
        }

        info.setJumpToStore(jumpToStore);
    }

    @Override
    public Object parse(String response, Object info) {
        return this.parse(response, (AppUpdateInfo) info);
    }

    /**
     * If decryption fails, the failure is only logged and the raw response is parsed as it is.
     */
    public AppUpdateInfo parse(String response, AppUpdateInfo info) {
        if (isEncrypt) {
            try {
                BridgeHost host = ModuleBridge.host;
                CryptBridge cryptBridge = host.cryptBridge;
                Context context = host.getContext();
                // The crypt bridge is cast to SystemPropertyUtil to reach decode. A bridge of
                // another type throws ClassCastException, which is caught like any decode error.
                response = ((SystemPropertyUtil) cryptBridge).decode(context, response);
            } catch (Exception e) {
                Logger.debugThrowable("NormalRequestApp", "parse decode error ", e);
            }
        }

        AppUpdateInfo result = this.parseAppUpdateInfo(response, info);
        if (result != null) {
            // userMode is true when bit 26 (value 67108864) of the request flags is set, and
            // modeFlag keeps every bit. For example, flags 67108865 give userMode true and
            // modeFlag 67108865.
            result.userMode = (NetworkHelper.sFlagLocal.get() & 67108864) == 67108864;
            result.modeFlag = NetworkHelper.sFlagLocal.get();
            this.setCanJumpToAppStore(result);
            info = result;
        } else {
            info = null;
        }

        return info;
    }
}
