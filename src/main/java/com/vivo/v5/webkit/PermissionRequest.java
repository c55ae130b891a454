package com.vivo.v5.webkit;

import android.net.Uri;

import androidx.annotation.Keep;

/** A page's request for a protected resource (camera, microphone...). */
@Keep
public abstract class PermissionRequest {
    public abstract Uri getOrigin();

    public abstract String[] getResources();

    /**
     * resources should be taken from getResources. deny refuses all of them.
     */
    public abstract void grant(String[] resources);

    public abstract void deny();
}
