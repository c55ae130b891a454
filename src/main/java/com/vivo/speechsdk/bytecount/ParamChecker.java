/*
 * Validates and normalizes the Bundle of text-to-speech parameters before an engine is initialized
 * or a synthesis is started, returning 0 on success or the first non-zero error code found.
 * checkInitParams and checkStartParams are the two entry points; each runs the single-parameter
 * checks in a fixed order and stops at the first failure. Many checks also write into the same
 * Bundle: they fill in defaults for missing keys and rewrite paths and encoding names into one
 * canonical form, so a check can leave the Bundle changed. Resource checks look in the app's
 * assets through the given Context, or in the file system.
 */
package com.vivo.speechsdk.bytecount;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.speechsdk.common.utils.BundleUtils;
import com.vivo.speechsdk.common.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ParamChecker {

    private static final String TAG = "ParamCheck";

    /**
     * Only these two path-type values are accepted for the resource and speaker path types; any
     * other non-empty value yields 40031, and an empty type is treated as assets.
     */
    public static final String TYPE_ASSETS = "assets";
    public static final String TYPE_PATH = "path";

    /**
     * checkResourcePath requires exactly one entry with this name in the resource directory, in
     * both the assets and the file-path form.
     */
    public static final String FRONT_DATA_FILE = "front.data";

    /**
     * Each MIN/MAX pair below is an inclusive range. Each DEFAULT is written into the Bundle when
     * its key is missing, except the play speed default, which is used only for the range check
     * and never stored.
     */
    public static final int DEFAULT_PITCH = 50;
    public static final int MAX_PITCH = 100;
    public static final int MIN_PITCH = 0;

    public static final int DEFAULT_SPEED = 50;
    public static final int MAX_SPEED = 800;
    public static final int MIN_SPEED = 0;

    public static final float DEFAULT_PLAY_SPEED = 1f;
    public static final float MAX_PLAY_SPEED = 2f;
    public static final float MIN_PLAY_SPEED = 0f;

    public static final int DEFAULT_VOLUME = 50;
    public static final int MAX_VOLUME = 100;
    public static final int MIN_VOLUME = 0;

    public static final int DEFAULT_TIME_OUT = 5000;
    public static final int MAX_TIME_OUT = 60000;
    public static final int MIN_TIME_OUT = 500;

    public static final String ENCODING_UTF8 = "utf8";
    public static final String ENCODING_UTF16 = "utf16";
    public static final String ENCODING_GBK = "gbk";

    /**
     * The limit is in bytes of the chosen text encoding, not in characters: 10 * 1024 = 10240
     * bytes.
     */
    public static final int MAX_TEXT_BYTES = 10 * 1024;

    /**
     * Runs the engine mode check, then the resource path check, then the speaker check only when
     * key_speaker is non-empty, and returns the first non-zero code. The mode check comes first
     * because the later checks read key_engine_mode again.
     */
    public static int checkInitParams(Bundle params, Context context) {
        LogUtil.i(TAG, "tts engine init bundle | " + BundleUtils.toString(params));
        int err = ParamChecker.checkEngineMode(params);
        if (err != 0) {
            return err;
        }
        err = ParamChecker.checkResourcePath(params, context);
        if (err != 0) {
            return err;
        }
        if (!TextUtils.isEmpty(params.getString("key_speaker"))) {
            err = ParamChecker.checkSpeakerResource(params, context);
        }
        if (err != 0) {
            return err;
        }
        return 0;
    }

    public static int checkResourcePath(Bundle params, Context context) {
        // Bundle.getInt returns 0 for a missing key, so a Bundle without a mode skips this check;
        // checkInitParams rejects that case earlier with 30113.
        int mode = params.getInt("key_engine_mode");
        // 仅引擎模式为 2 时检查资源路径
        if (mode != 2) {
            return 0;
        }
        // An empty type defaults to assets and is stored back, so later readers see the type that
        // was chosen.
        String pathType = params.getString("key_res_path_type", "");
        if (TextUtils.isEmpty(pathType)) {
            pathType = TYPE_ASSETS;
            params.putString("key_res_path_type", TYPE_ASSETS);
        } else if (!TYPE_ASSETS.equals(pathType) && !TYPE_PATH.equals(pathType)) {
            return 40031;
        }
        String ttsResPath = params.getString("key_tts_res_path", "");
        // The file path type needs an explicit directory. The assets type may use an empty path,
        // which lists the root of the assets.
        if (TYPE_PATH.equals(pathType) && TextUtils.isEmpty(ttsResPath)) {
            return 40031;
        }

        if (TYPE_ASSETS.equals(pathType)) {
            // assets 路径
            if (endsWithSeparator(ttsResPath)) {
                // One trailing separator is dropped before the assets are listed. For example,
                // "tts/res/" has its last '/' at index 7 and becomes "tts/res". A bare "/" has
                // index 0 and is left as is, and "a//" loses only one separator.
                int index = ttsResPath.lastIndexOf(File.separator);
                if (index > 0) {
                    ttsResPath = ttsResPath.substring(0, index);
                    // The trimmed form is written back, so an assets path is stored without a
                    // trailing separator.
                    params.putString("key_tts_res_path", ttsResPath);
                }
            }
            LogUtil.d(TAG, "assets path | " + ttsResPath);
            try {
                // A path that cannot be listed throws IOException, which is reported as 40031, not
                // as a missing resource.
                String[] strList = context.getAssets().list(ttsResPath);
                int frontDataCount = 0;
                for (int i = 0; i < strList.length; i++) {
                    String name = strList[i];
                    if (FRONT_DATA_FILE.equals(name)) {
                        frontDataCount++;
                    }
                }
                // 资源文件夹中必须有且只有一个front.data文件
                if (frontDataCount != 1) {
                    LogUtil.w(TAG, "resource front.data not found");
                    return 40034;
                }
            } catch (IOException e) {
                LogUtil.w(TAG, "assets path illegal | " + ttsResPath);
                return 40031;
            }

        } else {
            // 文件路径
            File frontData = new File(ttsResPath, FRONT_DATA_FILE);
            // In file mode, only the existence of front.data is tested; the directory itself is
            // not listed.
            if (!frontData.exists()) {
                LogUtil.w(TAG, "resource front.data not found");
                return 40034;
            }
            LogUtil.d(TAG, "frontData path | " + frontData.getAbsoluteFile());
            // Unlike the assets form, a file path is stored with a trailing separator, e.g.
            // "/sdcard/tts" becomes "/sdcard/tts/"; a path that already ends with one is kept.
            if (!endsWithSeparator(ttsResPath)) {
                params.putString("key_tts_res_path", ttsResPath + File.separator);
            }
        }

        return 0;
    }

    /**
     * An empty speaker name fails with 30126 before the mode is read, so it fails in every mode.
     * The mode-2 resource lookup only runs after that.
     */
    public static int checkSpeakerResource(Bundle params, Context context) {
        String speakerName = params.getString("key_speaker");
        if (TextUtils.isEmpty(speakerName)) {
            return 30126;
        }

        int mode = params.getInt("key_engine_mode");
        // 仅引擎模式为 2 时检查音色资源
        if (mode != 2) {
            return 0;
        }

        // Speaker-specific type and path keys fall back to the general resource keys. A caller
        // that sets only key_res_path_type and key_tts_res_path therefore uses one directory for
        // both front.data and the speakers.
        String pathType = params.getString("key_speaker_res_path_type", params.getString("key_res_path_type", ""));
        if (TextUtils.isEmpty(pathType)) {
            pathType = TYPE_ASSETS;
            // The assets default is stored under the general key key_res_path_type, not under the
            // speaker-specific one.
            params.putString("key_res_path_type", TYPE_ASSETS);
        } else if (!TYPE_ASSETS.equals(pathType) && !TYPE_PATH.equals(pathType)) {
            return 40031;
        }
        String speakerPath = params.getString("key_tts_speaker_res_path", params.getString("key_tts_res_path", ""));
        if (TYPE_PATH.equals(pathType) && TextUtils.isEmpty(speakerPath)) {
            return 40031;
        }

        if (TYPE_ASSETS.equals(pathType)) {
            // assets 路径
            if (endsWithSeparator(speakerPath)) {
                int index = speakerPath.lastIndexOf(File.separator);
                if (index > 0) {
                    speakerPath = speakerPath.substring(0, index);
                    // The trimmed speaker path is written back to the key it was read from.
                    params.putString(params.containsKey("key_tts_speaker_res_path")
                            ? "key_tts_speaker_res_path" : "key_tts_res_path", speakerPath);
                }
            }
            LogUtil.d(TAG, "assets path | " + speakerPath);
            try {
                // The directory must hold an entry whose name equals the speaker name exactly,
                // e.g. speaker "abc" needs an asset named "abc". A missing entry gives 30126,
                // while an unreadable path gives 40031.
                String[] strList = context.getAssets().list(speakerPath);
                int frontDataCount = 0;
                for (int i = 0; i < strList.length; i++) {
                    String name = strList[i];
                    if (name.equals(speakerName)) {
                        frontDataCount++;
                    }
                }
                // 音色文件中必须有且只有一个目标 speaker 文件
                if (frontDataCount != 1) {
                    LogUtil.w(TAG, "speaker " + speakerName + " not found");
                    return 30126;
                }
            } catch (IOException e) {
                LogUtil.w(TAG, "assets path illegal | " + speakerPath);
                return 40031;
            }

        } else {
            // 文件路径
            File frontData = new File(speakerPath, speakerName);
            if (!frontData.exists()) {
                LogUtil.w(TAG, "speaker " + speakerName + " not found");
                return 30126;
            }
        }

        return 0;
    }

    /**
     * A missing speed is filled with 50. A present value passes only inside 0..800, e.g. 800
     * passes and 801 returns 40038.
     */
    public static int checkSpeed(Bundle params) {
        if (!params.containsKey("key_speed")) {
            params.putInt("key_speed", DEFAULT_SPEED);
            return 0;
        }
        int speed = params.getInt("key_speed");
        if (speed >= MIN_SPEED && speed <=  MAX_SPEED) {
            return 0;
        }
        return 40038;
    }

    /**
     * 检查播放时长倍率
     */
    public static int checkPlaySpeed(Bundle params) {
        // A missing key reads as 1.0 and passes, but nothing is stored. Values outside 0..2 return
        // the same 40038 as an out-of-range speed.
        float playSpeed = params.getFloat("key_play_speed", DEFAULT_PLAY_SPEED);
        if (playSpeed < MIN_PLAY_SPEED || playSpeed > MAX_PLAY_SPEED) {
            return 40038;
        }
        return 0;
    }

    /**
     * A missing volume becomes 50, and a value outside 0..100 returns 40037.
     */
    public static int checkVolume(Bundle params) {
        if (!params.containsKey("key_volume")) {
            params.putInt("key_volume", DEFAULT_VOLUME);
            return 0;
        }
        int volume = params.getInt("key_volume");
        if (volume >= MIN_VOLUME && volume <=  MAX_VOLUME) {
            return 0;
        }
        return 40037;
    }

    /**
     * A missing pitch becomes 50, and a value outside 0..100 returns 40046.
     */
    public static int checkPitch(Bundle params) {
        if (!params.containsKey("key_pitch")) {
            params.putInt("key_pitch", DEFAULT_PITCH);
            return 0;
        }
        int pitch = params.getInt("key_pitch");
        if (pitch >= MIN_PITCH && pitch <=  MAX_PITCH) {
            return 0;
        }
        return 40046;
    }

    /**
     * 检查播放音频采样率
     */
    public static int checkSampleRate(Bundle params) {
        // A missing rate is set to 24000. Only the four listed rates pass, so 22050 returns 30103.
        if (!params.containsKey("key_sample_rate")) {
            params.putInt("key_sample_rate", 24000);
            return 0;
        }
        int sampleRate = params.getInt("key_sample_rate");
        if (sampleRate == 16000 ||
                sampleRate == 8000 ||
                sampleRate == 24000 ||
                sampleRate == 48000) {
            return 0;
        }
        return 30103;
    }

    /**
     * 检查超时时间是否合法
     */
    public static int checkTimeOut(Bundle params) {
        // A missing timeout becomes 5000. A present one must lie in 500..60000, so 499 returns
        // 30106.
        if (!params.containsKey("key_tts_time_out")) {
            params.putInt("key_tts_time_out", DEFAULT_TIME_OUT);
            return 0;
        }
        int timeOut = params.getInt("key_tts_time_out");
        if (timeOut >= MIN_TIME_OUT && timeOut <= MAX_TIME_OUT) {
            return 0;
        }
        return 30106;
    }

    /**
     * A missing mode and an unlisted mode both return 30113; the accepted modes are exactly 1
     * through 6.
     */
    public static int checkEngineMode(Bundle params) {
        if (!params.containsKey("key_engine_mode")) {
            return 30113;
        }
        int mode = params.getInt("key_engine_mode");
        if (mode == 1
                || mode == 2
                || mode == 4
                || mode == 3
                || mode == 5
                || mode == 6
        ) {
            return 0;
        }
        return 30113;
    }

    /**
     * This check never fails. When key_is_play_sound is unset, it becomes true unless
     * key_audio_encode is 3. A missing key_audio_encode reads as 0, so the flag is then true.
     */
    public static int checkIsPlaySound(Bundle params) {
        if (!params.containsKey("key_is_play_sound")) {
            params.putBoolean("key_is_play_sound", params.getInt("key_audio_encode") != 3);
        }
        return 0;
    }

    public static int checkText(Bundle params, int engineMode) {
        String text = params.getString("key_text", "");
        // A missing key reads as the empty default, so absent and empty text both return 40035.
        if (TextUtils.isEmpty(text)) {
            return 40035;
        }

        String textEncode = params.getString("key_text_encode", "");
        if (TextUtils.isEmpty(textEncode)) {
            // No encoding means gbk. It is stored so that the byte count below, and any later
            // reader, use it.
            params.putString("key_text_encode", ENCODING_GBK);
        } else {
            // Names are normalized before matching, e.g. "UTF-8" becomes "utf8" and " GBK "
            // becomes "gbk". Anything else, such as "ascii", returns 40036.
            textEncode = textEncode.toLowerCase().replace("-", "").trim();
            switch (textEncode) {
                case ENCODING_UTF8:
                    params.putString("key_text_encode", ENCODING_UTF8);
                    break;
                case ENCODING_UTF16:
                    params.putString("key_text_encode", ENCODING_UTF16);
                    break;
                case ENCODING_GBK:
                    params.putString("key_text_encode", ENCODING_GBK);
                    break;
                default:
                    return 40036;
            }
        }

        String finalTextEncode = params.getString("key_text_encode");
        try {
            // Because the limit counts encoded bytes, the same text can pass in one encoding and
            // fail in another. For example, 3414 Chinese characters take 6828 bytes in gbk but
            // 10242 bytes in utf8, which is above 10240.
            int textCount = text.getBytes(finalTextEncode).length;
            if (textCount > MAX_TEXT_BYTES) {
                return 40045;
            }
        } catch (UnsupportedEncodingException e) {
            return 40036;
        }

        String nextText = params.getString("key_next_text");
        // The next text is optional; when present, it must fit the same byte limit in the same
        // encoding.
        if (!TextUtils.isEmpty(nextText)) {
            try {
                int textCount = nextText.getBytes(finalTextEncode).length;
                if (textCount > MAX_TEXT_BYTES) {
                    return 40045;
                }
            } catch (UnsupportedEncodingException e) {
                return 40036;
            }
        }
        return 0;
    }

    /**
     * Sets key_audio_encode to 1 only when the caller left it unset and the mode is 1, 3 or 5; in
     * other modes the key stays absent.
     */
    public static void applyAudioEncodeDefault(Bundle params, int engineMode) {
        if (params.containsKey("key_audio_encode")) {
            return;
        }
        if (engineMode == 1
                || engineMode == 3
                || engineMode == 5
        ) {
            params.putInt("key_audio_encode", 1);
        }
    }

    /**
     * Returns the first non-zero code. Earlier checks may already have written their defaults into
     * the Bundle before a later one fails.
     */
    public static int checkStartParams(Bundle params, int engineMode, Context context) {
        LogUtil.i(TAG, "tts start bundle | " + BundleUtils.toString(params));
        int err = ParamChecker.checkText(params, engineMode);
        if (err != 0) {
            return err;
        }
        err = ParamChecker.checkSampleRate(params);
        if (err != 0) {
            return err;
        }
        // This runs before applyAudioEncodeDefault, so the derived play-sound flag sees only the
        // audio encode the caller passed, not the default added at the end.
        err = ParamChecker.checkIsPlaySound(params);
        if (err != 0) {
            return err;
        }
        err = ParamChecker.checkSpeed(params);
        if (err != 0) {
            return err;
        }
        err = ParamChecker.checkPlaySpeed(params);
        if (err != 0) {
            return err;
        }
        err = ParamChecker.checkVolume(params);
        if (err != 0) {
            return err;
        }
        err = ParamChecker.checkPitch(params);
        if (err != 0) {
            return err;
        }
        err = ParamChecker.checkTimeOut(params);
        if (err != 0) {
            return err;
        }
        // Here the speaker check runs unconditionally, so a start without key_speaker returns
        // 30126 in every engine mode.
        err = ParamChecker.checkSpeakerResource(params, context);
        if (err != 0) {
            return err;
        }
        // The audio encode default is added only after every check has passed, and err is 0 at
        // this point.
        applyAudioEncodeDefault(params, engineMode);
        return err;
    }

    /**
     * Null or empty paths count as not ending with a separator, which keeps the trimming and
     * appending from indexing an empty string.
     */
    private static boolean endsWithSeparator(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.charAt(path.length() - 1) == File.separatorChar;
    }

}
