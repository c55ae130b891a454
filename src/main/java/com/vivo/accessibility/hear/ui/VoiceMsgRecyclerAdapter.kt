/*
 * Shows a list of HearMessage bubbles in two kinds, TTS bubbles and voice bubbles, picking the
 * layout from each message's msgType. TTS bubbles show playback progress through startKaraoke.
 * Playback state is held in playingTime and playingPosition. startPlay stops or interrupts the
 * current message and gives the activity a PlayCallback. refreshProgress takes a progress value
 * and a completion flag for a timestamp, updates the bubble, saves status changes and sends a
 * throttled play event built from the activity's ttsTracker. A TTS message passed to addMessage is
 * marked for auto play, which begins when onBindViewHolder next binds it; every bind also rebuilds
 * that bubble's TextSelectionController and its SelectionCallback.
 */
package com.vivo.accessibility.hear.ui

import app.common.DeviceUtils2
import app.hear.callback.VoiceMsgHost
import app.hear.callback.VoicePlayListener
import app.hear.listener.VoiceStartConsumer
import app.hear.listener.VolumeStateSupplier
import app.hear.ui.MessageCheckListener
import app.util.AccessibilityDescriptionDelegate
import app.util.ActivityHelper
import app.util.LogUtil2
import app.util.NightModeUtil
import app.util.SharedPrefsHelper
import app.util.ThreadPools

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.torviria.widget.components.progress.VProgressBar
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.activity.VoiceMsgActivity
import com.vivo.accessibility.hear.activity.VoiceMsgActivity.VoiceMsgHandler
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.view.HighlightTextView
import com.vivo.accessibility.vivotone.ToneBean
import selection.SelectionListener
import selection.TextSelectionController
import timbre.TimbreUtil
import trace.DataTracker
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * Every use of host casts it to VoiceMsgActivity, so a host of any other VoiceMsgHost type throws
 * ClassCastException on the first play, progress update or text selection.
 */
