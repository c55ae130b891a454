/*
 * Reports the wrapped platform detail's crash flag and renderer priority through the engine's
 * client type.
 */
package app.welmedor;

import com.vivo.v5.webkit.RenderProcessGoneDetail;

/** The platform's render-process-gone detail for the app's client. */
public final class RenderProcessGoneDetailAdapter extends RenderProcessGoneDetail {
    public android.webkit.RenderProcessGoneDetail renderProcessGoneDetail;

    @Override
    public boolean didCrash() {
        // With no platform detail set, this reports no crash, and the priority reads 0.
        return renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash();
    }

    @Override
    public int rendererPriorityAtExit() {
        return renderProcessGoneDetail != null ? renderProcessGoneDetail.rendererPriorityAtExit() : 0;
    }
}
