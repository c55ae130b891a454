/*
 * Declares calls into a web video view: download state and progress updates, pause and resume,
 * album count and current album, clarity, a client callback, window creation and a full-screen
 * bitmap capture. Every method carries @ApiVersion(minVersion = 0).
 */
package com.vivo.v5.interfaces.extension;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebVideoViewClient;
import com.vivo.v5.interfaces.IWebView;

import app.proxy.ApiVersion;

@Keep
public interface IExtensionWebVideoView {
	/**
	 * Both download callbacks take the same (message, state, progress) parameters, so each update
	 * carries the state and the progress value together.
	 */
	@ApiVersion(minVersion = 0)
	void onDownloadStateChange(String message, int state, int progress);

	@ApiVersion(minVersion = 0)
	void onDownloadProgressChange(String message, int state, int progress);

	@ApiVersion(minVersion = 0)
	void onPauseVideo(int source);

	@ApiVersion(minVersion = 0)
	void onResumeVideo();

	@ApiVersion(minVersion = 0)
	void setIsSupportAlbums(boolean supported);

	@ApiVersion(minVersion = 0)
	void setAlbumsSumCount(int albumsSumCount);

	@ApiVersion(minVersion = 0)
	void setCurrentAlbumNumber(int currentAlbumNumber);

	@ApiVersion(minVersion = 0)
	void setCurrentVideoClarity(int clarity);

	@ApiVersion(minVersion = 0)
	void setUpdateVideoClarity(boolean enable);

	@ApiVersion(minVersion = 0)
	void setVideoViewClient(IWebVideoViewClient client);

	@ApiVersion(minVersion = 0)
	void createWindow(IWebView webView);

	@ApiVersion(minVersion = 0)
	Bitmap getFullscreenBitmap();
}
