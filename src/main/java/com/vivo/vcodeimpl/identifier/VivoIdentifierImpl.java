/*
 * Reads identifiers from a system class loaded by name, calling its static methods by reflection
 * with the stored Context. init only saves that context, so until it runs the reflected calls
 * receive null. The class and each Method are looked up lazily and cached in fields, so later
 * calls skip the lookup. VAID, OAID and AAID are read only on non-oversea builds and only when
 * isSupported is true; GUID is read only on oversea builds and skips the support check. Reflection
 * failures are logged and give "" or false.
 */
package com.vivo.vcodeimpl.identifier;

import android.content.Context;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class VivoIdentifierImpl implements IIdentifier {
    public static final String TAG = RuleUtil.genTag(VivoIdentifierImpl.class);

    /**
     * Limit on loads of REFLECT_CLASS; once sReflectCount exceeds 3 while the class is still
     * unset, isSupported returns false and getGUID returns null without trying again.
     */
    public static final int MAX_REFLECT_COUNT = 3;
    public static final String REFLECT_CLASS = "com.vivo.identifier.IdentifierManager";
    public Method mIsSupport;
    public Method mGetVAID;
    public Method mGetOAID;
    public Method mGetAAID;
    public Method mGetGUID;
    public Class<?> mIdentifierClass;
    /**
     * isSupported and getGUID share this counter, and each increments it only after Class.forName
     * succeeds.
     */
    public AtomicInteger sReflectCount = new AtomicInteger(0);
    public Context mContext;

    public VivoIdentifierImpl() {

    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void setSupport(boolean supported) {

    }

    @Override
    public boolean isSupported() {
        try {
            if (mIdentifierClass == null) {
                if (sReflectCount.get() > MAX_REFLECT_COUNT) {
                    LogUtil.i(TAG, "not support identifier, because identifier not exsist");

                    return false;
                } else {
                    mIdentifierClass = Class.forName(REFLECT_CLASS);
                    sReflectCount.getAndIncrement();
                }
            }
            // The method is resolved once and cached; later calls go straight to invoke.
            if ((mIdentifierClass != null) && (mIsSupport == null)) {
                mIsSupport = mIdentifierClass.getMethod("isSupported", Context.class);
            }

            if (mIsSupport != null) {
                // This is a static call, hence the null receiver; the result is unboxed to
                // boolean, so a null return throws and is caught below as false.
                return (boolean) mIsSupport.invoke(null, mContext);
            } else {
                return false;
            }

        } catch (Exception e) {
            LogUtil.i(TAG, "getIsSupport failed " + e);
        }
        return false;
    }

    @Override
    public void setVAID(String vaid) {

    }

    @Override
    public String getVAID() {
        // Oversea builds get null here, which is distinct from the "" returned when the identifier
        // is unsupported or the call fails.
        if (SystemUtil.isOversea()) {
            return null;
        }

        String vaid = "";
        // isSupported also loads and caches mIdentifierClass, and the method lookup below relies
        // on that.
        if (isSupported()) {
            try {
                if (mIdentifierClass != null) {
                    if (mGetVAID == null) {
                        mGetVAID = mIdentifierClass.getMethod("getVAID", Context.class);
                    }
                    if (mGetVAID != null) {
                        vaid = (String) mGetVAID.invoke(null, mContext);
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "get vaid failed " + e);
            }
        }
        return vaid;
    }

    @Override
    public void setOAID(String oaid) {

    }

    @Override
    public String getOAID() {
        if (SystemUtil.isOversea()) {
            return null;
        }

        String oaid = "";
        // The same pattern as getVAID: support check first, then a cached getOAID lookup, and any
        // exception leaves "".
        if (isSupported()) {
            try {
                if (mIdentifierClass != null) {
                    if (mGetOAID==null) {
                         mGetOAID = mIdentifierClass.getMethod("getOAID", Context.class);
                    }
                    if (mGetOAID!=null) {
                         oaid = (String) mGetOAID.invoke(null, mContext);
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "get oaid failed " + e);
            }
        }
        return oaid;
    }

    @Override
    public void setGaid(String gaid) {

    }

    @Override
    public void setAAID(String aaid) {

    }

    @Override
    public String getAAID() {
        if (SystemUtil.isOversea()) {
            return null;
        }

        String aaid = "";
        // Follows getVAID: the support check first, then a cached getAAID lookup, and a failure
        // leaves "".
        if (isSupported()) {
            try {
                if (mIdentifierClass != null) {
                    if (mGetAAID==null) {
                        mGetAAID = mIdentifierClass.getMethod("getAAID", Context.class);
                    }
                    if (mGetAAID!=null) {
                        aaid = (String) mGetAAID.invoke(null, mContext);
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "get aaid failed " + e);
            }
        }
        return aaid;
    }

    @Override
    public void setGUID(String guid) {

    }

    @Override
    public String getGUID() {
        // This is the inverse of the other getters: GUID is read only on oversea builds, and
        // non-oversea builds get null.
        if (!SystemUtil.isOversea()) {
            return null;
        }

        String guid = "";
        try {
            // Repeats the class load from isSupported because this getter skips the support check;
            // past the limit it returns null rather than "".
            if (mIdentifierClass == null) {
                if (sReflectCount.get() > MAX_REFLECT_COUNT) {
                    LogUtil.i(TAG, "not support identifier, because identifier not exsist");
                    return null;
                } else {
                    mIdentifierClass = Class.forName(REFLECT_CLASS);
                    sReflectCount.getAndIncrement();
                }
            }
            if (mIdentifierClass != null) {
                if (mGetGUID==null) {
                     mGetGUID = mIdentifierClass.getMethod("getGUID", Context.class);
                }
                if (mGetGUID!=null) {
                     // Any exception, including a missing getGUID method, leaves guid as "".
                     guid = (String) mGetGUID.invoke(null, mContext);
                }
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "get guid failed " + e);
        }
        return guid;
    }
}
