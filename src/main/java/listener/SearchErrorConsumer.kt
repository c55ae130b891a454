package listener

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.LogUtil2
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.activity.ChatSearchActivity
import com.vivo.accessibility.hear.entity.RecentSearchWord
import io.reactivex.functions.Consumer

/**
 * type 0 shows the recent search words it is given (the empty view when there are none);
 * types 1 to 3 log the error of the recent-word load, the message search and the word save.
 */
class SearchErrorConsumer(val activity: ChatSearchActivity, val type: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (type != 0) {
            // Every type other than 0 is treated as an error, and a value that is not a Throwable
            // makes this cast throw.
            LogUtil2.logErrorWithThrowable("ChatSearchActivity", "error type $type", value as Throwable)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val words = value as ArrayList<RecentSearchWord>
        if (words.isEmpty()) {
            activity.showEmptyResult(activity.getString(R.string.hear_no_recent_searches))
            return
        }
        // These views are shown even when there is no adapter.
        activity.findViewById<LinearLayout>(R.id.noResultLayout)!!.visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.search_result_layout)!!.visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.search_recommend_title)!!.visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.clear_bt)!!.visibility = View.VISIBLE
        // The adapter is refilled before onDataUpdated runs, so that call sees the new words.
        activity.searchResultAdapter?.let {
            it.searchMode = 0
            it.recentWords.clear()
            it.recentWords.addAll(words)
        }
        activity.onDataUpdated()
    }
}
