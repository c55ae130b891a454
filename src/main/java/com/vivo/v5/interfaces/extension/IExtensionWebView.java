/*
 * Declares operations on a web view beyond the platform API: settings-extension access, top
 * controls, reader mode, text selection and input editing, ad blocking, DNS prefetch, render
 * process control and image saving. Most results come back through android.webkit.ValueCallback
 * parameters rather than return values, so callers must take them in the callback. Every method
 * but hasTextSelected carries @ApiVersion(minVersion = 0).
 */
package com.vivo.v5.interfaces.extension;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IDownloadListener;
import com.vivo.v5.interfaces.IExtensionClient;

import java.util.Map;

import app.proxy.ApiVersion;

@Keep
public interface IExtensionWebView {
	@ApiVersion(minVersion = 0)
	IWebSettingsExtension getWebSettingsExtension();

	@ApiVersion(minVersion = 0)
	String getProductVersion();

	/**
	 * Three separate flags are passed, hide, show and animate, rather than a single state value.
	 */
	@ApiVersion(minVersion = 0)
	void updateTopControls(boolean hide, boolean show, boolean animate);

	/**
	 * Paired with getTopControlsHeight; the height is a float, not an int pixel count.
	 */
	@ApiVersion(minVersion = 0)
	void setTopControlsHeight(float height);

	@ApiVersion(minVersion = 0)
	float getTopControlsHeight();

	@ApiVersion(minVersion = 0)
	void setExtensionClient(IExtensionClient client);

	@ApiVersion(minVersion = 0)
	void displayImageForNoImageMode(String url);

	@ApiVersion(minVersion = 0)
	void clearPasswords();

	@ApiVersion(minVersion = 0)
	void setDownloadListener(IDownloadListener listener);

	@ApiVersion(minVersion = 0)
	void clearPinchZoomEnabledHostList();

	@ApiVersion(minVersion = 0)
	void loadUrl(String url, Map<String, String> headers, long time, boolean flag);

	@ApiVersion(minVersion = 0)
	float getContentTopOffset();

	@ApiVersion(minVersion = 0)
	void setInterceptJsUrl(String url);

	@ApiVersion(minVersion = 0)
	void selectText();

	@ApiVersion(minVersion = 0)
	void dismissSelectToolbar();

	@ApiVersion(minVersion = 0)
	void onSoftInputHeightChanged(int height);

	@ApiVersion(minVersion = 0)
	void resetDefaultSettings();

	@ApiVersion(minVersion = 0)
	void resetAutoscrollForPictureMode();

	@ApiVersion(minVersion = 0)
	void startAutoscrollForPictureMode();

	@ApiVersion(minVersion = 0)
	void killRenderProcess();

	@ApiVersion(minVersion = 0)
	void autofillText(String text, int type);

	@ApiVersion(minVersion = 0)
	void setReaderModeFontSize(int fontSize);

	@ApiVersion(minVersion = 0)
	void setReaderModeLineHeight(int lineHeight);

	@ApiVersion(minVersion = 0)
	void setReaderModeBackgroundColor(int color);

	/**
	 * Returns void, so reader-mode info cannot reach the caller through this method's return
	 * value.
	 */
	@ApiVersion(minVersion = 0)
	void getReaderModeInfo();

	@ApiVersion(minVersion = 0)
	void clearReaderModeContent();

	@ApiVersion(minVersion = 0)
	void setReaderModeTurnPage(int page);

	@ApiVersion(minVersion = 0)
	void setReaderModeNode(String node, String content);

	/**
	 * Content is appended page by page; pageNumber and isLastPage tell the receiver where this
	 * chunk sits in the sequence.
	 */
	@ApiVersion(minVersion = 0)
	void appendReaderModeContent(String content, String url, int pageNumber, boolean isLastPage, int flags);

	@ApiVersion(minVersion = 0)
	void setEnabledShowWebviewInfo(boolean enabled);

	@ApiVersion(minVersion = 0)
	void detectDrawStatus();

	/**
	 * Two separate callbacks are used: the first receives the text contents as a String, the
	 * second receives the cursor position as an Integer.
	 */
	@ApiVersion(minVersion = 0)
	void getEditingInputContents(ValueCallback<String> contentCallback, ValueCallback<Integer> cursorCallback);

	@ApiVersion(minVersion = 0)
	void setEditingInputContents(String contents, boolean flag);

	@ApiVersion(minVersion = 0)
	void acquireDomInfo(ValueCallback<String> callback);

	/**
	 * The bitmap is delivered to the callback; scale and rect are passed together with a boolean
	 * flag.
	 */
	@ApiVersion(minVersion = 0)
	void getContentBitmap(float scale, Rect rect, boolean flag, ValueCallback<Bitmap> callback);

	/**
	 * Answers synchronously with a boolean, unlike the callback-based queries around it.
	 */
	boolean hasTextSelected();

	@ApiVersion(minVersion = 0)
	void registerServiceWorker(String scope, String scriptUrl, ValueCallback<Boolean> callback);

	@ApiVersion(minVersion = 0)
	void blockAdvertiseByManual();

	@ApiVersion(minVersion = 0)
	void detectFixedAdvertise(ValueCallback<Boolean> callback);

	@ApiVersion(minVersion = 0)
	void onDnsPrefetch(String[] hosts);

	@ApiVersion(minVersion = 0)
	void onPauseWebViewDomTimes();

	@ApiVersion(minVersion = 0)
	void onResumeWebViewDomTimes();

	/**
	 * The image bytes for the given URL arrive through the callback as a byte array.
	 */
	@ApiVersion(minVersion = 0)
	void acquireImageData(String url, ValueCallback<byte[]> callback);

	@ApiVersion(minVersion = 0)
	void resetDidFirstFrameOnResumeCounter();

	@ApiVersion(minVersion = 0)
	void saveImage(String url, String path);
}
