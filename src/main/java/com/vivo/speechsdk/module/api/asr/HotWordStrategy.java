/*
 * Filters client contact hot words taken from a Bundle, either a plain string array or a JSON
 * object with "0", "nicheng" and "beizhu" arrays, and caps each list at an engine-dependent count.
 * It decides whether to upload by comparing a hash of the length-sorted lists with one kept in
 * SharedPrefsUtil, together with a per-engine uploaded flag. getHotWords returns a JSON string to
 * send, or "" when nothing needs sending or the input is bad; getHotWords2 returns only the
 * filtered names and skips the hash check. Filtering writes per-category statistics into static
 * fields, which updateUploadFlag reports to the session module after it stores the upload result,
 * so it should follow the matching getHotWords call. In debug mode both lists are also dumped to a
 * file, and the trace that getHotWords begins is ended by updateUploadFlag.
 */
package com.vivo.speechsdk.module.api.asr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.vivo.speechsdk.core.debug.DebugConfig;
import com.vivo.speechsdk.base.io.TextFileWriter;
import com.vivo.speechsdk.common.module.ModuleManager;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.base.utils.SharedPrefsUtil;
import com.vivo.speechsdk.module.api.session.HotwordInfo;
import com.vivo.speechsdk.module.api.session.ISessionCollect;
import com.vivo.speechsdk.module.api.session.ISessionCollectFactory;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWordStrategy {

    /**
     * Kept in source only, for lint checks. The four values also serve as SharedPrefsUtil keys for
     * each engine's uploaded flag.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ASR_ENGINE_ONLINE, ASR_ENGINE_OFFLINE, ASR_ENGINE_YM,ASR_ENGINE_IPC})
    public @interface EngineType{}

    public static final String ASR_ENGINE_ONLINE    = "ENGINE_ONLINE";
    public static final String ASR_ENGINE_OFFLINE   = "ENGINE_OFFLINE";
    public static final String ASR_ENGINE_YM        = "ENGINE_YM";
    public static final String ASR_ENGINE_IPC         = "ENGINE_IPC";

    /**
     * Created lazily by getContactWriter and set back to null by closeContactFile, so the next
     * debug run creates the file afresh.
     */
    private TextFileWriter contactWriter;

    /**
     * A word longer than 15 characters is dropped and counted as over the limit. A 15-character
     * word is kept and a 16-character one is counted.
     */
    private final static int MAX_WORD_LENGTH = 15;
    private static final String TAG = "HotWordStrategy";

    /**
     * Used by StringComparator mode 0. The result is negative when one is shorter: "ab" against
     * "abcd" gives -2.
     */
    public static int compareByLength(String one, String two) {
        return lengthDifference(one, two);
    }

    /**
     * Reads false when no flag has been stored, so the first call after the preferences are
     * cleared always uploads.
     */
    private boolean isUploaded(@EngineType String engineType) {
        return SharedPrefsUtil.getInstance().get(engineType, false);
    }

    private void writeContact(String content) {
        getContactWriter().write(content, "utf-8");
    }

    /**
     * A code of 0 stores true. Any other code stores false, which makes the next getHotWords call
     * upload even if the hash is unchanged. Because it is static and reads the static statistics,
     * it reports the figures from the latest filter pass of any instance.
     */
    public static void updateUploadFlag(@EngineType String engineType, int code, String message, int sessionId) {
        SharedPrefsUtil.getInstance().save(engineType, code == 0);
        traceUpload(false);

        int engineCode = getEngineCode(engineType);
        reportHotwordInfo(code, message, engineCode, sessionId);
    }

    @NonNull
    public String getHotWords(Bundle data, @EngineType String engineType, boolean forceUpload, UpdateHotwordListener listener) {
        // The statistics are reset on every call, so a category absent from this input reports 0
        // rather than an earlier figure.
        traceUpload(true);
        resetStatistics();
        return buildUploadData(data, engineType, forceUpload, listener);
    }

    @NonNull
    public List<String> getHotWords2(Bundle data, @EngineType String engineType, UpdateHotwordListener listener) {
        resetStatistics();
        if (isHotwordEmpty(data, listener)) return Collections.emptyList();
        LogUtil.d(TAG, "sdk start parse hot word, engineType name::" + engineType);
        traceUpload(true);
        try {
            String[] contactName = data.getStringArray("key_hotword_content");
            String content = data.getString("key_hotword_json");
            List<String> contactNames;
            // A non-empty string array takes precedence, and the JSON string is then ignored.
            if (null != contactName && contactName.length > 0) {
                contactNames = filterWords(getEngineTimeout(engineType), contactName, "name");
            } else {
                JSONObject body = new JSONObject(content);
                JSONArray nameArray = body.getJSONArray("0");
                contactNames = filterJsonWords(getEngineTimeout(engineType), nameArray, "name");
            }
            LogUtil.d(TAG, "sdk has filter and start upload");
            return contactNames;
        } catch (JSONException e) {
            LogUtil.e(TAG, "client hot word is illegal");
            if (null != listener) listener.onError(30301, null);
        }
        return Collections.emptyList();
    }

    /**
     * Callers pass this value as maxSize, the most words kept per list. It is 10000 for online,
     * 2000 for YM and 5000 for offline, IPC or any other string; a null engineType throws on
     * equals.
     */
    private int getEngineTimeout(@EngineType String engineType) {
        if (engineType.equals(ASR_ENGINE_ONLINE)) {
            return 10000;
        } else if (engineType.equals(ASR_ENGINE_YM)) {
            return 2000;
        } else if (engineType.equals(ASR_ENGINE_OFFLINE)){
            return 5000;
        }else if (engineType.equals(ASR_ENGINE_IPC)){
            return 5000;
        }
        return 5000;
    }

    /**
     * Acts only in debug mode, the only mode in which writeJsonArray and writeWordList open the
     * file.
     */
    private void closeContactFile() {
        if (ModuleManager.getInstance().getSpeechContext().isDebug()) {
            getContactWriter().close(false);
            contactWriter = null;
        }
    }

    /**
     * Static and shared by every instance. recordStatistics sets them, resetStatistics zeroes them
     * and reportHotwordInfo reads them.
     */
    private static int nameMaxLength;
    private static int nickMaxLength;
    private static int markMaxLength;
    private static int nameFilteredCount;
    private static int nickFilteredCount;
    private static int markFilteredCount;

    private static void resetStatistics() {
        nameMaxLength = nickMaxLength = markMaxLength = 0;
        nameFilteredCount = nickFilteredCount = markFilteredCount = 0;
    }

    @NonNull
    private String buildUploadData(Bundle data, @EngineType String engineType, boolean forceUpload, UpdateHotwordListener listener) {
        try {
            if (isHotwordEmpty(data, listener)) return "";
            LogUtil.d(TAG, "sdk start parse hot word, engineType name::" + engineType);
            String[] contactName = data.getStringArray("key_hotword_content");
            String content = data.getString("key_hotword_json");
            if (null != contactName && contactName.length > 0) {
                List<String> names = filterWords(getEngineTimeout(engineType), contactName,"name");
                LogUtil.d(TAG, "client upload contact name count is ::" + contactName.length
                        + " , after filter count is :: " + names.size());

                ArrayList<List<String>> words = new ArrayList<>(1);
                words.add(names);
                // Short-circuit order matters here. The hash is checked first, so the stored hash
                // is refreshed even when forceUpload alone would trigger the upload.
                if (isHashChanged(words) || !isUploaded(engineType) || forceUpload) {
                    JSONObject object = new JSONObject();
                    JSONArray nameArray = new JSONArray(names);
                    object.put("0", nameArray);
                    return object.toString();
                } else {
                    if (null != listener) listener.onSuccess();
                    return "";
                }
            }

            ArrayList<List<String>> words = new ArrayList<>(3);
            JSONObject body = new JSONObject(content);

            // getJSONArray throws when "0" is missing or is not an array, which ends in
            // onError(30301) and a return of "".
            JSONArray nameArray = body.getJSONArray("0");
            writeJsonArray("客户端上传用户名字", nameArray);
            List<String> contactNames = filterJsonWords(getEngineTimeout(engineType), nameArray, "name");
            words.add(contactNames);
            writeWordList("SDK过滤之后的名字", contactNames);
            LogUtil.d(TAG, "client upload contact name count is ::" + nameArray.length()
                    + " , after filter count is :: " + contactNames.size());

            List<String> contactNicks = new ArrayList<>();
            // isNull is true both for a missing key and for an explicit JSON null.
            if (!body.isNull("nicheng")) {
                JSONArray nichengArray = body.getJSONArray("nicheng");
                writeJsonArray("客户端上传用户昵称", nichengArray);
                contactNicks = filterJsonWords(getEngineTimeout(engineType), nichengArray, "nick");
                words.add(contactNicks);
                writeWordList("SDK过滤后的昵称", contactNicks);
                LogUtil.d(TAG, "client upload contact nick count is ::" + nichengArray.length()
                        + " , after filter count is :: " + contactNicks.size());
            }

            List<String> contactMarks = new ArrayList<>();
            if (!body.isNull("beizhu")) {
                JSONArray beizhuArray = body.getJSONArray("beizhu");
                writeJsonArray("客户端上传用户备注", beizhuArray);
                contactMarks = filterJsonWords(getEngineTimeout(engineType), beizhuArray, "mark");
                words.add(contactMarks);
                writeWordList("SDK过滤的用户备注", contactMarks);
                LogUtil.d(TAG, "client upload contact mark count is ::" + beizhuArray.length()
                        + " , after filter count is :: " + contactMarks.size());
            }

            LogUtil.d(TAG, "client upload data format is right");
            // Closes the debug dump before the hash check, so the file is finished whether or not
            // an upload follows.
            closeContactFile();
            // Uses the same short-circuit order as the string-array path, so the stored hash is
            // refreshed first.
            if (isHashChanged(words) || !isUploaded(engineType) || forceUpload) {
                JSONObject realBody = new JSONObject();
                realBody.put("0", new JSONArray(contactNames));
                realBody.put("nicheng", new JSONArray(contactNicks));
                realBody.put("beizhu", new JSONArray(contactMarks));
                return realBody.toString();
            } else {
                // Falls through to return "". A caller sees "" for both "already uploaded" and
                // failure and can tell them apart only by the listener callback.
                if (null != listener) listener.onSuccess();
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "client hot word is illegal::" + e.getMessage());
            if (null != listener) listener.onError(30301, null);
        }
        return "";
    }

    /**
     * Collections.sort is stable, so words of equal length keep their input order.
     */
    private static void sortList(List<String> contactNames) {
        Collections.sort(contactNames,new StringComparator(0));
    }

    /**
     * Has a side effect: it saves the new hash, and clears every engine's uploaded flag, whenever
     * it differs. A second call with the same
     * words returns false. Each list is sorted by length before hashing, so reordering words of
     * different lengths gives the same hash. Equal-length words keep their given order.
     */
    private boolean isHashChanged(List<List<String>> words) {
        // The hash input is each sorted list's toString, appended in order. For example,
        // ["ab","c"] becomes "[c, ab]", and its String.hashCode is stored as decimal text.
        StringBuilder hashBuilder = new StringBuilder();
        for (List<String> word : words) {
            ArrayList<String> nicks = new ArrayList<>(word.size());
            nicks.addAll(word);
            sortList(nicks);
            hashBuilder.append(nicks);
        }
        String hashCode = String.valueOf(hashBuilder.toString().hashCode());
        String lastHashCode = SharedPrefsUtil.getInstance().get("HOT_WORD_HASH", "");
        if (!Objects.equals(lastHashCode, hashCode)) {
            SharedPrefsUtil.getInstance().save("HOT_WORD_HASH", hashCode);
            // Clears the flags of all four engines, not only the caller's, so each of them uploads
            // again after any change.
            for (String engine : new String[]{ASR_ENGINE_ONLINE, ASR_ENGINE_OFFLINE, ASR_ENGINE_YM, ASR_ENGINE_IPC}) {
                SharedPrefsUtil.getInstance().save(engine, false);
            }
        }

        // The default "" never equals the decimal text of an int, so the first call with nothing
        // stored always reports a change.
        boolean changed = !Objects.equals(lastHashCode, hashCode);
        if (changed) {
            LogUtil.d(TAG, "hash not same ::" + lastHashCode + " ,new hash is::" + hashCode);
        } else {
            LogUtil.d(TAG, "already upload ::" + hashCode);
        }
        return changed;
    }

    /**
     * The literal text "null" is rejected too. A Java null returns true at the second test, before
     * word.length() is reached.
     */
    private static boolean isInvalidWord(int maxWrongWordLength, String word) {
        return "null".equals(word)
                || word == null
                || TextUtils.isEmpty(word)
                || word.length() > maxWrongWordLength;
    }

    private static int lengthDifference(String one, String two) {
        return one.length() - two.length();
    }

    @NonNull
    private List<String> filterJsonWords(int maxSize, JSONArray dataArray, String type) {
        if (dataArray == null) return new ArrayList<>();
        int expectedSize = Math.min(dataArray.length(), maxSize);
        ArrayList<String> uploadArray = new ArrayList<>(expectedSize);
        int maxWrongWordLength = MAX_WORD_LENGTH;
        int wrongWordOutOfLimit = 0;
        int maxLength = 0;
        try {
            for (int i = 0; i < dataArray.length(); i++) {
                String word = dataArray.getString(i);
                if (null != word) {
                    maxLength = Math.max(word.length(), maxLength);
                    if (isInvalidWord(maxWrongWordLength, word)) {
                        if (word.length() > MAX_WORD_LENGTH) {
                            wrongWordOutOfLimit++;
                        }
                        continue;
                    }
                    uploadArray.add(word);
                    if (uploadArray.size() == maxSize) {
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // A failure partway through keeps the words collected so far, and the statistics are
            // still recorded.
            LogUtil.e(TAG, "client hot word is illegal::"+e.getMessage());
        }
        recordStatistics(wrongWordOutOfLimit, maxLength, type);
        return uploadArray;
    }

    /**
     * Only "name", "nick" and "mark" are stored. Any other type is ignored.
     */
    private void recordStatistics(int wrongWordOutOfLimit, int maxLength, String type) {
        switch (type) {
            case "name": {
                nameMaxLength = maxLength;
                nameFilteredCount = wrongWordOutOfLimit;
                break;
            }
            case "nick": {
                nickMaxLength = maxLength;
                nickFilteredCount = wrongWordOutOfLimit;
                break;
            }
            case "mark": {
                markMaxLength = maxLength;
                markFilteredCount = wrongWordOutOfLimit;
                break;
            }
            default: break;
        }
    }

    @NonNull
    private List<String> filterWords(int maxSize, String[] names, String type) {
        if (names == null) return new ArrayList<>();
        int expectedSize = Math.min(names.length, maxSize);
        ArrayList<String> uploadData = new ArrayList<>(expectedSize);
        int maxWrongWordLength = MAX_WORD_LENGTH;
        int wrongWordOutOfLimit = 0;
        int maxLength = 0;
        for (String name : names) {
            if (null != name) {
                maxLength = Math.max(name.length(), maxLength);
                if (isInvalidWord(maxWrongWordLength, name)) {
                    if (name.length() > MAX_WORD_LENGTH) {
                        wrongWordOutOfLimit++;
                    }
                    continue;
                }
                uploadData.add(name);
                if (uploadData.size() == maxSize) {
                    break;
                }
            }
        }

        recordStatistics(wrongWordOutOfLimit, maxLength, type);
        return uploadData;
    }

    /**
     * Reports empty only when both sources are missing or empty. A present but malformed JSON
     * string passes here and fails later during parsing with the same 30301.
     */
    private static boolean isHotwordEmpty(Bundle data, UpdateHotwordListener listener) {
        String[] contacts = data.getStringArray("key_hotword_content");
        String json = data.getString("key_hotword_json");
        boolean isEmpty = (null == contacts || contacts.length == 0) && (null == json || TextUtils.isEmpty(json));
        if (isEmpty) {
            if (null != listener) listener.onError(30301, null);
            LogUtil.e(TAG, "client hot word is null");
        }
        return isEmpty;
    }

    /**
     * Finds the "Session" factory and then the collector for this session id. A positive error
     * sends blank statistics. Zero or a negative code sends the name, nick and mark figures joined
     * by commas, for example "3,0,1", and they are posted as event 18.
     */
    private static void reportHotwordInfo(int error, String message, int engineCode, int sid) {
        ISessionCollectFactory sessionFactory = (ISessionCollectFactory) ModuleManager.getInstance().getFactory("Session");
        if (null == sessionFactory) {
            LogUtil.e(TAG, "session module not found ");
            return;
        }

        ISessionCollect collect = sessionFactory.getAsrSessionCollect(sid);
        if (null != collect) {
            HotwordInfo info = new HotwordInfo();
            info.mError = error;
            info.mMessage = message;
            info.engineName = String.valueOf(engineCode);
            if (error > 0) {
                info.mStrMaxLength = "";
                info.mOutstripLimitedNum = "";
            } else{
                info.mOutstripLimitedNum = nameFilteredCount + "," + nickFilteredCount + "," + markFilteredCount;
                info.mStrMaxLength = nameMaxLength + "," + nickMaxLength + "," + markMaxLength;
            }
            collect.event(18, 0, 0, info);
        } else {
            LogUtil.e(TAG, "asr session module not found ");
        }
    }

    /**
     * Maps online, offline, YM and IPC to 1, 2, 4 and 6, and any other string to 0. A null
     * engineType throws NullPointerException in the String switch.
     */
    private static int getEngineCode(@EngineType String engineType) {
        int engineCode = 0;
        switch (engineType) {
            case ASR_ENGINE_ONLINE:
                engineCode = 1;
                break;
            case ASR_ENGINE_OFFLINE:
                engineCode = 2;
                break;
            case ASR_ENGINE_YM:
                engineCode = 4;
                break;
            case ASR_ENGINE_IPC:
                engineCode = 6;
                break;
            default:
                engineCode = 0;
        }
        return engineCode;
    }

    /**
     * On first use it deletes any existing contact.txt in the external cache directory, so each
     * debug run starts with an empty file.
     */
    private TextFileWriter getContactWriter() {
        if (contactWriter == null) {
            Context context = ModuleManager.getInstance().getSpeechContext().getContext();
            String contactFile = context.getExternalCacheDir() + File.separator + "contact.txt";
            LogUtil.d(TAG, "contact file path ::" + contactFile);
            File file = new File(contactFile);
            if (file.exists()) {
                boolean delete = file.delete();
                LogUtil.d(TAG, "delete contact file success::" + delete);
            }
            contactWriter = new TextFileWriter(contactFile, true);
        }
        return contactWriter;
    }

    /**
     * Runs in debug mode only. Words are followed by commas, and a line break is put before
     * indices 0, 10, 20 and so on. Exceptions are logged and swallowed so the dump cannot abort
     * filtering.
     */
    private void writeJsonArray(String desc, JSONArray array) {
        if (ModuleManager.getInstance().getSpeechContext().isDebug()) {
            try {
                writeContact(desc + "::\n");
                for (int i = 0; i < array.length(); i++) {
                    String word = array.getString(i);
                    if (i % 10 == 0) {
                        writeContact("\n" + word);
                    } else {
                        writeContact(word);
                    }
                    writeContact(",");
                }
                writeContact("\n\n");
            } catch (Exception e) {
                LogUtil.e(TAG, "jsonArray 解析异常::" +e.getMessage());
            }
        }
    }

    /**
     * Uses the same layout and error handling as writeJsonArray, for an already filtered list.
     */
    private void writeWordList(String desc, List<String> words) {
        if (ModuleManager.getInstance().getSpeechContext().isDebug()) {
            try {
                writeContact(desc + "::\n");
                for (int i = 0; i < words.size(); i++) {
                    String word = words.get(i);
                    if (i % 10 == 0) {
                        writeContact("\n" + word);
                    } else {
                        writeContact(word);
                    }
                    writeContact(",");
                }
                writeContact("\n\n");
            } catch (Exception e) {
                LogUtil.e(TAG, "jsonArray 解析异常::" +e.getMessage());
            }
        }
    }

    /**
     * Begin and end share one label, which lets the trace started in getHotWords be closed in
     * updateUploadFlag. Nothing is traced outside debug mode.
     */
    private static void traceUpload(boolean start) {
        if (ModuleManager.getInstance().getSpeechContext().isDebug()) {
            if (start) {
                DebugConfig.beginTrace("sdk upload hot word");
            } else {
                DebugConfig.endTrace("sdk upload hot word");
            }
        }
    }
}
