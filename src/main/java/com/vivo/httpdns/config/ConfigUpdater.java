/*
 * Keeps the Config current and starts pre-resolution of domains. init must run first: it records
 * whether the app is a persistent system app, starts the v-delay-config HandlerThread and loads
 * the Config. scheduleUpdate then fetches now, posts a fetch after delayTime minutes, or marks the
 * check done. fetchConfig enqueues a ConfigRequestBody request through the executor's HTTP manager
 * and sets status 3 on either outcome; on success it calls startPreParse, which after 500 ms
 * queues one resolve task per domain for at most ten domains.
 */
package com.vivo.httpdns.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.httpdns.callback.ResultCallback;
import com.vivo.httpdns.log.HttpDnsLog;
import com.vivo.httpdns.request.body.ConfigRequestBody;
import com.vivo.httpdns.task.NamedTask;
import com.vivo.httpdns.task.TaskExecutor;
import com.vivo.httpdns.util.AppUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConfigUpdater {

    private static final String TAG = "ConfigUpdater";

    private final TaskExecutor executor;

    /**
     * True only when the app has both FLAG_PERSISTENT and FLAG_SYSTEM; stays false if the
     * application info could not be read.
     */
    private boolean systemPersistent;

    /**
     * Created by init; volatile so threads other than the one that ran init see the instance.
     */
    private volatile Config config;

    /**
     * Runs delayed config fetches and the pre-parse pass on the v-delay-config thread; null until
     * init.
     */
    private Handler handler;

    public ConfigUpdater(TaskExecutor executor)
    {
        this.executor = executor;
    }

    /**
     * Static accessors that the anonymous callbacks below use to reach fetchConfig, config and
     * executor.
     */
    public static void triggerUpdate(ConfigUpdater updater)
    {
        updater.fetchConfig();
    }

    public static Config getConfigOf(ConfigUpdater updater)
    {
        return updater.config;
    }

    public static TaskExecutor getExecutor(ConfigUpdater updater)
    {
        return updater.executor;
    }

    public boolean needsUpdate()
    {
        if (HttpDnsLog.debuggable) {
            HttpDnsLog.debug(TAG, "check update config, this " +
                    (systemPersistent ? "is" : "is not" ) + " system persistent app");
        }

        // Persistent system apps refetch whenever status is 0 or 3; other apps refetch at status 3
        // only while the config is unusable, so a non-persistent app with a usable config at
        // status 3 gets false.
        if (systemPersistent
                && (config.getStatus() == 0 || config.getStatus() == 3)) {
            return true;
        } else if (config.getStatus() == 0
                || (config.getStatus() == 3 && !config.isAvailable())) {
            return true;
        }

        return false;
    }

    public boolean scheduleUpdate()
    {
        if (config == null) {
            if (HttpDnsLog.debuggable) {
                HttpDnsLog.error(TAG, "please first init SDK!");
            }
            return false;
        }

        // Status becomes 1 before isForceUpdate, which may count this attempt; delayTime 5 posts
        // the fetch after 5 × 60,000 = 300,000 ms, and delayTime 0 posts it with no wait.
        if (config.isRefreshExpired() || !config.isAvailable()) {
            config.setStatus(1);
            if (config.isForceUpdate()) {
                if (HttpDnsLog.debuggable) {
                    HttpDnsLog.error(TAG, "force update config for expire count");
                }
                fetchConfig();
            } else {
                if (HttpDnsLog.debuggable) {
                    HttpDnsLog.error(TAG, "delay update config "
                            + config.getDelayTime() + " minutes");
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        triggerUpdate(ConfigUpdater.this);
                    }
                }, TimeUnit.MINUTES.toMillis(1) * (long)config.getDelayTime());
            }
        } else {
            if (HttpDnsLog.debuggable) {
                HttpDnsLog.debug(TAG, "config is not expired");
            }
            config.setStatus(3);
        }

        return true;
    }

    private void fetchConfig() {
        if (HttpDnsLog.debuggable) {
            HttpDnsLog.debug(TAG, "doUpdateConfig");
        }

        executor.getHttpManager().createRequest(
                executor,
                executor.getHttpManager().getClient(),
                new ConfigRequestBody()
        ).enqueue(new ResultCallback<Config>() {
            @Override
            public void failed(int error, String errorMessage) {
                if (HttpDnsLog.debuggable) {
                    HttpDnsLog.error(TAG, "config update failed!, code:" + error + ",msg:" + errorMessage);
                }
                // Either outcome sets status 3, which lets needsUpdate report true again for
                // persistent apps or for an unusable config.
                getConfigOf(ConfigUpdater.this).setStatus(3);
            }

            @Override
            public void succeed(Config result) {
                getConfigOf(ConfigUpdater.this).setStatus(3);

                startPreParse();
            }
        });
    }

    public boolean init(Context context, String name)
    {
        ApplicationInfo aInfo = AppUtils.getApplicationInfo(context);
        if (aInfo != null) {
            systemPersistent = (aInfo.flags & ApplicationInfo.FLAG_PERSISTENT) != 0
                    && (aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (HttpDnsLog.debuggable) {
                HttpDnsLog.debug(TAG, "this " + (systemPersistent ? "is" : "is not") + " system persistent app");
            }
        }

        HandlerThread handlerThread = new HandlerThread("v-delay-config");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        name = AppUtils.resolveConfigName(context, name);
        config = new Config(context, name);

        return true;
    }

    public Config getConfig()
    {
        return config;
    }

    public void startPreParse()
    {
        if (config == null) {
            if (HttpDnsLog.debuggable) {
                HttpDnsLog.warn(TAG, "config is null!");
            }
            return;
        }

        if (!config.isPreParseSwitchOn()) {
            if (HttpDnsLog.debuggable) {
                HttpDnsLog.debug(TAG, "config pre-parse switch is closed!");
            }
            return;
        }

        final List<String> list = config.getPreParseList();

        if (list == null || list.isEmpty()) {
            if (HttpDnsLog.debuggable) {
                HttpDnsLog.warn(TAG, "config pre-parse domains is empty!");
            }
            return;
        }

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HttpDnsLog.debuggable) {
                        HttpDnsLog.debug(TAG, "pre-parse domains");
                    }

                    // subList is a view over the config's cached list, capped at
                    // PRE_PARSE_MAX_COUNT; with 14 domains only the first 10 are resolved.
                    List<String> subList = list.size() > Config.PRE_PARSE_MAX_COUNT ?
                            list.subList(0, Config.PRE_PARSE_MAX_COUNT) : list;

                    for (final String domain : subList) {
                        // Each domain is submitted to the executor as a separate task.
                        getExecutor(ConfigUpdater.this).execute(new NamedTask("v-pre-parse") {
                            @Override
                            public void runTask() {
                                getExecutor(ConfigUpdater.this).resolve(domain);
                            }
                        });
                    }
                }
            }, 500L);
        }
    }
}
