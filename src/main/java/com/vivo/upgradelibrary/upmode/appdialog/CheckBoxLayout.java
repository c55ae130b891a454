/*
 * Inflates the vigour checkbox layout into itself on OS 2.0 or overseas VOS 5.0 devices and the
 * origin checkbox layout on all others, once at construction.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;

public class CheckBoxLayout extends LinearLayout {
    public CheckBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!DeviceUtils2.isOs20() && !DeviceUtils2.isOverseaVos50()) {
            LayoutInflater.from(context).inflate(UpgradeResources.layout.vivo_upgrade_origin_checkbox, this);
        } else {
            LayoutInflater.from(context).inflate(UpgradeResources.layout.vivo_upgrade_vigour_checkbox, this);
        }

    }
}
