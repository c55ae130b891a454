/*
 * Builds text from the message list captured at construction for the voice-message screen. Type 0
 * joins the messages with no title; any other type first makes a title holding today's date and
 * passes it to joinMessages along with the messages.
 */
package app.hear.listener;

import android.content.Context;
import android.icu.text.SimpleDateFormat;

import com.vivo.accessibility.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.func.Mapper;

public final class VoiceMsgTitleMapper implements Mapper {
    public final int type;
    public final VoiceMsgActivity activity;
    public final List items;

    public VoiceMsgTitleMapper(VoiceMsgActivity activity, ArrayList items, int type) {
        this.type = type;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        List items = this.items;
        Context activity = this.activity;
        switch (type) {
            case 0: {
                activity.getClass();
                return VoiceMsgActivity.joinMessages(null, items);
            }
            default: {
                activity.getClass();
                // The date pattern comes from a string resource and is formatted with the ICU
                // SimpleDateFormat in the default locale, then placed into the note title resource
                // as its only argument.
                java.util.Locale locale = Locale.getDefault();
                int formatRes = R.string.commonlib_date_format_cn;
                String string = activity.getString(formatRes);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(string, locale);
                java.util.Date date = new Date();
                String formattedDate = simpleDateFormat.format(date);
                Object[] objects = new Object[]{formattedDate};
                String string2 = activity.getString(R.string.hear_note_title_text, objects);
                return VoiceMsgActivity.joinMessages(string2, items);
            }
        }
    }
}
