/*
 * Restarts playback of a voice message from the beginning. It resets the message's progress and
 * the TTS row's progress to 0, asks the adapter to play it keyed by the message's modify time,
 * records the row's position as the playing position and clears the adapter's hideTask.
 */
package com.vivo.accessibility.hear.ui;

public final class VoiceMsgPlayTask implements Runnable {
    public final VoiceMsgRecyclerAdapter.VoiceMsgPlayCallback playTask;

    public VoiceMsgPlayTask(VoiceMsgRecyclerAdapter.VoiceMsgPlayCallback playTask) {
        this.playTask = playTask;
    }

    @Override
    public final void run() {
        VoiceMsgRecyclerAdapter.VoiceMsgPlayCallback voiceMsgPlayCallback = this.playTask;
        voiceMsgPlayCallback.message.setPlayProgress(0);
        VoiceMsgRecyclerAdapter.TtsMsgViewHolder ttsMsgViewHolder = (VoiceMsgRecyclerAdapter.TtsMsgViewHolder) voiceMsgPlayCallback.holder;
        ttsMsgViewHolder.setProgress(0);
        voiceMsgPlayCallback.adapter.startPlay(ttsMsgViewHolder, voiceMsgPlayCallback.message.getModifyTime());
        VoiceMsgRecyclerAdapter voiceMsgRecyclerAdapter = voiceMsgPlayCallback.adapter;
        voiceMsgRecyclerAdapter.playingPosition = voiceMsgPlayCallback.position;
        voiceMsgRecyclerAdapter.hideTask = null;
    }
}
