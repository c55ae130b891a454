/*
 * A web permission request exposes its origin Uri and requested resources, and is answered by deny
 * or by grant with an array of resources.
 */
package com.vivo.v5.interfaces;

import android.net.Uri;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IPermissionRequest {

    /**
     * These string values match the resource constants of android.webkit.PermissionRequest for
     * audio capture, video capture and protected media ID.
     */
    public final static String RESOURCE_AUDIO_CAPTURE = "android.webkit.resource.AUDIO_CAPTURE";
    public final static String RESOURCE_VIDEO_CAPTURE = "android.webkit.resource.VIDEO_CAPTURE";
    public final static String RESOURCE_PROTECTED_MEDIA_ID = "android.webkit.resource.PROTECTED_MEDIA_ID";


    @ApiVersion(minVersion = 0)
    Uri getOrigin();

    @ApiVersion(minVersion = 0)
    String[] getResources();

    @ApiVersion(minVersion = 0)
    void deny();

    @ApiVersion(minVersion = 0)
    void grant(String[] resources);
}
