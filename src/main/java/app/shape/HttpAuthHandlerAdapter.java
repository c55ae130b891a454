/*
 * Wraps a single object, target, whose runtime type follows the int kind, and forwards calls to
 * it. The constructors set kind and target together: kind 7 gets an ArrayList, kind 8 a
 * TimedStore, kind 9 a LinkedHashSet, the capacity constructor otherwise picks an identifier
 * provider, and another constructor wraps any given object. The list members cast target to
 * ArrayList, remove casts it to Set, init to IdentifierProvider, and the web callbacks to
 * HttpAuthHandler, JsResult or DownloadListener. None of them checks kind, so calling a member
 * whose cast does not fit target's actual type throws ClassCastException.
 */
package app.shape;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;

import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IHttpAuthHandler;
import com.vivo.v5.interfaces.IJsResult;
import com.vivo.v5.webkit.DownloadListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import device.DeviceUtils;
import app.identifier.IdentifierProvider;
import app.identifier.MdidInitializer;
import app.identifier.OaidInitializer;
import log.AccountLog;
import okhttp3.Route;
import timing.TimedStore;

/* The value of kind decides what target holds and which members apply. */
public class HttpAuthHandlerAdapter implements IdentifierProvider, IHttpAuthHandler, IJsResult, IDownloadListener {
    /**
     * Runtime type depends on kind and on which constructor ran; only cancel looks at kind before
     * casting it.
     */
    public Object target;
    public int kind;

    /**
     * Kind 8 stores into a TimedStore measured in minutes and kind 9 into an insertion-ordered
     * LinkedHashSet; any other kind leaves target null until a member assigns it.
     */
    public HttpAuthHandlerAdapter(int kind) {
        this.kind = kind;
        if (kind == 8) {
            target = new TimedStore(TimeUnit.MINUTES);
        } else if (kind == 9) {
            target = new LinkedHashSet<>();
        } else {
            target = null;
        }
    }

    /**
     * capacity is used only for kind 7, as the ArrayList's initial capacity; every other kind
     * ignores it and builds an identifier provider instead.
     */
    public HttpAuthHandlerAdapter(int capacity, int kind) throws ClassNotFoundException {
        this.kind = kind;
        switch (kind) {
            case 7:
                target = new ArrayList(capacity);
                break;
            default:
                // Falls back to the internal identifier when the MSA library is absent.
                try {
                    // If the class cannot be loaded, the exception is caught as Exception, target
                    // becomes DeviceUtils(0), and the constructor returns before the external path
                    // below runs.
                    Class.forName("com.bun.miitmdid.core.JLibrary");
                } catch (Exception e) {
                    AccountLog.warn("IdentifierGenerator", "JLibrary class not found");
                    AccountLog.info("IdentifierGenerator", "InIdentifier create");
                    target = new DeviceUtils(0);
                    return;
                }
                AccountLog.info("IdentifierGenerator", "ExIdentifier create");
                // The MdidInitializer gets a latch with count 1 before it is attached as the
                // OaidInitializer's helper, so the latch already exists once the provider becomes
                // target.
                OaidInitializer oaidInitializer = new OaidInitializer();
                MdidInitializer mdidInitializer = new MdidInitializer();
                mdidInitializer.latch = new CountDownLatch(1);
                oaidInitializer.helper = mdidInitializer;
                target = oaidInitializer;
                break;
        }
    }

    /**
     * Wraps an existing object under the given kind; obj may be null, which the web callbacks
     * below check for and then skip.
     */
    public HttpAuthHandlerAdapter(int kind, Object obj) {
        this.kind = kind;
        target = obj;
    }

    public HttpAuthHandlerAdapter(ViewGroup viewGroup) {
        kind = 3;
        target = null;
        target = createView(viewGroup);
    }

    /**
     * Same result as kind 8 from the single-int constructor, but with a caller-chosen time unit.
     */
    public HttpAuthHandlerAdapter(TimeUnit timeUnit) {
        kind = 8;
        target = new TimedStore(timeUnit);
    }

