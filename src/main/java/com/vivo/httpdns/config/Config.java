/*
 * Holds the HTTP DNS settings as fields tagged with ConfigKey names for ConfigBase. The
 * constructor loads them through readAll(true), and success() and isForceUpdate() call commit()
 * after changing them. Several settings arrive as text: JSON for the backup domains, guaranteed
 * IPs and the domain lists, and a rule string for error IPs. Each is parsed into a cached list,
 * map or array on the first getter call, or at once when its setter gets non-empty text, and later
 * getters return that cache. Freshness rests on updateTime, expireTime in minutes and expireCount,
 * while the volatile, unkeyed status field tracks the current refresh for ConfigUpdater.
 */
package com.vivo.httpdns.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.httpdns.ConfigMarker;
import com.vivo.httpdns.log.HttpDnsLog;
import com.vivo.httpdns.store.ConfigBase;
import com.vivo.httpdns.util.IpRuleParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ConfigBase.ConfigName("http-dns-config")
@ConfigMarker
public class Config extends ConfigBase {

    /**
     * Integer codes stored in provider; the field defaults to SECOND.
     */
    public interface ProviderKind
    {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD  = 2;
        int FOURTH = 3;
    }

    /**
     * Codes stored in scheme, which defaults to FIRST; isHttps treats only SECOND as HTTPS, so
     * THIRD and FOURTH also read as not HTTPS.
     */
    public interface SchemeKind
    {
        int FIRST  = 1; // http
        int SECOND = 2; // https
        int THIRD  = 3;
        int FOURTH = 4;
    }

    /**
     * Codes for cacheTime, which defaults to SECOND.
     */
    public interface CacheKind
    {
        int FIRST  = 0;
        int SECOND = 1;
        int THIRD  = 2;
    }

    private static final String TAG = "Config";

    /**
     * Epoch milliseconds of the last successful update, set by success(); 0 means none yet, which
     * compareTime treats as expired.
     */
    @ConfigKey("last-update-time")
    private long updateTime = 0L;

    @ConfigKey("provider")
    private int provider = ProviderKind.SECOND;

    @ConfigKey("firstEnable")
    private int strategy;

    @ConfigKey("cacheTime")
    private int cacheTime = CacheKind.SECOND;

    @ConfigKey("scheme")
    private int scheme = SchemeKind.FIRST;

    /**
     * Refresh interval in minutes; isRefreshExpired treats a negative value as always expired.
     */
    @ConfigKey("expireTime")
    private int expireTime;

    // 配置过期次数
    @ConfigKey("expireCount")
    private int expireCount = 0;

    @ConfigKey("forbiden")
    private int forbiden;

    @ConfigKey("monitorSwitch")
    private boolean monitorSwitch;

    /**
     * The default "00000" counts as unset, and isAvailable returns false while it remains.
     */
    @ConfigKey(group = 1, value = "accountId")
    private String accountId = "00000";

    @ConfigKey(group = 1, value = "secret")
    private String secret;

    @ConfigKey(group = 1, value = "token")
    private String token;

    /**
     * Kept as text; getSampleRatio turns it into an int and falls back to 100.
     */
    @ConfigKey("SampleRatio")
    private String sampleRatio = "100";


    @ConfigKey("httpServerIps")
    private String httpServerIps;

    @ConfigKey("httpsServerIps")
    private String httpsServerIps;

    @ConfigKey("dataVersion")
    private String dataVersion;

    @ConfigKey("allowHttpOnly")
    private boolean allowHttpOnly;

    @ConfigKey("blackList")
    private String whiteListStr;

    //是否打开乐观模式
    @ConfigKey("optimisticSwitch")
    private boolean optimisticSwitch;

    /**
     * Minutes ConfigUpdater waits before a fetch that isForceUpdate did not force.
     */
    @ConfigKey("delayTime")
    private int delayTime;

    /**
     * Parsed form of whiteListStr, filled by getWhiteList or setWhiteList; it has no ConfigKey, so
     * it is rebuilt from the text after loading.
     */
    private List<String> whiteList;

    //缓存是否过期的最小时间间隔
    @ConfigKey("optimisticTime")
    private int optimisticTime;

    //缓存乐观模式的域名列表
    @ConfigKey("optimisticList")
    private String optimisticListStr;

    //乐观模式过滤的错误ip以及ip段
    @ConfigKey("errorIpsOrRegexs")
    private String errorIpsStr;

    @ConfigKey("dispersionDuration")
    private int dispersionDuration;

    /**
     * Cached IpRuleParser result for errorIpsStr, filled by the getter or the setter.
     */
    private String[] errorIpsOrRegexs;

