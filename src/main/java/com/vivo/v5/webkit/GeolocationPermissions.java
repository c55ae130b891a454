package com.vivo.v5.webkit;

import androidx.annotation.Keep;

/** Geolocation permission for a page's origin. */
@Keep
public class GeolocationPermissions {
    public interface Callback {
        /**
         * retain keeps this answer for later requests from the same origin.
         */
        void invoke(String origin, boolean allow, boolean retain);
    }
}
