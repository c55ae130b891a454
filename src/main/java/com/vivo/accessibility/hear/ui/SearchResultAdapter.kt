/*
 * Drives a search list in two modes chosen by searchMode: mode 0 lists up to five recent search
 * words, each with a delete button, and mode 1 lists HearMessage results for keyword. Taps are
 * forwarded to a SearchListener. Deleting a word also removes its row from the recent-words
 * content provider through recentSearchManager, with this adapter as the callback that logs the
 * outcome. SearchResultViewHolder.highlightMatch can cut a result's text so that the first match
 * fits the row's width, and it colours every match.
 */
package com.vivo.accessibility.hear.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import app.model.CompletionCallback
import app.model.QueryCallback
import app.util.ActivityHelper
import app.util.LogUtil2
import app.util.NightModeUtil
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.entity.RecentSearchWord
import common.DeviceUtils
import hear.ui.CommonWordContract.RecentSearchWords as SearchWordTable
import hear.model.RecentSearchWordsModel
import monitor.MonitorController

class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), QueryCallback,
    CompletionCallback {
    /**
     * messages, recentWords, pendingDeleteWords and recentSearchManager are lateinit, so each must
     * be assigned before the list is laid out or a delete button is tapped.
     */
    lateinit var messages: ArrayList<HearMessage>
    lateinit var recentWords: ArrayList<RecentSearchWord>
    /**
     * 0 shows recent words and 1 shows search results; the same value selects the item count and
     * is returned as the view type of every row.
     */
    var searchMode = 0

    lateinit var pendingDeleteWords: ArrayList<RecentSearchWord>
    var listener: SearchListener? = null

    /**
     * Query text used for highlighting and passed to onMessageSelected; a null keyword is sent to
     * the listener as an empty string.
     */
    var keyword: String? = null
    lateinit var recentSearchManager: RecentSearchWordsModel


    /**
     * The delete call below registers this adapter as its callback; these overrides only log the
     * provider result.
     */
    override fun onEmpty() {
        LogUtil2.logDebug(TAG, "delete fail")
    }

    override fun <T : Any?> onResult(param: T?) {
        LogUtil2.logDebug(TAG, "delete success")
    }

    override fun onUpdated() {
        LogUtil2.logDebug(TAG, "update success")
    }

    override fun onUpdateFailed() {
        LogUtil2.logDebug(TAG, "update fail -1")
    }


    override fun getItemCount(): Int {
        // Recent words are capped at five rows, so with eight stored words only the first five are
        // shown.
        return if (searchMode == 0)  Math.min(
            recentWords.size,
            5
        ) else messages.size
    }

    override fun getItemViewType(position: Int): Int {
        return searchMode
    }

    override fun onBindViewHolder(@NonNull holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecentSearchViewHolder) {
            // Rows past the end of recentWords keep whatever content and listeners the recycled
            // holder already had.
            if(position < recentWords.size) {
                val recentWord = recentWords[position]
                holder.bind(recentWord.searchWord)
                // Listeners are set again on each bind and capture this row's recentWord,
                // replacing the ones from the holder's earlier use.
                holder.wordText.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener?.onWordSelected(recentWord)
                    }
                })
                holder.deleteButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The tapped word is queued, and then each queued word is deleted by its
                        // _id. The queue is emptied afterwards, so nothing is left in it between
                        // taps.
                        pendingDeleteWords.add(recentWord)
                        for (delWord in pendingDeleteWords) {
                            recentSearchManager.delete(recentSearchManager.contentResolver, SearchWordTable.CONTENT_URI, "_id = ?",arrayOf<String>(delWord.id.toString()), this@SearchResultAdapter)
                        }
                        pendingDeleteWords.clear()
                        // recentWords itself is not changed here, so count is the size before any
                        // removal the listener makes.
                        listener?.onWordDeleted(recentWord, recentWords.size)
                    }
                })
            }
        } else if (holder is SearchResultViewHolder) {
            if(position < messages.size) {
                val message = messages[position]
                holder.bind(message.msgContent, keyword,
                    ActivityHelper.getThemeColor(BaseApplication.getAppContext(), true))
                holder.contentText.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val currentListener = listener
                        // Both the callback and the event report happen only when a listener is
                        // set. loc is the 1-based position captured at bind time, so the third
                        // result reports 3.
                        if (currentListener != null) {
                            currentListener.onMessageSelected(message, keyword ?: "")
                            val params = HashMap<String, String>()
                            params.put("loc", (position + 1).toString())
                            val monitorExtras = DeviceUtils.isAccessibilityApp()
                            MonitorController.getInstance()
                                .reportEvent("A678|11|1|10", params, monitorExtras)
                        }
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // View type 1 inflates a result row; every other value, including 0, inflates a
        // recent-word row.
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hear_search_result, parent, false)
            viewHolder = SearchResultViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hear_chat_search_result, parent, false)
            viewHolder = RecentSearchViewHolder(view)
        }
        return viewHolder
    }

    open class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val defaultHighlight = 0
        }

        @JvmField val contentText: TextView = view.findViewById(R.id.result_content)!!
        /**
         * Starts as the theme colour and is replaced by the colour passed to each bind;
         * highlightMatch reads it.
         */
        var highlightColor = ActivityHelper.getThemeColor(BaseApplication.getAppContext(), true)

        fun bind(content: String, keyword: String?, highlightColor: Int) {
            this.highlightColor = highlightColor
            contentText.text = content
            // The full text is set first, and the SearchResultHighlighter runnable is posted to
            // the view, so it runs after this bind returns rather than during it.
            contentText.post(SearchResultHighlighter(this, content, keyword))
        }

        // Cuts the text so the first keyword match fits the visible width, then colours every match.
        fun highlightMatch(minWidth: Int, text: String, keyword: String): SpannableString {
            var width = 0
            try {
                val textPaint = contentText.paint
                val textWidth = contentText.measuredWidth.toFloat()
                if (!TextUtils.isEmpty(text)) {
                    // Estimates how many characters fit by dividing the view width by the average
                    // character width. For example, 300 px over a 100-character text that measures
                    // 1000 px gives 30. An unmeasured view gives 0, and minWidth then sets the
                    // floor.
                    width = (textWidth / (textPaint.measureText(text)/text.length)).toInt()
                }
            } catch (e: Exception) {
                LogUtil2.logErrorWithThrowable(TAG, "error is ", e)
                width = 0
            }
            width = Math.max(width, minWidth)

            val visibleSb = StringBuilder()
            val lowerCaseKeyword = keyword.lowercase()
            val index = text.lowercase().indexOf(lowerCaseKeyword)
            // The full text is kept when there is no match, no usable width, or the whole text
            // already fits.
            if (index < 0 || width <= 0 || TextUtils.isEmpty(text) || width >= text.length) {
                visibleSb.append(text)
            } else if (index == 0) {
                visibleSb.append(text)
            } else if (lowerCaseKeyword.length > width) {
                visibleSb.append("…")
                visibleSb.append(text.substring(index))
            } else if (index + width > text.length) {
                // A match near the end shows the last width characters: length 100, width 30 and
                // index 80 give start 70. When the match begins within the last three characters,
                // the start moves three further right.
                val removedLength = text.length - width + if (index < text.length - 3) 0 else 3
                val startIndex = Math.max(0, removedLength)
                visibleSb.append("…")
                visibleSb.append(text.substring(startIndex))
            } else {
                // Otherwise the match is centred: width 30 and a 4-character keyword give 13
                // characters of padding, so a match at index 50 is shown from 37 after the
                // ellipsis. If the match lies within the padding of the start, nothing is cut.
                val paddingLength = (width - lowerCaseKeyword.length) / 2
                if (paddingLength >= index) {
                    visibleSb.append(text)
                } else {
                    visibleSb.append("…")
                    val startIndex2 = Math.max(0, index - paddingLength)
                    visibleSb.append(text.substring(startIndex2))
                }
            }

            val result = SpannableString(visibleSb)
            // Matches are searched again in the cut text, because the ellipsis and the cut shift
            // their offsets. Each search resumes at the previous end, so overlapping matches are
            // not coloured twice.
            val cutTextLowerCases = visibleSb.toString().lowercase()
            var start = cutTextLowerCases.indexOf(lowerCaseKeyword, 0)
            while (start != -1) {
                val end = start + lowerCaseKeyword.length
                result.setSpan(
                    ForegroundColorSpan(this.highlightColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = cutTextLowerCases.indexOf(lowerCaseKeyword, end)
            }
            return result
        }
    }

    open class RecentSearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val wordText: TextView
        val deleteButton: ImageView

        fun bind(word: String) {
            wordText.text = word
        }

        init {
            // The non-null assertions throw if the layout lacks either id.
            wordText = view.findViewById(R.id.recent_words)!!
            deleteButton = view.findViewById(R.id.recent_word_delete)!!
            view.findViewById<View>(R.id.recent_word_item)
            // Night mode is reset only on the delete icon.
            NightModeUtil.resetNightMode(deleteButton)
        }
    }

    /**
     * Receives taps from both modes; onWordDeleted gets the deleted word and the size of
     * recentWords at the moment of the tap.
     */
    interface SearchListener {
        fun onWordSelected(word: RecentSearchWord?)
        fun onWordDeleted(word: RecentSearchWord, count: Int)
        fun onMessageSelected(message: HearMessage?, searchWord: String)
        fun onDataUpdated()
    }

    companion object {
        const val TAG = "SearchWordAdapter"
    }
}
