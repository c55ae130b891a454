package com.vivo.v5.webkit;

import androidx.annotation.Keep;

/** Why the page's render process ended. */
@Keep
public abstract class RenderProcessGoneDetail {
    /**
     * False means the system ended the renderer, e.g. to reclaim memory, rather than a crash.
     */
    public abstract boolean didCrash();

    public abstract int rendererPriorityAtExit();
}
