/*
 * PreferenceScreen subclass that can be inflated from XML. Both constructors only forward the
 * context, the attributes and, in the three-argument form, the default style to PreferenceScreen.
 * Binding an item view runs the standard PreferenceScreen binding through super.onBindViewHolder.
 */
package com.vivo.accessibility.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;

public class PreferenceSelectableScreen extends PreferenceScreen {

    @SuppressLint("RestrictedApi")
    public PreferenceSelectableScreen(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("RestrictedApi")
    public PreferenceSelectableScreen(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View itemView = holder.itemView;
    }
}
