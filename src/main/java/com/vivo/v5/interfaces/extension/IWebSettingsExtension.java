/*
 * Declares the extended settings of a web view as boolean, int and String getter/setter pairs:
 * network pre-connect, diagnosis, video ads, ad blocking, page theme, zoom and scaling, link
 * opening, image download path, pre-reading, reader mode, video window, autofill and page joining.
 * It also defines authentication state constants and two enums for page themes and reader-mode
 * page states. Most accessors carry @ApiVersion(minVersion = 0); some pairs carry none.
 */
package com.vivo.v5.interfaces.extension;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface IWebSettingsExtension {
	/**
	 * The four values are distinct single bits (1, 2, 4, 8), so an OR of several stays decodable;
	 * for example 1 | 8 = 9 still shows both AUTHENTICATION_SUCCESS_STATE and IDENTIFY.
	 */
	@Keep
	int AUTHENTICATION_SUCCESS_STATE = 1;
	@Keep
	int AUTHENTICATION_FAIL_STATE = 2;
	@Keep
	int AUTHENTICATION_EXCEPTION_STATE = 4;
	@Keep
	int IDENTIFY = 8;

	@Keep
	public static enum PageThemeType {
		PAGE_THEME_TYPE_DEFAULT,
		PAGE_THEME_TYPE_NIGHTMODE,
		PAGE_THEME_TYPE_GREEN,
		PAGE_THEME_TYPE_PINK,
		PAGE_THEME_TYPE_YELLOW,
		PAGE_THEME_TYPE_BLUE,
		PAGE_THEME_TYPE_GREEN_LIGHT;
	}

	/**
	 * Four reader-mode page states, from none through next, list and display page.
	 */
	@Keep
	public static enum ReaderModePageState {
		READER_MODE_NONE,
		READER_MODE_NEXT_PAGE,
		READER_MODE_LIST_PAGE,
		READER_MODE_DISPLAY_PAGE;
	}

	/**
	 * The getter's name differs from its setter's (getAllowNetworkPreConnectEnable versus
	 * setNetworkPreConnectEnable), so search for both names when renaming.
	 */
	boolean getAllowNetworkPreConnectEnable();

	void setNetworkPreConnectEnable(boolean enabled);

	boolean getDiagnoseEnable();

	void setDiagnoseEnable(boolean enabled);

	boolean getVideoAdsEnable();

	void setVideoAdsEnable(boolean enabled);

	boolean getCustomVideoViewEnabled();

	void setCustomVideoViewEnabled(boolean enabled);

	@ApiVersion(minVersion = 0)
	boolean getBlockAdvertiseEnable();

	@ApiVersion(minVersion = 0)
	void setBlockAdvertiseEnable(boolean enabled);

	/**
	 * The theme travels as an int, not as PageThemeType; this interface fixes no mapping between
	 * the two.
	 */
	@ApiVersion(minVersion = 0)
	int getPageThemeType();

	@ApiVersion(minVersion = 0)
	void setPageThemeType(int type);

	@ApiVersion(minVersion = 0)
	void setEnabledShowFpsCounter(boolean enabled);

	@ApiVersion(minVersion = 0)
	boolean getForceUserScalable();

	@ApiVersion(minVersion = 0)
	void setForceUserScalable(boolean enabled);

	@ApiVersion(minVersion = 0)
	boolean getSuppressDesktopPageZoomEnable();

	@ApiVersion(minVersion = 0)
	void setSuppressDesktopPageZoomEnable(boolean enabled);

	@ApiVersion(minVersion = 0)
	boolean getZoomLayoutEnable();

	@ApiVersion(minVersion = 0)
	void setZoomLayoutEnable(boolean enabled);

	@ApiVersion(minVersion = 0)
	boolean getOpenLinkInNewWebView();

	@ApiVersion(minVersion = 0)
	void setOpenLinkInNewWebView(boolean enabled);

	@ApiVersion(minVersion = 0)
	String getImageDownloadPath();

	@ApiVersion(minVersion = 0)
	void setImageDownloadPath(String path);

	@ApiVersion(minVersion = 0)
	boolean getPreReadEnable();

	@ApiVersion(minVersion = 0)
	void setPreReadEnable(boolean enabled);

	@ApiVersion(minVersion = 0)
	String getWifiRedirectUrl();

	@ApiVersion(minVersion = 0)
	void setWifiRedirectUrl(String url);

	@ApiVersion(minVersion = 0)
	void setShowDisambiguationPopupEnable(boolean enabled);

	@ApiVersion(minVersion = 0)
	boolean getShowDisambiguationPopupEnable();

	/**
	 * Reader-mode page state is also an int here, not a ReaderModePageState value.
	 */
	void setReaderModePageState(int state);

	int getReaderModePageState();

	@ApiVersion(minVersion = 0)
	boolean getNavigationPrefetchEnable();

	@ApiVersion(minVersion = 0)
	void setNavigationPrefetchEnable(boolean enabled);

	boolean getNotifyCertErrorForCachedResultEnable();

	@ApiVersion(minVersion = 0)
	void setNotifyCertErrorForCachedResultEnable(boolean enabled);

	@ApiVersion(minVersion = 0)
	boolean getReaderModeShowPageFlag();

	@ApiVersion(minVersion = 0)
	void setReaderModeShowPageFlag(boolean flag);

	@ApiVersion(minVersion = 0)
	boolean getReaderModeLoadNextPageFlag();

	@ApiVersion(minVersion = 0)
	void setReaderModeLoadNextPageFlag(boolean flag);

	@ApiVersion(minVersion = 0)
	boolean getVideoTopFixedEnable();

	@ApiVersion(minVersion = 0)
	void setVideoTopFixedEnable(boolean enabled);

	@ApiVersion(minVersion = 0)
	boolean getVideoWindowEnable();

	@ApiVersion(minVersion = 0)
	void setVideoWindowEnable(boolean enabled);

	/**
	 * Autofill type is a plain int, matching the type parameter of IExtensionWebView.autofillText.
	 */
	@ApiVersion(minVersion = 0)
	int getAutofillTextType();

	@ApiVersion(minVersion = 0)
	void setAutofillTextType(int type);

	@ApiVersion(minVersion = 0)
	boolean getPageJointEnable();

	@ApiVersion(minVersion = 0)
	void setPageJointEnable(boolean enabled);

	@ApiVersion(minVersion = 0)
	void setSpeedySwitch(boolean enabled);
}