    /**
     * Cached parse of optimisticListStr.
     */
    private List<String> optimisticList;

    //备域名信息
    @ConfigKey("backDomains")
    private String backDomains;
    /**
     * Maps each mainDomain to the list [mainDomain, backupDomain]; filled by getBackupHost or
     * setBackDomains.
     */
    private Map<String, List<String>> backupHostMap;// 备域名信息

    // 是否开启预解析标志
    @ConfigKey("preParseSwitch")
    private boolean preParseSwitch;
    @ConfigKey("preParseDomains")
    private String preParseDomains;
    /**
     * Cached parse of preParseDomains; ConfigUpdater resolves at most PRE_PARSE_MAX_COUNT of
     * these.
     */
    private List<String> preParseList;

    // 是否开启ip直达标志
    @ConfigKey("ipDirectGuaranteedEnable")
    private boolean ipGuaranteedEnable;

    // ip直链域名和对应的IP
    @ConfigKey("ipDirectStrategy")
    private String directGuaranteedDomainIps;
    /**
     * Maps each domain to its ips text, parsed from directGuaranteedDomainIps.
     */
    private Map<String, String> guaranteedDomainIpsMap;

    private static final int EXPIRE_COUNT = 3;

    /**
     * 60,000 ms, used to convert expireTime minutes to milliseconds.
     */
    private static final long MIN_TO_MILLIS = TimeUnit.MINUTES.toMillis(1);

    public static final int PRE_PARSE_MAX_COUNT = 10;

    /**
     * Refresh progress: 0 initially, 1 while ConfigUpdater has an update pending, 2 after
     * success(), 3 when a check or fetch ends. It has no ConfigKey, so each new instance starts at
     * 0, and it is volatile so reads from other threads see the latest write.
     */
    private volatile int status = 0;


    public Config(Context context, String name)
    {
        super(context, name);
        // Stored values are loaded before the log line below so the logged text shows them; an
        // empty name is shown as the package name.
        readAll(true);

        if (HttpDnsLog.debuggable) {
            HttpDnsLog.debug(TAG, "load local config [" +
                    (TextUtils.isEmpty(name) ? context.getPackageName() : name) + "]: " + this.toString());
        }
    }

    /**
     * Tells whether at least timeGap milliseconds separate now from currentTime.
     */
    private boolean compareTime(long currentTime, long timeGap, String tag)
    {
        if (currentTime <= 0) {
            if (HttpDnsLog.debuggable) {
                HttpDnsLog.info(TAG, "compareTime: " + tag + " compare time, update time <= 0!!!");
            }
            // A time of 0 or less means no update has been recorded, so it counts as expired.
            return true;
        }

        long cTime = System.currentTimeMillis();
        long longValue = currentTime;

        // Taking the absolute difference means a stored time in the future, such as after the
        // clock moved back, also counts as elapsed once the gap is large enough.
        long diffTime = Math.abs(cTime - longValue);

        if (HttpDnsLog.debuggable) {
            HttpDnsLog.debug(TAG, "compare time of " + tag + ", current time: " + cTime
                            + ", last time: " + longValue + ", diff time:" + diffTime + ", timeGap: " + timeGap
            );
        }

        // Example: with timeGap 1,800,000 (30 minutes), a last update 600,000 ms ago gives false;
        // one 1,800,000 ms ago or more gives true.
        return diffTime >= timeGap;
    }

