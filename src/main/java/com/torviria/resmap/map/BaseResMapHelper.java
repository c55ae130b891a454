/*
 * Maps a resource id to an alternative resource whose entry name comes from a subclass, looked up
 * with the same type and package as the source. getMapId checks the enableMap switch and id
 * validity, then two per-instance caches, and only on a miss asks getTargetResName and
 * Resources.getIdentifier. Found ids go into the id table and misses into the no-target set, so a
 * source id that finishes a lookup is not looked up again by that instance.
 */
package com.torviria.resmap.map;

import logging.DebugLog;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.attr.ParserUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 基础的资源映射类
 */
public abstract class BaseResMapHelper implements MapInterface{
    private static final String TAG = "BaseResMap";
    // 目标资源表
    private final SparseIntArray targetResMap = new SparseIntArray();
    // 用来缓存无目标资源，防止每次都会去获取目标资源
    private final Set<Integer> noTargetResMap = new HashSet<>();

    public boolean enableMap() {
        return true;
    }

    @Override
    public final int getMapId(Resources resources, int sourceResId) {
        if(!enableMap() || !ParserUtil.isValidResId(sourceResId)){
            return sourceResId;
        }
        if(noTargetResMap.contains(sourceResId)){
            return sourceResId;
        }
        // SparseIntArray.get yields 0 for an absent key, so 0 here means "not cached yet".
        int targetResId = targetResMap.get(sourceResId);
        if(targetResId != 0){
            return targetResId;
        }
        String resName = resources.getResourceEntryName(sourceResId);
        // 获取对应的目标的名称
        String targetResName = getTargetResName(resName);
        // An empty or null name from the subclass means no alternative exists, and caching the
        // miss keeps later calls away from Resources.
        if(TextUtils.isEmpty(targetResName)){
            noTargetResMap.add(sourceResId);
            return sourceResId;
        }
        // 获取目标的id
        targetResId = resources.getIdentifier(targetResName, resources.getResourceTypeName(sourceResId), resources.getResourcePackageName(sourceResId));
        if(targetResId != 0){
            targetResMap.put(sourceResId, targetResId);
        } else {
            noTargetResMap.add(sourceResId);
            targetResId = sourceResId;
        }
        if(VLogUtils.sIsDebugOn) {
            DebugLog.appendAndLog(DebugLog.builderOfFive("getMapId(), resName:", resName, ", target:", targetResName, ",  find?:"), targetResId != sourceResId, TAG);
        }
        return targetResId;
    }

    // 获取子类的目标对象的名称
    public abstract String getTargetResName(String sourceResName);
}
