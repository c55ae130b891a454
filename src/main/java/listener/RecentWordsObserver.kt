package listener

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.activity.ChatSearchActivity

/**
 * Reloads the recent search words when their table changes while no search text is typed.
 */
class RecentWordsObserver(val activity: ChatSearchActivity) : ContentObserver(Handler(Looper.getMainLooper())) {
    override fun onChange(selfChange: Boolean) {
        // The observer's handler runs on the main looper, so the field is read on the UI thread;
        // typed text keeps the current results.
        if (activity.findViewById<EditText>(R.id.edit_search_content)!!.text.isEmpty()) {
            activity.loadRecentWords()
        }
    }
}
