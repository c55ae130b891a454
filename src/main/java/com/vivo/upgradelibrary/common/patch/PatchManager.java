/*
 * Detects at construction which optional patch libraries can be loaded and registers a Patcher for
 * each under a version key ("4", "3" or "2"), keeping a DefaultPatcher as the fallback. Each probe
 * touches the library classes inside a try/catch on Throwable, so a failed probe is logged and
 * leaves that version out instead of failing construction. The map is filled only in the
 * constructor, so later queries see a fixed set. getEnabledVersions joins the registered keys,
 * hasPatchers and hasStaticPatcher query the map, and getPatcher resolves a version to its
 * patcher.
 */
package com.vivo.upgradelibrary.common.patch;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.github.sisong.sfpatcher;
import com.vivo.appupgrade.wtup.WTUP;
import com.vivo.ic.channelreader.ChannelReaderUtil;
import com.vivo.ic.channelunit.item.ChannalInfo;
import com.vivo.patcher.v2.PatcherV2;
import com.vivo.upgradelibrary.common.log.Logger;
import com.vivo.upgradelibrary.common.utils.IntentUtils;

public final class PatchManager
{


    /**
     * Version key to patcher; it only ever holds some subset of "2", "3" and "4", decided by which
     * probes succeeded.
     */
    public final ArrayMap<String, Patcher> patchers = new ArrayMap<>();

    /**
     * Returned by getPatcher for any version that has no registered patcher.
     */
    public final DefaultPatcher defaultPatcher;

    public PatchManager()
    {
        this.defaultPatcher = new DefaultPatcher();
        // the flag is read but its value is not used
        boolean patchSupported = IntentUtils.patchSupported;

        // referencing a class of an optional SDK throws when that SDK is missing
        boolean v4Enable = false;
        try
        {
            boolean wtupFound = !TextUtils.isEmpty(WTUP.class.getName()) ;
            if(wtupFound)
            {
                Logger.debug("ExtendUtils",  "WTUP class find");
            }
            // For v4, loading the class is not enough: supportStatic() must also return true.
            if(WTUP.supportStatic())
            {
                v4Enable = true;
            }
        }
        catch(Throwable e)
        {
            Logger.error("ExtendUtils", "WTUP class not find");
        }
        if(v4Enable)
        {
            Logger.debug("PatchManager", "patcher v4 enable");
            this.patchers.put("4", new V4Patcher());
        }

        boolean v3Enable = false;
        try
        {
            boolean sfFound = !TextUtils.isEmpty(sfpatcher.class.getName());
            if(sfFound)
            {
                Logger.debug("ExtendUtils", "sfpatcher class find");
            }
            boolean tdFound = !TextUtils.isEmpty(sfpatcher.TDiffInfo.class.getName());
            if(tdFound)
            {
                Logger.debug("ExtendUtils", "TDiffInfo class find");
            }
            // Reached only if both sfpatcher and its nested TDiffInfo class resolved; the isEmpty
            // results only decide what gets logged.
            v3Enable = true;
        }
        catch(Throwable e)
        {
            Logger.error("ExtendUtils", "sfpatcher class not find");
        }
        if(v3Enable)
        {
            Logger.debug("PatchManager", "patcher v3 enable");
            this.patchers.put("3", new V3Patcher());
        }

        boolean v2Enable = false;
        try
        {
            boolean patcherFound = !"".equals(PatcherV2.class.getName());
            if(patcherFound)
            {
                Logger.debug("ExtendUtils", "PatcherV2 class find");
            }
            boolean chanReaderFound = !"".equals(ChannelReaderUtil.class.getName());
            if(chanReaderFound)
            {
                Logger.debug("ExtendUtils", "ChannelReaderUtil class find");
            }
            boolean chanInfoFound = !"".equals(ChannalInfo.class.getName());
            if(chanInfoFound)
            {
                Logger.debug("ExtendUtils", "ChannalInfo class find");
            }
            Logger.debug("ExtendUtils","PatchSdk is Ok !");
            // v2 needs all three classes, PatcherV2, ChannelReaderUtil and ChannalInfo, to resolve
            // before it is enabled.
            v2Enable = true;
        }
        catch(Throwable e)
        {
            Logger.error("ExtendUtils", "patchsdk or "
                    + "ChannalInfoSdk  not find");
        }
        if(v2Enable)
        {
            Logger.debug("PatchManager", "patcher v2 enable");
            this.patchers.put("2", new V2Patcher());
        }
    }

    public final String getEnabledVersions()
    {
        // ArrayMap iterates keys in hash order, so with all three registered the result is
        // "2|3|4".
        String versions = TextUtils.join("|", this.patchers.keySet().toArray(new String[0]));
        if(TextUtils.isEmpty(versions))
        {
            // "0" stands for no patcher available, so callers never get an empty string.
            versions = "0";
        }
        return versions;
    }

    public final boolean hasPatchers()
    {
        return this.patchers.size() > 0;
    }

    public final boolean hasStaticPatcher()
    {
        // Versions 3 and 4 count as static; a manager holding only "2" returns false.
        return this.patchers.containsKey("3") || this.patchers.containsKey("4");
    }

    public final Patcher getPatcher(String version)
    {
        Patcher newPatcher = this.patchers.get(version);
        if (newPatcher == null)
        {
            // Unregistered versions fall back to defaultPatcher, so this method never returns
            // null.
            newPatcher = this.defaultPatcher;
        }
        return newPatcher;
    }
}
