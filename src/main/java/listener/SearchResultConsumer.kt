/*
 * An RxJava consumer that the search screen subscribes with. The type chosen at construction
 * decides whether the value is a message list to show or the recent-word list, which is updated in
 * search_word_table through the screen's model.
 */
package listener

import android.content.ContentValues
import android.view.View
import android.widget.LinearLayout
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.activity.ChatSearchActivity
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.entity.RecentSearchWord
import io.reactivex.functions.Consumer
import hear.ui.CommonWordContract.RecentSearchWords

/**
 * type 0 shows the messages found for word (the empty view when none match); type 1 gets the
 * recent search words and records word among them as the newest (a word already there moves up).
 */
class SearchResultConsumer(val activity: ChatSearchActivity, val word: String, val type: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (type == 0) {
            @Suppress("UNCHECKED_CAST")
            val messages = value as ArrayList<HearMessage>
            if (messages.isEmpty()) {
                activity.showEmptyResult(activity.getString(R.string.hear_no_search_results))
                return
            }
            activity.findViewById<LinearLayout>(R.id.noResultLayout)!!.visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.search_result_layout)!!.visibility = View.VISIBLE
            activity.searchResultAdapter?.let {
                it.searchMode = 1
                it.keyword = word
                it.messages.clear()
                it.messages.addAll(messages)
                // This redraws the list with the new keyword and messages; a null adapter skips
                // it, but the result layout is still shown.
                it.notifyDataSetChanged()
            }
            return
        }
        @Suppress("UNCHECKED_CAST")
        val words = value as ArrayList<RecentSearchWord>
        // Without the model there is nowhere to write, so the word is not recorded.
        val model = activity.recentSearchWordsModel ?: return
        val context = BaseApplication.getAppContext()
        val now = System.currentTimeMillis()
        // Matches on exact text, so words that differ only in case stay separate rows; a match
        // only gets a new order_time, and no second row is added.
        val same = words.firstOrNull { it.searchWord == word }
        if (same != null) {
            val values = ContentValues()
            values.put("order_time", now)
            model.updateAsync(context, RecentSearchWords.CONTENT_URI, values, "_id = ?", arrayOf(same.id.toString()), null)
            return
        }
        val values = ContentValues()
        values.put("msg_content", word)
        values.put("create_time", now)
        values.put("order_time", now)
        // A new row gets the same timestamp for its create and order times, and the model is also
        // passed as the insert's callback.
        model.insertAsync(context, RecentSearchWords.CONTENT_URI, values, model)
    }
}
