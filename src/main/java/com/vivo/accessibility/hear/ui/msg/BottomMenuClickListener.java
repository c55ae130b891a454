/*
 * Routes taps on the bottom management menu to the voice message activity, choosing the action by
 * the tapped item's order. Orders 0 and 1 take the adapter's checked messages and, when there are
 * any, run a VoiceMsgTitleMapper on the ThreadPools scheduler, then pass its result on the main
 * thread to a VoiceMsgActionHandler, with errors sent to an ErrorLogConsumer; the two orders
 * differ only in the constants given to those three objects. Order 2 opens the delete confirmation
 * dialog. Nothing runs until the view's click listener is set, and that listener must be a
 * MsgManagerCallback.
 */
package com.vivo.accessibility.hear.ui.msg;

import sysinfo.DeviceUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import app.util.LogUtil2;
import app.util.ThreadPools;
import app.hear.listener.MsgManagerCallback;
import app.hear.listener.VoiceMsgActionHandler;
import app.hear.listener.VoiceMsgTitleMapper;

import app.hear.listener.ErrorLogConsumer;

import com.torviria.widget.vlinearmenu.VTalraLinView;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;

import talralin.impl.MenuItem2;

/**
 * 底部管理菜单的点击监听，按菜单项序号分发处理
 */
public final class BottomMenuClickListener implements VTalraLinView.MenuListener {

    /**
     * The listener is read from this view on every tap rather than copied here, so a listener set
     * after construction still takes effect.
     */
    public final BottomMsgManagerView bottomMsgManagerView;

    public BottomMenuClickListener(BottomMsgManagerView bottomMsgManagerView) {
        this.bottomMsgManagerView = bottomMsgManagerView;
    }

    @Override
    public final void onItemSelected(MenuItem2 menuItem2) {
        BottomMsgManagerView.OnItemClickListener onItemClickListener = this.bottomMsgManagerView.onItemClickListener;
        if (onItemClickListener != null) {
            int order = menuItem2.order;
            // The cast throws ClassCastException if any other OnItemClickListener implementation
            // was registered.
            MsgManagerCallback listener = (MsgManagerCallback) onItemClickListener;

            LogUtil2.logInfo("VoiceMsgActivity", "mBotMsgManager Click " + order);
            // The value emitted by Single.just to start the chain, which the mapper receives.
            Integer seed = 0;
            VoiceMsgActivity activity = listener.activity;
            if (order == 0) {
                VoiceMsgRecyclerAdapter adapter = activity.adapter;
                // When either the adapter or the bottom manager view is missing, the tap is
                // dropped without feedback.
                if (adapter != null && activity.bottomMsgManagerView != null) {
                    ArrayList mMsgUnderManagementList = adapter.checkedMessages;
                    // With no checked messages nothing is scheduled, so the handler never runs for
                    // an empty selection.
                    if (!DeviceUtils.isEmpty(mMsgUnderManagementList)) {
                        SingleSource source = Single.just(seed);
                        VoiceMsgTitleMapper mapper = new VoiceMsgTitleMapper(activity, mMsgUnderManagementList, 0);
                        // The mapping runs on the ThreadPools scheduler, and the result is
                        // delivered on the main thread.
                        Single task = new SingleMap<>(source, mapper).subscribeOn(ThreadPools.getScheduler());
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        Single lastest = new SingleObserveOn<>(task, scheduler);
                        VoiceMsgActionHandler handler = new VoiceMsgActionHandler(activity, 7);
                        ErrorLogConsumer errorConsumer = new ErrorLogConsumer(15);
                        // Subscribing is what starts the work: success goes to the handler and any
                        // failure to the error consumer, both on the main thread.
                        lastest.subscribe(new ConsumerSingleObserver<>(handler, errorConsumer));
                    }
                }
            } else if (order == 1) {
                VoiceMsgRecyclerAdapter adapter = activity.adapter;
                if (adapter != null && activity.bottomMsgManagerView != null) {
                    ArrayList mMsgUnderManagementList = adapter.checkedMessages;
                    if (!DeviceUtils.isEmpty(mMsgUnderManagementList)) {
                        SingleSource source = Single.just(seed);
                        // Same pipeline as order 0, with mapper mode 1 and constants 10 and 17 in
                        // place of 7 and 15.
                        VoiceMsgTitleMapper mapper = new VoiceMsgTitleMapper(activity, mMsgUnderManagementList, 1);
                        Single task = new SingleMap<>(source, mapper).subscribeOn(ThreadPools.getScheduler());
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        Single lastest = new SingleObserveOn<>(task, scheduler);
                        VoiceMsgActionHandler handler = new VoiceMsgActionHandler(activity, 10);
                        ErrorLogConsumer errorConsumer = new ErrorLogConsumer(17);
                        lastest.subscribe(new ConsumerSingleObserver<>(handler, errorConsumer));
                    }
                }
            } else if (order == 2) {
                // Unlike orders 0 and 1, this branch checks neither the adapter nor the selection
                // before it opens the dialog.
                activity.showDeleteConfirmDialog();
            }

        }
    }
}