    public int getDispersionDuration() {
        return dispersionDuration;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Returns [mainDomain, backupDomain] for a main domain, parsing backDomains into backupHostMap
     * on first use; for example, [{"mainDomain":"m","backupDomain":"b"}] gives [m, b] for request
     * m.
     */
    @NonNull
    public List<String> getBackupHost(String request) {
        if (backupHostMap == null) {
            backupHostMap = new HashMap<>();
            if (!TextUtils.isEmpty(backDomains)) {
                try {
                    JSONArray jsonArray = new JSONArray(backDomains);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String mainDomain = jsonObject.optString("mainDomain");
                        String backupDomain = jsonObject.optString("backupDomain");
                        List<String> backups = new ArrayList<>();
                        backups.add(mainDomain);
                        backups.add(backupDomain);
                        // A repeated mainDomain keeps the later entry.
                        backupHostMap.put(mainDomain, backups);
                    }
                } catch (JSONException e) {
                    // Malformed text leaves the map empty, and since the map is no longer null the
                    // text is not parsed again unless setBackDomains installs a new map.
                    e.printStackTrace();
                }
            }
        }
        // An unknown request gets a new empty list each time, so changing it does not touch the
        // map; a known request gets the stored list itself.
        return backupHostMap.get(request) == null ? new ArrayList<String>() : backupHostMap.get(request);
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public int getDelayTime() {
        return delayTime;
    }

    /**
     * Parses errorIpsStr once and caches the array; setErrorIpsStr replaces the cache.
     */
    public String[] getErrorIpsOrRegexs() {

        if (errorIpsOrRegexs == null) {
            errorIpsOrRegexs = IpRuleParser.parse(errorIpsStr);
        }
        return errorIpsOrRegexs;
    }

    /**
     * Same lazy parsing as getBackupHost, but each element's domain maps to its ips string, and an
     * unknown domain yields the empty string rather than null.
     */
    @NonNull
    public String getGuaranteedIps(String request) {
        if (guaranteedDomainIpsMap == null) {
            guaranteedDomainIpsMap = new HashMap<>();
            if (!TextUtils.isEmpty(directGuaranteedDomainIps)) {
                try {
                    JSONArray jsonArray = new JSONArray(directGuaranteedDomainIps);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String domain = jsonObject.optString("domain");
                        String ips = jsonObject.optString("ips");
                        guaranteedDomainIpsMap.put(domain, ips);
                    }
                } catch (JSONException e) {
                    HttpDnsLog.error(TAG, "getGuaranteedIps has exception:" + e.getMessage());
                }
            }
        }
        return guaranteedDomainIpsMap.get(request) == null ? "" : guaranteedDomainIpsMap.get(request);
    }

    public String getHttpServerIps() {
        return httpServerIps;
    }

    public String getHttpsServerIps() {
        return httpsServerIps;
    }

