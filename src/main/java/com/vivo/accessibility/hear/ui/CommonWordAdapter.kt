/*
 * Shows a list of saved common words in one of two layouts, chosen by the constructor's type. Type
 * 1 makes a management list: rows can be dragged into a new order, ticked for selection in edit
 * mode, or opened for editing. Any other type makes a compact picker: tapping a word puts it into
 * the attached voice message editor, and type 0 adds a trailing row that opens the management
 * screen. Callers fill words and selectedWords, switch editMode, and then notify the adapter. Drag
 * reorders swap entries in words and save the swapped orderTime values through the model, which
 * reports back to this adapter's callback methods.
 */
package com.vivo.accessibility.hear.ui

import app.model.CompletionCallback
import app.model.QueryCallback
import app.util.AccessibilityInfoDelegate
import app.util.AccessibilityUtil
import app.util.ActivityHelper
import app.util.BuildVersion
import app.util.LogUtil2
import app.util.NightModeUtil
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.torviria.core.utils.G2CornerUtil
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VTextWeightUtils
import com.torviria.widget.dialog.VDialog
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.activity.CommonWordActivity
import com.vivo.accessibility.hear.activity.VoiceMsgActivity
import com.vivo.accessibility.hear.entity.CommonWord
import com.vivo.accessibility.lib.view.ListDragAnim
import hear.model.CommonWordsModel
import monitor.MonitorController
import edit.EditCallback
import sysinfo.DeviceUtils
import java.util.Collections

