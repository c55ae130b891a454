/*
 * Inflates the button row that matches the device's system style into itself, once at
 * construction. The checks run in order and the first match wins: OS 1.1, OS 2.0, overseas VOS
 * 5.0, then overseas VOS. After those, a domestic device with a ROM version below 0 gets the
 * horizontal layout.
 */
package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vivo.upgradelibrary.UpgradeResources;
import com.vivo.upgradelibrary.common.utils.SystemUtils;
import com.vivo.upgradelibrary.common.utils.DeviceUtils2;
import com.vivo.upgradelibrary.vivostyledialog.common.RomVersion;

public class ButtonLayout extends LinearLayout {
    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (DeviceUtils2.isOs11()) {
            LayoutInflater.from(context).inflate(UpgradeResources.layout.vivo_upgrade_os11_button, this);
        } else if (DeviceUtils2.isOs20()) {
            LayoutInflater.from(context).inflate(UpgradeResources.layout.vivo_upgrade_os20_button, this);
        } else if (DeviceUtils2.isOverseaVos50()) {
            LayoutInflater.from(context).inflate(UpgradeResources.layout.vivo_upgrade_oversea_vos50_button, this);
        } else if (DeviceUtils2.isOverseaVos()) {
            LayoutInflater.from(context).inflate(UpgradeResources.layout.vivo_upgrade_normal_oversea_vos_button, this);
        } else {
            // Any other device, including a domestic one whose ROM version is 0 or higher, gets
            // the normal overseas layout.
            if (SystemUtils.isDomestic() && RomVersion.getRomVersion() < 0.0F) {
                LayoutInflater.from(context).inflate(UpgradeResources.layout.vivo_upgrade_horizontal_button, this);
            } else {
                LayoutInflater.from(context).inflate(UpgradeResources.layout.vivo_upgrade_normal_oversea_button, this);
            }
        }
    }
}
