/*
 * Contract for controlling speech playback of messages: play or stop text, update message state
 * and marks, fetch a RecyclerView view holder by int, and reach the shared TtsEndEntity.
 */
package com.vivo.accessibility.lib.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.lib.entity.BaseMessage;
import com.vivo.accessibility.lib.entity.TtsEndEntity;

public interface TtsMsgControlListener {

    void playTts(String text, long delay);
    void stopTts(ListenerTtsOnEnd listener);

    void updateTtsMsg(BaseMessage currentEntity);
    RecyclerView.ViewHolder getCurrentView(int i);

    /**
     * Returns the TtsEndEntity whose first-write-wins setters collect the outcome of the current
     * playback.
     */
    TtsEndEntity getTtsEndEntity();

    void updateMsgMark(BaseMessage msg);
    //上报tts结束
    void reportTtsEnd();
    //重置时间
    void resetStartTime();
    void onLongClick(View view, Boolean aBoolean);
}