    @Override // app.identifier.IdentifierProvider
    public final void init(Context context) {
        ((IdentifierProvider) target).init(context);
    }

    /**
     * Locks this adapter while removing; target has to be a Set, such as the kind 9 LinkedHashSet.
     */
    public final synchronized void remove(Route item) {
        ((Set) target).remove(item);
    }

    public Object createView(ViewGroup viewGroup) {
        throw null;
    }

    public final void add(Object obj) {
        ((ArrayList) target).add(obj);
    }

    /**
     * Spreads obj into the list: null is ignored, an array is appended after one capacity
     * increase, a Collection is added in bulk, an Iterable or Iterator is walked element by
     * element, and anything else throws UnsupportedOperationException. Collection is tested before
     * Iterable, so collections take the bulk path. For example, a String array of length 3 raises
     * size() by 3, while an empty array adds nothing.
     */
    public final void addAll(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] items = (Object[]) obj;
            if (items.length > 0) {
                ((ArrayList) target).ensureCapacity(((ArrayList) target).size() + items.length);
                Collections.addAll((ArrayList) target, items);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            ((ArrayList) target).addAll((Collection) obj);
            return;
        }
        if (obj instanceof Iterable) {
            for (Object element : (Iterable) obj) {
                ((ArrayList) target).add(element);
            }
            return;
        }
        if (obj instanceof Iterator) {
            Iterator iterator = (Iterator) obj;
            while (iterator.hasNext()) {
                ((ArrayList) target).add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + obj.getClass());
        }
    }

    public final int size() {
        return ((ArrayList) target).size();
    }

    /**
     * Follows ArrayList.toArray: a large enough array is filled in place, otherwise a new array of
     * the same component type is returned.
     */
    public final Object[] toArray(Object[] array) {
        return ((ArrayList) target).toArray(array);
    }

    @Override // com.vivo.v5.interfaces.IHttpAuthHandler
    public final void cancel() {
        // Kind 4 treats target as an HttpAuthHandler and any other kind as a JsResult; a null
        // target does nothing in both cases.
        switch (kind) {
            case 4:
                HttpAuthHandler httpAuthHandler = (HttpAuthHandler) target;
                if (httpAuthHandler != null) {
                    httpAuthHandler.cancel();
                    return;
                }
                return;
            default:
                JsResult jsResult = (JsResult) target;
                if (jsResult != null) {
                    jsResult.cancel();
                    return;
                }
                return;
        }
    }

    @Override // com.vivo.v5.interfaces.IJsResult
    public final void confirm() {
        Object obj = target;
        if (((JsResult) obj) != null) {
            ((JsResult) obj).confirm();
        }
    }

    @Override // com.vivo.v5.interfaces.IJsResult
    public final boolean getResult() {
        return false;
    }

    @Override // com.vivo.v5.interfaces.IDownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, String extraFirst, String extraSecond, String extraThird, Map extras) {
        // Only url, user agent, content disposition, mime type and length reach the wrapped
        // DownloadListener; the three extra strings and the extras map are not passed on.
        Object obj = target;
        if (((DownloadListener) obj) != null) {
            ((DownloadListener) obj).onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
        }
    }

    @Override // com.vivo.v5.interfaces.IHttpAuthHandler
    public final void proceed(String username, String password) {
        Object obj = target;
        if (((HttpAuthHandler) obj) != null) {
            ((HttpAuthHandler) obj).proceed(username, password);
        }
    }

    @Override // com.vivo.v5.interfaces.IHttpAuthHandler
    public final boolean suppressDialog() {
        return false;
    }

    @Override // com.vivo.v5.interfaces.IHttpAuthHandler
    public final boolean useHttpAuthUsernamePassword() {
        // Returns false when no handler is wrapped, otherwise the handler's own answer.
        Object obj = target;
        return ((HttpAuthHandler) obj) != null && ((HttpAuthHandler) obj).useHttpAuthUsernamePassword();
    }
}
