/*
 * Invocation handler that fills in a missing target on first use by asking the subclass through
 * fetchReal. Once a target exists or has been fetched, the initialized flag stops further fetch
 * attempts. While V5Loader.useV5() is false and no target exists, each call tries again and then
 * delegates to the base handler with no target.
 */
package app.proxy;

import com.vivo.v5.common.service.InvokerBase;
import com.vivo.v5.webkit.V5Loader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class InvokerWrapper extends InvokerBase
{
    public boolean initialized = false;

    public InvokerWrapper(final Object object)
    {
        super(object);
    }

    @Override
    public Object invoke(final Object proxy, final Method method,
            final Object[] args) throws IllegalAccessException, InvocationTargetException
    {
        if (!this.initialized && getReal() == null) {
            if (V5Loader.useV5()) {
                this.target = fetchReal();
                this.reflector = null;
                this.initialized = true;
            }
        } else {
            this.initialized = true;
        }
        return super.invoke(proxy, method, args);
    }

    public abstract Object fetchReal();
}