class VoiceMsgRecyclerAdapter(
    @JvmField val host: VoiceMsgHost, @JvmField val handler: VoiceMsgHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val messages = ArrayList<HearMessage>()

    /**
     * Holds the modifyTime of the TTS message that should auto-play the next time it is bound, or
     * -1 when there is none. onBindViewHolder resets it to -1 after starting that play, so a later
     * rebind of the same bubble does not play it again.
     */
    private var autoPlayTime: Long = -1

    /**
     * startPlay sets it to the timestamp it is given. Stopping the same message, or any completed
     * run in refreshProgress, sets it back to -1.
     */
    private var playingTime: Long = -1

    // Timestamp of the message now playing, -1 when none.
    val speakingId: Long get() = playingTime

    /**
     * The index of the message whose progress refreshProgress updates; -1 when none.
     * onBindViewHolder gives this index a full progress fill instead of deriving the fill from
     * status.
     */
    @JvmField var playingPosition: Int = -1

    /**
     * Positions whose view holder could not be found when their progress was last refreshed. At
     * the start of each later refreshProgress call, any of these that now resolve to a
     * TtsMsgViewHolder are filled to 100 and removed.
     */
    private val pendingPositions: HashSet<Int> = hashSetOf()

    //选中的消息列表
    @JvmField val checkedMessages = ArrayList<HearMessage>()

    //是否为选择状态，true：选择状态，false：非选择状态
    var isSelectMode: Boolean = false
    /**
     * Shares storage with isSelectMode, so setting either one changes both.
     */
    var multiSelect: Boolean get() = isSelectMode; set(value) { isSelectMode = value }

    // The text picked in a message bubble, its range and the position of that message.
    var selectedText: CharSequence? = null
    var selectStart = 0
    var selectEnd = 0
    var selectPosition = -1

    var summary: CharSequence? = null

    @JvmField var listener: ItemListener? = null

    // The selection of the bubble last tapped or long-pressed; one shows at a time.
    @JvmField var textRenderer: TextSelectionController? = null
    val selectionHelper: TextSelectionController? get() = textRenderer
    var textAlpha: Int = 0

    @JvmField var hideTask: Runnable? = null

    @JvmField var needsRefresh = false
    /**
     * Shares storage with needsRefresh, so setting either one changes both.
     */
    var talkBackOn: Boolean get() = needsRefresh; set(value) { needsRefresh = value }

    /**
     * Maps each position to the holder last bound there. refreshProgress falls back to it only
     * when the holder still reports that same adapterPosition. onDetachedFromRecyclerView clears
     * it.
     */
    private val boundHolders by lazy { HashMap<Int, RecyclerView.ViewHolder>() }

    private var lastBoundPosition: Int = -1

    private var lastPlayedPosition: Int = -1

    /**
     * Text size in dip, applied to every bubble on bind and passed on to the selection controller.
     */
    var textSize: Int = 20
    /**
     * Shares storage with textSize.
     */
    var fontSize: Int get() = textSize; set(value) { textSize = value }

    // A second tap within 300 ms on a bubble runs this one.
    @JvmField var itemClickListener: View.OnClickListener? = null
    // Shown the bubble whose text a long press selected (the message menu).
    var longClickListener: View.OnLongClickListener? = null

    /**
     * Read when the adapter is created; PreferenceChangeListener sets it again on a change.
     */
    @JvmField var languageMode: Int = SharedPrefsHelper.getPreference(
        0,
        PREFERENCE_NAME, KEY_LANGUAGE_MODE
    ) as Int

    /**
     * Messages with null or empty content are logged and dropped. For a TTS message, any message
     * still playing is first finished as completed, not cancelled. The new message then becomes
     * the playing position and is marked for auto play, and its bind starts the play.
     */
    fun addMessage(message: HearMessage) {
        if (message.msgContent.isNullOrEmpty()) {
            LogUtil2.logInfo(TAG, "addMsg: message is null")
            return
        }
        messages.add(message)
        if (message.msgType == MSG_TYPE_TTS) {
            autoPlayTime = message.modifyTime
            refreshProgress(100, playingTime, true, false)
            playingPosition = messages.size - 1
        }
        notifyDataSetChanged()
    }

    /**
     * Clears the isCheck flag on every checked message before emptying the list, so rebound
     * checkboxes show as unchecked.
     */
    fun clearChecked() {
        checkedMessages.forEach {
            it.isCheck = false
        }
        checkedMessages.clear()
    }

    /**
     * No range check here: an index outside the list throws. getMessage returns null in that case
     * instead.
     */
    fun getItem(position: Int): HearMessage = messages[position]

    fun getMessage(position: Int): HearMessage? {
        return if (isValidPosition(position)) messages[position] else null
    }

    final override fun getItemCount(): Int {
        return messages.size
    }

    final override fun getItemViewType(position: Int): Int {
        // Out-of-range positions report MSG_TYPE_USER, so onCreateViewHolder builds a voice bubble
        // for them.
        return if (isValidPosition(position)) messages[position].msgType else MSG_TYPE_USER
    }

    fun isValidPosition(pos: Int): Boolean {
        // True only for 0 <= pos < size. On an empty list every position is rejected; with 3
        // messages, positions 0 to 2 pass and 3 fails.
        return !DeviceUtils2.isEmptyList(messages) && pos < messages.size && pos >= 0
    }

    /**
     * The overloads let Java callers omit autoPlay, which defaults to null. PlayCallback only
     * checks autoPlay when it is non-null.
     */
    @JvmOverloads
    fun startPlay(holder: TtsMsgViewHolder, timestamp: Long, autoPlay: VoiceMsgPlayCallback? = null) {
        val activity = host as VoiceMsgActivity
        // Tapping the message that is already playing stops it. The activity's play callback is
        // cleared, the tracker records a manual interrupt with failure, and refreshProgress runs
        // as not completed, which sets the message status to 0. Both playing markers are then
        // reset and no new play starts.
        if (timestamp == playingTime) {
            activity.setPlayCallback(null)
            activity.ttsTracker.apply {
                markType(TYPE_MANUAL)
                markInterrupt(INTERRUPT_TYPE_INTERRUPT)
                markError(RESULT_INTERRUPT)
                markResult(RESULT_FAILURE)
            }
            activity.ttsStartTime = 0L
            refreshProgress(100, timestamp, false, false)
            playingPosition = -1
            playingTime = -1
            return
        }

        // Another message is playing, so it is recorded as interrupted under its own proId.
        // refreshProgress then finishes it as completed, which also sends its play event, before
        // the new timestamp takes over.
        if (playingTime != -1L) {
            activity.ttsTracker.apply {
                proId = playingTime
                markType(TYPE_MANUAL)
                markInterrupt(INTERRUPT_TYPE_INTERRUPT)
                markError(RESULT_INTERRUPT)
                markResult(RESULT_FAILURE)
            }

            activity.ttsStartTime = 0L
            refreshProgress(100, playingTime, true, false)
        }
        playingTime = timestamp

        // type is only filled when empty, so an auto play already tagged by onBindViewHolder keeps
        // its auto type.
        activity.ttsTracker.apply {
            proId = timestamp
            if (TextUtils.isEmpty(type)) {
                type = TYPE_MANUAL
            }
        }
        activity.setPlayCallback(PlayCallback(holder, timestamp, autoPlay))
    }

    /**
     * progress runs from 0 to 100. isCompleted ends the run and resets the playing markers.
     * isCancel, which only counts together with isCompleted, marks the message as failed with
     * status 20.
     */
    fun refreshProgress(
        progress: Int, timestamp: Long, isCompleted: Boolean, isCancel: Boolean
    ) {
        val activity = host as VoiceMsgActivity
        // First catches up on bubbles whose holder was missing earlier, now that they may be laid
        // out.
        if (pendingPositions.isNotEmpty()) {
            val iterator = pendingPositions.iterator()
            while (iterator.hasNext()) {
                val pos = iterator.next()
                // Any exception from the lookup is logged and treated as a missing holder.
                val holder = try {
                    activity.recyclerView?.findViewHolderForAdapterPosition(pos)
                } catch (e: Exception) {
                    LogUtil2.logError("VoiceMsgActivity", "error is $e")
                    null
                }
                if (holder is TtsMsgViewHolder) {
                    holder.setProgress(100)
                    iterator.remove()
                }
            }
        }
        if (isValidPosition(playingPosition)) {
            // The update only applies when timestamp matches the message at playingPosition, so
            // calls for a message that is no longer playing change nothing.
            if (messages[playingPosition].modifyTime == timestamp) {
                val pos = playingPosition
                val foundHolder = try {
                    activity.recyclerView?.findViewHolderForAdapterPosition(pos)
                } catch (e: Exception) {
                    LogUtil2.logError("VoiceMsgActivity", "error is $e")
                    null
                }
                val holder =
                    foundHolder ?: if (boundHolders.containsKey(pos)) {
                        val h = boundHolders[pos]
                        if (h?.adapterPosition == pos) h else null
                    } else {
                        null
                    }

                // With no holder at all, the position is queued so a later call can fill it to
                // 100.
                if (holder == null) {
                    pendingPositions.add(playingPosition)
                }
                val data: HearMessage = messages[playingPosition]
                // Status 0 marks a message as played without error; any other value makes
                // onBindViewHolder show the error icon.
                val isProgress100: Boolean = data.status == 0
                if (holder is TtsMsgViewHolder) {
                    holder.setProgress(progress)
                }
                if (isCompleted) {
                    if (isCancel) {
                        // A cancelled run marks the message as failed. It is saved only if its
                        // status was 0 before, since otherwise the stored status was already
                        // non-zero.
                        data.status = 20
                        if (isProgress100) {
                            activity.saveMessage(data)
                        }
                        notifyDataSetChanged()
                    }
                    playingPosition = -1
                    playingTime = -1
                    // Report at most once every 200 ms
                                        if (!lastReportTimes.containsKey(EVENT_TTS_PLAY)
                        || System.currentTimeMillis() - lastReportTimes[EVENT_TTS_PLAY]!! >= 200L
                    ) {
                        // lastReportTimes lives in the companion, so the 200 ms window is shared
                        // by all adapter instances. For example, completions at 1000, 1150 and
                        // 1250 ms report at 1000 and 1250 only: the time is updated only when a
                        // report is sent, and 1250 - 1000 = 250.
                        lastReportTimes[EVENT_TTS_PLAY] = System.currentTimeMillis()
                        // The tone info is fetched with the negation of isCustomTone, and its
                        // timbre and role are written to the tracker before the parameters are
                        // copied out.
                        val bean: ToneBean = TimbreUtil.getToneInfo(!activity.isCustomTone, false)
                        activity.ttsTracker.markTimbre(bean.getTimberTypeDesc())
                        activity.ttsTracker.markRole(bean.getRoleFromTimbreId(bean.timbreId))
                        val tracker = activity.ttsTracker
                        val params = HashMap<String, String?>()
                        params["pro_id"] = tracker.proId.toString()
                        params["type"] = tracker.type
                        params["result"] = tracker.result
                        params["interrupt_type"] = tracker.interruptType
                        params["error_code"] = tracker.errorCode.toString()
                        params["reason"] = tracker.reason
                        params["role"] = tracker.role
                        params["tab_name"] = tracker.tabName
                        val duration = tracker.duration
                        // duration is only sent when it is positive; otherwise the key is left out
                        // of the event.
                        if (duration > 0L) {
                            params["duration"] = duration.toString()
                        }
                        DataTracker.getInstance().reportSingle(EVENT_TTS_PLAY, params, DeviceUtils2.isOsDevice())
                        // Clears the tracker after sending so the next play starts with empty
                        // fields. This includes type, which startPlay and onBindViewHolder only
                        // fill when it is empty.
                        activity.ttsTracker.apply {
                            proId = 0L
                            type = ""
                            result = ""
                            interruptType = ""
                            errorCode = -1
                            reason = ""
                            role = ""
                            tabName = ""
                        }
                    }
                } else {
                    // Any progress that is not a completion marks the message as played without
                    // error. It is saved and the list refreshed only when that changes the status.
                    messages[playingPosition].status = 0
                    if (!isProgress100) {
                        activity.saveMessage(data)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(@NonNull holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Positions outside the list are ignored, and the holder keeps whatever it showed before.
        if (!isValidPosition(position)) {
            return
        }
        boundHolders[position] = holder
        val message = messages[position]
        val isTts = holder is TtsMsgViewHolder
        val textView: TextView
        val checkIcon: ImageView?
        val checkBox: CheckBox?

        if (holder is TtsMsgViewHolder) {
            holder.contentView.setBackgroundResource(R.drawable.hear_bg_tts_msg)
            // Tints the bubble background with the theme color and picks a text color that
            // contrasts with it.
            updateTextColorForTtsMessage(holder)
            checkBox = holder.checkBox
            textView = holder.contentView
            val modifyTime = message.modifyTime

            textView.text = message.msgContent
            holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())

            // This is the message addMessage marked for auto play. The record view receives the
            // callback, so touching it can clear autoPlay before the speech begins.
            if (message.modifyTime == autoPlayTime) {
                message.playProgress = 0
                (host as VoiceMsgActivity).ttsTracker.apply {
                    proId = modifyTime
                    if (TextUtils.isEmpty(type)) {
                        type = TYPE_AUTO
                    }
                }

                holder.setProgress(0)
                //自动播放
                val autoPlay = VoiceMsgPlayCallback(this, message, holder, position)
                (host as VoiceMsgActivity).recordView?.playCallback = autoPlay
                startPlay(holder, modifyTime, autoPlay)
                autoPlayTime = -1
            }
            val isProgress100: Boolean = message.status == 0
            // The playing row is drawn full. Every other row is full when its status is 0 and
            // empty otherwise, which also covers the auto-play row set to 0 just above, since
            // addMessage made it the playing position.
            if (playingPosition != position) {
                if (isProgress100) {
                    holder.setProgress(100)
                } else {
                    holder.setProgress(0)
                }
            } else {
                holder.setProgress(100)
            }

            if (isProgress100) {
                holder.errorIcon.visibility = View.GONE
            } else {
                holder.errorIcon.visibility = View.VISIBLE
            }
            checkIcon = holder.checkIcon
        } else {
            val voiceHolder = holder as VoiceMsgViewHolder
            checkBox = voiceHolder.checkBox2
            textView = voiceHolder.content
            checkIcon = voiceHolder.checkIcon2
            NightModeUtil.resetNightMode(textView)
            // Voice text is only enabled for the message flagged isLastAsr.
            if (!message.isLastAsr) {
                textView.isEnabled = false
            } else {
                textView.isEnabled = true
            }
            // The loading spinner shows only when languageMode is not 0, the message is not
            // isLastAsr, and selection mode is off.
            if (languageMode != 0 && !message.isLastAsr && !isSelectMode) {
                voiceHolder.loading.visibility = View.VISIBLE
            } else {
                voiceHolder.loading.visibility = View.GONE
            }
            voiceHolder.content.visibility = View.VISIBLE
            textView.text = message.msgContent
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
        }

        textView.tag = message
        // In selection mode, messages flagged isLastAsr get a live checkbox bound to isCheck; the
        // rest show only the check icon. Text is selectable only outside selection mode, and then
        // only for TTS messages or isLastAsr ones.
        if (isSelectMode) {
            if (!message.isLastAsr) {
                checkIcon?.visibility = View.VISIBLE
                checkBox?.visibility = View.INVISIBLE
            } else {
                checkIcon?.visibility = View.INVISIBLE
                checkBox?.visibility = View.VISIBLE
                checkBox?.isChecked = message.isCheck
                checkBox?.setOnClickListener(MessageCheckListener(this, message))
            }
        } else {
            checkIcon?.visibility = View.GONE
            checkBox?.visibility = View.GONE
        }
        (holder as BaseMsgViewHolder).setRenderer(textView, if (isSelectMode) false else (MSG_TYPE_TTS == message.msgType || message.isLastAsr), message.markList, isTts, textSize, SelectionCallback(this, message, holder, position, checkBox))
    }

    /**
     * If contentView were null, the color would default to 0, which has luminance 0 and so gives
     * the TTS text color.
     */
    private fun updateTextColorForTtsMessage(holder: TtsMsgViewHolder) {
        //使用背景色后调整文本颜色
        val background: View? = holder.contentView
        val backgroundColor = if (background != null) {
            val color = ActivityHelper.getThemeColor(background.context, true)
            DrawableCompat.setTint(DrawableCompat.wrap(background.background), color)
            color
        } else {
            0
        }
        // Uses the weighted luminance 0.299R + 0.587G + 0.114B. White (255,255,255) gives 255,
        // above 200, so the text is dark. Pure blue (0,0,255) gives about 29, so it uses the TTS
        // text color.
        if ((0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor) + 0.114 * Color.blue(backgroundColor)) > 200) {
            holder.contentView.setTextColor(BaseApplication.appContext.getColor(R.color.common_color_light_black))
        } else  {
            holder.contentView.setTextColor(BaseApplication.appContext.getColor(R.color.hear_tts_msg_color))
        }
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: BaseMsgViewHolder
        // viewType 2 gets the TTS layout; every other value gets the voice layout.
        if (viewType == MSG_TYPE_TTS) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hear_view_tts_msg, parent, false)
            viewHolder = TtsMsgViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hear_view_voice_msg, parent, false)
            viewHolder = VoiceMsgViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Hides the spinner of every bound voice bubble and forgets all holders, so refreshProgress
     * can no longer fall back to views of a detached list.
     */
    final override fun onDetachedFromRecyclerView(@NonNull recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        for (holder in boundHolders.values) {
            if (holder is VoiceMsgViewHolder) {
                if (holder.loading != null) {
                    holder.loading?.visibility = View.GONE
                }
            }
        }
        boundHolders.clear()
    }

    /**
     * contentView is lateinit and only TtsMsgViewHolder assigns it. Reading it on a
     * VoiceMsgViewHolder throws UninitializedPropertyAccessException; voice bubbles use content
     * instead.
     */
    open class BaseMsgViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        var checkBox: CheckBox? = null
        lateinit var contentView: HighlightTextView
        var checkIcon: ImageView? = null
        @JvmField var selectionController: TextSelectionController? = null

        init {
            checkIcon = itemView.findViewById(R.id.msg_check_ic)
        }

        /**
         * Builds a new TextSelectionController on each bind; the selection color depends on whether the
         * bubble is a TTS message.
         */
        open fun setRenderer(view: TextView, isSelectable: Boolean, markList: Array<IntArray>?, isTts: Boolean, textSize: Int, callback: SelectionListener?) {
            val context = view.context
            val p =
                TextSelectionController.Params(view).apply {
                    cursorColor = context.resources.getColor(R.color.hear_msg_text_cursor)
                    selectColor = context.resources.getColor(
                        if (isTts) R.color.hear_msg_text_choose_right
                        else R.color.hear_msg_text_choose_left
                    )
                    isBold = false
                    selectable = isSelectable
                    this.isTts = isTts
                    this.markList = markList
                    this.textSize = textSize
                }
            // Each bind replaces the previous controller, so any selection state held by the old
            // one is not carried over.
            selectionController = TextSelectionController(p, callback)
        }
    }

    interface ItemListener

    interface StopPlayCallback {
        fun onStopped()
    }

    /**
     * Which checkbox id is looked up depends on DeviceUtils2.isOsDevice(). Content and loading use
     * !!, so a layout missing them throws at creation.
     */
    class VoiceMsgViewHolder(itemView: View) : BaseMsgViewHolder(itemView) {
        var checkBox2: CheckBox? = null
        val content: TextView
        val loading: VProgressBar
        var checkIcon2: ImageView? = null

        init {
            content = itemView.findViewById(R.id.voice_msg_content)!!

            checkBox2 = if (DeviceUtils2.isOsDevice()) {
                itemView.findViewById(R.id.msg_check_os)
            } else {
                itemView.findViewById(R.id.msg_check_store)
            }
            checkIcon2 = itemView.findViewById(R.id.msg_check_ic)
            loading = itemView.findViewById(R.id.voice_msg_loading)!!
            //无障碍描述
            ViewCompat.setAccessibilityDelegate(itemView, AccessibilityDescriptionDelegate())
        }
    }

    class TtsMsgViewHolder(itemView: View) : BaseMsgViewHolder(itemView) {
        val errorIcon: ImageView

        init {
            contentView = itemView.findViewById(R.id.msg_tts_content)!!
            NightModeUtil.resetNightMode(contentView)
            errorIcon = itemView.findViewById(R.id.tts_msg_err_ic)!!
            NightModeUtil.resetNightMode(itemView.findViewById(R.id.msg_tts_icon))
            // As for voice bubbles, the checkbox comes from the OS or store id, chosen by
            // DeviceUtils2.isOsDevice().
            checkBox = if (DeviceUtils2.isOsDevice()) {
                itemView.findViewById(R.id.msg_check_os)
            } else {
                itemView.findViewById(R.id.msg_check_store)
            }
            //无障碍描述
            ViewCompat.setAccessibilityDelegate(itemView, AccessibilityDescriptionDelegate())
        }

        //设置卡拉ok
        fun setProgress(progress: Int) {
            // Turns a percentage into a fraction: 100 fills the bubble with 1.0, 50 gives 0.5 and
            // 0 clears it.
            contentView.startKaraoke(progress / 100f)
        }
    }

    /**
     * The message a bubble shows, which VoiceMsgPlayTask plays again from the start. As the auto
     * play of a message just added, it is handed to the record view, whose touch clears autoPlay.
     */
    open class VoiceMsgPlayCallback(
        @JvmField val adapter: VoiceMsgRecyclerAdapter, @JvmField val message: HearMessage,
        @JvmField val holder: RecyclerView.ViewHolder, @JvmField val position: Int
    ) : VoiceRecordView.PlayCallback {
        /**
         * Starts as true. If it is false when PlayCallback's result arrives, no speech starts:
         * refreshProgress(0, timestamp, true, true) ends the run as cancelled and sets status 20.
         */
        @JvmField var autoPlay = true
    }

    /**
     * The selection listener of one bound bubble: a long press puts the selected text and range on
     * the adapter, closes any other selection and shows the message menu. MessageClickListener
     * reads pressed and lastClickTime on a tap.
     */
    class SelectionCallback(
        adapter: VoiceMsgRecyclerAdapter, message: HearMessage, holder: RecyclerView.ViewHolder, position: Int,
        @JvmField val checkBox: CheckBox?
    ) : VoiceMsgPlayCallback(adapter, message, holder, position), SelectionListener {
        @JvmField var pressed = false
        @JvmField var lastClickTime = 0L

        override fun onTextSelected(controller: TextSelectionController, start: Int, end: Int) {
            pressed = true
            val activity = adapter.host as VoiceMsgActivity
            // Selecting again inside the same bubble keeps its controller. A different bubble
            // first has the activity dismiss the old selection, so at most one selection is shown.
            if (adapter.textRenderer !== controller) {
                activity.dismissTextSelection()
            }
            adapter.textRenderer = controller
            adapter.selectedText = controller.selectionInfo.selectedText
            adapter.selectStart = start
            adapter.selectEnd = end
            adapter.selectPosition = position
            // The message menu is opened against the controller's anchor view, after the selected
            // range and position have been stored on the adapter.
            adapter.longClickListener?.onLongClick(controller.anchorView)
            val menu = activity.longClickPopup?.popup?.popupWindow
            // Gives the controller the menu's popup window, or null when the activity has no
            // long-click popup.
            controller.menuPopup = if (menu != null) TextSelectionController.PopupHolder(menu) else null
        }
    }

    /**
     * The activity runs execute after startPlay installs this callback. The timestamp ties the
     * spoken text to the message that refreshProgress later updates.
     */
    inner class PlayCallback(
        val holder: TtsMsgViewHolder,
        private val timestamp: Long,
        private val autoPlay: VoiceMsgPlayCallback?
    ) : VoicePlayListener {
        override fun execute() {
            // The text comes from the holder's content view at the moment execute runs, not from
            // the message list.
            val text = holder.contentView.text.toString()
            val activity = host as VoiceMsgActivity
            // The volume state is read on a background scheduler and the result is used on the
            // main thread to start speaking; errors are ignored. An auto play whose autoPlay was
            // cleared by then does not speak: its run ends as cancelled.
            Single.just(0)
                .map(VolumeStateSupplier(activity))
                .subscribeOn(ThreadPools.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConsumerSingleObserver(Consumer<Any> {
                    if (autoPlay?.autoPlay == false) refreshProgress(0, timestamp, true, true)
                    else VoiceStartConsumer(activity, timestamp, text).accept(it)
                }, Consumer<Throwable> { }))
        }
    }

    /**
     * lastReportTimes is a companion field, so its report times are shared across adapters and
     * keep their values after an adapter is gone.
     */
    companion object {
        private const val TAG = "VoiceMsgRecyclerAdapter"
        /**
         * These match HearMessage.msgType: 2 selects the TTS layout and 1 is the fallback type for
         * invalid positions.
         */
        private const val MSG_TYPE_TTS = 2
        private const val MSG_TYPE_USER = 1
        private const val PREFERENCE_NAME = "com.vivo.accessibility_preferences"
        private const val KEY_LANGUAGE_MODE = "sp_language_mode"
        private const val TYPE_MANUAL = "manual"
        private const val TYPE_AUTO = "auto"
        private const val INTERRUPT_TYPE_INTERRUPT = "interrupt"
        private const val RESULT_INTERRUPT = 1
        /**
         * The tracker stores the result as a string but the error code as an int, so the same
         * digit appears here in two types.
         */
        private const val RESULT_FAILURE = "1"
        private const val EVENT_TTS_PLAY = "A678|1|5|10"
        private val lastReportTimes = HashMap<String, Long>()
    }
}
