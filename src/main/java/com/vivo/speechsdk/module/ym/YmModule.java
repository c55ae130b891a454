/*
 * Registers the Yuemeng engine as a speech module. init prepares a working directory that holds an
 * msc.cfg copied from the app assets, then writes log level, work directory, sensitive-log flag
 * and auth id into the engine Config. The module's factory hands out services built from the
 * SpeechContext stored by init, so init must run before the factory is used. A new TTS service and
 * a new parser are made on each request, while one ASR service is created on first use and then
 * reused.
 */
package com.vivo.speechsdk.module.ym;

import android.content.Context;
import android.os.Bundle;

import com.vivo.speechsdk.core.ModuleFactory;
import com.vivo.speechsdk.core.SpeechContext;
import com.vivo.speechsdk.common.module.IModule;
import com.vivo.speechsdk.common.module.ModuleAnno;
import com.vivo.speechsdk.common.utils.FileUtils;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.IParser;
import com.vivo.speechsdk.module.api.asr.IASRService;
import com.vivo.speechsdk.module.api.tts.ITTSService;
import com.vivo.speechsdk.module.api.ym.YmFactory;
import com.yuemeng.speechsdk.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * ym module 声明
 */

@ModuleAnno
public class YmModule implements IModule {
    private static final String TAG = "YmModule";
    private static final String MODULE_DIR = "ym";
    private static final String SDK_DIR = "speechsdk";

    private SpeechContext initParams;

    private ASRServiceImpl asrService;
    private String workDir;
    /**
     * Each factory method reads initParams, which is null until init has run.
     */
    private YmFactory factory = new YmFactory() {

        @Override
        public ITTSService createTTSService(Bundle params) {
            TTSServiceImpl service = new TTSServiceImpl(initParams.getContext(), initParams.getLooper(), initParams.isSaveAudio());
            return service;
        }

        @Override
        public IASRService createASRService(Bundle params) {
            // The ASR service is created lazily once and the same instance is returned on later
            // calls.
            if (asrService == null) {

                asrService = new ASRServiceImpl(initParams.getContext(), initParams.getLooper(), initParams);

            }

            return asrService;
        }

        @Override
        public IParser<String> getParser() {
            // A fresh parser is returned on each call because YmParser keeps accumulated text
            // between calls.
            return new YmParser();
        }
    };

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public int init(SpeechContext params) {
        initParams = params;
        int ret = 0;
        // The preferred work directory is the SDK root path plus "ym/". If msc.cfg cannot be
        // prepared there, the app's external files directory under "speechsdk/ym/" is tried. init
        // continues even if both attempts fail, and only logs a warning.
        workDir = initParams.getRootPath() + MODULE_DIR + File.separator;
        ret = prepareMscConfig(params.getContext(), workDir);
        if (ret != 0) {
            workDir = params.getContext().getExternalFilesDir(SDK_DIR).getAbsolutePath() + File.separator + MODULE_DIR + File.separator;
            ret = prepareMscConfig(params.getContext(), workDir);
            if (ret != 0) {
                LogUtil.w(TAG, "checkAndCopyMscCfg ret: " + ret);
            } else {
                LogUtil.i(TAG, "YmModule WorkDir =" + workDir + " ret =" + ret);
            }
        }

        // Saving audio or debug logging selects engine log level "0", and any other setting
        // selects "8".
        if (initParams.isSaveAudio() || initParams.isDebugLog()) {
            ret = Config.setParam("log_lvl", "0");
        } else {
            ret = Config.setParam("log_lvl", "8");
        }

        // Each Config step that fails stops init with its own code: 20201 for log level, 20202 for
        // work directory, 20203 for the sensitive-log flag and 20205 for the auth id.
        if (ret != 0) {
            LogUtil.w(TAG, "KEY_LOG_LVL ret: " + ret);
            return 20201;
        }

        ret = Config.setParam("work_dir_path", workDir);
        if (ret != 0) {
            LogUtil.w(TAG, "KEY_WORK_DIR_PATH ret: " + ret);
            return 20202;
        }

        ret = Config.setParam("is_sensitive_log_enable", LogUtil.isPrivateLog() + "");

        if (0 != ret) {
            LogUtil.w(TAG, "KEY_IS_SENSITIVE_LOG_ENABLE ret: " + ret);
            return 20203;
        }

        // When no user id is configured, the auth id defaults to "0".
        ret = Config.setParam("auth_id", initParams.getParam("key_user_id", "0"));
        if (0 != ret) {
            LogUtil.w(TAG, "KEY_AUTH_ID ret: " + ret);
            return 20205;
        }

        return 0;
    }

    /**
     * Returns 0 when msc.cfg exists as a regular file or was copied from the "config/msc.cfg"
     * asset, and 1 otherwise.
     */
    private int prepareMscConfig(Context context, String targetDir) {
        String mscDir = targetDir + File.separator + "msc" + File.separator;
        File file = new File(mscDir + "msc.cfg");
        boolean cfgFileExist = file.exists() && !file.isDirectory();
        // A directory in the file's place is deleted before the copy is tried.
        if (!cfgFileExist) {
            file.delete();
            cfgFileExist = copyAssetFile(context, "config/msc.cfg", mscDir + "msc.cfg");
        }
        return cfgFileExist ? 0 : 1;
    }

    @Override
    public void release() {
    }

    @Override
    public <T extends ModuleFactory> T getFactory() {
        return (T) factory;
    }

    /**
     * Creates missing parent directories, then streams the asset in 1024-byte chunks. Any
     * Throwable during the copy makes the result false. Both streams are closed in finally, and
     * close failures are only logged.
     */
    private static boolean copyAssetFile(Context context, String srcFilename, String targetFilename) {
        LogUtil.d(TAG, "copyFile | srcPath = " + srcFilename + ", dstPath = " + targetFilename);
        boolean ret = true;

        InputStream is = null;
        FileOutputStream fo = null;
        try {
            is = context.getAssets().open(srcFilename);
            File outFile = new File(targetFilename);
            File parentFile = outFile.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            fo = new FileOutputStream(targetFilename);

            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) >= 0) {
                fo.write(buf, 0, len);
            }
            fo.flush();
            FileUtils.setFolderPermission(new File(targetFilename));
        } catch (Throwable e) {
            LogUtil.e(TAG, "", e);
            ret = false;
        } finally {
            try {
                if (fo != null) {
                    fo.close();
                }
            } catch (Throwable e) {
                LogUtil.w(TAG, "", e);
            }

            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable e) {
                LogUtil.w(TAG, "", e);
            }
        }
        return ret;
    }
}
