/*
 * Base preference fragment that fixes how its list is built and wired. The created RecyclerView
 * gets the night-mode reset, no item animator and no overscroll effect. Once the view exists, a
 * VoiceMsgScrollListener is attached to the list. Both hooks are final, so subclasses cannot
 * change this setup.
 */
package com.vivo.accessibility.lib.view;

import app.util.NightModeUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.hear.listener.VoiceMsgScrollListener;

/**
 * 此类主要是PreferenceFragmentCompat的二次封装
 */
public abstract class PreferenceFragmentCompat2 extends PreferenceFragmentCompat {

    /**
     * Starts as idle, and no code in this class writes it.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    @NonNull
    @Override
    public final RecyclerView onCreateRecyclerView(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        NightModeUtil.resetNightMode(recyclerView);
        // A null animator disables add, remove and change animations for preference rows.
        recyclerView.setItemAnimator(null);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list may be null, so the listener is attached only when it exists.
        View listView = getListView();
        if (listView != null) {
            listView.setOnScrollChangeListener(new VoiceMsgScrollListener(1, this));
        }
    }
}
