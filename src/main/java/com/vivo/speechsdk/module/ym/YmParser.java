/*
 * Merges successive streaming recognition results in JSON form into one running text. Each message
 * joins the first "cw" word of every "ws" entry into a segment. The instance keeps committed text
 * in result and the latest uncommitted segment in fire, so one parser must serve a single
 * recognition stream.
 */
package com.vivo.speechsdk.module.ym;

import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.IParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class YmParser implements IParser<String> {

    /**
     * result is committed text. fire is the latest segment, which the next message may still
     * replace.
     */
    private String result = "";
    private String fire = "";
    private static final String TAG = "Ym_Parser";

    @Override
    public String prase(String msg, boolean isLast) {
        String ret = "";
        StringBuilder sb = new StringBuilder();
        boolean corr = false;
        try {
            JSONTokener tokener = new JSONTokener(msg);
            JSONObject jsonObject = new JSONObject(tokener);
            JSONArray jsonArray = jsonObject.getJSONArray("ws");
            String mid = jsonObject.getString("pgs");
            // A "vspf" message changes nothing and returns only the committed text.
            if ("vspf".equals(mid)) {
                return result;
            }
            corr = "apd".equals(mid);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                JSONArray item = itemObject.optJSONArray("cw");
                if (item != null) {
                    sb.append(item.getJSONObject(0).getString("w"));
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "parseResult error", e);
            // On malformed input the result is null, and result and fire are left as they were.
            return null;
        }
        String str = sb.toString();
        // 如果有修正内容，先把上一段话的修改加入到result，再接着处理这次的修正
        if (corr) {
            result += fire;
        }
        // On the last message the segment is committed directly, and the full result is returned
        // without fire.
        if (isLast) {
            result += str;
        } else {
            // 非最后一次，保留这次的str到缓存里，用于和下次的识别修正的内容做处理
            fire = str;
        }
        // 如果是最后一次，直接返回全部结果
        if (isLast) {
            ret = result;
        } else {
            ret = result + fire;
        }
        return ret;

    }


}
