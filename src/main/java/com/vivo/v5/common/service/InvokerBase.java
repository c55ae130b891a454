/*
 * Handles calls made on a dynamic proxy by forwarding them to a real object. An ApiVersion
 * annotation on the called method decides the route. With no real object, or a minVersion above
 * the loaded core's version, the call returns a default value for the return type. Without the
 * annotation, the Method is invoked directly. Otherwise the method is found by name and parameter
 * types on the real object's class, using a reflector that is cached once and copied on each call.
 */
package com.vivo.v5.common.service;

import androidx.annotation.Keep;

import com.vivo.v5.common.reflect.Reflector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.proxy.ApiVersion;
import app.v5core.SingularityHelper;
import defaults.DefaultValues;
import util.DeviceUtils;

public class InvokerBase implements InvocationHandler {

    public InvokerBase(Object realObj) {
        this.target = realObj;
    }

    /**
     * 实际执行方法的对象
     */
    public Object target;

    /**
     * The Reflector.ChainReflector
     */
    public Reflector.ChainReflector reflector;

    @Keep
    public final Object getReal() {
        return target;
    }

    public static Object defaultValue(Class<?> returnType, ApiVersion versionHook) {
        // The second flag is true when there is no annotation or its weight is 0. DefaultValues
        // decides what the flag changes.
        return DefaultValues.create(returnType, versionHook == null || versionHook.weight() == 0);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object realObj = getReal();
        ApiVersion versionHook = method.getAnnotation(ApiVersion.class);

        // A null target and a version too new for the core are treated the same way: nothing is
        // invoked.
        if (realObj == null || (versionHook != null && versionHook.minVersion() > SingularityHelper.getCoreVersion())) {
            // 不满足最小核心版本号，使用假值
            DeviceUtils.log("InvokerBase", "realObj is empty or method-version bigger than using-core");
            return defaultValue(method.getReturnType(), versionHook);
        }

        if (versionHook == null) {
            DeviceUtils.log("InvokerBase", "ignore hook method " + method.getName());
            return method.invoke(realObj, args);
        }

        // 使用冗余接口反射调用
        Reflector.ChainReflector applyReflector;
        // The first annotated call stores its reflector. Later calls work on copies, so one call's
        // resolved method and error do not leak into another.
        if (this.reflector == null) {
            applyReflector = Reflector.ChainReflector.forObject(realObj);
            if (this.reflector == null) {
                this.reflector = applyReflector;
            }

        } else {
            applyReflector = this.reflector.copy();
        }

        // 获取方法参数类型 查找方法
        Class<?>[] classes = method.getParameterTypes();
        applyReflector.prepareMethod(method.getName(), classes);

        if (!applyReflector.isInvalid()) {
            // 找到方法，调用
            Object ret = applyReflector.invoke(this.target, args);

            // A weight of 1 passes the result through unchanged, even when it is null. Other
            // weights replace a null result with the default value.
            if (versionHook.weight() == 1) {
                return ret;
            }

            // 正常调用，返回值为null 返回缺省值
            return ret == null ? defaultValue(method.getReturnType(), versionHook) : ret;
        }
        DeviceUtils.log("InvokerBase", "method " + method.getName() + " reflector failed");

        // 查找失败则反射失败，使用假值
        return defaultValue(method.getReturnType(), versionHook);
    }
}
