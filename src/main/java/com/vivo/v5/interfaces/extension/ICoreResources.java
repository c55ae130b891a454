/*
 * Declares lookups of resources by name string rather than integer id: colors, color state lists,
 * strings, string arrays, drawables and animations. Each method carries @ApiVersion(minVersion =
 * 0), and @Keep keeps the interface through code shrinking.
 */
package com.vivo.v5.interfaces.extension;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import androidx.annotation.Keep;

import app.proxy.ApiVersion;

@Keep
public interface ICoreResources {
	@ApiVersion(minVersion = 0)
	int getColorByName(String name);

	@ApiVersion(minVersion = 0)
	ColorStateList getColorStateListByName(String name);

	@ApiVersion(minVersion = 0)
	String getStringByName(String name);

	@ApiVersion(minVersion = 0)
	String[] getStringArrayByName(String name);

	@ApiVersion(minVersion = 0)
	Drawable getDrawableByName(String name);

	@ApiVersion(minVersion = 0)
	Animation getAnimationByName(String name);
}
