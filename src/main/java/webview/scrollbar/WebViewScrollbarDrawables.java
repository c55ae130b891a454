/*
 * Supplies scrollbar drawables for a webview proxy. When the proxy sets neither getWelmeDorBar nor
 * getWelmeDorThumb, it uses a translucent rounded default bar and a thumb loaded by name from core
 * resources. The night variant is used for page theme type 1, and a drawn arrow drawable is used
 * when either resource is missing. Otherwise the proxy's own drawables are passed through. Sizes
 * come from screen density in the constructor, which also empties the flag cache so getFlags
 * computes on first use.
 */
package webview.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewConfiguration;

import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.compat.property.IWebViewSdkProperties;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.extension.ICoreResources;
import com.vivo.v5.webkit.WebResourceResponseConverter;

public final class WebViewScrollbarDrawables extends ScrollbarDrawables {

    public final GradientDrawable defaultBar;
    public final ArrowScrollbarDrawable arrowBar;
    public final IWebViewProxy webView;
    public ICoreResources resources;
    public Drawable thumb;
    public Drawable nightThumb;

    public WebViewScrollbarDrawables(IWebViewProxy webView, Context context) {
        cachedFlags = -1;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        defaultBar = new GradientDrawable();
        defaultBar.setColor(Color.parseColor("#90696969"));
        // Half the scaled scrollbar size as corner radius gives pill-shaped ends; integer division
        // drops an odd pixel.
        defaultBar.setCornerRadius(viewConfiguration.getScaledScrollBarSize() / 2);
        float density = context.getResources().getDisplayMetrics().density;
        ArrowScrollbarDrawable arrow = new ArrowScrollbarDrawable();
        arrow.upArrowPath = new Path();
        arrow.downArrowPath = new Path();
        Paint paint = new Paint();
        arrow.paint = paint;
        paint.setColor(Color.parseColor("#b2d0d0d0"));
        paint.setStrokeWidth(1 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // At density 3: inset 18, arrow size and offset 24, line gap 15, stroke 3 px, and bounds
        // 66 by 165.
        arrow.inset = (int) (6 * density);
        arrow.arrowOffset = arrow.arrowSize = (int) (8 * density);
        arrow.lineWidth = (int) (density * 5);
        arrowBar = arrow;
        arrowBar.setColor(Color.parseColor("#90696969"));
        arrowBar.setCornerRadius(viewConfiguration.getScaledScrollBarSize() / 2);
        arrowBar.setBounds(0, 0, (int) (22 * density), (int) (55 * density));
        this.webView = webView;
    }

    @Override
    public final Drawable getBar() {
        IWebViewSdkProperties webView = this.webView;
        // If only a custom thumb is set, the proxy's bar, null here, is returned, so getFlags
        // reports no bar.
        if (webView.getWelmeDorBar() == null && webView.getWelmeDorThumb() == null) {
            return defaultBar;
        } else {
            return webView.getWelmeDorBar();
        }
    }

    @Override
    public final Drawable getThumb() {
        IWebViewProxy webView = this.webView;
        if (webView.getWelmeDorBar() == null && webView.getWelmeDorThumb() == null) {
            Drawable thumb = this.thumb;
            // Loads on first use; after a fallback both fields hold arrowBar, so the resources are
            // not looked up again.
            if (thumb == null || nightThumb == null) {
                if (resources == null) {
                    resources = WebResourceResponseConverter.getCoreResources();
                }
                this.thumb = resources.getDrawableByName("fast_scrollbar_thumb");
                if (resources == null) {
                    resources = WebResourceResponseConverter.getCoreResources();
                }
                nightThumb = resources.getDrawableByName("fast_scrollbar_thumb_night");
                if (nightThumb != null && this.thumb != null) {
                    // The loaded thumbs take the arrow drawable's size so every thumb variant
                    // occupies the same area.
                    nightThumb.setBounds(arrowBar.getBounds());
                    this.thumb.setBounds(arrowBar.getBounds());
                } else {
                    this.thumb = this.nightThumb = arrowBar;
                }
            }
            // Covers the fallback and any case where one variant is missing.
            if (this.thumb == arrowBar || nightThumb == null || this.thumb == null) {
                return arrowBar;
            }
            IWebView webViewCore = webView.getWebViewCore();
            if (webViewCore == null) {
                return arrowBar;
            }
            // Page theme type 1 uses the night thumb
            if (webViewCore.getSettings().getExtension().getPageThemeType() == 1) {
                return nightThumb;
            }
            return this.thumb;
        } else {
            return webView.getWelmeDorThumb();
        }
    }

    public static final class ArrowScrollbarDrawable
            extends GradientDrawable {

        public Paint paint;
        public int inset;
        public int arrowSize;
        public int arrowOffset;
        public int lineWidth;
        public Path upArrowPath;
        public Path downArrowPath;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            if (width == 0 || height == 0) {
                return;
            }
            // Up chevron from the left inset up to the centre and down to the right inset; at 66
            // by 165 with density 3 the points are (18,48), (33,24) and (48,48).
            Path path = upArrowPath;
            path.reset();
            path.moveTo(bounds.left + inset, bounds.top + arrowOffset + arrowSize);
            path.lineTo(bounds.left + width / 2, bounds.top + arrowSize);
            path.lineTo(bounds.left + width - inset, bounds.top + arrowOffset + arrowSize);
            canvas.drawPath(path, paint);

            // Mirrored down chevron measured from the bottom edge: (18,117), (33,141) and (48,117)
            // in the same example.
            path = downArrowPath;
            path.reset();
            path.moveTo(bounds.left + inset, bounds.bottom - arrowOffset - arrowSize);
            path.lineTo(bounds.left + width / 2, bounds.bottom - arrowSize);
            path.lineTo(bounds.left + width - inset, bounds.bottom - arrowOffset - arrowSize);
            canvas.drawPath(path, paint);

            // Two horizontal lines lineWidth apart around the vertical centre, at y 75 and 89 in
            // the example, since 165/2 is 82 and 15/2 is 7.
            canvas.drawLine(bounds.left + inset, bounds.top + height / 2 - lineWidth / 2, bounds.left + width - inset, bounds.top + height / 2 - lineWidth / 2, paint);
            canvas.drawLine(bounds.left + inset, bounds.top + height / 2 + lineWidth / 2, bounds.left + width - inset, bounds.top + height / 2 + lineWidth / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            super.setAlpha(alpha);
            // Also fades the stroked lines, which the fill's alpha alone would not affect.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColor(int argb) {
            // Changes only the fill; the arrow and line colour stays the paint's.
            super.setColor(argb);
        }
    }
}
