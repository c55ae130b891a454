/*
 * Entry point that hands out the extension interfaces for a web view and for its video view.
 */
package com.vivo.v5.interfaces.extension;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IExtension {
	@ApiVersion(minVersion = 0, weight = 0)
	IExtensionWebView getWebViewEx();

	@ApiVersion(minVersion = 0, weight = 0)
	IExtensionWebVideoView getWebVideoViewEx();
}
