/*
 * Implements ILasr by forwarding each call to an ILASRService obtained from ModuleManager under
 * the name "LASR". init, destroy and the void operations run as tasks on AsyncExecutor, while
 * isUploadFile, isInit, isDestroy and uploadResume answer on the caller's thread. Every forward
 * requires a non-null service and the initialized flag to be set; a task that runs while the flag
 * is unset does nothing and reports nothing. init wraps the listener, merges the speech context
 * parameters into the bundle, registers with EngineRegistry and starts the service, and destroy
 * clears the flag, unregisters and destroys the service.
 */
package com.vivo.speechsdk.lasr.api;

import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.api.SpeechSdk;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.thread.AsyncExecutor;
import com.vivo.speechsdk.common.utils.BundleUtils;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.engine.BaseSpeechEngine;
import com.vivo.speechsdk.engine.EngineRegistry;
import com.vivo.speechsdk.lasr.callback.LasrMainThreadListener;
import com.vivo.speechsdk.module.api.lasr.ILASRService;
import com.vivo.speechsdk.module.api.lasr.bean.LasrSqlEntity;
import com.vivo.speechsdk.module.api.lasr.listener.LASRServiceListener;
import com.vivo.speechsdk.core.track.EventTracker;

import java.util.concurrent.atomic.AtomicBoolean;

public class LASREngine extends BaseSpeechEngine<ILasrListener> implements ILasr {
    private static final String TAG = "LASREngine";
    private ILASRService service;
    private LASRServiceListener serviceListener;
    /**
     * Set after service.init returns and cleared by destroy; it gates every forward and drives
     * isInit and isDestroy.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public void init(final Bundle bundle, final ILasrListener listener) {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The looper comes from the speech context only when the SDK reports it is
                // initialized; otherwise null is passed.
                serviceListener = new LasrMainThreadListener(listener, SpeechSdk.isInit() ? ModuleManager.getInstance().getSpeechContext().getLooper() : null);
                LogUtil.d(TAG, "init async");
                // A null bundle is reported as an init failure before any tracking or service
                // lookup.
                if (bundle == null) {
                    serviceListener.onInitFailed(30003, "");
                    return;
                }
                EventTracker.getInstance().track(bundle, "lasr_init");
                service = (ILASRService) ModuleManager.getInstance().getService("LASR", bundle);
                if (service == null) {
                    serviceListener.onInitFailed(SpeechError.ERROR_MODULE_NOT_FOUND, "");
                    return;
                }

                // The speech context's parameters are merged into the caller's bundle before the
                // service sees it.
                if (ModuleManager.getInstance() != null && ModuleManager.getInstance().getSpeechContext() != null
                        && ModuleManager.getInstance().getSpeechContext().getParams() != null) {
                    BundleUtils.merge(bundle, ModuleManager.getInstance().getSpeechContext().getParams());
                }
                // A second init while the flag is set skips registration and service.init,
                // although this call has already replaced serviceListener and service.
                if (service != null && !initialized.get()) {
                    EngineRegistry.getInstance().register(LASREngine.this);
                    service.init(bundle, serviceListener);
                    // Set only after service.init returns, so calls checking the flag in the
                    // meantime see the engine as not initialized.
                    initialized.set(true);
                }

            }
        });

    }

    @Override
    public void destroy() {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared first, so forwarding tasks that run afterwards do nothing.
                initialized.set(false);
                EngineRegistry.getInstance().unregister(LASREngine.this);
                if (service != null) {
                    service.destroy();
                }

            }
        });

    }

    @Override
    public void doAction(final int action, final Bundle bundle) {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (service != null && initialized.get()) {
                    service.action(action, bundle);
                }

            }
        });

    }

    @Override
    public String getVersion() {
        // Returns a fixed version string.
        return "5.2.2.34";
    }

    @Override
    public boolean isDestroy() {
        // Also true before init has completed, because the flag starts false.
        return !initialized.get();
    }


    @Override
    public boolean isUploadFile() {
        // Synchronous; returns false whenever the engine is not initialized.
        if (service != null && initialized.get()) {
            return service.isUploadFile();
        }

        return false;
    }

    @Override
    public void cancelUploadFile() {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (service != null && initialized.get()) {
                    service.cancelUploadFile();
                }

            }
        });

    }

    @Override
    public void createTaskWithAudioId(final String audioId, final String type) {

        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (service != null && initialized.get()) {
                    service.createTaskWithAudioId(audioId, type);
                }
            }
        });

    }

    @Override
    public void uploadAudioFile(final String filePath) {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (service != null && initialized.get()) {
                    service.uploadAudioFile(filePath);
                }
            }
        });

    }

    @Override
    public void queryTaskProcess(final String audioId, final String taskId) {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (service != null && initialized.get()) {
                    service.queryTaskProcess(audioId, taskId);
                }
            }
        });

    }

    @Override
    public void queryTaskResult(final String audioId, final String taskId) {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (service != null && initialized.get()) {
                    service.queryTaskResult(audioId, taskId);
                }
            }
        });

    }

    @Override
    public boolean isInit() {
        return initialized.get();
    }

    @Override
    public LasrSqlEntity uploadResume() {
        // Returns null when the engine is not initialized, so callers must handle a null result.
        if (service != null && initialized.get()) {
            return service.uploadResume();
        }
        return null;
    }

}
