package view.runnable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.R;
import com.vivo.accessibility.lib.adapter.SpeechAdapter;

import sysinfo.DeviceUtils;

/**
 * Posted when a speaker row's horn animation ends: hides the animation and shows the still horn
 * icon again. Type 0 is a SpeechViewHolder row, 1 a SpeechViewHolderOS2 row.
 */
public final class ViewHolderHideRunnable implements Runnable {
    private final RecyclerView.ViewHolder holder;
    private final int type;

    public ViewHolderHideRunnable(RecyclerView.ViewHolder holder, int type) {
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void run() {
        // Any type other than 0 is cast to SpeechViewHolderOS2, so passing a holder of the other
        // class throws ClassCastException.
        if (type == 0) {
            SpeechAdapter.SpeechViewHolder row = (SpeechAdapter.SpeechViewHolder) holder;
            // INVISIBLE keeps the animation's layout space, so the row does not change size.
            row.getHornAnimation().setVisibility(View.INVISIBLE);
            // Only type 0 rows choose their icon by device.
            row.getHornIcon().setImageResource(DeviceUtils.isOs4Device() ? R.drawable.call_horn : R.drawable.call_horn_store);
        } else {
            SpeechAdapter.SpeechViewHolderOS2 row = (SpeechAdapter.SpeechViewHolderOS2) holder;
            row.getHornAnimation().setVisibility(View.INVISIBLE);
            row.getHornIcon().setImageResource(R.drawable.call_horn);
        }
    }
}
