/*
 * Maps a resource whose name ends in a ROM-version suffix, such as _rom13_5 or a style ending
 * .Rom13_5, to the neighbouring variant of the same name that best fits one target version. The
 * constructor builds the target suffix once. getMapId parses the source suffix and compares it
 * with findBigger, and when the two differ it calls getTarget to walk adjacent resource ids in the
 * needed direction. Results and misses are cached per instance. get lazily creates a shared
 * instance for the merged ROM version of a context, and getRealVer one for the current ROM
 * version; neither is rebuilt afterwards.
 */
package com.torviria.resmap.map;

import logging.DebugLog;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.attr.ParserUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取当前或最接近的目标id的映射
 */
public class RomVersionResMap implements MapInterface {
    private static final String TAG = "vresmap_5.0.2.2";
    /**
     * Overseas builds match _vos plus one digit and others _rom plus two digits, each optionally
     * followed by an underscore and one digit, anchored at the end of the name.
     */
    private static final String romPatternStr = VReflectionUtils.isOverSeas() ? "_vos\\d{1}(_\\d)?$" : "_rom\\d{2}(_\\d)?$";
    private static final Pattern romPattern = Pattern.compile(romPatternStr);
    private static final String styleRomPatternStr = VReflectionUtils.isOverSeas() ? "\\.Vos\\d{1}(_\\d)?$" : "\\.Rom\\d{2}(_\\d)?$";
    private static final Pattern styleRomPattern = Pattern.compile(styleRomPatternStr);

    private static volatile RomVersionResMap INSTANCE_MERGED = null;
    private static volatile RomVersionResMap INSTANCE = null;

    // 目标资源后缀
    private final String targetSuffix;
    private final String styleTargetSuffix;
    // 目标资源表
    private final SparseIntArray targetResMap = new SparseIntArray();
    // 用来缓存无目标资源，防止每次都会去获取目标资源
    private final Set<Integer> noTargetResMap = new HashSet<>();

    public RomVersionResMap(float romVersion){
        // English symbols force a dot separator whatever the locale, and replace then turns it
        // into an underscore: 13.5 becomes _rom13_5 and .Rom13_5, and 14 becomes _rom14_0.
        DecimalFormat deviceFormat = new DecimalFormat("0.0");
        deviceFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String fakeVer = deviceFormat.format(romVersion);
        targetSuffix = (VReflectionUtils.isOverSeas() ? "_vos" : "_rom") + fakeVer.replace('.','_');
        styleTargetSuffix = (VReflectionUtils.isOverSeas() ? ".Vos" : ".Rom") + fakeVer.replace('.','_');
        VLogUtils.i(TAG, "RomVersionResMap<>(), romVer:" + targetSuffix);
    }

    // true：targetSuffix大; null：相同; false：sourceSuffix大
    private Boolean findBigger(String sourceSuffix, boolean findStyle) {
        String curTargetSuffix = findStyle ? styleTargetSuffix : targetSuffix;
        // This is String.compareTo, so ordering is by characters. Target _rom14_0 against source
        // _rom13_5 is positive, giving TRUE, which means a newer variant is wanted.
        int compare = curTargetSuffix.compareTo(sourceSuffix);
        if(VLogUtils.sIsDebugOn){
            VLogUtils.i(TAG, DebugLog.builderOfFive("findBigger(), currentSuffix:", sourceSuffix, ", targetSuffix:", curTargetSuffix,"  compare:").append(compare).toString());
        }
        return compare > 0 ? Boolean.TRUE : (compare == 0 ? null : Boolean.FALSE);
    }

    public static RomVersionResMap get(Context context){
        if(INSTANCE_MERGED == null) {
            synchronized (RomVersionResMap.class) {
                if(INSTANCE_MERGED == null) {
                    INSTANCE_MERGED = new RomVersionResMap(VRomVersionUtils.getMergedRomVersion(context));
                }
            }
        }
        return INSTANCE_MERGED;
    }

