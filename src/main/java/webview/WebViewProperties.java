/*
 * Holds the WebView SDK display settings in plain fields. Each getter returns whatever its setter
 * last stored, and reads false, zero or null until a setter runs. Nothing is validated or
 * synchronized, and because the fields are public they can also be written directly, bypassing the
 * setters.
 */
package webview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.vivo.v5.compat.property.IWebViewSdkProperties;
import com.vivo.v5.webkit.V5Loader;

public final class WebViewProperties implements IWebViewSdkProperties {
   public boolean brandsPanelEnabled;
   public boolean brandsPanelAutoVisible;
   public Drawable welmeDorThumb;
   public Drawable welmeDorBar;
   public boolean welmeDorBarAutoSizing;
   public boolean welmeDorEnabled;
   public int brandsPanelHeight;
   public boolean contextMenuDisabled;

   @Override
   public boolean isBrandsPanelEnabled() {
      return this.brandsPanelEnabled;
   }

   @Override
   public boolean isBrandsPanelAutoVisible() {
      return this.brandsPanelAutoVisible;
   }

   @Override
   public int getBrandsPanelHeight() {
      return this.brandsPanelHeight;
   }

   @Override
   public void setBrandsPanelEnable(boolean enabled) {
      this.brandsPanelEnabled = enabled;
   }

   @Override
   public void setBrandsPanelAutoVisible(boolean autoVisible) {
      this.brandsPanelAutoVisible = autoVisible;
   }

   @Override
   public void setBrandsPanelHeight(int height) {
      this.brandsPanelHeight = height;
   }

   @Override
   public boolean isWelmeDorEnabled() {
      // Both branches return the same field, so the result never depends on V5Loader.useV5(),
      // although that call is still made on each read.
      return !V5Loader.useV5() ? this.welmeDorEnabled : this.welmeDorEnabled;
   }

   @Override
   public void setWelmeDorEnable(boolean enabled) {
      this.welmeDorEnabled = enabled;
   }

   @Override
   public Drawable getWelmeDorBar() {
      return this.welmeDorBar;
   }

   @Override
   public boolean isWelmeDorBarAutoSizing() {
      return this.welmeDorBarAutoSizing;
   }

   @Override
   public Drawable getWelmeDorThumb() {
      return this.welmeDorThumb;
   }

   @Override
   public void setWelmeDorBar(Drawable bar, Rect padding) {
      this.welmeDorBar = bar;
      // The Rect is applied as the drawable's bounds, not as insets. With a null bar or a null
      // Rect the bounds keep their old value, yet the drawable is still stored, even when it is
      // null.
      if (bar != null && padding != null) {
         bar.setBounds(padding);
      }

   }

   @Override
   public void setWelmeDorBarAutoSizing(boolean autoSizing) {
      this.welmeDorBarAutoSizing = autoSizing;
   }

   /**
    * Same rule as setWelmeDorBar: store always, set bounds only when both arguments are
    * non-null.
    */
   @Override
   public void setWelmeDorThumb(Drawable thumb, Rect padding) {
      this.welmeDorThumb = thumb;
      if (thumb != null && padding != null) {
         thumb.setBounds(padding);
      }

   }
}
