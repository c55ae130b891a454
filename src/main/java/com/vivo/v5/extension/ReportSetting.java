/*
 * Provides one lazily built IReportSetting proxy over the converter's report settings, created
 * with double-checked locking on the volatile field at the end of the class. Its invoker adds a
 * fallback so the per-page report limit is still answered when getReal() has nothing.
 */
package com.vivo.v5.extension;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IReportSetting;
import com.vivo.v5.webkit.WebResourceResponseConverter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.proxy.InvokerWrapper;
import app.proxy.ObjectCaster;

@Keep
public class ReportSetting {

    private ReportSetting() {
    }

    public static IReportSetting getInstance() {
        if (sReportSetting == null) {
            synchronized (ReportSetting.class) {
                if (sReportSetting == null) {
                    final IReportSetting setting = WebResourceResponseConverter.getReportSetting();
                    sReportSetting = (IReportSetting) ObjectCaster.newProxy(IReportSetting.class, new InvokerWrapper(setting) {
                        @Override
                        public final Object fetchReal() {
                            return WebResourceResponseConverter.getReportSetting();
                        }

                        @Override
                        public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
                            // When getReal() returns null, getMaxReportPerPage is answered with
                            // 20, equal to DEFAULT_MAX_REPORT_COUNT_PER_PAGE. The match is by name
                            // only, so any overload with that name gets it. Every other call, and
                            // this one once an object exists, goes through super.invoke.
                            if (method.getName().equals("getMaxReportPerPage") && getReal() == null) {
                                return 20;
                            }
                            return super.invoke(proxy, method, args);
                        }
                    });
                }
            }
        }
        return sReportSetting;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException("doesn't implement Cloneable");
    }

    private static final String TAG = "ReportSetting";
    private static final int DEFAULT_MAX_REPORT_COUNT_PER_PAGE = 20;

    private static volatile IReportSetting sReportSetting;
}