    public static RomVersionResMap getRealVer(){
        if(INSTANCE == null) {
            synchronized (RomVersionResMap.class) {
                if(INSTANCE == null) {
                    INSTANCE = new RomVersionResMap(VRomVersionUtils.getCurrentRomVersion());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Steps from sourceResId one id at a time, upward when bigger is TRUE and downward otherwise.
     * Only ids whose names start with the same prefix and carry a version suffix count as
     * variants. The first id that fails to resolve or match ends the walk with the last accepted
     * id.
     */
    private int getTarget(Resources resources, int sourceResId, String resPrefix, Boolean bigger, boolean findStyle) {
        Pattern curResPattern = findStyle ? Pattern.compile(resPrefix+styleRomPatternStr) : Pattern.compile(resPrefix+romPatternStr);
        Pattern curRomPattern = findStyle ? styleRomPattern : romPattern;
        int currentResId = sourceResId;
        int currentDiff = 0;
        int newResId;
        while (true) {
            if(bigger){
                currentDiff = currentDiff + 1;
            } else {
                currentDiff = currentDiff - 1;
            }
            newResId = sourceResId + currentDiff;
            String resName;
            try {
                resName = resources.getResourceEntryName(newResId);
            } catch (Resources.NotFoundException notFound) {
                return currentResId;
            }
            Matcher currentMatcher = curResPattern.matcher(resName);
            if (!currentMatcher.find()) {
                return currentResId;
            }
            Matcher romMatcher = curRomPattern.matcher(resName);
            if (!romMatcher.find()) {
                return currentResId;
            }
            String suffix = romMatcher.group();
            Boolean currentBigger = findBigger(suffix, findStyle);
            if(VLogUtils.sIsDebugOn){
                VLogUtils.i(TAG, "getTarget(), bigger:"+currentBigger + ", findBigger:"+bigger+"  current:"+resName);
            }
            // 相同的后缀名则直接退出
            if(currentBigger == null){
                return newResId;
            }
            // While the target stays on the same side of a neighbour's suffix, that neighbour is
            // accepted and the walk goes on. Going up, the first neighbour above the target is
            // rejected, so the highest variant not above it wins; going down, the first neighbour
            // at or below the target is returned. Example: target _rom13_0 and source x_rom12_0
            // with neighbours x_rom12_5 then x_rom13_5 gives x_rom12_5.
            if (currentBigger.equals(bigger)) {
                currentResId = newResId;
            } else {
                if(bigger){
                    return currentResId;
                } else {
                    return newResId;
                }
            }
        }
    }

    @Override
    public int getMapId(Resources resources, int sourceResId) {
        if(VLogUtils.sIsDebugOn){
            try {
                String nameId = resources.getResourceName(sourceResId);
                VLogUtils.d(TAG, "resName=" + nameId + "resId=" + Integer.toHexString(sourceResId));
            } catch (Exception e) {
                VLogUtils.d(TAG, "resName error=" + Integer.toHexString(sourceResId));
            }
        }
        if(!ParserUtil.isValidResId(sourceResId)) {
            return sourceResId;
        }
        if(noTargetResMap.contains(sourceResId)) {
            return sourceResId;
        }
        int targetResId = targetResMap.get(sourceResId);
        if(targetResId != 0){
            return targetResId;
        }

        String resName = resources.getResourceEntryName(sourceResId);
        // 如果是样式
        boolean isStyle = resName.contains(".");

        Matcher romMatcher = isStyle ? styleRomPattern.matcher(resName) : romPattern.matcher(resName);
        // 没有匹配到版本
        if(!romMatcher.find()){
            noTargetResMap.add(sourceResId);
            VLogUtils.d(TAG, "getMapId(), resName:"+resName+", isStyle:"+isStyle+", no match.");
            return sourceResId;
        }
        String suffix = romMatcher.group();
        // 资源名称,不包含后缀
        String resNamePrefix = resName.replace(suffix, "");
        Boolean findBigger = findBigger(suffix, isStyle);
        if(VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getMapId(), resName:" + resName + ", findBigger:" + findBigger);
        }
        // 相等则不继续查找
        if(findBigger == null){
            noTargetResMap.add(sourceResId);
            return sourceResId;
        }
        targetResId = getTarget(resources, sourceResId, resNamePrefix, findBigger, isStyle);
        // 如果结果和默认值一样，则表格没有找到资源
        if(targetResId == sourceResId){
            noTargetResMap.add(sourceResId);
        } else {
            // 判断最后缀名最终找到的字段类型是否相等
            if(Objects.equals(resources.getResourceTypeName(sourceResId),  resources.getResourceTypeName(targetResId))) {
                targetResMap.put(sourceResId, targetResId);
            }else{
                noTargetResMap.add(sourceResId);
                targetResId = sourceResId;
            }
        }
        if(VLogUtils.sIsDebugOn) {
            DebugLog.appendAndLog(DebugLog.builderOfThree("getMapId(), resName:", resName, ", target:").append(resources.getResourceEntryName(targetResId)).append(",  find?:"), targetResId != sourceResId, TAG);
        }
        return targetResId;
    }
}