    /**
     * Reads optimisticListStr as a JSON array of strings on first use; malformed text fails in the
     * JSONArray constructor and yields an empty list.
     */
    public List<String> getOptimisticList() {
        if (optimisticList == null) {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(optimisticListStr)) {
                try {
                    JSONArray jsonArray = new JSONArray(optimisticListStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.optString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The list is cached even when empty, so later calls skip parsing until
            // setOptimisticList stores a new one.
            optimisticList = list;
        }
        return optimisticList;
    }

    public int getOptimisticTime() {
        return optimisticTime;
    }

    /**
     * Parsed like getOptimisticList, from preParseDomains, with parse errors logged instead of
     * printed.
     */
    public List<String> getPreParseList() {
        if (preParseList == null) {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(preParseDomains)) {
                try {
                    JSONArray jsonArray = new JSONArray(preParseDomains);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.optString(i));
                    }
                } catch (JSONException e) {
                    HttpDnsLog.error(TAG, "getPreParseList has exception:" + e.getMessage());
                }
            }
            preParseList = list;
        }
        return preParseList;
    }

    public int getProvider() {
        return provider;
    }

    /**
     * Unparsable text, including null, yields 100, the same as the field's default.
     */
    public int getSampleRatio() {
        try {
            return Integer.parseInt(sampleRatio);
        } catch (NumberFormatException e) {
            HttpDnsLog.error(TAG, "getSampleRatio has exception:" + e.getMessage());
            return 100;
        }
    }

    public String getSecret() {
        return secret;
    }

    public int getStatus() {
        return status;
    }

    public int getStrategy() {
        return strategy;
    }

    public String getToken() {
        return token;
    }

    /**
     * Parsed like getOptimisticList, from whiteListStr.
     */
    public List<String> getWhiteList() {
        if (whiteList == null) {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(whiteListStr)) {
                try {
                    JSONArray jsonArray = new JSONArray(whiteListStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.optString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            whiteList = list;
        }
        return whiteList;
    }

    public boolean isAllowHttpOnly() {
        return allowHttpOnly;
    }

    /**
     * Usable only when accountId differs from the default "00000" and secret is non-empty;
     * ConfigUpdater's fetch decisions and shouldShiftServer depend on this.
     */
    public boolean isAvailable() {
        return !this.accountId.equals("00000") && (!TextUtils.isEmpty(this.secret));
    }

    public boolean isForbiden() {
        return forbiden == 0;
    }

    /**
     * 判断是否需要强制更新配置<br/>
     * 配置不可用时直接返回true；否则记录过期次数并返回false，过期次数达到3次时重置为0并返回true
     */
    public boolean isForceUpdate() {
        // An unusable config is always forced, and its counter is left unchanged.
        boolean forceUpdate = true;
        if (isAvailable()) {
            // Example from 0: three calls return false and raise the count to 1, 2, 3; the fourth
            // sees 3, resets it to 0 and returns true, so a usable config is forced every fourth
            // call.
            if (expireCount >= 3) {
                expireCount = 0;
            } else {
                forceUpdate = false;
                expireCount = expireCount + 1;
            }
            // commit() runs in either branch so the changed count is stored with the other keyed
            // fields.
            commit();
        }
        return forceUpdate;
    }

    public boolean isHttps() {
        return scheme == SchemeKind.SECOND;
    }

    public boolean isIpGuaranteedEnable() {
        return ipGuaranteedEnable;
    }

    public boolean isMonitorAvailable() {
        return monitorSwitch;
    }

    public boolean isOptimisticSwitchOn() {
        return optimisticSwitch;
    }

    public boolean isPreParseSwitchOn() {
        return preParseSwitch;
    }

    /**
     * Expired when expireTime is negative or when expireTime minutes have passed since updateTime;
     * expireTime 0 gives a gap of 0, so any recorded updateTime counts as expired.
     */
    public boolean isRefreshExpired() {
        if (expireTime < 0) {
            return true;
        }
        // The multiplication by MIN_TO_MILLIS widens expireTime to long, so 30 becomes 1,800,000
        // ms without int overflow.
        return compareTime(updateTime, expireTime * MIN_TO_MILLIS, "request api config of refresh");
    }

    public Config setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public Config setAllowHttpOnly(boolean allowHttpOnly) {
        this.allowHttpOnly = allowHttpOnly;
        return this;
    }

    /**
     * Stores the text and, when it is non-empty, rebuilds backupHostMap at once in the same
     * [mainDomain, backupDomain] form as getBackupHost.
     */
    public Config setBackDomains(String backDomains) {
        this.backDomains = backDomains;
        if (!TextUtils.isEmpty(backDomains)) {
            try {
                JSONArray jsonArray = new JSONArray(backDomains);
                Map<String, List<String>> backupHostMap = new HashMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String mainDomain = jsonObject.optString("mainDomain");
                    String backupDomain = jsonObject.optString("backupDomain");
                    List<String> backups = new ArrayList<>();
                    backups.add(mainDomain);
                    backups.add(backupDomain);
                    backupHostMap.put(mainDomain, backups);
                }
                // The new map replaces the old one only after the whole array is read, so
                // malformed text leaves the previous map in place.
                this.backupHostMap = backupHostMap;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public Config setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public Config setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public Config setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Config setDispersionDuration(int dispersionDuration) {
        this.dispersionDuration = dispersionDuration;
        return this;
    }

    /**
     * Parses eagerly so getErrorIpsOrRegexs returns the new rules without a separate step.
     */
    public Config setErrorIpsStr(String errorIpsStr) {
        this.errorIpsStr = errorIpsStr;
        this.errorIpsOrRegexs = IpRuleParser.parse(errorIpsStr);
        return this;
    }

    public Config setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public Config setForbiden(int forbiden) {
        this.forbiden = forbiden;
        return this;
    }

    /**
     * Rebuilds the domain-to-ips map like getGuaranteedIps when the text is non-empty; on a JSON
     * error the error is logged and the old map is kept.
     */
    public Config setGuaranteedDomainIps(String directGuaranteedDomainIps) {
        this.directGuaranteedDomainIps = directGuaranteedDomainIps;
        if (!TextUtils.isEmpty(directGuaranteedDomainIps)) {
            try {
                JSONArray jsonArray = new JSONArray(directGuaranteedDomainIps);
                Map<String, String> guaranteedDomainIpMap = new HashMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String domain = jsonObject.optString("domain");
                    String ips = jsonObject.optString("ips");
                    guaranteedDomainIpMap.put(domain, ips);
                }

                this.guaranteedDomainIpsMap = guaranteedDomainIpMap;
            } catch (JSONException e) {
                HttpDnsLog.error(TAG, "setGuaranteedDomainIps has exception:" + e.getMessage());
            }
        }
        return this;
    }

    public Config setHttpServerIps(String httpServerIps) {
        this.httpServerIps = httpServerIps;
        return this;
    }

    public Config setHttpsServerIps(String httpsServerIps) {
        this.httpsServerIps = httpsServerIps;
        return this;
    }

    public Config setIpGuaranteedEnable(boolean ipGuaranteedEnable) {
        this.ipGuaranteedEnable = ipGuaranteedEnable;
        return this;
    }

    public Config setMonitorSwitch(boolean monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
        return this;
    }

    /**
     * Non-empty text is parsed into a new list, which replaces optimisticList only if the JSON is
     * valid.
     */
    public Config setOptimisticList(String optimisticListStr) {
        this.optimisticListStr = optimisticListStr;
        if (!TextUtils.isEmpty(optimisticListStr)) {
            List<String> list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(optimisticListStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optString(i));
                }
                this.optimisticList = list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public Config setOptimisticSwitch(boolean optimisticSwitch) {
        this.optimisticSwitch = optimisticSwitch;
        return this;
    }

    public Config setOptimisticTime(int optimisticTime) {
        this.optimisticTime = optimisticTime;
        return this;
    }

    /**
     * Same eager parsing as setOptimisticList, applied to the pre-parse domains, with errors
     * logged.
     */
    public Config setPreParseDomains(String preParseDomains) {
        this.preParseDomains = preParseDomains;
        if (!TextUtils.isEmpty(preParseDomains)) {
            List<String> list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(preParseDomains);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optString(i));
                }
                this.preParseList = list;
            } catch (JSONException e) {
                HttpDnsLog.error(TAG, "setPreParseDomains has exception:" + e.getMessage());
            }
        }
        return this;
    }

    public Config setPreParseSwitch(boolean preParseSwitch) {
        this.preParseSwitch = preParseSwitch;
        return this;
    }

    public Config setProvider(int provider) {
        this.provider = provider;
        return this;
    }

    public Config setSampleRatio(String sampleRatio) {
        this.sampleRatio = sampleRatio;
        return this;
    }

    public Config setScheme(int scheme) {
        this.scheme = scheme;
        return this;
    }

    public Config setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    /**
     * Returns void, unlike the chained setters; status carries no ConfigKey.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Config setStrategy(int strategy) {
        this.strategy = strategy;
        return this;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }

    public Config setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    /**
     * Same eager parsing as setOptimisticList, applied to whiteListStr.
     */
    public Config setWhiteList(String whiteListStr) {
        this.whiteListStr = whiteListStr;
        if (!TextUtils.isEmpty(whiteListStr)) {
            List<String> list = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(whiteListStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optString(i));
                }
                this.whiteList = list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    /**
     * True when the config is unusable and status is not 2; once success() sets 2, this stays
     * false until status changes.
     */
    public boolean shouldShiftServer() {
        return !this.isAvailable() && status != 2;
    }

    public Config success()
    {
        // Stamps the current time as the update time, so isRefreshExpired restarts its expireTime
        // window from here.
        this.updateTime = System.currentTimeMillis();
        // Resets the counter so isForceUpdate again allows three unforced attempts before forcing
        // one.
        this.expireCount = 0;
        this.status = 2;

        if (HttpDnsLog.debuggable) {
            HttpDnsLog.debug(TAG, "update config:" + this.toString());
        }

        // commit() comes after the fields change so the stored values include the new time and
        // count.
        commit();

        return this;
    }

    @Override
    public String toString() {
        // secret and token are masked since this text is written to the log
        return "Config{" +
                "updateTime=" + updateTime +
                ", provider=" + provider +
                ", strategy=" + strategy +
                ", cacheTime=" + cacheTime +
                ", scheme=" + scheme +
                ", expireTime=" + expireTime +
                ", expireCount=" + expireCount +
                ", forbiden=" + forbiden +
                ", monitorSwitch=" + monitorSwitch +
                ", accountId='" + accountId + '\'' +
                ", secret='" + (TextUtils.isEmpty(secret) ? secret : "***") + '\'' +
                ", token='" + (TextUtils.isEmpty(token) ? token : "***") + '\'' +
                ", httpServerIps='" + httpServerIps + '\'' +
                ", httpsServerIps='" + httpsServerIps + '\'' +
                ", dataVersion='" + dataVersion + '\'' +
                ", allowHttpOnly=" + allowHttpOnly +
                ", whiteList=" + whiteListStr +
                ", optimisticSwitch=" + optimisticSwitch +
                ", optimisticTime=" + optimisticTime +
                ", optimisticList=" + optimisticListStr +
                ", errorIpsStr='" + errorIpsStr + '\'' +
                ", dispersionDuration=" + dispersionDuration +
                ", backDomains='" + backDomains + '\'' +
                ", preParseSwitch=" + preParseSwitch +
                ", preParseDomains='" + preParseDomains + '\'' +
                ", ipDirectGuaranteedEnable=" + ipGuaranteedEnable +
                ", directGuaranteedDomainIps='" + directGuaranteedDomainIps + '\'' +
                ", errorIpsOrRegexs=" + Arrays.toString(errorIpsOrRegexs) +
                '}';
    }

}
