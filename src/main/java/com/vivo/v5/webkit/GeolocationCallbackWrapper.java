/*
 * Relays the client's geolocation answer (origin, allow, retain) to the engine-side callback.
 * invoke has no null check, so the wrapped callback must be non-null.
 */
package com.vivo.v5.webkit;

import com.vivo.v5.interfaces.IGeolocationPermissions;

public final class GeolocationCallbackWrapper implements GeolocationPermissions.Callback {

    public final IGeolocationPermissions.Callback callback;

    public GeolocationCallbackWrapper(IGeolocationPermissions.Callback cb) {
        callback = cb;
    }

    @Override
    public final void invoke(String origin, boolean allow, boolean retain) {
        callback.invoke(origin, allow, retain);
    }
}
