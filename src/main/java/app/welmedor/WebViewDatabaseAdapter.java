/*
 * Exposes a platform WebViewDatabase through IWebViewDatabase by delegating each call to the
 * static webViewDatabase field. Nothing checks that field for null, so it must be assigned before
 * any method is called, or a NullPointerException follows. Because the field is static, every
 * adapter instance shares the same database.
 */
package app.welmedor;

import android.webkit.WebViewDatabase;

import com.vivo.v5.interfaces.IWebViewDatabase;

public final class WebViewDatabaseAdapter implements IWebViewDatabase {
    public static WebViewDatabase webViewDatabase;
    public static WebViewDatabaseAdapter instance;

    @Override
    public final void clearFormData(){
        webViewDatabase.clearFormData();
    }
    @Override
    public final void clearHttpAuthUsernamePassword(){
        webViewDatabase.clearHttpAuthUsernamePassword();
    }
    @Override
    public final void clearUsernamePassword(){
        webViewDatabase.clearUsernamePassword();
    }
    @Override
    public final boolean hasFormData(){
        return webViewDatabase.hasFormData();
    }
    @Override
    public final boolean hasHttpAuthUsernamePassword(){
        return webViewDatabase.hasHttpAuthUsernamePassword();
    }
    @Override
    public final boolean hasUsernamePassword(){
        return webViewDatabase.hasUsernamePassword();
    }
}
