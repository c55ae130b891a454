/*
 * Wraps the com.bun.miitmdid identifier SDK and chooses its older or newer API at init time by
 * probing for the JLibrary class. Either init path stores in isInitSuccess whether the returned
 * code is accepted. The SDK hands a supplier back through one of the two inner callbacks, which
 * sets oldSupplier or newE. The getters read from whichever supplier is present, preferring
 * oldSupplier, and return "" unless the init code was accepted and that supplier reports support.
 * The setters do nothing here.
 */
package com.vivo.vcodeimpl.identifier;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.netease.nis.sdkwrapper.Utils;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

public class MsaIdentifierImpl implements IIdentifier {
    public static final String TAG = RuleUtil.genTag(MsaIdentifierImpl.class);

    /**
     * Error codes checked against the init result; 1008614, the delayed-result code, is not in the
     * failure checks, so an asynchronous answer still counts as a successful init.
     */
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;///< 不支持的厂商
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;///< 不支持的设备厂商
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;///< 加载配置文件出错
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;///< 获取接口是异步的，结果会在回调中返回
    public static final int INIT_HELPER_CALL_ERROR = 1008615;///< 反射调用出错

    public com.bun.miitmdid.interfaces.IdSupplier newE;
    public IdSupplier oldSupplier;

    public boolean isInitSuccess = false;

    public MsaIdentifierImpl() {
    }

    @Override
    public void init(Context context) {
        // When Class.forName throws, clazz stays null and the newer API is used; when the class
        // loads, the older path runs.
        Class clazz = null;
        try {
            clazz = Class.forName("com.bun.miitmdid.core.JLibrary");
        } catch (Exception e) {
            LogUtil.e(TAG, "JLibrary class not found");
        }
        if (clazz == null) {// 新版本
            initNewVersion(context);
        } else {// 老版本
            initOldVersion(context);
        }
    }

    private void initNewVersion(Context context) {
        int errorCode = -1;
        try {
            LogUtil.i(TAG, "init new msa sdk");
            // Any throwable leaves errorCode at -1, which the check below treats as failure; the
            // new-API callback is what later fills newE.
            errorCode = (Integer) Utils.rL(new Object[]{null, context, true, new NewIdentifierCallbackImpl(), 28, 1606976968500L});
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.i(TAG, "init new msa code: " + errorCode);
        // Success means any code other than -1 and the four failure codes, so 1008614 gives true
        // while 1008612 gives false.
        isInitSuccess = (errorCode != -1 && errorCode != INIT_ERROR_MANUFACTURER_NOSUPPORT
                && errorCode != INIT_ERROR_DEVICE_NOSUPPORT
                && errorCode != INIT_ERROR_LOAD_CONFIGFILE
                && errorCode != INIT_HELPER_CALL_ERROR);

    }

    private void initOldVersion(Context context) {

        try {
            // Runs before InitSdk on the older path; a failure here is only logged and
            // initialisation continues.
            JLibrary.InitEntry(context);
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }
        int errorCode = -1;
        try {
            LogUtil.i(TAG, "init msa sdk");
            // The callback may set oldSupplier, but isSupported also requires isInitSuccess, so a
            // supplier that arrives with a rejected code is not used.
            errorCode = MdidSdkHelper.InitSdk(context, true, new IdentifierCallbackImpl());
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.i(TAG, "init msa code: " + errorCode);
        isInitSuccess = (errorCode != -1 && errorCode != INIT_ERROR_MANUFACTURER_NOSUPPORT
                && errorCode != INIT_ERROR_DEVICE_NOSUPPORT
                && errorCode != INIT_ERROR_LOAD_CONFIGFILE
                && errorCode != INIT_HELPER_CALL_ERROR);
    }

    @Override
    public void setSupport(boolean supported) {

    }

    @Override
    public boolean isSupported() {
        // Both branches need isInitSuccess, so before init or after a failing code this returns
        // false even when a callback has already set a supplier.
        if (this.oldSupplier != null && isInitSuccess) {
            return this.oldSupplier.isSupported();
        }
        if (this.newE != null && isInitSuccess) {
            return this.newE.isSupported();
        }
        return false;
    }

    @Override
    public void setVAID(String vaid) {

    }

    @Override
    public String getVAID() {
        // Uses the same order as isSupported, oldSupplier first, so the value comes from the same
        // supplier that answered the support query.
        if (isSupported()) {
            if (this.oldSupplier != null) {
                return this.oldSupplier.getVAID();
            } else if (this.newE != null) {
                return this.newE.getVAID();
            }
        }
        return "";
    }

    @Override
    public void setOAID(String oaid) {

    }

    @Override
    public String getOAID() {
        if (isSupported()) {
            if (this.oldSupplier != null) {
                return this.oldSupplier.getOAID();
            } else if (this.newE != null) {
                return this.newE.getOAID();
            }
        }
        return "";
    }

    @Override
    public void setGaid(String gaid) {

    }

    @Override
    public void setAAID(String aaid) {

    }

    @Override
    public String getAAID() {
        if (isSupported()) {
            if (this.oldSupplier != null) {
                return this.oldSupplier.getAAID();
            } else if (this.newE != null) {
                return this.newE.getAAID();
            }
        }
        return "";
    }

    @Override
    public void setGUID(String guid) {

    }

    @Override
    public String getGUID() {
        // Returns null, not "", regardless of support.
        return null;
    }

    /**
     * 旧版sdk回调
     */
    public class IdentifierCallbackImpl implements IIdentifierListener {
        @Override
        public void OnSupport(boolean success, IdSupplier supplier) {
            // The supplier is stored even when success is false, and shutDown is called on it
            // right after; the getters later read through this same reference.
            oldSupplier = supplier;
            if (supplier != null) {
                supplier.shutDown();
            }
        }
    }

    /**
     * 新版sdk回调
     */
    public class NewIdentifierCallbackImpl implements com.bun.miitmdid.interfaces.IIdentifierListener {
        @Override
        public void OnSupport(boolean success, com.bun.miitmdid.interfaces.IdSupplier supplier) {
            // Stores the supplier as delivered, whether or not success is true, and does not shut
            // it down.
            newE = supplier;
        }
    }
}
