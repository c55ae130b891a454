/*
 * Creates dynamic proxies for one interface, with calls routed to an InvokerBase handler that
 * wraps a target object. createProxy rejects objects that are themselves invocation handlers. A
 * null target is logged but is still proxied.
 */
package app.proxy;

import com.vivo.v5.common.service.InvokerBase;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import sysinfo.DeviceUtils;

public final class ObjectCaster
{
    public static Object newProxy(final Class clz, final InvokerBase invokerBase)
    {
        if (!clz.isInterface()) {
            throw new IllegalArgumentException("class must be interface!");
        }
        // Uses this class's loader, so the interface must be visible to it, or newProxyInstance
        // throws IllegalArgumentException.
        return Proxy.newProxyInstance(ObjectCaster.class.getClassLoader(), new Class[] {clz}, invokerBase);
    }

    public static Object createProxy(Object obj, final Class clz)
    {
        if (obj != null && InvocationHandler.class.isInstance(obj)) {
            throw new IllegalArgumentException("invocation handler use createDetail");
        }
        if (null == obj) {
            DeviceUtils.v("ProxyService", clz + " create proxy with null obj");
        }
        return newProxy(clz, new InvokerBase(obj));
    }
}
