/*
 * Turns the module configuration response into a map from category ("fids", "nids", "kids") to the
 * non-empty ids listed under data. Each category's ids are also grouped into batches of up to 20,
 * and each full batch and the final partial batch go to f_2.a as a map from id to a batch-head id.
 * A missing or empty data object yields null and reports state 3 for the module to
 * ExpireDataManager instead.
 */
package app.module;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import expire.ExpireDataManager;
import app.common.ResponseParser;

public final class ModuleResponseParser implements ResponseParser {
    public static final String LOG_TAG = RuleUtil.genTag(ModuleResponseParser.class);
    public final String moduleId;

    public ModuleResponseParser(String moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public final Object parseResponse(@NonNull JSONObject json) {
        // The result stays null when data is absent or empty, while data that has none of the
        // three arrays gives an empty map.
        HashMap<String, List<String>> result = null;

        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(LOG_TAG, "module response = " + json.toString());
        }

        JSONObject data = json.optJSONObject("data");
        if (data != null && data.length() != 0) {
            JSONArray fids = data.optJSONArray("fids");
            JSONArray nids = data.optJSONArray("nids");
            JSONArray kids = data.optJSONArray("kids");
            result = new HashMap<>();
            ArrayList<String> fidList = new ArrayList<>();
            ArrayList<String> nidList = new ArrayList<>();
            ArrayList<String> kidList = new ArrayList<>();
            // One idMap is shared by the three calls, and each call flushes its leftovers, so the
            // map starts empty for the next category.
            HashMap<String, String> idMap = new HashMap<>();

            collectIds(fids, result, fidList, idMap, "fids");
            collectIds(nids, result, nidList, idMap, "nids");
            collectIds(kids, result, kidList, idMap, "kids");
            // f_2.s() runs once after all three categories, even when none of them held any ids.
            com.vivo.vcodeimpl.core.f_2.s();
        } else {
            ExpireDataManager.getInstance().updateState(3, moduleId);
        }

        return result;
    }

    /**
     * Adds the non-empty ids of array to list, stores list under category only when it gained at
     * least one id, and sends idMap to f_2.a whenever it holds 20 entries.
     */
    public static void collectIds(JSONArray array, HashMap<String, List<String>> result,
                                  ArrayList<String> list, HashMap<String, String> idMap, String category) {
        int BATCH_SIZE = 20;
        if (array != null && array.length() > 0) {
            String currentId = null;
            for (int i = 0; i < array.length(); ++i) {
                String id = array.optString(i);
                if (!TextUtils.isEmpty(id)) {
                    list.add(id);
                    // Assign new batch id every BATCH_SIZE items
                    if (i % BATCH_SIZE == 0) {
                        currentId = id;
                    }
                    idMap.put(id, currentId);
                    // Because idMap is a HashMap, a repeated id only overwrites its entry and does
                    // not count toward the 20. For example, 45 distinct non-empty ids flush at 20
                    // and at 40, and the last 5 are flushed after the loop.
                    if (idMap.size() == BATCH_SIZE) {
                        com.vivo.vcodeimpl.core.f_2.a(idMap);
                        idMap.clear();
                    }
                }
            }
            // An array of only empty strings adds nothing, so both the put and the final flush are
            // skipped.
            if (list.size() > 0) {
                result.put(category, list);
                // Flush remaining partial batch
                if (idMap.size() > 0) {
                    com.vivo.vcodeimpl.core.f_2.a(idMap);
                    idMap.clear();
                }
            }
        }
    }
}
