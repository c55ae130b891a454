/*
 * Adapts a platform SslErrorHandler to ISslErrorHandler. With a null handler, cancel and proceed
 * do nothing, so the SSL decision is never delivered.
 */
package app.welmedor;

import android.webkit.SslErrorHandler;

import com.vivo.v5.interfaces.ISslErrorHandler;

public final class SslErrorHandlerAdapter implements ISslErrorHandler {
    private final SslErrorHandler wrapped;

    public SslErrorHandlerAdapter(SslErrorHandler handler) {
        this.wrapped = handler;
    }

    @Override
    public final void cancel(){
        if(this.wrapped != null){
            this.wrapped.cancel();
        }
    }

    @Override
    public final void proceed(){
        if(this.wrapped != null){
            this.wrapped.proceed();
        }
    }
}