class CommonWordAdapter(
    @JvmField val model: CommonWordsModel,
    val type: Int,
    @JvmField val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), QueryCallback, CompletionCallback {

    /**
     * Used only by picker rows, which cast it to VoiceMsgEditView; any other implementation makes
     * a tap throw a ClassCastException.
     */
    @JvmField var editCallback: EditCallback? = null
    @JvmField var dialog: VDialog? = null
    /**
     * Backing list for the word rows: position n binds words[n], and drag moves reorder it in
     * place.
     */
    @JvmField val words = ArrayList<CommonWord>()
    /**
     * Words ticked in edit mode; a rebind ticks a row's checkbox when this list contains an equal
     * CommonWord.
     */
    @JvmField val selectedWords = ArrayList<CommonWord>()
    @JvmField var editMode = false
    @JvmField var dragCallback: listener.DragCallback? = null
    @JvmField var actionListener: listener.CommonWordActionListener? = null
    /**
     * Allows vertical drag only, with no swipe. Long-press drag is turned off, so a drag starts
     * only when startDrag is called on this helper.
     */
    @JvmField val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        override fun isLongPressDragEnabled(): Boolean = false

        // Swaps the two entries, then swaps their orderTime values so each position keeps the
        // orderTime it had before. Example: [A(t=1), B(t=2)] moved 0→1 becomes [B, A]. wordA is
        // now B and takes t=1, wordB is A and takes t=2, and both are saved.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            // The same tag is set back to 0 in clearView, so it holds 100 only while a move is
            // under way.
            viewHolder.itemView.setTag(R.string.hear_app_name, 100)
            Collections.swap(words, fromPos, toPos)
            notifyItemMoved(fromPos, toPos)
            // These are read after the swap, so wordA is the item that was at toPos and wordB is
            // the item being dragged.
            val wordA = words[fromPos]
            val wordB = words[toPos]
            val swap = wordA.orderTime
            wordA.orderTime = wordB.orderTime
            model.updateWord(wordA, this@CommonWordAdapter)
            wordB.orderTime = swap
            model.updateWord(wordB, this@CommonWordAdapter)
            if (viewHolder is CommonWordActivityViewHolder) {
                try {
                    val fromHolder = viewHolder as CommonWordActivityViewHolder
                    val toHolder = target as CommonWordActivityViewHolder
                    // Reads the row texts after the move, so each holder still carries the text it
                    // was bound with before the drag.
                    fromHolder.announceMove(fromPos, toPos, fromHolder.textView.text.toString(), toHolder.textView.text.toString())
                } catch (e: Exception) {
                    LogUtil2.logErrorWithThrowable("CommonWordAdapter", "error is ", e)
                }
            }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
            dragAnim.onSelected(holder?.itemView, actionState)
        }

        override fun onChildDraw(
            canvas: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float, dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            dragAnim.onDraw(recyclerView, viewHolder.itemView, dX, dY, isCurrentlyActive)
        }

        // Runs when the drag ends. It undoes the drag animation, resets the tag, and tells
        // dragCallback so the owner can react to the final order.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            dragAnim.clearView(viewHolder.itemView)
            viewHolder.itemView.setTag(R.string.hear_app_name, 0)
            LogUtil2.logInfo("CommonWordAdapter", "clearView")
            val callback = dragCallback
            callback?.onDragEnd()
        }
    })

    /**
     * Built after itemTouchHelper because it wraps it. The callback reads dragAnim only while a
     * drag runs, which is after construction, so the forward reference is reached only once it is
     * set.
     */
    val dragAnim: ListDragAnim = run {
        ListDragAnim(itemTouchHelper)
    }

    companion object {
        @JvmStatic
        fun track(btn: String, info: String) {
            val params = HashMap<String, String>()
            params["btn"] = btn
            params["info"] = info
            MonitorController.getInstance().reportSingleEvent("A678|1|7|10", params, DeviceUtils.isTitleMode())
        }
    }

    /**
     * onEmpty and onResult come from the query callback, onUpdated and onUpdateFailed from the
     * completion callback; here they only log.
     */
    override fun onEmpty() {
        LogUtil2.logDebug("CommonWordAdapter", "delete fail")
    }

    override fun <T : Any?> onResult(result: T?) {
        LogUtil2.logDebug("CommonWordAdapter", "delete success")
    }

    override fun onUpdated() {
        LogUtil2.logDebug("CommonWordAdapter", "update success")
    }

    override fun onUpdateFailed() {
        LogUtil2.logDebug("CommonWordAdapter", "update fail -1")
    }

    override fun getItemCount(): Int {
        // Type 0 adds a trailing "manage" entry after the words
        val extra = if (type == 0) 1 else 0
        // Example: with 3 words and type 0 there are 4 items, and position 3 falls into the
        // non-word branch of onBindViewHolder.
        return words.size + extra
    }

    /**
     * Every row reports the same type, so one list never mixes holder kinds, and the manage row of
     * a type 0 list also uses CommonWordViewHolder.
     */
    override fun getItemViewType(position: Int): Int = type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val size = words.size
        val ctx = context
        // Positions past the last word reach only the trailing manage row, which exists only when
        // type is 0.
        if (position < size) {
            val item = words[position]
            if (holder is CommonWordActivityViewHolder) {
                holder.textView.setText(item.commonWord)
                // In title mode on Android 15 and later, rows form one card with a 12dp corner. A
                // lone word sets all four flags, the first row sets the first two, the last row
                // sets the last two, and middle rows set none.
                if (DeviceUtils.isTitleMode() && BuildVersion.isAndroid15OrLater()) {
                    when (position) {
                        0 -> {
                            if (words.size == 1) {
                                G2CornerUtil.setViewG2Corner(holder.wordItem, VPixelUtils.dp2Px(12f).toFloat(), true, true, true, true)
                            } else {
                                G2CornerUtil.setViewG2Corner(holder.wordItem, VPixelUtils.dp2Px(12f).toFloat(), true, true, false, false)
                            }
                        }
                        words.size - 1 -> G2CornerUtil.setViewG2Corner(holder.wordItem, VPixelUtils.dp2Px(12f).toFloat(), false, false, true, true)
                        else -> G2CornerUtil.setViewG2Corner(holder.wordItem, VPixelUtils.dp2Px(12f).toFloat(), false, false, false, false)
                    }
                }
                // Edit mode shows only the checkbox and makes a tap on the row toggle it. Normal
                // mode shows the drag handle and edit icon instead, so the listeners for each mode
                // are set only when their views are visible.
                if (editMode) {
                    holder.checkBox.visibility = View.VISIBLE
                    holder.orderView.visibility = View.GONE
                    holder.editView.visibility = View.GONE
                    holder.checkBox.setOnCheckedChangeListener(CommonWordCheckListener(item, holder, this@CommonWordAdapter))
                    holder.wordItem.setOnClickListener(CommonWordToggleClickListener(holder))
                } else {
                    holder.orderView.setOnTouchListener(CommonWordTouchListener(this@CommonWordAdapter, holder))
                    holder.editView.setOnClickListener(CommonWordClickListener(item, holder, this@CommonWordAdapter))
                    holder.orderView.visibility = View.VISIBLE
                    holder.editView.visibility = View.VISIBLE
                    holder.checkBox.visibility = View.GONE
                }
                // A divider shows only between rows. Example: with 3 words, positions 0 and 1 show
                // one and position 2 does not, and a single word shows none.
                holder.divider.visibility = if (words.size > 1 && position < words.size - 1) View.VISIBLE else View.GONE
                holder.updateCheckDescription()
                holder.checkBox.isChecked = selectedWords.contains(item)
            } else if (holder is CommonWordViewHolder) {
                holder.textView.setText(item.commonWord)
                holder.textView.setTextColor(ctx.getColor(R.color.common_word_text_color))
                holder.divider.visibility = View.VISIBLE
                // Picker holders are reused for both word rows and the manage row, so padding is
                // set again on every bind.
                holder.applyPadding(true)
                holder.wordItem.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The rank comes from the position captured when the row was bound,
                        // counted from 1.
                        var rank = (position + 1).toString()
                        track("2", rank)
                        editCallback?.let {
                            val word = item.commonWord
                            val editView = it as VoiceMsgEditView
                            editView.editText.setText(word)
                            // Puts the cursor after the inserted word.
                            editView.editText.setSelection(word.length)
                            val map = HashMap<String, String>()
                            map["word"] = word
                            MonitorController.getInstance().reportTraceEvent("A678|10086", map, DeviceUtils.isTitleMode())
                        }
                    }
                })
                // The spoken hint gives the row's 1-based place out of the word count.
                AccessibilityUtil.setAccessibilityText(
                    holder.wordItem,
                    item.commonWord,
                    ctx.getString(R.string.talkback_list_order, position + 1, words.size),
                    16, null
                )
            }
        } else {
            if (holder is CommonWordViewHolder) {
                holder.textView.setText(ctx.getString(R.string.hear_common_word_recycler_manage))
                ActivityHelper.applyTextStyle(holder.textView)
                AccessibilityUtil.setAccessibilityText(
                    holder.wordItem,
                    ctx.getString(R.string.hear_common_word_recycler_manage),
                    ctx.getString(R.string.talkback_button),
                    16, null
                )
                holder.divider.visibility = View.GONE
                holder.applyPadding(false)
                holder.wordItem.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val callback = editCallback
                        if (callback != null) {
                            // Hides the common words panel in the voice message screen before
                            // opening management, but only when the editor's listener is set.
                            val wordListener = (callback as VoiceMsgEditView).listener
                            if (wordListener != null) {
                                (wordListener as VoiceMsgActivity).setCommonWordsVisibility(false)
                            }
                        }
                        track("3", "x")
                        // Starts the management screen from the context given to the adapter.
                        val intent = Intent(context, CommonWordActivity::class.java)
                        context.startActivity(intent)
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 gets the management row, with its layout chosen by title mode. Every other type
        // gets the compact picker row.
        return if (viewType == 1) {
            val layout = if (DeviceUtils.isTitleMode()) {
                LayoutInflater.from(parent.context).inflate(R.layout.hear_view_activity_common_word, parent, false)
            } else {
                LayoutInflater.from(parent.context).inflate(R.layout.hear_store_view_activity_common_word, parent, false)
            }
            CommonWordActivityViewHolder(layout)
        } else {
            val layout2 = LayoutInflater.from(parent.context).inflate(R.layout.hear_view_common_word, parent, false)
            CommonWordViewHolder(layout2)
        }
    }

    /**
     * Row for the management list, holding its drag handle, edit icon, selection checkbox and
     * divider. Its text resources come from the application context rather than the parent view.
     */
    class CommonWordActivityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = BaseApplication.appContext
        @JvmField val textView: TextView
        val orderView: ImageView
        val editView: ImageView
        val wordItem: View
        @JvmField val checkBox: CheckBox
        val divider: View

        init {
            // The `!!` makes a layout that lacks any of these ids fail here, when the holder is
            // created.
            textView = itemView.findViewById(R.id.common_words)!!
            VTextWeightUtils.setTextWeightRom14(textView, 500)
            orderView = itemView.findViewById(R.id.common_word_order)!!
            editView = itemView.findViewById(R.id.common_word_edit)!!
            wordItem = itemView.findViewById(R.id.common_word_item)!!
            checkBox = itemView.findViewById(R.id.cb_common_word)!!
            divider = itemView.findViewById(R.id.divider)!!
            AccessibilityUtil.setAccessibilityText(
                orderView,
                context.getString(R.string.talkback_sort_button),
                context.getString(R.string.talkback_button),
                32,
                context.getString(R.string.talkback_common_word_drag)
            )
            AccessibilityUtil.setAccessibilityText(
                editView,
                context.getString(R.string.talkback_edit_button),
                context.getString(R.string.talkback_button),
                16,
                context.getString(R.string.talkback_edit_button)
            )
        }

        /**
         * Picks the "slide up" message when the item moved to an equal or smaller position and
         * "slide down" otherwise, with both row texts filled in. It stops any speech in progress
         * before announcing, so the new position is read out at once.
         */
        fun announceMove(fromPos: Int, toPos: Int, fromText: String, toText: String) {
            val ctx = this.context
            val message = if (fromPos >= toPos) {
                ctx.getString(R.string.talkback_slide_up, fromText, toText)
            } else {
                ctx.getString(R.string.talkback_slide_down, fromText, toText)
            }
            if (TextUtils.isEmpty(message)) {
                return
            }
            val view = checkBox
            if (view != null) {
                try {
                    val accessibilityManager = BaseApplication.appContext
                        .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                    accessibilityManager.interrupt()
                } catch (e: Exception) {
                    LogUtil2.logErrorWithThrowable("TalkBackUtil", "error is ", e)
                }
                view.announceForAccessibility(message)
            }
        }

        /**
         * Presents the whole row to accessibility services as a checkable button that carries the
         * word text and the checkbox's current state. The click action is labelled to undo a
         * choice when the row is checked and to make one when it is not.
         */
        fun updateCheckDescription() {
            val ctx = this.context
            if (checkBox.isChecked) {
                val info = accessibility.AccessibilityInfo()
                info.checkable = true
                info.checked = true
                info.className = Button::class.java.getName()
                info.text = textView.text.toString()
                info.setAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, ctx.getString(R.string.talkback_quit_choose))
                AccessibilityInfoDelegate.setAccessibilityInfo(wordItem, info)
            } else {
                val info = accessibility.AccessibilityInfo()
                info.checked = false
                info.checkable = true
                info.className = Button::class.java.getName()
                info.text = textView.text.toString()
                info.setAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, ctx.getString(R.string.talkback_choose))
                AccessibilityInfoDelegate.setAccessibilityInfo(wordItem, info)
            }
        }
    }

    /**
     * Compact row used both for words and for the trailing manage entry; applyPadding switches
     * between the two looks.
     */
    class CommonWordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView
        val wordItem: View
        val divider: View

        init {
            textView = itemView.findViewById(R.id.common_words)!!
            VTextWeightUtils.setTextWeightRom14(textView, 500)
            wordItem = itemView.findViewById(R.id.common_word_item)!!
            divider = itemView.findViewById(R.id.divider)!!
            NightModeUtil.resetNightMode(divider)
        }

        /**
         * Keeps the current left and right padding and sets top and bottom from the word
         * dimensions when wordMode is true, or from the manage-row dimensions when it is false.
         */
        fun applyPadding(wordMode: Boolean) {
            val padding = Rect(
                textView.paddingLeft,
                textView.paddingTop,
                textView.paddingRight,
                textView.paddingBottom
            )
            if (wordMode) {
                padding.top = BaseApplication.appContext.getResources().getDimensionPixelSize(R.dimen.hear_common_word_title_margin_top)
                padding.bottom = BaseApplication.appContext.getResources().getDimensionPixelSize(R.dimen.hear_common_word_title_margin_bottom)
            } else {
                padding.top = BaseApplication.appContext.getResources().getDimensionPixelSize(R.dimen.hear_common_word_add_margin_top)
                padding.bottom = BaseApplication.appContext.getResources().getDimensionPixelSize(R.dimen.hear_common_word_add_margin_bottom)
            }
            textView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        }
    }
}
