/*
 * Drives a speech-to-text chat screen: text from the voice controller becomes HearMessage rows in
 * a RecyclerView and is saved through HearMessageModel, and rows can be read aloud through the TTS
 * player, copied, marked, asked about, deleted or shown enlarged. Controller events arrive in
 * handleControllerMessage keyed by what codes, and timed work goes through VoiceMsgHandler on the
 * main looper: network changes, error retries, delayed keyboard exit and the background
 * keep-alive. Keyboard mode, multi-select mode and the enlarged view are tracked in flags such as
 * keyboardMode and multiSelectMode plus view visibility. The keyboard height from
 * KeyboardHeightPopup drives translations of the list and the bottom bar. Listeners, receivers,
 * content observers and audio callbacks are registered in onCreate and onStart and released in
 * onStop and onDestroy. Many public fields are shared with helper listener classes that read and
 * write them.
 */
package com.vivo.accessibility.hear.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioPlaybackConfiguration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.text.Annotation
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.asr.AsrResult
import callstate.CallStateListener
import com.torviria.core.utils.VBlurUtils
import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VStatusBarUtils
import com.torviria.core.utils.VTextWeightUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.edittext.VEditText
import com.torviria.widget.popup.VListPopupWindow
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.torviria.widget.toolbar.VToolbar
import com.torviria.widget.vlinearmenu.VTalraLinView
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.entity.ListenerExitEntity
import com.vivo.accessibility.vivotone.ToneBean
import com.vivo.accessibility.hear.service.KeepBackRecognizeService
import com.vivo.accessibility.hear.ui.AvatarRecordView
import com.vivo.accessibility.hear.ui.BottomShapeTriangleView
import com.vivo.accessibility.hear.ui.ShapeTriangleView
import com.vivo.accessibility.hear.ui.VoiceMsgEditView
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter
import com.vivo.accessibility.hear.ui.VoiceRecordView
import com.vivo.accessibility.hear.ui.msg.BottomMsgManagerView
import com.vivo.accessibility.lib.activity.BaseVigourCompactActivity
import com.vivo.accessibility.lib.view.FontScalableTextView
import com.vivo.upgradelibrary.UpgrageModleHelper
import app.util.AccessibilityUtil
import com.vivo.accessibility.lib.util.VivoActivitySplitUtils
import commonutil.ActivityStackUtil
import commonutil.AnimationUtil
import com.vivo.accessibility.lib.util.AppAudioManager
import commonutil.ConfigUtil
import app.util.ContextSafeWrap
import app.util.KeyboardHeightPopup
import app.util.KeyboardSettingsObserver
import app.util.LogUtil2
import com.vivo.speechsdk.module.net.utils.NetworkUtils2
import commonutil.PhoneUtil
import app.util.SharedPrefsHelper
import io.reactivex.schedulers.Schedulers
import app.util.StealthModeUtil
import app.util.CopyAndNoteUtil
import commonutil.ThemeColorUtil
import app.util.ToastUtils
import commonutil.ViewStyleUtil
import app.hear.callback.VoiceMsgHost
import app.hear.TtsTracker
import app.hear.callback.VoicePlayListener
import hearcommon.ClickableWrapperSpan
import hear.ui.DialogUtils
import hear.ui.CommonWordContract as HearContract
import hear.ui.ImproveStateUtil
import hear.ui.DismissDialogNegativeListener
import hear.ui.ImproveListeningListener
import hear.ui.NoUnderlineColorSpan
import hear.ui.RecyclerScrollSelector
import hear.ui.OfflineErrorDialogTask
import hear.ui.OfflineDialogState
import hear.ui.PrivacyLinkSpan
import hear.ui.PrivacyPolicySpan
import hear.ui.ShortCutNotifyClickListener
import hear.ui.DialogOkListener
import hear.ui.ShortcutUtil
import hear.ui.AppUpgradeCallback
import hear.ui.PrivacyIntentSpan
import app.hear.ui.PopupDialog
import app.hear.ui.CommonWordToggleListener
import app.hear.ui.VoiceMsgTextWatcher
import app.hear.ui.VoiceMsgSendListener
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import talralin.impl.MenuItem2
import longclick.MsgLongClickPopup
import hear.model.HearMessageIdQuery
import hear.model.HearMessageModel
import hear.model.HearMessagePageQuery
import hear.model.UpgradeQueryHandler
import offline.OfflineManager
import com.torviria.widget.popup.DropDownListItem
import app.privacy.dialog.PrivacyDialogCallback
import app.privacy.dialog.PrivacyDialog
import recognizestate.RecognizeListenerRegistry
import report.TtsReportEntity
import sysinfo.DeviceUtils
import app.tips.TipsPopupWindow
import tips.TipsCloseListener
import tips.TipsLayoutListener
import tips.TipsShadowDrawable
import app.tips.TipsHolder
import timbre.TimbreUtil
import trace.DataTracker
import app.core.AppGlobals
import app.voice.AudioSource
import app.voice.InitCallback
import app.voice.InitHandler
import app.voice.RecognizeHandler
import app.voice.VoiceController
import app.voice.HearTtsPlayerController
import app.hear.listener.OfflineModeObserver
import app.hear.listener.AudioFocusListener
import app.hear.listener.MultiDeleteCallback
import com.vivo.accessibility.hear.ui.msg.BottomMenuClickListener
import app.hear.listener.ActionClickListener
import app.hear.listener.AnimatorEndListener
import app.hear.listener.VoiceMsgDialogClickListener
import app.hear.listener.VoiceMsgKeyListener
import voicemsg.KeyboardSwitchListener
import voicemsg.KeyboardSwitchUpdater
import app.hear.listener.TouchDismissListener
import app.hear.listener.HistoryRefreshConsumer
import app.hear.listener.HistoryLoadConsumer
import voicemsg.LongClickCallbacks
import app.hear.listener.DataMarkUpdateLogger
import app.hear.listener.ToolbarMenuListener
import app.hear.listener.DeleteUriObserver
import app.hear.listener.MsgCheckChangeListener
import app.hear.listener.DataUpdateLogger
import app.hear.listener.VoiceMsgReceiver
import app.hear.listener.SettingsDialogClickListener
import app.hear.listener.PlaybackConfigCallback
import app.hear.listener.PreferenceChangeListener
import voicemsg.RecognizeBarAlphaUpdater
import voicemsg.RecognizeBarHeightUpdater
import voicemsg.RecognizeBarShowListener
import app.hear.listener.RecordingConfigCallback
import app.hear.listener.SelectAllClickListener
import app.hear.listener.ActivityContentObserver
import app.hear.listener.AsrUpdateLogger
import app.hear.listener.HomeKeyReceiver
import timbre.ToneChangeListener
import tone.ToneManager
import app.hear.listener.VoiceMsgActionHandler
import app.hear.listener.MessageDbTask
import app.hear.listener.VoiceMsgScrollRunnable
import app.hear.listener.EnlargeClickListener
import app.hear.listener.ErrorLogConsumer
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import android.content.ContentUris
import android.net.Uri
import android.widget.PopupWindow
import app.model.ResultCallback

class VoiceMsgActivity : BaseVigourCompactActivity(), View.OnClickListener,
    VoiceRecordView.RecordViewListener, VoiceMsgHost, VoiceMsgEditView.CommonWordsVisibilityListener,
    View.OnLayoutChangeListener {

    /**
     * Drop-down list shown by the more button. Its items are rebuilt each time it opens, and
     * enterKeyboardMode does nothing while it is showing.
     */
    @JvmField var morePopup: VListPopupWindow? = null
    /**
     * Callback waiting for the TTS player to stop. ttsListener.onEnd calls it once and clears it,
     * and while it is set onPlayCompleted skips the success report and the pending recognition
     * start.
     */
    @JvmField var pendingStopListener: VoiceMsgRecyclerAdapter.StopPlayCallback? = null
    @JvmField var moreMenuItems: ArrayList<DropDownListItem>? = null
    /**
     * Ducking focus request held while other apps play during recognition. It is requested once in
     * handlePlaybackChange, and abandonDuckFocus gives it back and clears it.
     */
    @JvmField var duckFocusRequest: AudioFocusRequest? = null
    /**
     * Set when recognition was started from a TTS callback because pendingRecordAfterTts was
     * waiting. The keyboard toggle clears it.
     */
    @JvmField var recordStartedAfterTts = false
    @JvmField var searchItem: DropDownListItem? = null
    /**
     * Audio focus request made only when TalkBack is on and none is held yet, in startRecognize.
     * stopRecognizeByType gives it back.
     */
    @JvmField var recordFocusRequest: AudioFocusRequest? = null
    /**
     * Text from the current selection, saved when the enquire action puts it into the edit box.
     */
    @JvmField var enquireText: CharSequence? = null
    @JvmField var clearItem: DropDownListItem? = null
    @JvmField var smallWindowItem: DropDownListItem? = null
    @JvmField var recordView: VoiceRecordView? = null
    /**
     * Toolbar height that updateListPadding uses as the list's top padding and refresh-header
     * inset.
     */
    @JvmField var toolbarHeight = 0
    @JvmField var privacyPolicyDialog: PrivacyDialog? = null
    /**
     * List bottom padding from updateListPadding: 20 dp plus the recognize bar's measured height.
     */
    @JvmField var bottomPadding = 0
    @JvmField var privacyDialog: VDialog? = null
    @JvmField var permissionInfoDialog: VDialog? = null
    @JvmField var multiSelectHelper: RecyclerScrollSelector? = null
    @JvmField var micPermissionDialog: AlertDialog? = null
    /**
     * True while the text-input bar replaces the record bar. The keyboard toggle and hideRecordBar
     * set it, and exitKeyboardMode clears it.
     */
    @JvmField var keyboardMode = false
    @JvmField var permissionDeniedDialog: Dialog? = null
    @JvmField var shortcutDialog: Dialog? = null
    @JvmField
    var mainHandler: VoiceMsgHandler? = null
    @JvmField var newMsgTipsView: FontScalableTextView? = null
    @JvmField var recordingCallback: RecordingConfigCallback? = null
    @JvmField var ttsReport: TtsReportEntity? = null
    @JvmField var keyboardHelper: KeyboardHeightPopup? = null
    @JvmField var deleteConfirmDialog: VDialog? = null
    @JvmField var clearRecordDialog: VDialog? = null
    @JvmField var bottomLayout: ConstraintLayout? = null
    @JvmField var unreadQueryDisposable: Disposable? = null
    @JvmField var editView: VoiceMsgEditView? = null
    /**
     * Last font size given to the adapter. onResume compares it with hear_font_size (default 20)
     * and rebinds the rows only when it changed.
     */
    @JvmField var fontSize = 0
    @JvmField var recognizeBar: View? = null
    @JvmField var adapter: VoiceMsgRecyclerAdapter? = null
    /**
     * Screen height in dp taken in onCreate. onConfigurationChanged recreates the activity when
     * this changes while screenWidthDp stays the same.
     */
    @JvmField var screenHeightDp = 0
    @JvmField var improveListening = false
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var screenWidthDp = 0
    @JvmField var toggleKeyboardView: View? = null
    @JvmField var avatarView: AvatarRecordView? = null
    @JvmField var ttsPlayer: HearTtsPlayerController? = null
    /**
     * Offline flag from updateOfflineState. It is only ever true when OfflineManager supports
     * offline mode and sp_voice_offline is set.
     */
    @JvmField var isOffline = false
    @JvmField var recordingNotifyStub: ViewStub? = null
    /**
     * Language mode read from sp_language_mode on resume. Reports send language_type 5 for 0 and 6
     * for any other value.
     */
    @JvmField var languageMode = 0
    @JvmField var preferenceListener: PreferenceChangeListener? = null
    @JvmField var recordingNotifyView: View? = null
    /**
     * True when any of the settings guide preferences is still set. updateSettingBadge uses it to
     * decide the badge on the settings menu item.
     */
    @JvmField var needSettingGuide = false
    @JvmField var recordingNotifyText: TextView? = null
    @JvmField var imeBarRect: Rect? = null
    @JvmField var scaleViewStub: ViewStub? = null
    @JvmField var imeBarRoot: ConstraintLayout? = null
    @JvmField var enlargeView: View? = null
    @JvmField var enlargeTextView: TextView? = null
    @JvmField var lastGuideTime = 0L
    @JvmField var enlargeDirectionImage: ImageView? = null
    @JvmField var guideTips: TipsPopupWindow? = null
    @JvmField var offlineButton: VButton? = null
    /**
     * Horizontal inset in px of the enlarged view's hit area. dispatchTouchEvent closes the view
     * for touches left of left+inset or right of right−inset.
     */
    @JvmField var enlargeEdgeInset = 0
    @JvmField var titleView: FontScalableTextView? = null
    @JvmField var forwardIndicator: View? = null
    @JvmField var reverseIndicator: View? = null
    @JvmField var enlargeScrollView: ScrollView? = null
    @JvmField var scaleLevel = 0
    @JvmField var guideMaskPopup: PopupDialog? = null
    @JvmField var moreButton: ImageView? = null
    @JvmField var refreshLayout: VSmartRefreshLayout? = null
    /**
     * Stays −1 until onCreate adds the settings menu item to the toolbar. After that it addresses
     * the item's badge and description calls.
     */
    @JvmField var settingsMenuId = -1
    @JvmField var audioManagerWrapper: AppAudioManager? = null
    @JvmField var networkReceiver: VoiceMsgReceiver? = null
    /**
     * Set when an error of code 30118 could not be retried at once. A connectivity change with a
     * usable network cancels message 2 and restarts recognition. Otherwise message 2 shows the
     * network tip 1.2 s later.
     */
    @JvmField var pendingNetRetry = false
    /**
     * When set, the next TTS completion or error starts recognition and clears this flag. onStop
     * clears it when another screen takes over.
     */
    @JvmField var pendingRecordAfterTts = false
    @JvmField var playbackCallback: PlaybackConfigCallback? = null
    @JvmField var voiceController: VoiceController? = null
    @JvmField var msgRepository: HearMessageModel? = null
    /**
     * True when the next recognized text must create a new row. It is false while a partial row is
     * being rewritten in place.
     */
    @JvmField var startNewAsrMessage = true
    /**
     * Set by the first loadHistory call, so onStart seeds or loads the list only once per
     * instance.
     */
    @JvmField var historyLoaded = false
    /**
     * Runnable that unregisterPlaybackCallback removes from mainHandler.
     */
    @JvmField var pendingRunnable: Runnable? = null
    /**
     * Matches one sentence mark: ideographic full stop, fullwidth question mark, exclamation mark,
     * enumeration comma, fullwidth comma, or ASCII period, space, comma, exclamation or question
     * mark. It is tested only against the first character of a final result.
     */
    @JvmField val punctuationPattern: Pattern = Pattern.compile("[\u3002\uff1f\uff01\u3001\uff0c. ,!?]")
    @JvmField var multiSelectMode = false
    @JvmField var allSelected = false
    @JvmField var bottomMsgManagerView: BottomMsgManagerView? = null
    @JvmField var smallWindowSupported = false
    @JvmField var isSplitScreen = false
    /**
     * Recognize bar height cached from its laid-out height on the first keyboard toggle or
     * hideRecordBar. A value of 0 or less means it has not been measured yet.
     */
    @JvmField var recognizeBarHeight = 0
    @JvmField var refreshLayoutHeight = 0
    /**
     * Number shown on the new-message tip. It restarts at 1 whenever the tip was hidden.
     */
    @JvmField var newMsgCount = 0
    /**
     * Consecutive online retries after error 30118. At most 3 are made, and any recognition result
     * resets the count to 0.
     */
    @JvmField var asrRetryCount = 0
    /**
     * Consent state cached by checkPrivacy. It stays null until the first check and is set to true
     * when the user accepts.
     */
    @JvmField var privacyAgreed: Boolean? = null
    /**
     * Whether back presses may offer the shortcut prompt. onStart reads it from
     * sp_short_cut_notify, default true.
     */
    @JvmField var shortcutNotify = true
    /**
     * Set when an enlarge closed the keyboard. Closing the enlarged view then reopens keyboard
     * mode and clears the flag.
     */
    @JvmField var reopenKeyboardOnClose = false
    /**
     * elapsedRealtime taken when TTS playback began. A value of 0 means no timing is in progress.
     */
    @JvmField var ttsStartTime = 0L
    @JvmField val ttsTracker = TtsTracker()
    @JvmField var isCustomTone = false
    /**
     * Orientation seen last. onConfigurationChanged closes the popup and the selection when it
     * flips.
     */
    @JvmField var lastPortrait = true
    /**
     * Row that is being built from partial results. It is cleared once its final result is stored,
     * or when an error finalises it.
     */
    @JvmField var lastAsrMessage: HearMessage? = null
    /**
     * TalkBack state read in onCreate. When it is on, startRecognize asks for its own audio focus.
     */
    @JvmField var talkBackOn = false

    // State the Java listeners of this screen read and write.
    @JvmField var bottomOffset = 0f
    @JvmField var conflictAppName = ""
    @JvmField var deleteTarget: HearMessage? = null
    @JvmField var freeformSupported = false
    @JvmField var freeformObserver: ActivityContentObserver? = null
    @JvmField var functionUnsupported = false
    @JvmField var hideOnEnd = false
    @JvmField var hideRunnable: Runnable? = null
    @JvmField var homePressed = false
    @JvmField var inputBlocked = false
    @JvmField var isUserNeedStart = false
    @JvmField var lastRecordingCheckTime = 0L
    @JvmField var lastTalkTime = 0L
    @JvmField var listeningStarted = false
    @JvmField var noNetwork = false
    @JvmField var noteVersionDialog: Dialog? = null
    @JvmField var playStartTime = 0L
    @JvmField var playbackRunnable: Runnable? = null
    @JvmField var recording = false
    @JvmField var recordingResumed = false
    @JvmField var settingsDialog: Dialog? = null
    @JvmField var speakOnly = false
    @JvmField var speakTime = 0L
    @JvmField var textDirection = 0
    @JvmField var textLocked = false
    @JvmField var volumeHintActive = false
    @JvmField var volumeHintHandled = false

    /**
     * Posted 800 ms after a configuration change on foldables outside multi-window. It recreates
     * the keyboard helper, which was just released, before scrolling to the newest row.
     */
    @JvmField val scrollToBottomRunnable: Runnable = Runnable {
        initKeyboardHelper()
        scrollToBottom(false)
    }

    /**
     * Receives the state chosen in the offline error dialog, which is shown through
     * OfflineDialogState on mainHandler. Only states 105 and 103 are acted on.
     */
    @JvmField val offlineCallback: OfflineDialogState.OfflineDialogCallback = object : OfflineDialogState.OfflineDialogCallback {
        override fun onAction(state: Int) {
            if (state == 105) {
                LogUtil2.logInfo("VoiceMsgActivity", "RESTORE ONLINE!")
                // Back to online mode: the offline flag is cleared and the language mode saved
                // before going offline is put back. A saved mode of 1 gets a toast naming the
                // freestyle mode; any other value gets the restore-online toast.
                SharedPrefsHelper.setDefaultPreference(java.lang.Boolean.FALSE, "sp_voice_offline")
                val modeBeforeOffline = SharedPrefsHelper.getPreference(0, "com.vivo.accessibility_preferences",
                    "sp_language_mode_before_offline") as Int
                if (modeBeforeOffline == 1) {
                    ToastUtils.showToast(0, getString(R.string.common_language_switch,
                        getString(R.string.common_language_freestyle)))
                } else {
                    ToastUtils.showToastResource(R.string.hear_restore_online_toast, 1)
                }
                SharedPrefsHelper.setDefaultPreference(modeBeforeOffline, "sp_language_mode")
            } else if (state == 103) {
                // For 103 the controller is torn down together with its engine, and the TTS player
                // is destroyed. Both fields become null, so the next startRecognize builds a new
                // controller through initVoiceController.
                val controller = voiceController
                if (controller != null) {
                    LogUtil2.logInfo("VoiceController", "offlineStatusChange , offline = true")
                    controller.localFirst = true
                    val asrClient = controller.engine
                    if (asrClient != null) {
                        // The engine's listener is detached before destroy, so the destroy cannot
                        // call back into the controller being released.
                        asrClient.listener = null
                        asrClient.asrEngine?.destroy()
                    }
                    voiceController!!.release()
                    voiceController!!.releaseEngine()
                    voiceController = null
                }
                val player = ttsPlayer
                if (player != null) {
                    player.destroy()
                    ttsPlayer = null
                }
            }
        }
    }

    /**
     * Posted 200 ms after an outside touch closes the enlarged view while reopenKeyboardOnClose is
     * set. It reopens keyboard mode and hides the recognize bar.
     */
    @JvmField val showKeyboardRunnable: Runnable = Runnable {
        enterKeyboardMode(false)
    }

    /**
     * Follows one utterance for the row whose msgId is passed. Progress goes to
     * adapter.refreshProgress, the screen stays on during playback, and the outcome fills
     * ttsReport.
     */
    @JvmField val ttsListener: com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter = object : com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter() {
        override fun onEnd(id: Int) {
            keepScreenOn(false)
            // A stop requested through stopTts ends here. Its callback runs once and is cleared,
            // which is how setPlayCallback starts the next message only after the current one has
            // stopped.
            val listener = pendingStopListener
            if (listener != null) {
                (listener as VoiceMsgRecyclerAdapter.StopPlayCallback).onStopped()
                pendingStopListener = null
            }
        }

        override fun onError(id: Int, code: Int, text: String, msgId: Long) {
            LogUtil2.logInfo("Tts_onError", "tts error code =$code,s= $text,isoffline = $isOffline")
            keepScreenOn(false)
            // Timing is dropped on error, so no duration from this failed play can be reported
            // later.
            ttsStartTime = 0L
            ttsReport!!.setReason(text)
            ttsReport!!.setErrorCode(code)
            ttsReport!!.setResult("fail")
            ttsReport!!.setTriggerType("auto")
            ttsReport!!.setSpeaker(ttsSpeaker)
            ttsReport!!.setEngine(ttsEngine)
            // The row's progress is forced to 100 with both flags set, which ends its playing
            // state in the list.
            adapter?.refreshProgress(100, msgId, true, true)
            abandonDuckFocus()
            // A recognition start that was waiting for TTS still happens after a failure.
            if (pendingRecordAfterTts) {
                LogUtil2.logDebug("VoiceMsgActivity", "record after tts")
                recordStartedAfterTts = true
                startRecognize()
                pendingRecordAfterTts = false
            }
            DeviceUtils.reportError("10105_3", "10105_3_$code", "hear")
            // An offline-mode error with code -3 opens the offline error dialog on mainHandler.
            // Every other error shows the service error toast. Code 30001 also destroys the
            // player, so the next playback needs a new one.
            if (isOffline && code == -3) {
                val mainHandler = this@VoiceMsgActivity.mainHandler
                val callback = offlineCallback
                if (mainHandler != null) {
                    OfflineDialogState.context = this@VoiceMsgActivity
                    OfflineDialogState.handler = mainHandler
                    mainHandler.post(OfflineErrorDialogTask(callback))
                }
            } else {
                if (code == 30001) {
                    ttsPlayer!!.destroy()
                    ttsPlayer = null
                }
                ToastUtils.showToast(0, getString(R.string.hear_service_error_tip))
            }
        }

        override fun onPlayBegin(id: Int, msgId: Long) {
            // The start time uses elapsedRealtime, so the reported duration does not change when
            // the wall clock is adjusted.
            ttsStartTime = SystemClock.elapsedRealtime()
            keepScreenOn(true)
            LogUtil2.logInfo("VoiceMsgActivity", "onPlayBegin: mTtsStartTime = $ttsStartTime")
            val msgAdapter = adapter
            if (msgAdapter != null) {
                // Offline playback is shown at 0 and then jumps to 20 after 500 ms. Online
                // playback starts at 0 and advances through onPlayProgress.
                if (isOffline) {
                    msgAdapter.refreshProgress(0, msgId, false, false)
                    mainHandler!!.postDelayed({ adapter!!.refreshProgress(20, msgId, false, false) }, 500L)
                } else {
                    msgAdapter.refreshProgress(0, msgId, false, false)
                }
            }
        }

        override fun onPlayCompleted(id: Int, msgId: Long) {
            abandonDuckFocus()
            keepScreenOn(false)
            // Only a completion with no stop waiting starts a pending recognition and records
            // success. For example, a begin at 10 000 ms and a completion at 13 500 ms report a
            // duration of 3 500. Without a start time, no duration is set.
            if (pendingStopListener == null) {
                if (pendingRecordAfterTts) {
                    LogUtil2.logDebug("VoiceMsgActivity", "record after tts")
                    recordStartedAfterTts = true
                    startRecognize()
                    pendingRecordAfterTts = false
                }
                ttsReport!!.setReason("0")
                ttsReport!!.setErrorCode(0)
                ttsReport!!.setResult("succ")
                ttsReport!!.setTriggerType("auto")
                ttsReport!!.setSpeaker(ttsSpeaker)
                ttsReport!!.setEngine(ttsEngine)
                if (ttsStartTime > 0L) {
                    ttsReport!!.duration = SystemClock.elapsedRealtime() - ttsStartTime
                    ttsStartTime = 0L
                }
            }
            // The row always ends at 100, whether it was stopped or completed.
            adapter?.refreshProgress(100, msgId, true, false)
        }

        override fun onPlayProgress(id: Int, msgId: Long, progress: Int, start: Int, end: Int) {
            adapter?.refreshProgress(progress, msgId, false, false)
        }
    }

    @JvmField var callerName = ""
    @JvmField var exitEntity: ListenerExitEntity? = null
    @JvmField var shouldReportExit = false
    @JvmField var inMultiWindow = false
    @JvmField var layoutManager: LinearLayoutManager? = null
    @JvmField var longClickPopup: MsgLongClickPopup? = null
    @JvmField var longClickMessage: HearMessage? = null
    @JvmField var touchingList = false
    @JvmField var settingsObserver: ActivityContentObserver? = null
    @JvmField var closeDialogsReceiver: HomeKeyReceiver? = null
    @JvmField var scrollOnStart = false
    @JvmField var messageObserver: DeleteUriObserver? = null
    @JvmField var accessibilityObserver: OfflineModeObserver? = null
    @JvmField var keepForeground = false

    /**
     * Held by weak reference in RecognizeListenerRegistry. For states 1 and 3 it records a manual
     * exit, calls stopRecognizeByType when the controller's isBusy() is false, and shuts down the
     * TTS player.
     */
    @JvmField val callStateListener: CallStateListener = object : CallStateListener {
        override fun onStateChanged(state: Int) {
            if (1 == state || 3 == state) {
                setExitInfo(0, "manual", "", "")
                val controller = voiceController
                if (controller != null && !controller.isBusy()) {
                    // callerName picks the toast wording: empty uses the plain dialing message,
                    // anything else the other variant.
                    if (TextUtils.isEmpty(callerName)) {
                        ToastUtils.showToastResource(R.string.hear_dialing_recognize_notify, 0)
                    } else {
                        ToastUtils.showToastResource(R.string.hear_dialing_recognize_notify_other, 0)
                    }
                    stopRecognizeByType("")
                    recordView!!.setRecordState(1)
                }
                if (ttsPlayer != null) {
                    stopTts(null)
                    val player = ttsPlayer!!
                    player.destroy()
                    // The player's preference listener is removed from the shared preferences
                    // before the reference is dropped, so the destroyed player no longer gets
                    // preference changes.
                    val listener = player.prefsListener
                    SharedPrefsHelper.getAppContext().getSharedPreferences("com.vivo.accessibility_preferences", Context.MODE_PRIVATE)
                        .unregisterOnSharedPreferenceChangeListener(listener)
                    player.prefsListener = null
                    ttsPlayer = null
                }
            }
        }
    }

    @JvmField val listTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            val action = event.action
            // Down is consumed to mark the list as touched; the first move closes popups, selection
            // and keyboard.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        val popup = longClickPopup
                        if (popup != null && popup.isShowing()) {
                            longClickPopup!!.dismiss()
                        }
                        dismissTextSelection()
                        hideEnlargeView(true)
                        // Only when the edit bar is visible and the phone is not set to keep
                        // input: keyboard mode ends using the keyboard height, or the common-words
                        // height when the keyboard reports 0 or less, and the list scrolls to the
                        // newest row.
                        if (editView!!.visibility == 0 && !PhoneUtil.shouldKeepInput(BaseApplication.appContext)) {
                            if (keyboardMode) {
                                hideCommonWords()
                            }
                            exitKeyboardMode(if (getKeyboardHeight() <= 0) editView!!.commonWordHeight else getKeyboardHeight())
                            scrollToBottom(false)
                            return false
                        }
                        val mainHandler = this@VoiceMsgActivity.mainHandler
                        // In every other case message 5 runs exitKeyboardMode(0) 300 ms later.
                        mainHandler?.sendMessageDelayed(mainHandler.obtainMessage(5), 300L)
                        return false
                    }
                    // Cancel and outside are treated like up, ending the touch. Any other action
                    // returns without clearing touchingList.
                    if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_OUTSIDE) {
                        return false
                    }
                } else {
                    dismissTextSelection()
                }
                touchingList = false
                return false
            }
            // Returning true for down claims the gesture. touchingList keeps
            // scrollToBottomIfNeeded from auto-scrolling under the finger until the touch ends.
            touchingList = true
            return true
        }
    }

    @JvmField var ttsSpeaker = ""
    @JvmField var ttsEngine = ""
    /**
     * Registered in TimbreUtil.listenerMap under packageName + "_0" in onCreate and removed in
     * onDestroy. It keeps ttsSpeaker and ttsEngine current for the TTS report.
     */
    @JvmField val toneListener = VoiceMsgToneListener(this)

    @JvmField val listScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            super.onScrollStateChanged(view, newState)
            // The new-message tip hides once the last row is visible. The −1 returned for an empty
            // list never matches.
            val lastVisible = layoutManager!!.findLastVisibleItemPosition()
            if (lastVisible >= 0 && adapter!!.messages.size - 1 == lastVisible) {
                newMsgTipsView!!.visibility = 8
            }
        }
    }

    /**
     * Makes the keyboard toggle clickable again 500 ms after exitKeyboardMode disabled it, so a
     * quick second tap cannot switch modes while the bar is still animating.
     */
    @JvmField val enableKeyboardClickRunnable: Runnable = Runnable {
        toggleKeyboardView!!.isClickable = true
    }

    /**
     * Set with guideTouchTime by each down inside the tips. GuideDismissListener treats a dismiss
     * within 500 ms of that touch as intended.
     */
    @JvmField var guideTouched = false
    /**
     * Once set, GuideDismissListener stops queueing further guide steps.
     */
    @JvmField var guideShown = false
    @JvmField var guideTouchTime = 0L
    /**
     * Current guide step for showGuideStep. GuideDismissListener advances it after each dismiss
     * that does not end the guide.
     */
    @JvmField var guideStep = 0

    /** Hands the keyboard popup's height changes to this activity. */
    class KeyboardCallback(@JvmField val activity: VoiceMsgActivity) : KeyboardHeightPopup.KeyboardListener

    companion object {
        const val DEFAULT_FLAG = 0
        const val DEFAULT_STATE = 0
        const val FLAG = 0
        const val REFRESH_FLAG = 0

        /** Busy while the speech SDK's init is running: recognition then starts without the text check. */
        @JvmStatic
        fun isBusy(): Boolean = app.sdk.SdkStatusHolder.getInstance().status.state == 1

        init {
            DeviceUtils.dp2px(BaseApplication.appContext, 20.0f)
            DeviceUtils.dp2px(BaseApplication.appContext, 38.0f)
        }

        /**
         * Report map for a one-button action. It passes an empty result and reason and a count of
         * "0"; for any button other than "note" those become "x" anyway.
         */
        @JvmStatic
        fun buildMsgActionParams(button: String, multi: Boolean): HashMap<String, String> {
            return buildReportParams(button, "", "", "0", multi)
        }

        @JvmStatic
        fun buildReportParams(button: String, result: String, failReason: String, count: String,
                              multi: Boolean): HashMap<String, String> {
            // Only "note" keeps its result and count, and its reason is kept only when the result
            // is "fail". For example ("note","fail","r","3",true) gives btn=note, is_multi=1,
            // result=fail, reason=r, c_num=3, while a "copy" button gives result, reason and c_num
            // all "x".
            var resultValue = result
            var countValue = count
            val map = HashMap<String, String>()
            val isNote = "note" == button
            var reason = "x"
            if (isNote) {
                reason = if ("fail" != resultValue) "x" else failReason
            } else {
                resultValue = "x"
                countValue = "x"
            }
            map["btn"] = button
            map["is_multi"] = if (multi) "1" else "0"
            map["result"] = resultValue
            map["reason"] = reason
            map["c_num"] = countValue
            return map
        }

        @JvmStatic
        fun isNetValid(): Boolean {
            // A usable network needs a network type other than 0 and the availability check to
            // pass.
            return NetworkUtils2.getNetworkType(BaseApplication.appContext) != 0 && NetworkUtils2.isNetworkAvailable()
        }

        // Shows the tips of the current guide step next to its anchor view.
        @JvmStatic
        fun showGuideStep(activity: VoiceMsgActivity) {
            // The full-screen mask built by showGuide is shown below the record view if it is not
            // already up. Every step then builds fresh tips through createGuideTips.
            val maskPopup = activity.guideMaskPopup
            if (maskPopup != null) {
                val window = maskPopup.popupWindow
                if (window == null || !window.isShowing) {
                    activity.guideMaskPopup!!.popupWindow?.showAsDropDown(activity.recordView)
                }
            }
            // Steps 0 to 2 point at the record button, the keyboard toggle and the more button.
            // Step 3 points at the first list row. Any other step, or step 3 with no row, closes
            // the tips and the mask, which ends the guide.
            when (activity.guideStep) {
                0 -> {
                    activity.createGuideTips()
                    activity.setGuideText(R.string.hear_guide_record_text)
                    activity.guideTips!!.setTipsGravity(Gravity.BOTTOM)
                    activity.guideTips!!.showPointTo(activity.recordView, 0, 0, true)
                    activity.announceGuide()
                }
                1 -> {
                    activity.createGuideTips()
                    activity.setGuideText(R.string.hear_guide_keyboard_text)
                    activity.guideTips!!.setTipsGravity(Gravity.BOTTOM or Gravity.LEFT)
                    activity.guideTips!!.showPointTo(activity.toggleKeyboardView, 0, 0, true)
                    activity.announceGuide()
                }
                2 -> {
                    activity.createGuideTips()
                    activity.setGuideText(R.string.hear_guide_more_text)
                    activity.guideTips!!.setTipsGravity(Gravity.BOTTOM or Gravity.RIGHT)
                    activity.guideTips!!.showPointTo(activity.moreButton, 0, 0, true)
                    activity.announceGuide()
                }
                else -> {
                    if (activity.guideStep == 3) {
                        activity.createGuideTips()
                        // With TalkBack on, the row step is skipped: the fresh tips are dismissed
                        // at once, and that runs GuideDismissListener.
                        if (AccessibilityUtil.isTalkBackEnabled(activity.contentResolver)) {
                            activity.guideTips?.dismiss()
                            return
                        }
                        val child = activity.recyclerView!!.getChildAt(0)
                        if (child != null) {
                            activity.setGuideText(R.string.hear_guide_msg_text)
                            activity.guideTips!!.setTipsGravity(Gravity.TOP)
                            val tips = activity.guideTips!!
                            // The free space on each side of the row is measured in window
                            // coordinates, less a 24 dp margin. For example, a row at x=48 and 900
                            // px wide in a 1080 px root gives leftSpace 48 minus 24 dp and
                            // rightSpace 132 minus 24 dp, before the right stable inset is taken
                            // off.
                            val locationInWindow = IntArray(2)
                            val locationOnScreen = IntArray(2)
                            child.getLocationInWindow(locationInWindow)
                            child.getLocationOnScreen(locationOnScreen)
                            val childSize = intArrayOf(child.measuredWidth, child.measuredHeight)
                            val context = tips.context
                            val leftSpace = locationInWindow[0] - DeviceUtils.dp2px(context, 24.0f)
                            var rightSpace = child.rootView.measuredWidth - locationInWindow[0] - childSize[0] -
                                    DeviceUtils.dp2px(context, 24.0f)
                            val verticalMargin = DeviceUtils.dp2px(context, 10.0f)
                            if (child.rootWindowInsets != null && child.rootWindowInsets != null) {
                                rightSpace -= child.rootWindowInsets.stableInsetRight
                            }
                            var screenWidth = child.rootView.measuredWidth
                            if (child.rootWindowInsets != null) {
                                screenWidth -= child.rootWindowInsets.stableInsetRight -
                                        child.rootWindowInsets.stableInsetLeft
                            }
                            // top is the row's y in the window, less the top system window inset.
                            var top = locationInWindow[1]
                            if (child.rootWindowInsets != null) {
                                top -= child.rootWindowInsets.systemWindowInsetTop
                            }
                            child.rootView.measuredWidth
                            if (child.rootWindowInsets != null) {
                                screenWidth -= child.rootWindowInsets.stableInsetTop -
                                        child.rootWindowInsets.stableInsetBottom
                            }
                            // Each gravity case narrows the tips text to fit the side it sits on,
                            // and moves the arrow and the tips when they would run past the
                            // screen.
                            val gravity = tips.gravity
                            val maxWidth = tips.maxWidth
                            var offsetX = 0
                            var offsetY = 0
                            when (gravity) {
                                // Gravity 3 is LEFT and is sized by the space to the row's right;
                                // gravity 5 is RIGHT and is sized by the space to its left. If
                                // half the tips height exceeds the room above the row's center
                                // less 10 dp, the arrow and the tips shift down by the overflow.
                                3 -> {
                                    val width = minOf(rightSpace - tips.getArrowSize(), maxWidth)
                                    val wrap = tips.holder
                                    wrap.textView.maxWidth = width - wrap.horizontalPadding
                                    val limit = childSize[1] / 2 + top - verticalMargin
                                    if (tips.getTipsView().height / 2 > limit) {
                                        val center = childSize[1] / 2 + top
                                        tips.setArrowOffset(-(tips.getTipsView().height / 2 - center) - verticalMargin)
                                        offsetY = tips.getTipsView().height / 2 + (-top - childSize[1] / 2) + verticalMargin
                                    }
                                }
                                5 -> {
                                    val width = minOf(leftSpace - tips.getArrowSize(), maxWidth)
                                    val wrap = tips.holder
                                    wrap.textView.maxWidth = width - wrap.horizontalPadding
                                    val limit = childSize[1] / 2 + top - verticalMargin
                                    if (tips.getTipsView().height / 2 > limit) {
                                        val center = childSize[1] / 2 + top
                                        tips.setArrowOffset(-(tips.getTipsView().height / 2 - center) - verticalMargin)
                                        offsetY = tips.getTipsView().height / 2 + (-top - childSize[1] / 2) + verticalMargin
                                    }
                                }
                                // 48 and 80 are TOP and BOTTOM. A centered arrow fits while the
                                // tips are no wider than twice the narrower side plus the row
                                // width: leftSpace 100, rightSpace 60 and a 400 px row give 520
                                // px. Wider tips shift toward the roomier side, and the arrow
                                // offset makes up for the shift.
                                48, 80 -> {
                                    val width = minOf(minOf(leftSpace, rightSpace) * 2 + childSize[0], maxWidth)
                                    val maxTipsWidth = minOf(screenWidth - DeviceUtils.dp2px(context, 48.0f), maxWidth)
                                    val wrap = tips.holder
                                    wrap.textView.maxWidth = maxTipsWidth - wrap.horizontalPadding
                                    val tipsWidth = tips.getTipsView().width
                                    if (tipsWidth > width) {
                                        // With more room on the left: if half the tips exceeds
                                        // half the row plus the right space, the tips are shown
                                        // pushed left by the amount they pass the row's right
                                        // edge, and the method returns. Otherwise they are shifted
                                        // by half the width difference.
                                        if (rightSpace <= leftSpace) {
                                            val half = tipsWidth / 2
                                            val childHalf = childSize[0] / 2 + rightSpace
                                            if (half > childHalf) {
                                                tips.setArrowOffset(half - childHalf)
                                                tips.showPointTo(child, 0 - (tipsWidth - (rightSpace + childSize[0])), 0, false)
                                                return
                                            }
                                            val shift = (maxTipsWidth - width) / 2
                                            tips.setArrowOffset(shift)
                                            tips.showPointTo(child, 0 - shift, 0, true)
                                            return
                                        }
                                        val diff = maxTipsWidth - width
                                        tips.setArrowOffset(-diff / 2)
                                        offsetX = diff / 2
                                    }
                                }
                                // 51 and 83 are TOP or BOTTOM with LEFT, 53 and 85 are TOP or
                                // BOTTOM with RIGHT. They shift only when the tips are wider than
                                // the room from the row's center to the far edge plus
                                // TipsPopupWindow.edgeMargin.
                                51, 83 -> {
                                    val width = minOf(childSize[0] / 2 + rightSpace + TipsPopupWindow.edgeMargin, maxWidth)
                                    val maxTipsWidth = minOf(screenWidth - DeviceUtils.dp2px(context, 48.0f), maxWidth)
                                    val wrap = tips.holder
                                    wrap.textView.maxWidth = maxTipsWidth - wrap.horizontalPadding
                                    if (tips.getTipsView().width > width) {
                                        tips.setArrowOffset(maxTipsWidth - width)
                                        offsetX = width - maxTipsWidth
                                    }
                                }
                                53, 85 -> {
                                    val anchor = childSize[0] / 2 + leftSpace + TipsPopupWindow.edgeMargin
                                    val maxTipsWidth = minOf(screenWidth - DeviceUtils.dp2px(context, 48.0f), maxWidth)
                                    val wrap = tips.holder
                                    wrap.textView.maxWidth = maxTipsWidth - wrap.horizontalPadding
                                    if (tips.getTipsView().width > anchor) {
                                        tips.setArrowOffset(anchor - maxTipsWidth)
                                        offsetX = maxTipsWidth - anchor
                                    }
                                }
                            }
                            tips.showPointTo(child, offsetX, offsetY, true)
                            return
                        }
                    }
                    activity.guideTips?.dismiss()
                    activity.guideMaskPopup?.dismiss()
                }
            }
        }

        @JvmStatic
        fun joinMessages(header: String?, list: List<*>): String {
            // Joins each message's text with a trailing newline, after an optional header line.
            // For example, header "H" with rows "a" and "b" gives "H\na\nb\n", and an empty list
            // with no header gives an empty string. The list must hold HearMessage items.
            val builder = StringBuilder()
            if (!TextUtils.isEmpty(header)) {
                builder.append(header)
                builder.append("\n")
            }
            for (message in list as List<HearMessage>) {
                builder.append(message.msgContent)
                builder.append("\n")
            }
            return builder.toString()
        }
    }

    fun updateScrollIndicators() {
        // Sets the two edge gradients of the enlarged text, which show that more text lies in the
        // reading direction, and puts the scrollbar on the matching side.
        val rotation = enlargeTextView!!.rotation
        var reverseVisibility = 0
        var forwardVisibility = 8
        if (rotation == 0.0f) {
            val scrollView = enlargeScrollView
            if (scrollView != null) {
                val textView = enlargeTextView
                if (textView != null) {
                    val height = textView.height
                    val scrollHeight = scrollView.height
                    // Upright text: the forward gradient shows while text below is still out of
                    // view. For example, 1200 px of text in a 600 px view at scrollY 600 has
                    // reached the end, so it hides. The reverse gradient is always hidden here.
                    if (height <= scrollHeight || scrollView.scrollY + scrollHeight >= height) {
                        reverseVisibility = 8
                    }
                }
            }
            enlargeScrollView!!.verticalScrollbarPosition = 2
            forwardVisibility = reverseVisibility
            reverseVisibility = 8
        } else {
            // Text turned 180°: the reverse gradient shows unless the text fits or scrollY is 0 or
            // less. The forward gradient stays hidden, and the scrollbar moves to position 1
            // (left) instead of 2 (right).
            if (enlargeScrollView != null && (enlargeTextView!!.height <= enlargeScrollView!!.height ||
                        enlargeScrollView!!.scrollY <= 0)) {
                reverseVisibility = 8
            }
            enlargeScrollView!!.verticalScrollbarPosition = 1
        }
        forwardIndicator!!.visibility = forwardVisibility
        reverseIndicator!!.visibility = reverseVisibility
    }

    fun showDeleteConfirmDialog() {
        // The confirm dialog is built once and reused. Its positive action deletes every checked
        // row in multi-select mode, or else the long-pressed row.
        if (deleteConfirmDialog == null) {
            val message = getString(R.string.hear_confirm_dialog_msg_hint)
            app.common.DeviceUtils2.isOsDevice()
            deleteConfirmDialog = DialogUtils.showDeleteDialog(this, message, "",
                DialogInterface.OnClickListener { _, _ ->
                    if (multiSelectMode) {
                        val msgAdapter = adapter
                        if (msgAdapter != null && msgRepository != null) {
                            val checked = msgAdapter.checkedMessages
                            if (checked != null && checked.size > 0) {
                                val repository = msgRepository!!
                                val callback = MultiDeleteCallback(this)
                                // The selection becomes "_id in ( ?  , ?  )" with one placeholder
                                // per checked row and the ids passed as strings. For example,
                                // checked ids 7 and 9 give args ["7","9"]. MultiDeleteCallback
                                // receives the result.
                                val selection = StringBuilder("_id in (")
                                val count = if (DeviceUtils.isEmpty(checked)) 0 else checked.size
                                val args = arrayOfNulls<String>(count)
                                for (index in 0 until count) {
                                    val message = checked[index] as HearMessage?
                                    if (message != null) {
                                        if (index == 0) {
                                            selection.append(" ? ")
                                        } else {
                                            selection.append(" , ? ")
                                        }
                                        args[index] = message.msgId.toString()
                                    }
                                }
                                selection.append(" )")
                                repository.delete(repository.resolver, HearContract.Messages.CONTENT_URI,
                                    selection.toString(), args, callback)
                            }
                        }
                        // The multi-select title is set back to a count of 0 after the delete is
                        // sent.
                        toolbar!!.setCenterTitleText(resources.getQuantityString(R.plurals.hear_msg_centre_title, 1, 0))
                    } else {
                        // A single delete matches the row by modify_time, not by _id. deleteTarget
                        // keeps the row whose delete is running.
                        val message = longClickMessage
                        if (message != null) {
                            val repository = msgRepository
                            if (repository != null) {
                                deleteTarget = message
                                val callback = MessageDbTask(this)
                                repository.delete(repository.resolver, HearContract.Messages.CONTENT_URI,
                                    "modify_time = ?", arrayOf(message.modifyTime.toString()), callback)
                            }
                        }
                    }
                    deleteConfirmDialog!!.dismiss()
                }, null)
        }
        deleteConfirmDialog!!.show()
        // On non-OS devices the dialog is recolored to a white background with black title and
        // negative button, after show so that its views exist.
        if (!app.common.DeviceUtils2.isOsDevice()) {
            deleteConfirmDialog!!.backgroundView.setBackgroundColor(getColor(R.color.white))
            deleteConfirmDialog!!.titleView!!.setTextColor(getColor(R.color.black))
            deleteConfirmDialog!!.getButton(-2).setTextColor(getColor(R.color.black))
        }
    }

    fun createGuideTips() {
        // Each call builds new tips. They are focusable and outside-touchable with an interceptor:
        // a touch outside closes them, and a down inside records guideTouched and its time for
        // GuideDismissListener's 500 ms check.
        val tips = TipsPopupWindow(this)
        guideTips = tips
        tips.followSystemColor = false
        tips.container.setFollowSystemColor(false)
        guideTips!!.isFocusable = true
        guideTips!!.isOutsideTouchable = true
        guideTips!!.setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                guideTips?.dismiss()
                return@setTouchInterceptor true
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                guideTouched = true
                guideTouchTime = System.currentTimeMillis()
            }
            false
        }
        guideTips!!.setOnDismissListener(GuideDismissListener(this))
    }

    fun initKeyboardHelper() {
        // The helper is created once. It follows the decor view's global layout and the
        // navigation_gesture_on secure setting, and releaseKeyboardHelper undoes both. The edit
        // view gets the same helper.
        if (keyboardHelper == null) {
            val helper = KeyboardHeightPopup(this, recordView, KeyboardCallback(this))
            keyboardHelper = helper
            val context = helper.context
            if (context is Activity) {
                context.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(helper)
                if (helper.settingsObserver == null) {
                    helper.settingsObserver = KeyboardSettingsObserver(helper, helper.handler)
                    val uri = Settings.Secure.getUriFor("navigation_gesture_on")
                    val observer = helper.settingsObserver!!
                    helper.resolver.registerContentObserver(uri, true, observer)
                }
            }
            editView!!.setKeyBoardHelper(keyboardHelper)
        }
    }

    fun initVoiceController() {
        if (voiceController == null) {
            // Builds the controller once and wires its listeners, context, mainHandler for
            // callbacks and a VoiceMsgActionHandler with code 6.
            val context = BaseApplication.appContext
            val mainHandler = this@VoiceMsgActivity.mainHandler
            val callback = VoiceMsgActionHandler(this, 6)
            val controller = VoiceController()
            controller.language = "cn"
            controller.recognizeStatus = 1
            controller.recognizeListener = InitHandler(controller)
            controller.initListener = InitCallback(controller)
            controller.recognizeCallback = RecognizeHandler(controller)
            controller.audioListener = AudioSource(controller)
            controller.context = context
            controller.callbackHandler = mainHandler
            controller.activityRef = callback
            // localFirst follows sp_voice_offline, default false.
            controller.localFirst = SharedPrefsHelper.getPreference(java.lang.Boolean.FALSE, "com.vivo.accessibility_preferences",
                "sp_voice_offline") as Boolean
            // wsHost is filled from config only while it is empty, so a value already set is kept.
            if (TextUtils.isEmpty(AppGlobals.wsHost)) {
                AppGlobals.wsHost = ConfigUtil.getString("key_vivo_accessibility_ws_host", "")
            }
            voiceController = controller
            LogUtil2.logDebug("VoiceController", "init")
            // The controller gets its own started HandlerThread named VoiceController, so its
            // handler runs off the main thread. requestInit comes last, after that handler exists.
            controller.handlerThread = HandlerThread("VoiceController")
            controller.handlerThread!!.start()
            val looper = controller.handlerThread!!.looper
            controller.handler = Handler(looper)
            controller.requestInit()
        }
    }

    fun startAvatarAnimation() {
        val controller = voiceController
        // Animates only when the controller exists with isBusy() false and the edit bar is
        // visible. An avatar that is not yet initialised is made visible but does not animate.
        if (controller != null && !controller.isBusy() && editView!!.visibility == 0) {
            avatarView!!.visibility = 0
            if (avatarView!!.visibility == 0) {
                val current = voiceController
                if (current != null && !current.isBusy()) {
                    val avatar = avatarView!!
                    LogUtil2.logDebug("AvatarRecordView", "startRecognizeAnimation init: " + avatar.isInited)
                    if (avatar.isInited) {
                        // Starting an animation resets the start time, frame 0 and the animator,
                        // then asks for a redraw from any thread.
                        avatar.startTime = System.currentTimeMillis()
                        avatar.isAnimating = true
                        avatar.frameIndex = 0
                        avatar.resetAnimator()
                        avatar.postInvalidate()
                    }
                }
            }
        }
    }

    fun keepScreenOn(keep: Boolean) {
        // Adds or clears FLAG_KEEP_SCREEN_ON on this window. Failures are only logged, so callers
        // go on either way.
        LogUtil2.logInfo("VoiceMsgActivity", "keepLight, keep: $keep")
        try {
            if (keep) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: Exception) {
            LogUtil2.logWarning("VoiceMsgActivity", "keepLight err" + e.message)
        }
    }

    fun handleControllerMessage(what: Int, obj: Any?) {
        // Dispatches controller messages by what: -1 carries an error map, 0 sets up the running
        // state, 1 carries an AsrResult, 2 ends and reports, -2 is a recorder error. Code 4 and
        // code -2 both reach the Bundle check at the end; every other code returns earlier.
        var punctuation = ""
        if (what != -2) {
            if (what == -1) {
                onRecognizeStopped()
                if (obj is Map<*, *>) {
                    // code and msg are read from the map when present. code defaults to 0 and
                    // reason to an empty string.
                    val code: Int = if (obj.containsKey("code")) {
                        Integer.valueOf(obj["code"] as String)
                    } else {
                        0
                    }
                    val reason: String = if (obj.containsKey("msg")) {
                        obj["msg"] as String
                    } else {
                        ""
                    }
                    LogUtil2.logInfo("Asr_onError", "obj = $obj,handleAsrError code = $code,reason = $reason")
                    val callState = PhoneUtil.getCallState()
                    // −1 from getCallState means the call state is unknown, which counts as not in
                    // a call.
                    val inCall = if (callState != -1) PhoneUtil.isInCall(callState) else false
                    var needReport = false
                    // In offline mode these codes hand control to the offline callback on the main
                    // mainHandler, which tears down the controller and TTS player when the state
                    // reports offline.
                    if ((code == 30118 || code == 30002) && isOffline) {
                        val mainHandler = this@VoiceMsgActivity.mainHandler
                        val callback = offlineCallback
                        if (mainHandler != null) {
                            OfflineDialogState.context = this
                            OfflineDialogState.handler = mainHandler
                            mainHandler.post(OfflineErrorDialogTask(callback))
                        }
                        needReport = true
                    } else if (code == 30215 || code == 30211) {
                        ToastUtils.showToastResource(R.string.common_toast_asr_quick_error, 0)
                        needReport = true
                    } else if (code == 30118 && !inCall) {
                        // For example, the first three failures with a usable network each restart
                        // at once, with asrRetryCount becoming 1, 2 and 3. The fourth, or any
                        // failure without network, sets pendingNetRetry and schedules message 2 in
                        // 1.2 s, replacing an earlier one.
                        if (asrRetryCount < 3 && isNetValid()) {
                            asrRetryCount++
                            startRecognizeAsync()
                        } else {
                            pendingNetRetry = true
                            val mainHandler = this@VoiceMsgActivity.mainHandler
                            if (mainHandler != null) {
                                mainHandler.removeMessages(2)
                                mainHandler!!.sendEmptyMessageDelayed(2, 1200L)
                            }
                        }
                    } else {
                        // Other codes outside a call, except -15104 and 30206, get the
                        // service-error toast when offline with a network, else the network tip.
                        // Those two codes, or any code during a call, get the service-error toast
                        // unless stealth mode is on.
                        if (code != -15104 && code != 30206 && !inCall) {
                            if (isOffline && isNetValid()) {
                                ToastUtils.showToastResource(R.string.hear_service_error_tip, 0)
                            } else {
                                ToastUtils.showToast(0, getNetErrorTip())
                            }
                        } else if (!StealthModeUtil.isStealthModeEnabled()) {
                            ToastUtils.showToastResource(R.string.hear_service_error_tip, 0)
                        }
                        needReport = true
                    }
                    val message = lastAsrMessage
                    // A partial row left by the failed session is marked as the last piece in the
                    // list and finalised, so the next text starts a new row. It is not written to
                    // the repository here.
                    if (message != null) {
                        val content = message.msgContent
                        if (!content.isEmpty()) {
                            message.msgContent = content
                            val index = adapter!!.messages?.indexOf(message) ?: -1
                            if (index >= 0) {
                                adapter!!.getItem(index).setLastAsr(true)
                                adapter!!.notifyItemChanged(index)
                                startNewAsrMessage = true
                                lastAsrMessage = null
                            }
                        }
                    }
                    // Exit info is always recorded as abnormal with the code. The exit report is
                    // sent only for codes that set needReport, not for the retry path.
                    setExitInfo(code, "abno", reason, "")
                    DeviceUtils.reportError("10105_2", "10105_2_$code", "hear")
                    if (needReport) {
                        shouldReportExit = true
                        reportExit()
                        return
                    }
                }
                return
            }
            if (what == 0) {
                val view = recordView
                // The record button goes to state 3 only when it is visible.
                if (view != null && view.visibility == 0) {
                    recordView!!.setRecordState(3)
                }
                // startTime anchors the duration that onRecognizeStopped computes later.
                exitEntity!!.startTime = System.currentTimeMillis()
                keepScreenOn(true)
                // VoiceMsgActionHandler step 8 runs on the io scheduler and step 9 on the main
                // thread. Errors go to ErrorLogConsumer with code 16.
                Single.just(0)
                    .map(VoiceMsgActionHandler(this, 8))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ConsumerSingleObserver(VoiceMsgActionHandler(this, 9),
                        ErrorLogConsumer(16)))
                // The playback callback is created once and registered on each start, so
                // handlePlaybackChange can react to other apps' audio. unregisterPlaybackCallback
                // removes it.
                if (playbackCallback == null) {
                    playbackCallback = PlaybackConfigCallback(this)
                }
                getAudioManagerWrapper().audioManager.registerAudioPlaybackCallback(playbackCallback!!, null)
                startAvatarAnimation()
                val callState = PhoneUtil.getCallState()
                // During a call, a controller with isBusy() false is stopped at once. Otherwise
                // startRecognizeAsync runs, followed by the improve-dialog check.
                if (callState != -1 && PhoneUtil.isInCall(callState)) {
                    val controller = voiceController
                    if (controller != null && !controller.isBusy()) {
                        stopRecognizeByType("")
                        recordView!!.setRecordState(1)
                        return
                    }
                    startRecognizeAsync()
                    checkImproveDialog()
                }
                return
            }
            if (what == 1) {
                val result = obj as AsrResult?
                if (result != null) {
                    val isLast = result.isLast
                    var text = result.text
                    LogUtil2.logInfo("VoiceMsgActivity", "handleAsrResult, isLast: $isLast, text: $text")
                    // Any result resets the retry count, so the three-retry limit applies only to
                    // a run of back-to-back errors.
                    asrRetryCount = 0
                    if (TextUtils.isEmpty(text)) {
                        return
                    }
                    // Characters are counted for partial and final pieces alike, so exitEntity's
                    // charCount adds up every piece.
                    exitEntity!!.charCount += text.length.toLong()
                    // Partial results (not last, non-zero code) create one in-progress message
                    // on the first piece and then rewrite its text in place; the final result
                    // below stores it in the repository.
                    if (!isLast && result.code != 0) {
                        if (startNewAsrMessage) {
                            startNewAsrMessage = false
                            val message = HearMessage(text, 1, 0, System.currentTimeMillis(), "")
                            lastAsrMessage = message
                            message.setLastAsr(false)
                            adapter!!.addMessage(message)
                            resetSelectAllState()
                            scheduleScrollOffset()
                        } else {
                            val message = lastAsrMessage
                            // Blank partial text never overwrites the row being built.
                            if (message != null && text.trim().isNotEmpty()) {
                                message.msgContent = text
                                val index = adapter!!.messages?.indexOf(message) ?: -1
                                if (index >= 0) {
                                    adapter!!.notifyItemChanged(index)
                                }
                            }
                        }
                        scrollToBottomIfNeeded()
                    } else {
                        // A leading sentence mark is split off. For example, the final text "。今天"
                        // becomes row text "今天" with punctuation "。".
                        val first = text.substring(0, 1)
                        if (punctuationPattern.matcher(first).matches()) {
                            text = text.substring(1)
                            punctuation = first
                        }
                        var message: HearMessage?
                        if (startNewAsrMessage) {
                            if (!TextUtils.isEmpty(text)) {
                                message = HearMessage(text, 1, 0, System.currentTimeMillis(), "")
                                lastAsrMessage = message
                                adapter!!.addMessage(message)
                                resetSelectAllState()
                                scheduleScrollOffset()
                            } else {
                                message = null
                            }
                        } else if (!TextUtils.isEmpty(text)) {
                            LogUtil2.logInfo("onResult", "updateLastAsrMsg $text")
                            message = lastAsrMessage
                            if (message != null && text.trim().isNotEmpty()) {
                                message.msgContent = text
                                val index = adapter!!.messages?.indexOf(message) ?: -1
                                if (index >= 0) {
                                    adapter!!.notifyItemChanged(index)
                                }
                            }
                        } else {
                            message = null
                        }
                        // setLastAsr(true) marks the row as finished.
                        message?.setLastAsr(true)
                        if (!TextUtils.isEmpty(punctuation)) {
                            // The split-off mark goes onto the row second from the end, but only
                            // when that row is type 1, has non-blank text and does not already end
                            // in the same mark. For example, "你好" plus "。" becomes "你好。" in the
                            // list and in the repository, matched by modify_time.
                            var previous: HearMessage? = null
                            val msgAdapter = adapter
                            if (msgAdapter != null) {
                                val size = msgAdapter.messages.size
                                if (size > 1) {
                                    previous = adapter!!.getItem(size - 2)
                                    if (previous != null && 1 != previous.msgType) {
                                        previous = null
                                    }
                                }
                            }
                            if (previous != null && previous.msgContent != null &&
                                previous.msgContent.trim().isNotEmpty() &&
                                punctuation != previous.msgContent.substring(previous.msgContent.length - 1)) {
                                previous.msgContent = previous.msgContent + punctuation
                                val current = adapter!!
                                current.notifyItemChanged(current.messages.size - 2)
                                if (msgRepository == null) {
                                    msgRepository = HearMessageModel()
                                }
                                val repository = msgRepository!!
                                val callback = DataUpdateLogger()
                                val values = ContentValues()
                                values.put("msg_content", previous.msgContent)
                                repository.update(repository.resolver, HearContract.Messages.CONTENT_URI, values,
                                    "modify_time = ?", arrayOf(previous.modifyTime.toString()), callback)
                            }
                        }
                        // State resets so the next partial starts a new row. The finished row is
                        // then inserted and counted as a sentence.
                        lastAsrMessage = null
                        startNewAsrMessage = true
                        if (message != null) {
                            insertMessage(message)
                            exitEntity!!.sentenceCount++
                        }
                        // If there was no auto-scroll and the list can still scroll down, the tip
                        // shows unless the first fully visible row is among the last two or the
                        // recognize bar is hidden. Its count restarts at 1 when the tip was
                        // hidden, and above 99 the 99+ string is shown, so 100 reads as that
                        // string.
                        if (!scrollToBottomIfNeeded()) {
                            if (adapter != null && layoutManager != null && recyclerView!!.canScrollVertically(1)) {
                                var visibility = 0
                                if (layoutManager!!.findFirstCompletelyVisibleItemPosition() >= adapter!!.messages.size - 2 ||
                                    recognizeBar!!.visibility != 0) {
                                    visibility = 8
                                }
                                if (visibility == 0) {
                                    if (newMsgTipsView!!.visibility == 8) {
                                        newMsgCount = 1
                                    } else {
                                        newMsgCount++
                                    }
                                    val count = newMsgCount
                                    val countText = if (count > 99) getString(R.string.hear_tips_count_99) else count.toString()
                                    newMsgTipsView!!.text = getString(R.string.hear_back_add_new_msg, countText)
                                }
                                if (visibility != newMsgTipsView!!.visibility) {
                                    newMsgTipsView!!.visibility = visibility
                                }
                            }
                        } else if (8 != newMsgTipsView!!.visibility) {
                            newMsgTipsView!!.visibility = 8
                        }
                    }
                    dismissTextSelection()
                }
                return
            }
            if (what == 2) {
                // Code 2 resets the recording state and sends the exit report if one is pending.
                onRecognizeStopped()
                reportExit()
                return
            }
            if (what != 4) {
                return
            }
        } else {
            // Code -2 records a recorder failure with code -1000 and reason Recorder Error,
            // reports it, then reaches the microphone check below.
            onRecognizeStopped()
            setExitInfo(-1000, "abno", "Recorder Error", "")
            shouldReportExit = true
            reportExit()
        }
        // A Bundle with key_microphone_count 2 sets dualMic to 1 for the exit report. Any other
        // count sets 0.
        if (obj is Bundle) {
            val entity = exitEntity!!
            if (obj.getInt("key_microphone_count") == 2) {
                entity.dualMic = 1
            } else {
                entity.dualMic = 0
            }
        }
    }

    fun onRecognizeStopped() {
        // Resets the recording UI, screen and audio state. For example, startTime 1 000 and now 61
        // 000 store a duration of 60 000 ms, and startTime goes back to 0.
        recordView?.setRecordState(1)
        val entity = exitEntity!!
        val now = System.currentTimeMillis()
        val current = exitEntity!!
        entity.duration = now - current.startTime
        current.startTime = 0L
        recordingNotifyView?.visibility = 8
        keepScreenOn(false)
        abandonDuckFocus()
        unregisterPlaybackCallback()
        stopAvatarAnimation()
    }

    fun showLongClickPopup(view: TextView, markable: Boolean) {
        DataTracker.getInstance().reportSingle("A678|1|5|11", null, app.common.DeviceUtils2.isOsDevice())
        // The popup wrapper is created once. Its anchor geometry is refreshed on every long press.
        if (longClickPopup == null) {
            val popup = MsgLongClickPopup()
            popup.popup = null
            popup.containerWidth = 0
            popup.containerTop = 0
            popup.activity = this
            popup.bottomLayout = bottomLayout
            popup.toolbar = toolbar
            longClickPopup = popup
            popup.callback = LongClickCallbacks(this, 1)
        }
        val location = IntArray(2)
        refreshLayout!!.getLocationInWindow(location)
        longClickPopup!!.containerTop = location[1]
        refreshLayout!!.height
        longClickPopup!!.containerWidth = refreshLayout!!.width
        val popup = longClickPopup!!
        val multiWindow = inMultiWindow
        val viewLocation = IntArray(2)
        view.getLocationInWindow(viewLocation)
        val relativeDistance = viewLocation[1] - popup.containerTop
        val viewWidth = view.width
        val viewHeight = view.height
        val containerWidth = popup.containerWidth
        // The popup goes above the row, with the arrow at the bottom, when the row's top is at
        // least 78 dp below the list's top. Otherwise it goes below, unless the row's bottom comes
        // within 68 dp of the bottom layout; then it goes above as well, but anchored to the
        // toolbar.
        var arrowAtBottom = relativeDistance >= DeviceUtils.dp2px(view.context, 78.0f)
        LogUtil2.logInfo("TTT", "isBottom = :$arrowAtBottom")
        var anchorToToolbar = false
        if (!arrowAtBottom) {
            val bottomLocation = IntArray(2)
            val popupHeight = DeviceUtils.dp2px(view.context, 68.0f)
            popup.bottomLayout!!.getLocationInWindow(bottomLocation)
            val viewBottom = view.measuredHeight + viewLocation[1]
            LogUtil2.logInfo("TTT", "relativeDis:$relativeDistance vBottom:$viewBottom mPopWindow.getHeight():$popupHeight")
            if (viewBottom >= bottomLocation[1] - popupHeight) {
                anchorToToolbar = true
                arrowAtBottom = true
            }
        }
        val context: Context = popup.activity!!
        val contentView: View
        var bottomTriangle: View? = null
        var topTriangle: View? = null
        if (arrowAtBottom) {
            contentView = LayoutInflater.from(context).inflate(R.layout.hear_bottom_custom_longclick_popupwindow, null)
            bottomTriangle = contentView.findViewById<BottomShapeTriangleView>(R.id.bottom_corner_direction_view)
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.hear_custom_chatting_longclick_popupwindow, null)
            topTriangle = contentView.findViewById<ShapeTriangleView>(R.id.corner_direction_view)
        }
        // In multi-window the enquire and mark actions are hidden. Otherwise mark shows only when
        // markable is true.
        if (multiWindow) {
            contentView.findViewById<View>(R.id.enquire_msg)!!.visibility = 8
            contentView.findViewById<View>(R.id.mark_msg)!!.visibility = 8
        } else if (markable) {
            contentView.findViewById<View>(R.id.mark_msg)!!.visibility = 0
        } else {
            contentView.findViewById<View>(R.id.mark_msg)!!.visibility = 8
        }
        val builder = PopupDialog.CustomPopupBuilder(context)
        val config = builder.popup
        config.contentView = contentView
        config.animationStyle = -1
        config.focusable = false
        popup.popup = builder.build()
        // Every action button routes to the same MsgLongClickPopup click handler.
        contentView.findViewById<View>(R.id.mark_msg)!!.setOnClickListener(popup)
        contentView.findViewById<View>(R.id.enquire_msg)!!.setOnClickListener(popup)
        contentView.findViewById<View>(R.id.copy_msg)!!.setOnClickListener(popup)
        contentView.findViewById<View>(R.id.del_msg)!!.setOnClickListener(popup)
        contentView.findViewById<View>(R.id.multi_msg)!!.setOnClickListener(popup)
        val popupWidth = popup.popup!!.width
        val centerOffset = (containerWidth - popupWidth) / 2
        val arrowMargin: Int
        val offsetX: Int
        // A row wider than the popup keeps it centered, with the arrow at half the popup's width.
        if (viewWidth > popupWidth) {
            arrowMargin = popupWidth / 2
            offsetX = 0
        } else {
            // For a narrower row near the left edge, the popup's left edge lines up with the row.
            // For example, container 1080 and popup 600 give centerOffset 240, so a row at x=100
            // and 300 px wide gives offsetX −140 from center and an arrow 150 px in. Near the
            // right edge, the offset is taken from the right gap plus a 26 dp margin.
            val left = viewLocation[0]
            val right = containerWidth - (left + viewWidth)
            if (left < right) {
                arrowMargin = viewWidth / 2
                offsetX = left - centerOffset
            } else {
                val edge = DeviceUtils.dp2px(context, 26.0f)
                offsetX = Math.abs(centerOffset - right + edge)
                val diff = viewWidth - popup.popup!!.width
                val shift = Math.abs(if (Math.abs(diff) >= edge) diff + edge else diff)
                arrowMargin = viewWidth / 2 + shift - DeviceUtils.dp2px(context, 8.0f)
            }
        }
        // The arrow views are 20×20 px and are placed by their left margin.
        val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(20, 20)
        params.setMargins(arrowMargin, 0, 0, 0)
        topTriangle?.layoutParams = params
        bottomTriangle?.layoutParams = params
        // Gravity 49 is TOP with CENTER_HORIZONTAL, so offsetX counts from the horizontal center.
        // y is the row's top minus the popup height when above, or the row's bottom when below.
        if (arrowAtBottom) {
            val commonPopup = popup.popup!!
            val popupHeight = commonPopup.height
            if (anchorToToolbar) {
                val x = containerWidth / 2 - commonPopup.width / 2
                commonPopup.popupWindow?.showAsDropDown(popup.toolbar, x, -popupHeight)
            } else {
                commonPopup.popupWindow?.showAtLocation(view, 49, offsetX, viewLocation[1] - popupHeight)
            }
        } else {
            val commonPopup = popup.popup!!
            commonPopup.popupWindow?.showAtLocation(view, 49, offsetX, viewLocation[1] + viewHeight)
        }
        // The row's tag holds its HearMessage. It becomes longClickMessage, which single delete
        // and multi-select use.
        if (view.tag != null) {
            longClickMessage = view.tag as HearMessage
        }
    }

    fun onRecordClick() {
        // When the controller exists with isBusy() false, this tap is recorded as a manual exit.
        // Otherwise a start is reported with its language and online types.
        val controller = voiceController
        if (controller != null && !controller.isBusy()) {
            setExitInfo(0, "manual", "", "")
        } else {
            val languageType = if (languageMode == 0) "5" else "6"
            val onlineType = if (isOffline) "1" else "0"
            val map = HashMap<String, String>()
            map["language_type"] = languageType
            map["online_type"] = onlineType
            DataTracker.getInstance().reportTrace("A678|1|1|10", map, app.common.DeviceUtils2.isOsDevice())
        }
        // Stealth mode blocks the tap with a toast. With RECORD_AUDIO granted the tap toggles:
        // stop when isBusy() is false, else start asynchronously and check the improve dialog.
        // Without the permission, non-OS devices show an explanation dialog, and the system
        // request uses code 1, which onRequestPermissionsResult handles.
        if (StealthModeUtil.isStealthModeEnabled()) {
            ToastUtils.showToast(0, BaseApplication.appContext.resources.getString(R.string.common_stealth_mode_tip))
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0 &&
            !TextUtils.isEmpty("android.permission.RECORD_AUDIO")) {
            val current = voiceController
            if (current != null && !current.isBusy()) {
                stopRecognizeByType("")
                recordView!!.setRecordState(1)
            } else {
                startRecognizeAsync()
                checkImproveDialog()
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0 ||
            TextUtils.isEmpty("android.permission.RECORD_AUDIO")) {
            if (!app.common.DeviceUtils2.isOsDevice()) {
                val dialog = micPermissionDialog
                if (dialog == null) {
                    val builder = AlertDialog.Builder(this)
                    builder.setView(layoutInflater.inflate(R.layout.hear_dialog_microphone_permission, null))
                    micPermissionDialog = builder.create()
                    micPermissionDialog!!.show()
                    val window = micPermissionDialog!!.window!!
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                    val attributes = window.attributes
                    // −2 is WRAP_CONTENT for both sizes, and 48 is Gravity.TOP, so the explanation
                    // sits at the top over the system permission prompt.
                    attributes.width = -2
                    attributes.height = -2
                    attributes.gravity = 48
                    window.attributes = attributes
                    micPermissionDialog!!.show()
                } else if (!dialog.isShowing) {
                    micPermissionDialog!!.show()
                }
            }
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.RECORD_AUDIO"), 1)
        }
        dismissTextSelection()
    }

    fun scheduleScrollOffset() {
        // Lifts the list only when the hidden part is positive but smaller than the keyboard.
        // Message 3 then calls translateList 100 ms later, and any earlier message 3 is dropped
        // first.
        val overlap = getOverlapHeight()
        if (overlap > 0 && overlap < getKeyboardHeight()) {
            val mainHandler = this@VoiceMsgActivity.mainHandler
            if (mainHandler != null) {
                mainHandler.removeMessages(3)
                mainHandler!!.sendEmptyMessageDelayed(3, 100L)
            }
        }
    }

    fun checkImproveDialog() {
        // Counts starts through sp_improve_count and shows the improve-listening dialog once. For
        // example, stored 0 becomes 1; stored 1 becomes 2 and the dialog shows unless
        // improveListening is on; stored 2 becomes 3. From 3 on, nothing is read past the range
        // check and nothing is written.
        val count = SharedPrefsHelper.getPreference(0, "com.vivo.accessibility_preferences", "sp_improve_count") as Int
        improveCount = count
        if (count >= 0 && count <= 2) {
            var next = -1
            if (count != -1) {
                next = count + 1
                improveCount = next
            }
            improveCount = next
            if (!improveListening && next == 2) {
                val builder = com.torviria.widget.dialog.VDialogBuilder(this, -2)
                builder.setTitle(getString(R.string.hear_settings_improve_listening))
                builder.setMessageText(getString(R.string.hear_imporve_listen))
                builder.setPositiveButton(resources.getString(R.string.hear_user_privacy_policy_dialog_agree),
                    ImproveListeningListener())
                builder.setNegativeButton(resources.getString(R.string.hear_user_privacy_policy_dialog_exit),
                    DismissDialogNegativeListener())
                // The dialog cannot be cancelled by back or an outside touch, so one of the two
                // buttons must close it.
                builder.dialogParams.alertParams.mCancelable = false
                val dialog = builder.create()
                dialog.setTitleScrollable(true)
                dialog.show()
            }
            SharedPrefsHelper.setDefaultPreference(improveCount, "sp_improve_count")
        }
    }

    /**
     * Count last written to sp_improve_count by checkImproveDialog.
     */
    @JvmField var improveCount = 0

    fun scrollToBottomIfNeeded(): Boolean {
        val shouldScroll: Boolean
        // Auto-scrolls only when the user is already near the end: the last visible index is at
        // least size−2 (with 10 rows, 8 or 9), no long-press popup is showing and no finger is on
        // the list. Returns whether it scrolled.
        if (layoutManager!!.findLastVisibleItemPosition() >= adapter!!.messages.size - 2) {
            val popup = longClickPopup
            shouldScroll = (popup == null || !popup.isShowing()) && !touchingList
        } else {
            shouldScroll = false
        }
        if (shouldScroll) {
            scrollToBottom(false)
        }
        return shouldScroll
    }

    fun loadHistory(layout: VSmartRefreshLayout?, smoothScroll: Boolean) {
        LogUtil2.logInfo("VoiceMsgActivity", "smoothScroll = $smoothScroll")
        // The repository is created lazily here, like in every other method that writes to it.
        if (msgRepository == null) {
            msgRepository = HearMessageModel()
        }
        historyLoaded = true
        val repository = msgRepository!!
        val size = adapter!!.messages.size
        // The query is built from the repository with 15, the current row count and 0, and runs on
        // io. HistoryRefreshConsumer gets the result on the main thread together with the refresh
        // layout and the smooth-scroll flag. Errors go to ErrorLogConsumer 2, which is also given
        // the layout.
        Observable.just(0)
            .map(HearMessagePageQuery(repository, 15, size, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HistoryRefreshConsumer(this, layout, smoothScroll),
                ErrorLogConsumer(2, layout))
    }

    fun reportEnter() {
        // languageMode 0 reports language_type 5, anything else 6. online_type is 1 when offline,
        // else 0. source is always 1.
        val languageType = if (languageMode == 0) "5" else "6"
        val onlineType = if (isOffline) "1" else "0"
        val map = HashMap<String, String>()
        map["source"] = "1"
        map["language_type"] = languageType
        map["online_type"] = onlineType
        DataTracker.getInstance().reportTrace("A678|10001", map, app.common.DeviceUtils2.isOsDevice())
    }

    fun reportExit() {
        // Sends the accumulated exit entity and then zeroes every field, so the next session
        // starts counting from nothing. Nothing happens while shouldReportExit is false.
        if (shouldReportExit) {
            val tracker = DataTracker.getInstance()
            val entity = exitEntity!!
            val map = HashMap<String, String>()
            map["duration"] = entity.duration.toString()
            map["c_num"] = entity.charCount.toString()
            map["s_num"] = entity.sentenceCount.toString()
            map["is_vsfpa2"] = entity.dualMic.toString()
            map["type"] = entity.type
            map["auto_exit"] = entity.autoExit
            map["error_code"] = entity.errorCode
            map["reason"] = entity.reason
            tracker.reportSingle("A678|1|2|10", map, app.common.DeviceUtils2.isOsDevice())
            val current = exitEntity!!
            current.duration = 0L
            current.charCount = 0L
            current.sentenceCount = 0
            current.type = ""
            current.autoExit = ""
            current.errorCode = ""
            current.reason = ""
            current.startTime = 0L
        }
    }

    fun announceGuide() {
        val tips = guideTips
        // The delayed event targets whatever guideTips holds after 800 ms, so tips that replace
        // the current ones in the meantime are the ones announced.
        tips?.contentView?.postDelayed({
            // A hover-enter event makes TalkBack read the tips 800 ms after they appear.
            guideTips?.contentView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
        }, 800L)
    }

    fun dismissTextSelection() {
        // Hides both selection popups, forgets the selected text and removes the highlight span
        // from the row text. dismissed=true tells the helper the selection is over.
        val msgAdapter = adapter
        if (msgAdapter != null) {
            val helper = msgAdapter.selectionHelper
            if (helper != null) {
                helper.dismissed = true
                helper.cursorPopup?.popup?.dismiss()
                helper.menuPopup?.popup?.dismiss()
                helper.selectionInfo.selectedText = null
                val spannable = helper.spannable
                if (spannable != null) {
                    val span = helper.highlightSpan
                    if (span != null) {
                        spannable.removeSpan(span)
                        helper.highlightSpan = null
                    }
                }
            }
        }
    }

    fun scrollToBottom(smooth: Boolean) {
        if (adapter != null) {
            // The toolbar blur goes to full even when the list is empty, and an empty list stops
            // there.
            toolbar!!.setVToolbarBlureAlpha(1.0f)
            if (adapter!!.messages.size == 0) {
                return
            }
            if (smooth) {
                recyclerView!!.smoothScrollToPosition(adapter!!.messages.size - 1)
            } else {
                // A jump without animation goes to the last row, passing the scroll offset minus
                // the scroll range as the offset argument.
                layoutManager!!.scrollToPositionWithOffset(adapter!!.messages.size - 1,
                    recyclerView!!.computeVerticalScrollOffset() - recyclerView!!.computeVerticalScrollRange())
            }
            // While the common-words list shows, the list is lifted by the overlap between its
            // content plus the edit bar and words list and the space left between the toolbar and
            // the bottom bar, and only when that overlap is between 0 and the edit bar's height.
            if (editView!!.commonWordRecycler.isShown) {
                val commonWordHeight = editView!!.commonWordHeight
                val editHeight = editView!!.height + commonWordHeight
                val overlap = recyclerView!!.computeVerticalScrollRange() + editHeight -
                        (recyclerView!!.height - toolbar!!.height - bottomLayout!!.height)
                if (overlap > 0 && overlap < editHeight) {
                    translateList(overlap, true)
                }
            }
            newMsgTipsView!!.visibility = 8
            // The blur is set again 10 ms later, after the scroll has laid out.
            recyclerView!!.postDelayed({ toolbar!!.setVToolbarBlureAlpha(1.0f) }, 10L)
        }
    }

    fun updateSoftInputMode() {
        // In multi-window, split-screen or landscape, mode 18 (SOFT_INPUT_STATE_HIDDEN with
        // SOFT_INPUT_ADJUST_RESIZE) is used and bottom layout changes are followed through
        // onLayoutChange. Otherwise mode 50 (SOFT_INPUT_STATE_HIDDEN with
        // SOFT_INPUT_ADJUST_NOTHING) is used and the listener is removed.
        if (inMultiWindow && (isSplitScreen || !DeviceUtils.isPortrait())) {
            window.setSoftInputMode(18)
            bottomLayout!!.addOnLayoutChangeListener(this)
        } else {
            bottomLayout!!.removeOnLayoutChangeListener(this)
            window.setSoftInputMode(50)
        }
    }

    fun animateTranslation(from: Int, to: Int, show: Boolean) {
        // Outside multi-window, or when the split utility still reports multi-window, or when
        // hiding, the bottom bar moves from −from to −to over 200 ms. Showing uses a decelerating
        // curve and hiding an accelerating one.
        if (!inMultiWindow || VivoActivitySplitUtils.isMultiWindow(this) || !show) {
            val list = recyclerView
            val start = (-from).toFloat()
            val end = (-to).toFloat()
            val listAnimator = ObjectAnimator.ofFloat(list, "translationY", start, end)
            val bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", start, end)
            listAnimator.duration = 200L
            bottomAnimator.duration = 200L
            val interpolator = if (show) {
                PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f)
            } else {
                PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f)
            }
            listAnimator.interpolator = interpolator
            bottomAnimator.interpolator = interpolator
            val set = AnimatorSet()
            val scrollRange = recyclerView!!.computeVerticalScrollRange()
            val keyboardHeight = getKeyboardHeight()
            // When the content is taller than the edit bar plus the keyboard, the list moves with
            // the bar. Otherwise only the bar moves, and the list is offset by the overlap when it
            // lies between 0 and the keyboard height, or reset to 0 when hiding.
            if (scrollRange > editView!!.height + keyboardHeight) {
                set.play(bottomAnimator).with(listAnimator)
            } else {
                set.play(bottomAnimator)
                val overlap = getOverlapHeight()
                if (overlap > 0 && overlap < getKeyboardHeight()) {
                    translateList(getOverlapHeight(), show)
                } else if (!show) {
                    translateList(0, false)
                }
            }
            set.start()
        }
    }

    fun onKeyboardChanged(height: Int, show: Boolean) {
        // The lift leaves out the navigation bar when the keyboard is taller than it. For example,
        // a 900 px keyboard with a 120 px bar lifts 780, and a 100 px height lifts the full 100.
        if (show) {
            if (!inMultiWindow || VivoActivitySplitUtils.isMultiWindow(this)) {
                val navigationBarHeight = DeviceUtils.getNavigationBarHeight(BaseApplication.appContext)
                animateTranslation(0, if (height > navigationBarHeight) height - navigationBarHeight else height, true)
            }
        } else {
            animateTranslation(height, 0, false)
        }
    }

    /** The enlarged text is up: a dismissed keyboard then only moves the layout back, keyboard mode stays. */
    val panelShown: Boolean
        get() = enlargeView?.visibility == View.VISIBLE

    /** After the keyboard went down the newest message is brought back into view. */
    fun onKeyboardHidden() {
        scrollToBottom(false)
    }

    /** The common-word button shows the keyboard icon while the list is up, else the list's icon. */
    fun showCommonWordPanel(show: Boolean) {
        val edit = editView ?: return
        edit.commonWordButton.setImageResource(if (show || edit.commonWordRecycler.isShown) R.drawable.hear_ic_keyboard
            else R.drawable.hear_ic_common_word)
    }

    /** Closes what lies over the list when the keyboard comes up: the long-press popup and the text selection. */
    fun hidePanels() {
        val popup = longClickPopup
        if (popup != null && popup.isShowing()) {
            popup.dismiss()
        }
        dismissTextSelection()
    }

    /** Voice input shows the record button; typing hides it. */
    fun updateInputState(voice: Boolean) {
        recordView?.visibility = if (voice) View.VISIBLE else View.GONE
    }

    override fun attachBaseContext(newBase: Context) {
        // When the stable density is below the current one by less than 1.0, the stable dpi is
        // used. For example, stable 440 dpi (2.75) against a density of 3.0 gives −0.25, so
        // densityDpi becomes 440. A density of 4.0 gives −1.25 and is left alone.
        var context = newBase
        val resources = context.resources
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics
        val stableDensity = DisplayMetrics.DENSITY_DEVICE_STABLE
        val diff = stableDensity / 160.0f - displayMetrics.density
        if (diff > -1.0f && diff < 0.0f) {
            configuration.densityDpi = stableDensity
            context = context.createConfigurationContext(configuration)
        }
        super.attachBaseContext(context)
    }

    override fun onVoiceReady() {
        // The work in VoiceMsgScrollRunnable with mode 0 is handed to the UI thread.
        runOnUiThread(VoiceMsgScrollRunnable(this, 0))
    }

    /** Set once the privacy prompt has been accepted on this screen; the first acceptance runs its hook once. */
    @JvmField var isPrivacyShown = false

    /** After consent the speech engine may start. */
    fun onPrivacyAccepted() {
        initVoiceController()
    }

    fun onFirstPrivacyAccepted() {
        isPrivacyShown = true
    }

    fun checkPrivacy(): Boolean {
        // Consent is read again on each call, and any prompt already up is dismissed first, so
        // repeated calls do not stack dialogs. The return value is false while the prompt is
        // waiting.
        privacyAgreed = DeviceUtils.isPrivacyAgreed()
        privacyPolicyDialog?.dismiss()
        privacyDialog?.dismiss()
        LogUtil2.logInfo("VoiceMsgActivity", "setPrivacyDialog:$privacyAgreed")
        if (!privacyAgreed!!) {
            // OS devices use PrivacyDialog, with its two links found by searching the text. Other
            // devices use a VDialog whose spans sit at fixed positions.
            if (app.common.DeviceUtils2.isOsDevice()) {
                val builder = PrivacyDialog.PrivacyDialogBuilder(this, -2)
                builder.tintButtons = true
                builder.context = this
                builder.themeResId = -2
                builder.buttonColor = VThemeIconUtils.getThemeColor(this, "torviria.button.text_color",
                    VThemeIconUtils.getThemeMainColor(this))
                val content = getString(R.string.user_privacy_policy_dialog_content_call_hear)
                val spannable = SpannableStringBuilder(content)
                val policyText = resources.getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight)
                // Each highlight is located with indexOf. When the content does not contain the
                // highlight text, that span is not added.
                val policyStart = content.indexOf(policyText, 0)
                if (policyStart > -1) {
                    val end = policyText.length + policyStart
                    spannable.setSpan(PrivacyPolicySpan(this), policyStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.hear_btn_blue_color)),
                        policyStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val agreementText = resources
                    .getString(R.string.user_privacy_policy_dialog_content_call_hear_highlight_user_deal)
                val agreementStart = content.indexOf(agreementText, 0)
                if (agreementStart > -1) {
                    val end = agreementText.length + agreementStart
                    spannable.setSpan(PrivacyIntentSpan(this), agreementStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.hear_btn_blue_color)),
                        agreementStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                builder.titleText = spannable
                builder.appIconRes = R.drawable.common_app_ic
                builder.acceptText = getString(R.string.hear_user_privacy_policy_dialog_agree)
                builder.declineText = getString(R.string.hear_user_privacy_policy_dialog_exit)
                builder.callback = object : PrivacyDialogCallback {
                    // Accepting loads the history, creates the voice controller, and runs the
                    // first-acceptance hook only while isPrivacyShown is false.
                    override fun onAccept() {
                        privacyAgreed = true
                        loadHistory(null, false)
                        onPrivacyAccepted()
                        // The first-acceptance hook runs only when the privacy prompt had not
                        // been shown before.
                        if (!isPrivacyShown) {
                            onFirstPrivacyAccepted()
                        }
                    }

                    // Declining closes the screen.
                    override fun onDecline() {
                        finish()
                    }
                }
                privacyPolicyDialog = builder.create()
                privacyPolicyDialog!!.dialog.setCanceledOnTouchOutside(false)
                privacyPolicyDialog!!.dialog.setCancelable(false)
                // The dialog cannot be cancelled, and the key listener with mode 0 handles keys
                // while it is up.
                privacyPolicyDialog!!.dialog.setOnKeyListener(VoiceMsgKeyListener(this, 0))
                privacyPolicyDialog!!.show()
            } else {
                val permissionSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // The permission-info dialog is built once. Tapping the span closes the
                        // privacy dialog and shows this one, which an outside touch can close.
                        if (permissionInfoDialog == null) {
                            val messageView = LayoutInflater.from(this@VoiceMsgActivity)
                                .inflate(R.layout.hear_dialog_permission_message, null)
                            val builder = com.torviria.widget.dialog.VDialogBuilder(this@VoiceMsgActivity, -1)
                            builder.setView(messageView)
                            builder.setTitle(resources.getString(R.string.hear_dialog_permission_title))
                            builder.setPositiveButton(getString(R.string.hear_guide_permission_positive),
                                SettingsDialogClickListener(this@VoiceMsgActivity))
                            val keyListener = VoiceMsgKeyListener(this@VoiceMsgActivity, 3)
                            builder.dialogParams.alertParams.mOnKeyListener = keyListener
                            permissionInfoDialog = builder.create()
                        }
                        permissionInfoDialog!!.setCanceledOnTouchOutside(true)
                        privacyDialog!!.dismiss()
                        permissionInfoDialog!!.show()
                        if (!app.common.DeviceUtils2.isOsDevice()) {
                            permissionInfoDialog!!.backgroundView.setBackgroundColor(getColor(R.color.white))
                            permissionInfoDialog!!.titleView!!.setTextColor(getColor(R.color.black))
                        }
                    }
                }
                val builder = com.torviria.widget.dialog.VDialogBuilder(this, -2)
                builder.setTitle(getString(R.string.app_name))
                val content = resources.getString(R.string.hear_user_privacy_policy_dialog_content)
                val spannable = SpannableStringBuilder()
                spannable.append(content)
                // The spans cover fixed character ranges of the resource text: 56 to 61 for the
                // privacy link and 61 to 67 for the permission link. They only line up with the
                // intended words when the string has them at those positions.
                spannable.setSpan(PrivacyLinkSpan(this), 56, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.hear_btn_blue_color)), 56,
                    61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ClickableWrapperSpan(permissionSpan), 61, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(NoUnderlineColorSpan(ContextCompat.getColor(this, R.color.hear_btn_blue_color)), 61, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setMessage(spannable)
                builder.styleFlags = builder.styleFlags or 2
                builder.dialogParams.alertParams.mIconId = R.drawable.common_app_ic
                builder.setPositiveButton(getString(R.string.hear_user_privacy_policy_dialog_agree), VoiceMsgDialogClickListener(this, 0))
                builder.setNegativeButton(getString(R.string.hear_user_privacy_policy_dialog_exit), VoiceMsgDialogClickListener(this, 1))
                val keyListener = VoiceMsgKeyListener(this, 1)
                builder.dialogParams.alertParams.mOnKeyListener = keyListener
                privacyDialog = builder.create()
                privacyDialog!!.setCanceledOnTouchOutside(false)
                privacyDialog!!.setCancelable(false)
                privacyDialog!!.show()
                if (!app.common.DeviceUtils2.isOsDevice()) {
                    privacyDialog!!.backgroundView.setBackgroundColor(getColor(R.color.white))
                    // LinkMovementMethod makes the message spans respond to taps on non-OS
                    // devices.
                    privacyDialog!!.messageView!!.movementMethod = LinkMovementMethod.getInstance()
                    privacyDialog!!.messageView!!.setTextColor(getColor(R.color.black))
                    privacyDialog!!.titleView!!.setTextColor(getColor(R.color.black))
                    privacyDialog!!.getButton(-2).setTextColor(getColor(R.color.black))
                }
            }
        }
        return privacyAgreed!!
    }

    fun exitKeyboardMode(keyboardHeight: Int) {
        // Runs when the recognize bar is hidden, the edit bar is visible or keyboardMode is set;
        // otherwise nothing changes.
        if (recognizeBar!!.visibility != 0 || editView!!.visibility == 0 || keyboardMode) {
            if (inMultiWindow) {
                // Multi-window shows the bar at once. Otherwise its height and alpha animate
                // together over 150 ms through the updater and show listeners.
                recognizeBar!!.visibility = 0
            } else {
                val heightAnimator = ValueAnimator.ofFloat(recognizeBarHeight.toFloat(), 0.0f)
                heightAnimator.interpolator = LinearInterpolator()
                heightAnimator.addUpdateListener(RecognizeBarHeightUpdater(this))
                heightAnimator.addListener(RecognizeBarShowListener(this))
                heightAnimator.duration = 150L
                val alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                alphaAnimator.interpolator = LinearInterpolator()
                alphaAnimator.addUpdateListener(RecognizeBarAlphaUpdater(this))
                alphaAnimator.duration = 150L
                val set = AnimatorSet()
                set.duration = 150L
                set.playTogether(heightAnimator, alphaAnimator)
                set.start()
            }
            // The toggle stays unclickable for 500 ms, and any earlier re-enable still queued is
            // dropped first.
            toggleKeyboardView!!.isClickable = false
            val mainHandler = this@VoiceMsgActivity.mainHandler!!
            val runnable = enableKeyboardClickRunnable
            mainHandler.removeCallbacks(runnable)
            mainHandler!!.postDelayed(runnable, 500L)
            // The list and bottom bar come down by keyboardHeight as the keyboard hides; 0 only
            // resets them.
            onKeyboardChanged(keyboardHeight, false)
            keyboardMode = false
            recordView!!.visibility = 0
            val controller = voiceController
            // With isBusy() false, the record button shows state 3 again.
            if (controller != null && !controller.isBusy()) {
                recordView!!.setRecordState(3)
            }
            editView!!.resetState()
        }
    }

    fun translateList(offset: Int, keep: Boolean) {
        // Moves only the list. keep=true holds it at −offset, false animates from −offset back to
        // 0 over 100 ms. Offsets larger than the visible extent are ignored.
        if (!inMultiWindow || VivoActivitySplitUtils.isMultiWindow(this)) {
            if (offset > recyclerView!!.computeVerticalScrollExtent()) {
                return
            }
            val list = recyclerView
            val values = FloatArray(2)
            val start = (-offset).toFloat()
            values[0] = start
            values[1] = if (!keep) 0.0f else start
            val animator = ObjectAnimator.ofFloat(list, "translationY", *values)
            animator.duration = 100L
            animator.interpolator = DecelerateInterpolator()
            animator.start()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Outside multi-window the IME bar bounds come from its global visible rect. Inside it
            // they come from its window location and size.
            if (!inMultiWindow) {
                imeBarRoot!!.getGlobalVisibleRect(imeBarRect)
            } else {
                val location = IntArray(2)
                imeBarRoot!!.getLocationInWindow(location)
                val rect = imeBarRect!!
                rect.left = location[0]
                rect.top = location[1]
                rect.right = imeBarRoot!!.width + rect.left
                rect.bottom = imeBarRoot!!.height + rect.top
            }
            // A down outside the IME bar closes keyboard mode when the edit box has focus, the
            // common-words list is hidden and the phone is not set to keep input. Message 5
            // repeats the exit after 300 ms.
            if (!PhoneUtil.shouldKeepInput(BaseApplication.appContext) &&
                !imeBarRect!!.contains(event.x.toInt(), event.y.toInt())) {
                val editText = editView!!.inputEditText
                if (editText != null && editText.hasFocus() && !editView!!.commonWordRecycler.isShown) {
                    if (keyboardMode) {
                        hideCommonWords()
                    }
                    exitKeyboardMode(if (getKeyboardHeight() <= 0) editView!!.commonWordHeight else getKeyboardHeight())
                    val mainHandler = this@VoiceMsgActivity.mainHandler
                    mainHandler?.sendMessageDelayed(mainHandler.obtainMessage(5), 300L)
                }
            }
            val enlarge = enlargeView
            // A down outside the enlarged view's inset bounds closes it. If the keyboard was
            // closed for it, keyboard mode returns 200 ms later.
            if (enlarge != null && enlarge.visibility == 0) {
                val rawX = event.rawX
                val rawY = event.rawY
                if (rawX < enlarge.left + enlargeEdgeInset || rawX > enlarge.right - enlargeEdgeInset ||
                    rawY > enlarge.bottom || rawY < enlarge.top) {
                    if (reopenKeyboardOnClose) {
                        mainHandler!!.postDelayed(showKeyboardRunnable, 200L)
                    }
                    hideEnlargeView(false)
                }
            }
        }
        // The event always continues to normal dispatch, so closing panels here never swallows the
        // touch.
        return super.dispatchTouchEvent(event)
    }

    fun showGuide() {
        // Runs only when no tips exist. After 300 ms a transparent full-screen mask sized to the
        // display is built once, then the current step is shown.
        if (guideTips == null) {
            recyclerView!!.postDelayed({
                if (guideMaskPopup == null) {
                    val maskView: View = LinearLayout(this)
                    maskView.layoutParams = LinearLayout.LayoutParams(-1, -1)
                    val builder = PopupDialog.CustomPopupBuilder(this)
                    val config = builder.popup
                    config.contentView = maskView
                    config.animationStyle = -1
                    config.outsideTouchable = false
                    val metrics = DisplayMetrics()
                    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                    val widthPixels = metrics.widthPixels
                    val heightMetrics = DisplayMetrics()
                    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(heightMetrics)
                    val heightPixels = heightMetrics.heightPixels
                    val sizeConfig = builder.popup
                    sizeConfig.width = widthPixels
                    sizeConfig.height = heightPixels
                    guideMaskPopup = builder.build()
                }
                showGuideStep(this)
            }, 300L)
        }
    }

    fun abandonDuckFocus() {
        // Gives back the ducking request, if any, and clears it, so a later playback can request
        // it again.
        if (duckFocusRequest != null) {
            val wrapper = getAudioManagerWrapper()
            val request = duckFocusRequest!!
            wrapper.audioManager.abandonAudioFocusRequest(request)
            duckFocusRequest = null
        }
    }

    fun startRecognizeAsync() {
        // VoiceMsgActionHandler step 2 runs on io and step 3 on the main thread. Errors go to
        // ErrorLogConsumer 10.
        Single.just(0)
            .map(VoiceMsgActionHandler(this, 2))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsumerSingleObserver(VoiceMsgActionHandler(this, 3),
                ErrorLogConsumer(10)))
    }

    override fun finish() {
        // Every finish path removes this screen from ActivityStackUtil and tells the upgrade
        // helper.
        super.finish()
        ActivityStackUtil.remove(this)
        UpgrageModleHelper.getInstance().onMainActivityDestroy()
    }

    fun updateListPadding() {
        // For example, a 200 px recognize bar at density 3 gives a bottom padding of 260 px. The
        // toolbar's measured height becomes both the top padding and the refresh header inset.
        toolbar!!.measure(0, 0)
        recognizeBar!!.measure(0, 0)
        toolbarHeight = toolbar!!.vToolbarMeasureHeight
        val measuredHeight = recognizeBar!!.measuredHeight
        bottomPadding = VResUtils.dp2Px(20) + measuredHeight
        val layout = refreshLayout!!
        layout.headerInsetStart = toolbarHeight
        VLogUtils.d("vsmartrefresh_5.0.2.1", "setHeaderInsetStart mHeaderInsetStart : " + layout.headerInsetStart)
        layout.requestLayout()
        refreshLayout!!.setPadding(0, toolbarHeight, 0, bottomPadding)
    }

    fun startRecognize() {
        // Recognize listeners that are still alive get state 2 first. Cleared weak references are
        // skipped.
        if (!DeviceUtils.isEmpty(RecognizeListenerRegistry.getInstance().listeners)) {
            val iterator = RecognizeListenerRegistry.getInstance().listeners.iterator()
            while (iterator.hasNext()) {
                val reference = iterator.next()
                if (reference != null && reference.get() != null) {
                    reference.get()!!.onStateChanged(2)
                }
            }
        }
        if (voiceController == null) {
            initVoiceController()
        }
        val controller = voiceController
        if (controller != null) {
            shouldReportExit = true
            controller.netDisabled = false
            getAudioManagerWrapper().audioManager.stopBluetoothSco()
            // With TalkBack on, a gain request (1) with usage 11 (USAGE_ASSISTANCE_ACCESSIBILITY)
            // and speech content (1) is made once. It stays in recordFocusRequest until
            // stopRecognizeByType, and failures are only logged.
            if (talkBackOn && recordFocusRequest == null) {
                try {
                    val attributes = AudioAttributes.Builder().setUsage(11).setContentType(1).build()
                    recordFocusRequest = AudioFocusRequest.Builder(1).setAcceptsDelayedFocusGain(false)
                        .setAudioAttributes(attributes).setOnAudioFocusChangeListener(AudioFocusListener(this)).build()
                    val wrapper = getAudioManagerWrapper()
                    val request = recordFocusRequest!!
                    wrapper.audioManager.requestAudioFocus(request)
                } catch (e: Exception) {
                    LogUtil2.logErrorWithThrowable("VoiceMsgActivity", "error is ", e)
                }
            }
            val current = voiceController!!
            // forceChange is true when the language was anything other than "cn" before being set
            // to it.
            current.forceChange = current.language != "cn"
            current.language = "cn"
            current.startRecognize()
            recordView!!.setRecordState(3)
        }
        // The same start is posted again with no delay, so it runs on the next pass of the main
        // loop.
        mainHandler!!.postDelayed({
            if (voiceController == null) {
                initVoiceController()
            }
            val controller2 = voiceController
            if (controller2 != null) {
                shouldReportExit = true
                controller2.netDisabled = false
                getAudioManagerWrapper().audioManager.stopBluetoothSco()
                val current = voiceController!!
                current.forceChange = current.language != "cn"
                current.language = "cn"
                current.startRecognize()
                recordView!!.setRecordState(3)
            }
        }, 0L)
    }

    fun insertMessage(message: HearMessage?) {
        // MsgAddCallback writes the new row id back into the message. A null message is ignored.
        if (message == null) {
            return
        }
        if (msgRepository == null) {
            msgRepository = HearMessageModel()
        }
        val repository = msgRepository!!
        val callback = MsgAddCallback(message)
        val values = HearMessageModel.toContentValues(message)
        repository.insert(repository.resolver, HearContract.Messages.CONTENT_URI, values, callback)
    }

    fun stopAvatarAnimation() {
        val avatar = avatarView!!
        LogUtil2.logDebug("AvatarRecordView", "stopRecognizeAnimation")
        avatar.isAnimating = false
        avatar.frameIndex = -1
        Arrays.fill(avatar.leftHeights, avatar.minHeight)
        Arrays.fill(avatar.rightHeights, avatar.minHeight)
    }

    fun handlePlaybackChange(map: Map<String, Any>?) {
        // With the controller present and isBusy() false, reported playback from other apps gets
        // ducking focus and, if music is active, a notice naming the app.
        val controller = voiceController
        if (controller != null && !controller.isBusy()) {
            if (map != null && !map.isEmpty() && map["hasPlayBack"] as Boolean) {
                if (duckFocusRequest == null) {
                    duckFocusRequest = AudioFocusRequest.Builder(3).setForceDucking(true).build()
                    val wrapper = getAudioManagerWrapper()
                    val request = duckFocusRequest!!
                    wrapper.audioManager.requestAudioFocus(request)
                }
                val names = map["names"] as List<*>
                val iterator = names.iterator()
                while (iterator.hasNext()) {
                    LogUtil2.logInfo("VoiceMsgActivity", "hasPlayBack name = " + iterator.next() as String)
                }
                // The notice needs isMusicActive as well. The first name becomes an app label, so
                // a name like "pkg:remote" is looked up as "pkg". An unknown package or the "-1"
                // placeholder falls back to the hear_other_play_tip text.
                if (getAudioManagerWrapper().audioManager.isMusicActive) {
                    val empty = DeviceUtils.isEmpty(names)
                    var appLabel = ""
                    var packageName: String = if (!empty) {
                        names[0] as String
                    } else {
                        ""
                    }
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageName)) {
                        if (packageName.contains(":")) {
                            packageName = packageName.split(":")[0]
                        }
                        val packageManager = packageManager
                        try {
                            appLabel = packageManager.getApplicationLabel(
                                packageManager.getApplicationInfo(packageName, 128)).toString()
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                    }
                    if (TextUtils.isEmpty(appLabel)) {
                        appLabel = getString(R.string.hear_other_play_tip)
                    }
                    // The notice view is inflated from its stub on first use, and its close button
                    // routes to onClick.
                    if (recordingNotifyView == null) {
                        recordingNotifyView = recordingNotifyStub!!.inflate()
                        recordingNotifyView!!.findViewById<View>(R.id.recording_close_notify)!!.setOnClickListener(this)
                        recordingNotifyText = recordingNotifyView!!.findViewById<View>(R.id.recording_text_notify) as TextView
                    }
                    recordingNotifyText!!.text = getString(R.string.hear_other_recording_notify, appLabel)
                    recordingNotifyView!!.visibility = 0
                }
            } else {
                // With no playback reported, an empty map, or no active controller, focus is given
                // back and the notice is hidden.
                abandonDuckFocus()
                recordingNotifyView?.visibility = 8
            }
        } else {
            abandonDuckFocus()
            recordingNotifyView?.visibility = 8
        }
    }

    fun hideAvatar() {
        stopAvatarAnimation()
        avatarView!!.visibility = 8
    }

    fun setExitInfo(errorCode: Int, type: String, reason: String, autoExit: String) {
        // Stores the type, code, reason and auto-exit value that reportExit sends later.
        val entity = exitEntity!!
        entity.type = type
        entity.errorCode = errorCode.toString()
        val current = exitEntity!!
        current.reason = reason
        current.autoExit = autoExit
    }

    fun stopKeepForeground() {
        // Does nothing unless message 7 started the service. The stop is sent as an explicit
        // Intent with action ACTION_STOP_BACK_RECOGNIZE_SERVICE.
        if (!keepForeground) {
            LogUtil2.logInfo("VoiceMsgActivity", "stopKeepForeground, not start foreground, ignore!!!")
            return
        }
        LogUtil2.logInfo("VoiceMsgActivity", "stopKeepForeground")
        val intent = Intent("ACTION_STOP_BACK_RECOGNIZE_SERVICE")
        intent.setClass(this, KeepBackRecognizeService::class.java)
        startService(intent)
        keepForeground = false
    }

    fun getOverlapHeight(): Int {
        // For example, edit bar 150, keyboard 800 and scroll range 600 against a 2000 px list with
        // a 200 px toolbar and a 300 px bottom bar give 1550 − 1500 = 50 px hidden.
        val scrollRange = recyclerView!!.computeVerticalScrollRange()
        val total = getKeyboardHeight() + scrollRange
        return editView!!.height + total - (recyclerView!!.height - toolbar!!.height - bottomLayout!!.height)
    }

    fun stopRecognizeByType(autoExitType: String) {
        LogUtil2.logInfo("VoiceMsgActivity", "stopRecognizeByType autoExitType = $autoExitType")
        // Removing message 7 cancels a move to the keep-alive service that is still waiting. A
        // non-empty type records an automatic exit with that type.
        mainHandler!!.removeMessages(7)
        stopKeepForeground()
        if (!TextUtils.isEmpty(autoExitType)) {
            setExitInfo(0, "auto", "", autoExitType)
        }
        if (voiceController != null) {
            if (recordFocusRequest != null) {
                try {
                    val wrapper = getAudioManagerWrapper()
                    val request = recordFocusRequest!!
                    wrapper.audioManager.abandonAudioFocusRequest(request)
                    recordFocusRequest = null
                } catch (e: Exception) {
                    LogUtil2.logErrorWithThrowable("VoiceMsgActivity", "error is ", e)
                }
            }
            voiceController!!.stopRecognize()
        }
    }

    fun releaseKeyboardHelper() {
        // Undoes initKeyboardHelper: the layout and settings observers are removed, the popup
        // dismissed and its handler emptied. The list and bottom bar then animate back to 0.
        val helper = keyboardHelper
        if (helper != null) {
            val context = helper.context
            if (context is Activity) {
                context.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(helper)
                val observer = helper.settingsObserver
                if (observer != null) {
                    helper.resolver.unregisterContentObserver(observer)
                    helper.settingsObserver = null
                }
            }
            keyboardHelper!!.dismiss()
            val current = keyboardHelper!!
            val helperHandler = current.handler
            if (helperHandler != null) {
                helperHandler.removeCallbacksAndMessages(null)
                current.handler = null
            }
            keyboardHelper = null
        }
        animateTranslation(0, 0, false)
    }

    fun stopTts(callback: VoiceMsgRecyclerAdapter.StopPlayCallback?) {
        // While the player is speaking, the callback waits for ttsListener.onEnd. Otherwise it
        // runs at once. With no callback and a row still marked speaking, that row's progress is
        // forced to 100.
        val player = ttsPlayer
        if (player != null) {
            if (player.isSpeaking()) {
                pendingStopListener = callback
                ttsPlayer!!.stop()
            } else {
                callback?.onStopped()
                LogUtil2.logDebug("VoiceMsgActivity", "tts is not speaking")
            }
            val msgAdapter = adapter!!
            val speakingId = msgAdapter.speakingId
            if (callback == null && speakingId != -1L) {
                msgAdapter.refreshProgress(100, speakingId, true, false)
            }
        } else {
            callback?.onStopped()
        }
    }

    /** The message playing aloud: state 1 while one plays, else DEFAULT_STATE; time is when it started. */
    class PlayInfo(@JvmField val state: Int, @JvmField val time: Long)

    val playInfo: PlayInfo
        get() = PlayInfo(if ((adapter?.speakingId ?: -1L) != -1L) 1 else DEFAULT_STATE, ttsStartTime)

    /** While a message plays aloud, the enlarged view keeps the screen on. */
    fun updatePlayState(state: Int) {
        enlargeView?.keepScreenOn = state != DEFAULT_STATE
    }

    /** Before a message is enlarged: the keyboard closes (to reopen with the view) and the text starts at its top. */
    fun resetEnlarge() {
        if (keyboardMode) {
            reopenKeyboardOnClose = true
            exitKeyboardMode(0)
        }
        enlargeScrollView?.scrollTo(0, 0)
    }

    /** Once the enlarged text is laid out, the gradients show where more text is. */
    fun refreshEnlarge() {
        enlargeScrollView?.post { updateScrollIndicators() }
    }

    fun onMessageScrolled() {
        updateScrollIndicators()
    }

    fun hideEnlargeView(resumeKeyboard: Boolean) {
        // Only a visible view is hidden. resumeKeyboard reopens keyboard mode when the keyboard
        // was closed for the enlarge.
        val enlarge = enlargeView
        if (enlarge != null && enlarge.visibility == 0) {
            enlargeView!!.visibility = 8
            if (resumeKeyboard && reopenKeyboardOnClose) {
                enterKeyboardMode(false)
                reopenKeyboardOnClose = false
            }
        }
    }

    fun initTtsAsync() {
        // The SDK level is passed to VoiceMsgActionHandler step 4 on io. Success is ignored and
        // errors are logged with code 12.
        Single.just(Build.VERSION.SDK_INT)
            .map(VoiceMsgActionHandler(this, 4))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsumerSingleObserver(io.reactivex.internal.functions.Functions.emptyConsumer(),
                ErrorLogConsumer(12)))
    }

    fun dismissMicPermissionDialog() {
        val dialog = micPermissionDialog
        if (dialog != null && dialog.isShowing) {
            micPermissionDialog!!.dismiss()
            micPermissionDialog = null
        }
    }

    fun enterKeyboardMode(keepRecognizeBar: Boolean) {
        // Does nothing while the more popup is open. keepRecognizeBar=false hides the recognize
        // bar.
        val popup = morePopup
        if (popup != null && popup.isShowing) {
            return
        }
        if (!keepRecognizeBar) {
            recognizeBar!!.visibility = 8
        }
        val edit = editView!!
        LogUtil2.logInfo("VoiceMsgEditView", "enterVoiceMsgEditView")
        edit.visibility = 0
        LogUtil2.logDebug("VoiceMsgEditView", "showInputKeyBoard ")
        val helper = edit.keyboardHelper
        // The keyboard is requested only when the helper does not report it shown: focus first,
        // then the edit view's runnable 100 ms later, replacing one already queued.
        if (helper == null || !helper.keyboardShown) {
            val editHandler = edit.handler
            val runnable = edit.showKeyboardRunnable
            editHandler.removeCallbacks(runnable)
            edit.inputEditText.requestFocus()
            edit.inputEditText.isFocusable = true
            edit.commonWordButton.setImageResource(R.drawable.hear_ic_common_word)
            editHandler.postDelayed(runnable, 100L)
        }
        edit.updateSendState()
        startAvatarAnimation()
        // Split screen stacks rows from the end; any other mode does not.
        if (isSplitScreen) {
            layoutManager!!.stackFromEnd = true
        } else {
            layoutManager!!.stackFromEnd = false
        }
    }

    fun hideRecordBar() {
        // Bar and list heights are cached on first use, then the record bar gives way, for example
        // to the multi-select menu.
        if (recognizeBarHeight <= 0) {
            recognizeBarHeight = recognizeBar!!.height
        }
        if (refreshLayoutHeight <= 0) {
            refreshLayoutHeight = refreshLayout!!.height
        }
        recognizeBar!!.visibility = 8
        keyboardMode = true
        newMsgTipsView!!.visibility = 8
        recordView!!.setRecordState(1)
        recordView!!.visibility = 8
    }

    fun unregisterPlaybackCallback() {
        // Drops the pending runnable and unregisters the playback callback, so no playback changes
        // arrive after recognition stops.
        val mainHandler = this@VoiceMsgActivity.mainHandler
        if (mainHandler != null) {
            val runnable = pendingRunnable
            if (runnable != null) {
                mainHandler.removeCallbacks(runnable)
            }
        }
        if (playbackCallback != null) {
            val wrapper = getAudioManagerWrapper()
            val callback = playbackCallback
            if (callback != null) {
                wrapper.audioManager.unregisterAudioPlaybackCallback(callback)
            }
            playbackCallback = null
        }
    }

    override fun onBackPressed() {
        // Back leaves, in order: multi-select, the common-words panel, the enlarged view. Only
        // then does it close the screen or offer the shortcut.
        if (multiSelectMode) {
            exitMultiSelect()
            scrollToBottom(false)
        } else if (editView!!.commonWordRecycler.isShown) {
            exitKeyboardMode(keyboardHelper!!.keyboardHeight)
            hideAvatar()
            editView!!.resetState()
            scrollToBottom(false)
        } else {
            val enlarge = enlargeView
            if (enlarge != null && enlarge.visibility == 0) {
                hideEnlargeView(true)
            } else if (shortcutNotify && !ShortcutUtil.hasShortcut()) {
                if (app.common.DeviceUtils2.isOsDevice()) {
                    if (shortcutDialog == null) {
                        val reference = WeakReference<Activity>(this)
                        val builder = com.torviria.widget.dialog.AutoDialogBuilder(this, -2)
                        builder.builder.setMessageText(builder.builder.context.getText(R.string.hear_create_short_cut_notify))
                        builder.builder.setCheckBoxText(builder.builder.context.getText(R.string.hear_create_short_cut_not_notify))
                        builder.builder.setTitle(R.string.common_create_short_cut)
                        builder.builder.setPositiveButton(R.string.hear_short_cut_dialog_btn_positive,
                            DialogOkListener(builder, reference))
                        builder.builder.setNegativeButton(R.string.hear_short_cut_dialog_btn_negative,
                            ShortCutNotifyClickListener(builder, reference))
                        shortcutDialog = builder.builder.create()
                    }
                    shortcutDialog!!.show()
                } else {
                    // Leaving records auto-exit type "5". stopRecognizeOnBackground then skips its
                    // own stop.
                    setExitInfo(0, "auto", "", "5")
                    super.onBackPressed()
                    finish()
                    ActivityStackUtil.remove(this)
                }
            } else {
                setExitInfo(0, "auto", "", "5")
                super.onBackPressed()
                finish()
            }
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.toggle_keyboard) {
            recordStartedAfterTts = false
            dismissTextSelection()
            if (recognizeBarHeight <= 0) {
                recognizeBarHeight = recognizeBar!!.height
            }
            if (refreshLayoutHeight <= 0) {
                refreshLayoutHeight = refreshLayout!!.height
            }
            recordView!!.visibility = 8
            // Animates from 1 to 0 over 250 ms. KeyboardSwitchUpdater and KeyboardSwitchListener
            // drive the bar during and after the animation.
            val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
            animator.interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
            animator.duration = 250L
            animator.addUpdateListener(KeyboardSwitchUpdater(this))
            animator.addListener(KeyboardSwitchListener(this))
            animator.start()
            keyboardMode = true
            newMsgTipsView!!.visibility = 8
            enterKeyboardMode(true)
            DataTracker.getInstance().reportSingle("A678|1|3|10", null, app.common.DeviceUtils2.isOsDevice())
            if (inMultiWindow) {
                scrollToBottom(false)
            }
        } else if (id == R.id.ic_more) {
            dismissTextSelection()
            if (morePopup!!.isShowing) {
                morePopup!!.dismiss()
            }
            // Items are rebuilt on every open: search and clear, plus small window when allowed.
            moreMenuItems!!.clear()
            moreMenuItems!!.add(searchItem!!)
            moreMenuItems!!.add(clearItem!!)
            if (!inMultiWindow && smallWindowSupported && app.common.DeviceUtils2.isOsDevice()) {
                // The small-window item shows only outside multi-window on supported OS devices,
                // and it is disabled while the system setting vivo_multi_task_mode is 1.
                val inMultiTaskMode = Settings.System.getInt(contentResolver, "vivo_multi_task_mode", 0) == 1
                LogUtil2.logInfo("OriginUtils", "isInModel = $inMultiTaskMode")
                if (inMultiTaskMode) {
                    smallWindowItem!!.itemEnable = false
                } else {
                    smallWindowItem!!.itemEnable = true
                }
                moreMenuItems!!.add(smallWindowItem!!)
            } else if (moreMenuItems!!.contains(smallWindowItem)) {
                moreMenuItems!!.remove(smallWindowItem)
            }
            morePopup!!.setItems(moreMenuItems)
            morePopup!!.animationMode = 1
            if (!app.common.DeviceUtils2.isOsDevice()) {
                morePopup!!.setBackgroundDrawable(getDrawable(R.drawable.hear_pop_bgs))
                val window = morePopup!!
                window.itemAdapter?.dividerTint = resources.getColorStateList(R.color.hear_dialog_divider_color)
                window.itemAdapter?.notifyDataSetChanged()
            }
            val window = morePopup!!
            window.maxItemWidth = resources.getDimensionPixelSize(R.dimen.hear_card_width)
            window.useMaxItemWidth = false
            morePopup!!.horizontalAdjust = resources.getDimensionPixelSize(R.dimen.hear_card_item_padding_start)
            val titleWindow = morePopup!!
            titleWindow.textColorState = ColorStateList.valueOf(getColor(R.color.hear_kit_item_text_color))
            titleWindow.followDefaultTextColor = false
            val iconWindow = morePopup!!
            iconWindow.iconTintList = ColorStateList.valueOf(getColor(R.color.hear_kit_item_text_color))
            iconWindow.itemAdapter?.notifyDataSetChanged()
            iconWindow.followDefaultTextColor = false
            morePopup!!.setAnchorView(moreButton)
            val themeWindow = morePopup!!
            if (!themeWindow.followSystemColor) {
                themeWindow.followSystemColor = true
                VThemeIconUtils.setSystemColorOS4(themeWindow.context, true, themeWindow)
            }
            morePopup!!.show()
            val listView: View? = morePopup!!.listView
            // Touches on the popup list go through TouchDismissListener with mode 0.
            listView?.setOnTouchListener(TouchDismissListener(0, this))
            editView!!.resetState()
        } else if (id == R.id.copy_msg) {
            dismissTextSelection()
            val msgAdapter = adapter
            // Copies only when the adapter has selected text.
            if (msgAdapter != null && !TextUtils.isEmpty(msgAdapter.selectedText)) {
                CopyAndNoteUtil.copyToClipboard(adapter!!.selectedText.toString())
                DataTracker.getInstance().reportSingle("A678|1|8|10", buildMsgActionParams("copy", false),
                    app.common.DeviceUtils2.isOsDevice())
                ToastUtils.showToast(0, getString(R.string.hear_msg_copy_success))
            }
        } else if (id == R.id.mark_msg) {
            DataTracker.getInstance().reportSingle("A678|1|8|10", buildMsgActionParams("mark", false),
                app.common.DeviceUtils2.isOsDevice())
            dismissTextSelection()
            val msgAdapter = adapter
            if (msgAdapter != null) {
                val start = msgAdapter.selectStart
                // A mark needs a selection whose start and end are both at least 0 and different.
                // It is added to the row and saved to the repository by modify_time.
                if (start >= 0) {
                    val end = msgAdapter.selectEnd
                    if (end >= 0 && start != end) {
                        val message = msgAdapter.getItem(msgAdapter.selectPosition)
                        message.addMark(msgAdapter.selectStart, msgAdapter.selectEnd)
                        msgAdapter.notifyItemChanged(msgAdapter.selectPosition)
                        (msgAdapter.host as VoiceMsgActivity).updateMessageMark(message)
                    }
                }
            }
        } else if (id == R.id.enquire_msg) {
            DataTracker.getInstance().reportSingle("A678|1|8|10", buildMsgActionParams("ask", false),
                app.common.DeviceUtils2.isOsDevice())
            dismissTextSelection()
            if (adapter != null && editView != null) {
                enterKeyboardMode(false)
                // The selected text is kept and placed into the edit box through the enquire
                // template.
                enquireText = adapter!!.selectedText
                editView!!.setEnquireContent(String.format(resources.getString(R.string.hear_msg_enquire_default),
                    adapter!!.selectedText))
            }
        } else if (id == R.id.del_msg) {
            dismissTextSelection()
            showDeleteConfirmDialog()
        } else if (id == R.id.multi_msg) {
            dismissTextSelection()
            multiSelectMode = true
            allSelected = false
            val msgAdapter = adapter
            if (msgAdapter != null) {
                msgAdapter.clearChecked()
                // Only when the adapter is not already in multi-select is the long-pressed row
                // pre-checked and the list rebound.
                if (multiSelectMode != adapter!!.multiSelect) {
                    val message = longClickMessage
                    if (message != null) {
                        message.setCheck(true)
                        adapter!!.checkedMessages.add(message)
                    }
                    val current = adapter!!
                    current.multiSelect = multiSelectMode
                    current.notifyDataSetChanged()
                }
            }
            toolbar!!.setEditMode(true)
            toolbar!!.setLeftButtonText(getString(R.string.hear_title_cancel))
            toolbar!!.setRightButtonText(getString(R.string.hear_select_call))
            toolbar!!.dttachMenuBadgeDrawable(settingsMenuId)
            // The title starts at a count of 1, matching the pre-checked row.
            toolbar!!.setCenterTitleText(resources.getQuantityString(R.plurals.hear_msg_centre_title, 1, 1))
            offlineButton!!.visibility = 8
            titleView!!.visibility = 8
            toolbar!!.setLeftButtonClickListener(ActionClickListener(this))
            toolbar!!.setRightButtonClickListener(SelectAllClickListener(this))
            multiSelectHelper!!.enableScrollSelect = true
            // The bottom menu is inflated once, with copy, save and delete items. Save is added on
            // OS devices only, titled with the notes app name when that app is installed.
            if (bottomMsgManagerView == null) {
                bottomMsgManagerView = (findViewById<View>(R.id.msg_bot_stub) as ViewStub).inflate() as BottomMsgManagerView
                bottomMsgManagerView!!.setOnItemClickListener(app.hear.listener.MsgManagerCallback(this))
                val manager = bottomMsgManagerView!!
                manager.talraLinView = manager.findViewById<View>(R.id.hear_menu_view) as VTalraLinView
                val saveNote = manager.context.getString(R.string.hear_mag_save_note)
                val saveTitle = if (DeviceUtils.isNotesInstalled() && app.common.DeviceUtils2.isOsDevice()) {
                    manager.context.getString(R.string.hear_mag_save_note, CopyAndNoteUtil.getNotesAppName())
                } else {
                    saveNote
                }
                val copyItem = MenuItem2(VResUtils.getDrawable(manager.context, R.drawable.hear_ic_copy), 0,
                    manager.context.getString(R.string.hear_msg_copy))
                val saveItem = MenuItem2(VResUtils.getDrawable(manager.context, R.drawable.hear_ic_save), 1,
                    saveTitle)
                val deleteItem = MenuItem2(VResUtils.getDrawable(manager.context, R.drawable.hear_ic_delete), 2,
                    manager.context.getString(R.string.hear_msg_del))
                manager.talraLinView.addMenuItem(copyItem)
                if (app.common.DeviceUtils2.isOsDevice()) {
                    manager.talraLinView.addMenuItem(saveItem)
                }
                manager.talraLinView.addMenuItem(deleteItem)
                manager.talraLinView.setMenuListener(BottomMenuClickListener(manager))
                if (!app.common.DeviceUtils2.isOsDevice()) {
                    manager.talraLinView.setBackgroundColor(manager.context.getColor(R.color.white))
                    manager.talraLinView.setMenuTitleTint(manager.context.getColorStateList(R.color.hear_voice_msg_color))
                    manager.talraLinView.setMenuIconTint(manager.context.getColorStateList(R.color.hear_voice_msg_color))
                }
                manager.talraLinView.setShowPopItemIcon(false)
                manager.talraLinView.setItemLayoutUIMode(3)
                manager.talraLinView.notifyMenuChanged()
                val current = adapter
                if (current != null) {
                    current.listener = VoiceMsgActionHandler(this, 0)
                }
                bottomMsgManagerView!!.setOnClickListener(this)
            }
            bottomMsgManagerView!!.visibility = 0
            // The menu items are enabled only when at least one row is checked.
            val hasChecked = !DeviceUtils.isEmpty(adapter?.checkedMessages)
            bottomMsgManagerView!!.setMenuItemsEnabled(hasChecked)
            hideRecordBar()
            hideCommonWords()
        } else if (id == R.id.msgTips) {
            scrollToBottom(false)
            newMsgTipsView!!.visibility = 8
        } else if (id == R.id.recording_close_notify) {
            recordingNotifyView?.visibility = 8
        } else if (id == R.id.enlarge_view_img) {
            // Each tap flips the text between 0° and 180°, scrolls to the matching end and stores
            // the rotation as 0 or 180 under sp_text_direction. The report type is "2" for turning
            // to 180° and "1" for turning back.
            val rotateToReverse = enlargeTextView!!.rotation == 0.0f
            val map = HashMap<String, String>()
            if (rotateToReverse) {
                enlargeTextView!!.rotation = 180.0f
                forwardIndicator!!.visibility = 8
                reverseIndicator!!.visibility = 0
                val scrollView = enlargeScrollView!!
                scrollView.scrollTo(0, scrollView.height)
                map["type"] = "2"
                enlargeDirectionImage!!.setImageResource(R.drawable.hear_selector_enlarge_forward)
            } else {
                enlargeTextView!!.rotation = 0.0f
                forwardIndicator!!.visibility = 0
                reverseIndicator!!.visibility = 8
                enlargeScrollView!!.scrollTo(0, 0)
                map["type"] = "1"
                enlargeDirectionImage!!.setImageResource(R.drawable.hear_selector_enlarge_reverse)
            }
            SharedPrefsHelper.setDefaultPreference(enlargeTextView!!.rotation.toInt(), "sp_text_direction")
            DataTracker.getInstance().reportSingle("A678|6|1|10", map, app.common.DeviceUtils2.isOsDevice())
            updateScrollIndicators()
        }
    }

    private fun dismissMorePopupLater() {
        // Posted 100 ms later so the popup closes after the configuration change settles; it stays
        // open when pendingFlag is set.
        AndroidSchedulers.mainThread().scheduleDirect({
            val window = morePopup
            if (window != null && window.isShowing) {
                val popup = morePopup!!
                if (!popup.pendingFlag) {
                    popup.dismiss()
                }
            }
        }, 100L, TimeUnit.MILLISECONDS)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        val foldScreen = device.DeviceUtils.isFoldable()
        val multiWindow = com.torviria.core.utils.VDeviceUtils.isInMultiWindowMode(this)
        updateListPadding()
        // A change in multi-window state closes the long-press popup, the selection and the tips,
        // and switches the soft input mode. Split screen is detected from the configuration's
        // string form.
        if (multiWindow != inMultiWindow) {
            inMultiWindow = multiWindow
            val popup = longClickPopup
            if (popup != null && popup.isShowing()) {
                longClickPopup!!.dismiss()
            }
            dismissTextSelection()
            isSplitScreen = configuration.toString().contains("mWindowingMode=split-screen")
            editView!!.setIsInMultiWindow(inMultiWindow)
            updateSoftInputMode()
            guideTips?.dismiss()
            dismissMorePopupLater()
        }
        // Not foldable, not multi-window, and the height changed while the width did not (for
        // example 800 to 700 dp tall at width 400): the activity recreates. Any other change
        // resets keyboard state, rebuilds the keyboard helper and scrolls after 800 ms on
        // foldables outside multi-window, 460 ms in multi-window, or at once.
        if (!foldScreen && !inMultiWindow && screenHeightDp != configuration.screenHeightDp &&
            screenWidthDp == configuration.screenWidthDp) {
            recreate()
        } else {
            if (!multiSelectMode) {
                hideCommonWords()
                exitKeyboardMode(0)
            }
            releaseKeyboardHelper()
            hideEnlargeView(false)
            dismissMorePopupLater()
            initKeyboardHelper()
            if (foldScreen) {
                val mainHandler = this@VoiceMsgActivity.mainHandler!!
                val runnable = scrollToBottomRunnable
                mainHandler.removeCallbacks(runnable)
                if (!inMultiWindow) {
                    mainHandler!!.postDelayed(runnable, 800L)
                }
            } else if (inMultiWindow) {
                AndroidSchedulers.mainThread().scheduleDirect({ scrollToBottom(false) }, 460L, TimeUnit.MILLISECONDS)
            } else {
                scrollToBottom(false)
            }
            // An orientation flip closes the popup and the selection, whose positions would no
            // longer match.
            if (lastPortrait != DeviceUtils.isPortrait()) {
                lastPortrait = DeviceUtils.isPortrait()
                val popup = longClickPopup
                if (popup != null && popup.isShowing()) {
                    longClickPopup!!.dismiss()
                }
                dismissTextSelection()
            }
            if ((device.DeviceUtils.isFoldable() || screenHeightDp != configuration.screenHeightDp ||
                        screenWidthDp != configuration.screenWidthDp) &&
                (VivoActivitySplitUtils.isBreakMode(this) || inMultiWindow)) {
                val popup = longClickPopup
                if (popup != null && popup.isShowing()) {
                    longClickPopup!!.dismiss()
                }
                dismissTextSelection()
            }
        }
        val scrollView = enlargeScrollView
        // The enlarged view's margins are applied again from dimension resources that may differ
        // in the new configuration.
        if (scrollView != null && enlargeDirectionImage != null) {
            val layoutParams = scrollView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.hear_enlarge_scroll_view_margin_horizontal)
            layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.hear_enlarge_scroll_view_margin_horizontal)
            enlargeScrollView!!.layoutParams = layoutParams
            val imageParams = enlargeDirectionImage!!.layoutParams as ViewGroup.MarginLayoutParams
            imageParams.marginEnd = resources.getDimensionPixelSize(R.dimen.hear_enlarge_view_img_margin_end)
            enlargeDirectionImage!!.layoutParams = imageParams
        }
        dismissGuide()
    }

    /** The main-thread handler of this screen: network changes, recognition restarts, delayed stops. */
    inner class VoiceMsgHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            LogUtil2.logInfo("VoiceMsgActivity", "handleMessage, msg.what: " + message.what)
            // Codes 1 to 7 are the work scheduled on this screen. Any other code is only logged.
            when (message.what) {
                1 -> {
                    val intent = message.obj as Intent?
                    if ("android.net.conn.CONNECTIVITY_CHANGE" == (if (intent != null) intent.action else "")) {
                        LogUtil2.logInfo("VoiceMsgActivity", "Net== isNetValid:" + isNetValid())
                        if (isNetValid()) {
                            val controller = voiceController
                            if (controller != null) {
                                controller.netDisabled = false
                                if (pendingNetRetry && controller.isBusy()) {
                                    mainHandler?.removeMessages(2)
                                    pendingNetRetry = false
                                    startRecognizeAsync()
                                }
                            }
                            ImproveStateUtil.updateImproveState(improveListening)
                        } else {
                            voiceController?.netDisabled = true
                        }
                    }
                }
                // Code 2 means the retry window has passed: the network tip shows and the exit
                // report is sent.
                2 -> {
                    pendingNetRetry = false
                    ToastUtils.showToast(0, getNetErrorTip())
                    shouldReportExit = true
                    reportExit()
                }
                3 -> translateList(getOverlapHeight(), true)
                // Code 4 runs a query built with 1, 0, 1 on io after disposing any such query
                // still running. The result goes to VoiceMsgActionHandler step 5.
                4 -> {
                    if (msgRepository == null) {
                        msgRepository = HearMessageModel()
                    }
                    val disposable = unreadQueryDisposable
                    if (disposable != null) {
                        disposable.dispose()
                        unreadQueryDisposable = null
                    }
                    val repository = msgRepository!!
                    unreadQueryDisposable = Observable.just(0)
                        .map(HearMessagePageQuery(repository, 1, 0, 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(VoiceMsgActionHandler(this@VoiceMsgActivity, 5),
                            ErrorLogConsumer(13))
                }
                5 -> exitKeyboardMode(0)
                // Code 6 is sent 3 minutes after onStop while this screen was current. It stops
                // recognition unless onResume removed it first.
                6 -> stopRecognizeOnBackground()
                // Code 7 is sent 500 ms after onStop. With a controller whose isBusy() is false,
                // the keep-alive service starts and keepForeground is set so stopKeepForeground
                // can undo it.
                7 -> {
                    val controller = voiceController
                    if (controller != null && !controller.isBusy()) {
                        try {
                            LogUtil2.logInfo("VoiceMsgActivity", "keepForeground")
                            startService(Intent(this@VoiceMsgActivity, KeepBackRecognizeService::class.java))
                            keepForeground = true
                        } catch (e: Exception) {
                            LogUtil2.logWarning("VoiceMsgActivity", "keepForeground exception\uff0c ignore !!!")
                        }
                        ToastUtils.showToastResource(R.string.hear_back_keep_recognize_notice, 0)
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!app.common.DeviceUtils2.isOsDevice()) {
            setTheme(R.style.hear_AppCompatCommonTheme)
        }
        setContentView(R.layout.hear_activity_voice_msg)
        inMultiWindow = com.torviria.core.utils.VDeviceUtils.isInMultiWindowMode(this)
        // The handler is created before the adapter because the adapter receives it.
        mainHandler = VoiceMsgHandler()
        adapter = VoiceMsgRecyclerAdapter(this, mainHandler!!)
        fontSize = SharedPrefsHelper.getPreference(20, "com.vivo.accessibility_preferences", "hear_font_size") as Int
        adapter!!.fontSize = fontSize
        recordView = findViewById<View>(R.id.voice_record_view) as VoiceRecordView
        AccessibilityUtil.setAccessibilityText(recordView, getString(R.string.hear_talkback_listener),
            getString(R.string.talkback_button), 16, getString(R.string.hear_talkback_record_operate_open))
        recyclerView = findViewById<View>(R.id.voice_msg_recycler) as RecyclerView
        findViewById<View>(R.id.voice_msg_root_view) as ConstraintLayout
        recognizeBar = findViewById(R.id.recognize_bar)
        avatarView = findViewById<View>(R.id.voice_dot_view) as AvatarRecordView
        scaleViewStub = findViewById<View>(R.id.voice_scale_view_stub) as ViewStub
        toolbar = findViewById<View>(R.id.toolbar) as VToolbar
        toolbar!!.bringToFront()
        val layout = findViewById<View>(R.id.voice_msg_refresh_layout) as VSmartRefreshLayout
        refreshLayout = layout
        layout.classicsStyle = 1
        layout.header?.setClassicsStyle(1)
        layout.footer?.setClassicsStyle(layout.classicsStyle)
        refreshLayout!!.refreshListener = MessageDbTask(this)
        recordingNotifyStub = findViewById<View>(R.id.voice_recording_notify) as ViewStub
        layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
        // Removing the item animator lets partial-result rewrites through notifyItemChanged update
        // rows without a change animation.
        recyclerView!!.itemAnimator = null
        recyclerView!!.addOnScrollListener(listScrollListener)
        imeBarRoot = findViewById<View>(R.id.ime_bar_root) as ConstraintLayout
        imeBarRect = Rect()
        // RecyclerScrollSelector handles drag-select on msg_check views and passes other touches
        // to listTouchListener.
        val helper = RecyclerScrollSelector(recyclerView!!)
        multiSelectHelper = helper
        helper.selectViewId = R.id.msg_check
        helper.selectListener = MsgCheckChangeListener(this)
        helper.touchListener = listTouchListener
        val controller = voiceController
        if (controller != null) {
            recordView!!.setRecordState(controller.recognizeStatus)
        }
        recordView!!.setRecordViewListener(this)
        recordView!!.setOnTouchListener(TouchDismissListener(1, recordView!!))
        toggleKeyboardView = findViewById(R.id.toggle_keyboard)
        VViewUtils.setClickAnimByTouchListener(toggleKeyboardView)
        ViewStyleUtil.apply(toggleKeyboardView)
        toggleKeyboardView!!.setOnClickListener(this)
        toggleKeyboardView!!.contentDescription = getString(R.string.hear_main_bottom_keyboard)
        moreButton = findViewById<View>(R.id.ic_more) as ImageView
        moreButton!!.setOnClickListener(this)
        ViewStyleUtil.apply(moreButton)
        VViewUtils.setClickAnimByTouchListener(moreButton)
        moreButton!!.contentDescription = getString(R.string.hear_main_bottom_more_function)
        offlineButton = findViewById<View>(R.id.offline_bt) as VButton
        titleView = findViewById<View>(R.id.voice_title) as FontScalableTextView
        titleView!!.setFontScaleLevel(5)
        newMsgTipsView = findViewById<View>(R.id.msgTips) as FontScalableTextView
        newMsgTipsView!!.setFontScaleLevel(5)
        newMsgTipsView!!.setOnClickListener(this)
        editView = findViewById<View>(R.id.keyboard_bar) as VoiceMsgEditView
        ViewStyleUtil.apply(editView)
        editView!!.setCommonWordsVisibilityListener(this)
        val commonWordRecycler = findViewById<View>(R.id.common_words_recycler) as RecyclerView
        val edit = editView!!
        edit.commonWordRecycler = commonWordRecycler
        edit.host = this
        edit.inputEditText = edit.findViewById<View>(R.id.keyboard_edit) as VEditText
        edit.inputMethodManager = edit.inputEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        edit.sendButton = edit.findViewById<View>(R.id.keyboard_send) as ImageView
        VViewUtils.setClickAnimByTouchListener(edit.sendButton)
        edit.sendButton.setOnClickListener(VoiceMsgSendListener(edit))
        val sendButton: View = edit.sendButton
        sendButton.contentDescription = sendButton.context.getString(R.string.hear_main_edit_send)
        edit.inputEditText.filters = arrayOf<InputFilter>(edit.inputFilter)
        edit.inputEditText.addTextChangedListener(VoiceMsgTextWatcher(edit))
        edit.commonWordButton = edit.findViewById<View>(R.id.ic_keyboard) as ImageView
        VViewUtils.setClickAnimByTouchListener(edit.commonWordButton)
        edit.commonWordButton.setOnClickListener(CommonWordToggleListener(edit))
        val commonWordButton: View = edit.commonWordButton
        commonWordButton.contentDescription = commonWordButton.context.getString(R.string.hear_main_edit_common_word)
        val editListenerHost = editView!!
        editListenerHost.listener = this
        editListenerHost.setIsInMultiWindow(inMultiWindow)
        adapter!!.longClickListener = LongClickCallbacks(this, 0)
        adapter!!.itemClickListener = EnlargeClickListener(this, 0)
        bottomLayout = findViewById<View>(R.id.bottom_layout) as ConstraintLayout
        val list = recyclerView!!
        if (VBlurUtils.isSystemSupportBlur(this)) {
            toolbar.setCustomVToolBarBackground(null)
            toolbar.setUseVToolbarOSBackground(true)
        }
        list.post(ToolbarBlurRunnable(this, list))
        toolbar!!.setHeadingLevel(1)
        toolbar!!.setVToolbarFitSystemBarHeight(true)
        toolbar!!.setUseVToolbarOSBackground(true)
        updateListPadding()
        val statusBarHeight = VStatusBarUtils.getStatusBarHeight(applicationContext)
        val layoutParams: ViewGroup.MarginLayoutParams = titleView!!.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        titleView!!.layoutParams = layoutParams
        VTextWeightUtils.setTextWeightRom14(titleView, 70)
        if (!app.common.DeviceUtils2.isOsDevice()) {
            titleView!!.visibility = 8
            toolbar!!.bringToFront()
            toolbar!!.setTitle(getString(R.string.hear_app_name))
        } else {
            titleView!!.visibility = 0
            titleView!!.bringToFront()
            offlineButton!!.bringToFront()
            titleView!!.text = getString(R.string.hear_app_name)
        }
        if (!app.common.DeviceUtils2.isOsDevice()) {
            toolbar!!.setVToolbarCustomThemeResId(R.style.Torviria_VToolBar_BlackStyle_NoNight)
        }
        // The settings menu item is added only once per toolbar, and its id is kept for badges and
        // descriptions.
        if (!toolbar!!.containsMenuItem(settingsMenuId)) {
            settingsMenuId = toolbar!!.addMenuItem(3871)
        }
        toolbar!!.setMenuItemContentDescription(settingsMenuId, getString(R.string.hear_main_settings_icon))
        toolbar!!.setMenuItemClickListener(ToolbarMenuListener(this))
        initTtsAsync()
        initKeyboardHelper()
        morePopup = VListPopupWindow(this, null)
        moreMenuItems = ArrayList()
        searchItem = DropDownListItem(getString(R.string.hear_search_chat_history))
        searchItem!!.leftIcon = getDrawable(R.drawable.hear_ic_search)
        clearItem = DropDownListItem(getString(R.string.hear_setting_clear_chat_record))
        clearItem!!.leftIcon = getDrawable(R.drawable.hear_ic_clear_history)
        smallWindowItem = DropDownListItem(getString(R.string.hear_kit_small_window))
        smallWindowItem!!.leftIcon = getDrawable(R.drawable.hear_ic_small_window)
        morePopup!!.setOnItemClickListener(VoiceMsgItemClickListener(this))
        if (recordingCallback == null) {
            recordingCallback = RecordingConfigCallback(this)
            val wrapper = getAudioManagerWrapper()
            val callback = recordingCallback
            if (callback != null) {
                wrapper.audioManager.registerAudioRecordingCallback(callback, null)
            }
        }
        // The exit and TTS report entities exist from here on, and later code reads them with !!.
        exitEntity = ListenerExitEntity()
        val report = TtsReportEntity()
        report.errorType = -1
        report.duration = 0L
        ttsReport = report
        val configuration = BaseApplication.appContext.resources.configuration
        screenHeightDp = configuration.screenHeightDp
        screenWidthDp = configuration.screenWidthDp
        isSplitScreen = configuration.toString().contains("mWindowingMode=split-screen")
        updateSoftInputMode()
        // CLOSE_SYSTEM_DIALOGS is received with priority 1000 through HomeKeyReceiver and
        // unregistered in onDestroy.
        if (closeDialogsReceiver == null) {
            closeDialogsReceiver = HomeKeyReceiver(this)
            val filter = IntentFilter()
            filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
            filter.priority = 1000
            ContextSafeWrap.registerReceiverSafely(this, closeDialogsReceiver, filter)
        }
        // Changes to the message table reach DeleteUriObserver on mainHandler until onDestroy.
        if (messageObserver == null) {
            val observer = DeleteUriObserver(this, mainHandler)
            messageObserver = observer
            BaseApplication.appContext.contentResolver.registerContentObserver(HearContract.Messages.CONTENT_URI,
                true, observer)
        }
        // The TalkBack state is read once here and then followed by the observer on
        // enabled_accessibility_services. Failures are only logged.
        if (accessibilityObserver == null) {
            try {
                val resolver = contentResolver
                talkBackOn = AccessibilityUtil.isTalkBackEnabled(resolver)
                adapter?.talkBackOn = talkBackOn
                accessibilityObserver = OfflineModeObserver(this, mainHandler, resolver)
                contentResolver.registerContentObserver(Settings.Secure.getUriFor("enabled_accessibility_services"),
                    true, accessibilityObserver!!)
            } catch (e: Exception) {
                LogUtil2.logErrorWithThrowable("VoiceMsgActivity", "error is ", e)
            }
        }
        if (device.DeviceUtils.isFoldable()) {
            lastPortrait = DeviceUtils.isPortrait()
        }
        // The call-state listener is held weakly in the registry, and onDestroy removes it by
        // identity.
        RecognizeListenerRegistry.getInstance().listeners.add(WeakReference(callStateListener))
        TimbreUtil.listenerMap[BaseApplication.appContext.packageName + "_0"] = toneListener
        improveListening = SharedPrefsHelper.getPreference(java.lang.Boolean.FALSE, "com.vivo.accessibility_preferences",
            "sp_improve_listening") as Boolean
        if (preferenceListener == null) {
            val listener = PreferenceChangeListener(this)
            preferenceListener = listener
            SharedPrefsHelper.getAppContext().getSharedPreferences("com.vivo.accessibility_preferences", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(listener)
        }
        ThemeColorUtil.register(this)
        reportEnter()
    }

    override fun onDestroy() {
        LogUtil2.logDebug("VoiceMsgActivity", "on destroy")
        // The delayed background messages are removed before stopping, so neither runs after
        // destroy.
        mainHandler!!.removeMessages(6)
        mainHandler!!.removeMessages(7)
        stopRecognizeOnBackground()
        super.onDestroy()
        ThemeColorUtil.unregister(this)
        val dialog = permissionDeniedDialog
        if (dialog != null && dialog.isShowing) {
            permissionDeniedDialog!!.dismiss()
        }
        val edit = editView
        if (edit != null) {
            edit.fitsSystemWindows = false
            val observer = edit.settingsObserver
            if (observer != null) {
                edit.settingsHelper.contentResolver.unregisterContentObserver(observer)
                edit.settingsObserver = null
            }
        }
        bottomLayout!!.removeOnLayoutChangeListener(this)
        val controller = voiceController
        if (controller != null) {
            // While the controller's isBusy() is false, the exit report is sent and
            // shouldReportExit cleared before the controller is released.
            if (!controller.isBusy()) {
                reportExit()
                shouldReportExit = false
            }
            voiceController!!.release()
            voiceController!!.releaseEngine()
        }
        if (ttsPlayer != null) {
            stopTts(null)
            val player = ttsPlayer!!
            player.destroy()
            val listener = player.prefsListener
            SharedPrefsHelper.getAppContext().getSharedPreferences("com.vivo.accessibility_preferences", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(listener)
            player.prefsListener = null
        }
        mainHandler?.removeCallbacksAndMessages(null)
        keepScreenOn(false)
        abandonDuckFocus()
        unregisterPlaybackCallback()
        releaseKeyboardHelper()
        if (recordingCallback != null) {
            val wrapper = getAudioManagerWrapper()
            val callback = recordingCallback
            if (callback != null) {
                wrapper.audioManager.unregisterAudioRecordingCallback(callback)
            }
            recordingCallback = null
        }
        val observer = messageObserver
        if (observer != null) {
            BaseApplication.appContext.contentResolver.unregisterContentObserver(observer)
            messageObserver = null
        }
        if (accessibilityObserver != null) {
            try {
                contentResolver.unregisterContentObserver(accessibilityObserver!!)
                accessibilityObserver = null
            } catch (e: Exception) {
                LogUtil2.logErrorWithThrowable("VoiceMsgActivity", "error is ", e)
            }
        }
        val extraObserver = settingsObserver
        if (extraObserver != null) {
            BaseApplication.appContext.contentResolver.unregisterContentObserver(extraObserver)
            settingsObserver = null
        }
        val selectHelper = multiSelectHelper
        if (selectHelper != null) {
            selectHelper.reset()
            val scrollListener = selectHelper.scrollListener
            val list = selectHelper.recyclerView
            list.removeOnScrollListener(scrollListener)
            list.setOnTouchListener(null)
            selectHelper.touchListener = null
            multiSelectHelper = null
        }
        // Reflection on Activity.canBeBreak: when it returns true, the splitter's
        // onBreakActivityDestroy is skipped. A missing method is only logged, and the code goes
        // on.
        run {
            try {
                VivoActivitySplitUtils.cachedActivity = WeakReference<Activity>(this)
                val method: Method = Activity::class.java.getDeclaredMethod("canBeBreak")
                method.isAccessible = true
                if (method.invoke(VivoActivitySplitUtils.cachedActivity.get()) as Boolean) {
                    return@run
                }
            } catch (e: Exception) {
                LogUtil2.logWarning("VivoActivitySplitUtils", "canBeBreak error, ignore!!")
            }
            try {
                VivoActivitySplitUtils.cachedActivity = WeakReference<Activity>(this)
                val splitterClass = Class.forName("android.app.VivoActivitySplitterImpl")
                splitterClass.getDeclaredMethod("onBreakActivityDestroy")
                    .invoke(VivoActivitySplitUtils.getSplitterInstance(splitterClass, VivoActivitySplitUtils.cachedActivity.get()))
            } catch (e: Exception) {
                LogUtil2.logWarning("VivoActivitySplitUtils", "onBreakActivityDestroy error, ignore")
            }
        }
        voiceController = null
        networkReceiver = null
        val receiver = closeDialogsReceiver
        if (receiver != null) {
            try {
                unregisterReceiver(receiver)
            } catch (e: Exception) {
                LogUtil2.logErrorWithThrowable("ContextSafeWrap", "unregisterReceiver", e)
            }
            closeDialogsReceiver = null
        }
        // Removes this screen's call-state listener by identity. Entries for other listeners and
        // cleared references stay.
        val registry = RecognizeListenerRegistry.getInstance()
        val listener = callStateListener
        val iterator = registry.listeners.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next()
            if (reference != null && reference.get() != null && reference.get()!! == listener) {
                iterator.remove()
            }
        }
        val appId = BaseApplication.appContext.packageName + "_0"
        val listenerMap = TimbreUtil.listenerMap
        if (listenerMap.containsKey(appId)) {
            listenerMap.remove(appId)
        }
        val prefListener = preferenceListener
        if (prefListener != null) {
            SharedPrefsHelper.getAppContext().getSharedPreferences("com.vivo.accessibility_preferences", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(prefListener)
            preferenceListener = null
        }
    }

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                oldRight: Int, oldBottom: Int) {
        // In multi-window landscape the bottom bar's layout changes feed the keyboard helper,
        // which measures the keyboard from them.
        if (keyboardHelper != null && inMultiWindow && !DeviceUtils.isPortrait()) {
            keyboardHelper!!.onGlobalLayout()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil2.logWarning("VoiceMsgActivity", "onNewIntent")
        try {
            val content = intent.getStringExtra("message_content")
            val messageId = intent.getIntExtra("message_id", -1)
            // An intent with non-empty message_content and message_id other than −1 scrolls to
            // that message. An exit extra set to true closes the screen.
            if (!TextUtils.isEmpty(content) && messageId != -1) {
                locateMessage(messageId, content!!)
            }
        } catch (e: Exception) {
            LogUtil2.logErrorWithThrowable("VoiceMsgActivity", "error is ", e)
        }
        try {
            if (intent.getBooleanExtra("exit", false)) {
                finish()
            }
        } catch (e: Exception) {
            LogUtil2.logErrorWithThrowable("AppUpgradeUtils", "error is ", e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops speech, refreshes the playing row if its index is valid, and
        // leaves keyboard or multi-select mode.
        ttsPlayer?.stop()
        val msgAdapter = adapter
        if (msgAdapter != null) {
            val position = msgAdapter.playingPosition
            if (position >= 0 && position < msgAdapter.messages.size) {
                msgAdapter.notifyItemChanged(msgAdapter.playingPosition)
            }
        }
        keepScreenOn(false)
        toolbar!!.isFocusable = false
        if (!multiSelectMode) {
            exitKeyboardMode(getKeyboardHeight())
            hideCommonWords()
        } else {
            exitMultiSelect()
            scrollToBottom(false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // Only a single granted result starts recording; a denial shows the settings
            // dialog, reused on later denials.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecognizeAsync()
                checkImproveDialog()
                dismissMicPermissionDialog()
            } else {
                val dialog = permissionDeniedDialog
                if (dialog == null) {
                    val romVersion = VRomVersionUtils.getMergedRomVersion(this)
                    // ROM 13 and later use VDialogBuilder, older ROMs AlertDialogBuilder. The
                    // dialog is built once and shown again on later denials if it is hidden.
                    val builder: com.torviria.widget.dialog.DialogBuilder = if (romVersion >= 13.0f) {
                        com.torviria.widget.dialog.VDialogBuilder(this, -2)
                    } else {
                        com.torviria.widget.dialog.AlertDialogBuilder(this, -2)
                    }
                    builder.setTitle(R.string.common_access_request)
                    builder.setMessageText(builder.context.getText(R.string.hear_permission_dialog_msg))
                    builder.setDescription(if (DeviceUtils.isRom14OrLater()) resources.getString(R.string.hear_permission_dialog_desc_rom14)
                    else resources.getString(R.string.hear_permission_dialog_desc))
                    builder.setPositiveButton(getString(R.string.hear_dialog_request_recording_positive), VoiceMsgDialogClickListener(this, 2))
                    builder.setNegativeButton(getString(R.string.hear_permission_dialog_exit), VoiceMsgDialogClickListener(this, 3))
                    builder.setOnKeyListener(VoiceMsgKeyListener(this, 2))
                    permissionDeniedDialog = builder.create()
                    if (!app.common.DeviceUtils2.isOsDevice()) {
                        DialogUtils.adjustDialogWindow(this, permissionDeniedDialog!!.window)
                    }
                    permissionDeniedDialog!!.show()
                } else if (!dialog.isShowing) {
                    permissionDeniedDialog!!.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        title = ","
        // After 700 ms the toolbar becomes focusable and gets a hover-enter event for
        // accessibility services; onPause had made it unfocusable.
        toolbar!!.postDelayed({
            toolbar!!.isFocusable = true
            toolbar!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
        }, 700L)
        val currentFontSize = fontSize
        if (currentFontSize != SharedPrefsHelper.getPreference(20, "com.vivo.accessibility_preferences", "hear_font_size") as Int) {
            fontSize = SharedPrefsHelper.getPreference(20, "com.vivo.accessibility_preferences", "hear_font_size") as Int
            val msgAdapter = adapter!!
            msgAdapter.fontSize = fontSize
            msgAdapter.notifyDataSetChanged()
        }
        languageMode = SharedPrefsHelper.getPreference(0, "com.vivo.accessibility_preferences", "sp_language_mode") as Int
        updateOfflineState()
        // In offline mode, if the first listed tone is not available, the tone listener is
        // switched to the fallback tone.
        if (isOffline) {
            val bean = ToneManager.toneList[0]
            if (bean != null && !ToneManager.isAvailable(bean)) {
                val defaultTone = TimbreUtil.getFallbackTone(false)
                ToneManager.toneChangeListener?.onToneChanged(defaultTone)
            }
        }
        updateSettingBadge()
        val helper = keyboardHelper
        if (helper != null) {
            // The keyboard helper's bottom tracking is reset, so the next layout measures it
            // fresh.
            helper.maxBottom = 0
            helper.visibleFrame.bottom = 0
        }
        // Back in front, the 3-minute stop is cancelled and the keep-alive service is stopped.
        mainHandler!!.removeMessages(6)
        stopKeepForeground()
    }

    override fun onStart() {
        super.onStart()
        if (scrollOnStart) {
            scrollToBottom(false)
            scrollOnStart = false
        }
        val agreed = checkPrivacy()
        inMultiWindow = com.torviria.core.utils.VDeviceUtils.isInMultiWindowMode(this)
        // Runs once per instance. Without the sp_fresh_guid flag, example rows are seeded; with
        // it, the saved history loads and an upgrade query may start.
        if (!historyLoaded) {
            val guided = SharedPrefsHelper.getPreference(java.lang.Boolean.FALSE, "com.vivo.accessibility_preferences",
                "sp_fresh_guid") as Boolean
            var examples: ArrayList<HearMessage>? = null
            if (!guided) {
                val stringArray = resources.getStringArray(R.array.hear_msg_example_list)
                val length = stringArray?.size ?: 0
                if (length != 0) {
                    examples = ArrayList()
                    // The examples are stamped one second apart, ending 1 s ago: three strings get
                    // now−3000, now−2000 and now−1000. The last one gets msgType 2.
                    val startTime = System.currentTimeMillis() - 3000L
                    for (index in 0 until length) {
                        val message = HearMessage()
                        message.msgContent = stringArray[index]
                        message.modifyTime = index * 1000 + startTime
                        if (index == length - 1) {
                            message.msgType = 2
                        }
                        examples.add(message)
                    }
                }
                // MessageDbTask handles the list on io, and VoiceMsgActionHandler step 1 takes the
                // result on the main thread.
                Single.just(examples)
                    .map(MessageDbTask(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ConsumerSingleObserver(VoiceMsgActionHandler(this, 1),
                        ErrorLogConsumer(9)))
                if (agreed && !inMultiWindow) {
                    showGuide()
                }
            } else {
                // The history slides in smoothly only on OS devices with animations enabled.
                loadHistory(null, app.common.DeviceUtils2.isOsDevice() && AnimationUtil.isAnimationEnabled(this))
                if (agreed && UpgrageModleHelper.getInstance().isInited() && DeviceUtils.isPrivacyAgreed()) {
                    UpgrageModleHelper.getInstance().doQueryProgress(null, UpgradeQueryHandler(1, null, null),
                        AppUpgradeCallback())
                }
            }
            shortcutNotify = SharedPrefsHelper.getPreference(java.lang.Boolean.TRUE, "com.vivo.accessibility_preferences",
                "sp_short_cut_notify") as Boolean
        }
        // The network receiver is registered here and removed in onStop, so connectivity messages
        // arrive only while the screen is started.
        if (networkReceiver == null) {
            networkReceiver = VoiceMsgReceiver(this)
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            ContextSafeWrap.registerReceiverSafely(this, networkReceiver, filter)
        }
    }

    override fun onStop() {
        super.onStop()
        // The offline dialog's shared state is cleared, so that holder no longer references this
        // screen.
        OfflineDialogState.context = null
        OfflineDialogState.callback = null
        OfflineDialogState.dialog = null
        OfflineDialogState.handler = null
        OfflineManager.getInstance().cancelRequests()
        dismissGuide()
        val topActivity = BaseApplication.currentComponent
        // While this class is still the current component, keep-alive is scheduled (7 after 500
        // ms, 6 after 3 minutes). Otherwise the pending flags clear, the privacy dialogs close and
        // recognition stops.
        if (topActivity != null && TextUtils.equals(VoiceMsgActivity::class.java.name, topActivity.className)) {
            LogUtil2.logInfo("VoiceMsgActivity", "preDelayRecognizeBack")
            val mainHandler = this@VoiceMsgActivity.mainHandler
            if (mainHandler != null) {
                mainHandler.sendEmptyMessageDelayed(7, 500L)
                mainHandler!!.sendEmptyMessageDelayed(6, 180000L)
            }
        } else {
            pendingNetRetry = false
            pendingRecordAfterTts = false
            val policyDialog = privacyPolicyDialog
            if (policyDialog != null && policyDialog.isShowing) {
                privacyPolicyDialog!!.dismiss()
            }
            val dialog = privacyDialog
            if (dialog != null && dialog.isShowing) {
                privacyDialog!!.dismiss()
            }
            stopRecognizeOnBackground()
        }
        val receiver = networkReceiver
        if (receiver != null) {
            try {
                unregisterReceiver(receiver)
            } catch (e: Exception) {
                LogUtil2.logErrorWithThrowable("ContextSafeWrap", "unregisterReceiver", e)
            }
            networkReceiver = null
        }
    }

    fun stopRecognizeOnBackground() {
        // An auto-exit already recorded as "5" by the back press skips the stop. Otherwise
        // recognition stops with type "1" and the record button is reset to idle.
        val autoExitType = if ("5" == exitEntity!!.autoExit) {
            ""
        } else {
            "1"
        }
        if (!TextUtils.isEmpty(autoExitType)) {
            stopRecognizeByType(autoExitType)
            val view = recordView!!
            try {
                view.stateImage.setImageResource(R.drawable.hear_ic_record_state_idle)
                view.waveView.stop()
            } catch (e: Exception) {
                LogUtil2.logInfo("VoiceRecordView", e.message)
            }
        }
    }

    // Stops what is speaking, then lets the callback start the next message.
    fun setPlayCallback(callback: VoicePlayListener?) {
        stopTts(object : VoiceMsgRecyclerAdapter.StopPlayCallback {
            override fun onStopped() {
                callback?.execute()
            }
        })
    }

    fun saveMessage(message: HearMessage) {
        // Writes all fields of the message to the row with the same modify_time.
        if (msgRepository == null) {
            msgRepository = HearMessageModel()
        }
        val repository = msgRepository!!
        repository.update(repository.resolver, HearContract.Messages.CONTENT_URI, HearMessageModel.toContentValues(message),
            "modify_time = ?", arrayOf(message.modifyTime.toString()), DataMarkUpdateLogger())
    }

    fun updateMessageMark(message: HearMessage?) {
        // Only the mark column is written, to the row matched by modify_time. A null message is
        // ignored.
        if (message == null) {
            return
        }
        if (msgRepository == null) {
            msgRepository = HearMessageModel()
        }
        val repository = msgRepository!!
        val callback = DataMarkUpdateLogger()
        val values = ContentValues()
        values.put("mark", message.mark)
        repository.update(repository.resolver, HearContract.Messages.CONTENT_URI, values, "modify_time = ?",
            arrayOf(message.modifyTime.toString()), callback)
    }

    /** Shows or hides the common-words list under the edit box. */
    fun setCommonWordsVisibility(visible: Boolean) {
        editView?.setCommonWordVisible(visible)
    }

    fun hideCommonWords() {
        // With the edit bar showing and the common-words list up, the list, the bar and the words
        // list animate to 0 over 250 ms; the list moves only when its content is taller than the
        // edit bar plus the keyboard. The avatar is hidden and the edit bar reset. stackFromEnd
        // always ends up false.
        if (8 != editView!!.visibility) {
            if (editView!!.commonWordRecycler.isShown && (!inMultiWindow || VivoActivitySplitUtils.isMultiWindow(this))) {
                val list = recyclerView
                val value = 0f
                val listAnimator = ObjectAnimator.ofFloat(list, "translationY", value, value)
                val bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", value, value)
                val wordAnimator = ObjectAnimator.ofFloat(editView!!.commonWordRecycler, "translationY", value, value)
                listAnimator.duration = 250L
                bottomAnimator.duration = 250L
                wordAnimator.duration = 250L
                listAnimator.interpolator = DecelerateInterpolator()
                bottomAnimator.interpolator = DecelerateInterpolator()
                wordAnimator.interpolator = DecelerateInterpolator()
                val set = AnimatorSet()
                val scrollRange = recyclerView!!.computeVerticalScrollRange()
                val keyboardHeight = getKeyboardHeight()
                if (scrollRange > editView!!.height + keyboardHeight) {
                    set.play(bottomAnimator).with(listAnimator).with(wordAnimator)
                } else {
                    set.play(bottomAnimator).with(wordAnimator)
                }
                set.addListener(AnimatorEndListener(this))
                set.start()
            }
            hideAvatar()
            editView!!.resetState()
        }
        layoutManager!!.stackFromEnd = false
    }

    fun updateOfflineState() {
        OfflineManager.getInstance()
        // Without offline support, the stored offline flag is ignored. The offline button shows
        // only while offline.
        isOffline = if (OfflineManager.isOfflineSupported()) {
            SharedPrefsHelper.getPreference(java.lang.Boolean.FALSE, "com.vivo.accessibility_preferences", "sp_voice_offline") as Boolean
        } else {
            false
        }
        LogUtil2.logInfo("VoiceMsgActivity", "isOffline = $isOffline")
        offlineButton!!.visibility = if (!isOffline) 8 else 0
    }

    fun exitMultiSelect() {
        // Clears the selection state and the toolbar edit mode, shows the OS title again, hides
        // the bottom menu and resets keyboard state.
        multiSelectMode = false
        allSelected = false
        val msgAdapter = adapter
        if (msgAdapter != null) {
            msgAdapter.multiSelect = false
            msgAdapter.notifyDataSetChanged()
            adapter!!.clearChecked()
        }
        multiSelectHelper!!.enableScrollSelect = false
        toolbar!!.setEditMode(false)
        updateSettingBadge()
        if (app.common.DeviceUtils2.isOsDevice()) {
            titleView!!.visibility = 0
        }
        bottomMsgManagerView?.visibility = 8
        exitKeyboardMode(0)
    }

    fun locateMessage(messageId: Int, content: String) {
        // Needs msgRepository to exist already. An empty list does nothing. HistoryLoadConsumer
        // receives the lookup along with the content and id.
        val msgAdapter = adapter
        if (msgAdapter != null && msgAdapter.messages.size != 0) {
            val repository = msgRepository!!
            Observable.just(messageId)
                .map(HearMessageIdQuery(repository, messageId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HistoryLoadConsumer(this, content, messageId),
                    ErrorLogConsumer(8))
        }
    }

    fun getPlaybackInfo(list: List<*>?): HashMap<String, Any> {
        // An empty or null list gives an empty map, which handlePlaybackChange treats as no
        // playback.
        val map = HashMap<String, Any>()
        if (list != null && !list.isEmpty()) {
            audioManagerWrapper = getAudioManagerWrapper()
            val names = ArrayList<String>()
            val player = ttsPlayer
            // A single configuration while this app's TTS is speaking is not inspected.
            if (list.size > 1 || player == null || !player.isSpeaking()) {
                for (configuration in list as List<AudioPlaybackConfiguration?>) {
                    if (configuration != null) {
                        val stateWrapper = audioManagerWrapper!!
                        try {
                            if (stateWrapper.playerStateMethod == null) {
                                stateWrapper.playerStateMethod =
                                    AudioPlaybackConfiguration::class.java.getDeclaredMethod("getPlayerState")
                            }
                            // Only configurations whose getPlayerState returns 2 are counted. The
                            // reflected methods are cached in the wrapper, and reflection failures
                            // skip the entry.
                            if (2 != stateWrapper.playerStateMethod!!.invoke(configuration) as Int) {
                                continue
                            }
                        } catch (e: ReflectiveOperationException) {
                            LogUtil2.logErrorWithThrowable("CaptionAudioManager", "", e)
                            continue
                        }
                        val uidWrapper = audioManagerWrapper!!
                        val uid: Int = try {
                            if (uidWrapper.clientUidMethod == null) {
                                uidWrapper.clientUidMethod =
                                    AudioPlaybackConfiguration::class.java.getDeclaredMethod("getClientUid")
                            }
                            uidWrapper.clientUidMethod!!.invoke(configuration) as Int
                        } catch (e: ReflectiveOperationException) {
                            LogUtil2.logWarning("CaptionAudioManager", "getClientUid error, ignore!!!")
                            -1
                        }
                        val nameForUid = packageManager.getNameForUid(uid)
                        // Players from this package are left out. An unknown uid (−1) adds the
                        // placeholder "-1".
                        if (!TextUtils.isEmpty(nameForUid) && HearContract.ownPackageName != nameForUid) {
                            names.add(nameForUid!!)
                            continue
                        }
                        if (uid == -1) {
                            names.add("-1")
                        }
                    }
                }
            }
            // hasPlayBack is true exactly when at least one name was collected.
            if (!names.isEmpty()) {
                map["hasPlayBack"] = java.lang.Boolean.TRUE
                map["names"] = names
            } else {
                map["hasPlayBack"] = java.lang.Boolean.FALSE
            }
        }
        return map
    }

    fun resetSelectAllState() {
        // In multi-select, a new row ends the select-all state and sets the right button back to
        // select-all.
        if (!multiSelectMode) {
            return
        }
        if (allSelected) {
            allSelected = false
            toolbar?.setRightButtonText(getString(R.string.hear_select_call))
        }
    }

    fun dismissGuide() {
        // Closes the tips and drops them, so showGuide may build new ones, and closes the mask.
        val tips = guideTips
        if (tips != null) {
            tips.dismiss()
            guideTips = null
        }
        guideMaskPopup?.dismiss()
    }

    fun updateSettingBadge() {
        val defaultValue = java.lang.Boolean.TRUE
        val speakerGuide = SharedPrefsHelper.getPreference(defaultValue, "com.vivo.accessibility_preferences",
            "sp_setting_speaker_guide") as Boolean
        val offlineGuide = SharedPrefsHelper.getPreference(defaultValue, "com.vivo.accessibility_preferences",
            "sp_setting_offline_guide") as Boolean
        val languageDot = SharedPrefsHelper.getPreference(defaultValue, "com.vivo.accessibility_preferences",
            "sp_language_mode_red_dot") as Boolean
        // On OS devices any of the three flags sets the badge need; elsewhere only the speaker and
        // language flags count. Each defaults to true when it was never stored.
        needSettingGuide = if (app.common.DeviceUtils2.isOsDevice()) {
            speakerGuide or offlineGuide or languageDot
        } else {
            speakerGuide or languageDot
        }
        LogUtil2.logInfo("VoiceMsgActivity",
            "mNeedSettingGuide = " + needSettingGuide + ", speakGuide = " + speakerGuide + ", offline = " +
                    offlineGuide + ", language = " + languageDot + ", isOffline = " + isOffline)
        // The badge shows only while not offline.
        if (needSettingGuide && !isOffline) {
            toolbar!!.attachMenuBadgeMarkImportant(settingsMenuId)
        } else {
            toolbar!!.dttachMenuBadgeDrawable(settingsMenuId)
        }
    }

    fun setGuideText(resId: Int) {
        val text = getText(resId) as SpannedString
        val spans = text.getSpans(0, text.length, Annotation::class.java)
        val content = SpannableString(text)
        val linkColor = ThemeColorUtil.getThemeColor(BaseApplication.appContext, true)
        val textColor = getColor(R.color.hear_tts_msg_color)
        content.setSpan(ForegroundColorSpan(textColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        for (annotation in spans) {
            // Only Annotation spans with key id and value link get the theme color. The rest of
            // the text uses the message color.
            if ("id" == annotation.key && "link" == annotation.value) {
                content.setSpan(ForegroundColorSpan(linkColor), text.getSpanStart(annotation),
                    text.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        val tips = guideTips!!
        tips.tipType = 0
        val layoutRes = com.torviria.widget.tipspopupwindow.R.layout.torviria_tipspopupwindow_text_rom14_0
        val context = tips.context
        val view = LayoutInflater.from(context).inflate(context.resources.getLayout(layoutRes), null, false)
        val textView = view.findViewById<View>(com.torviria.widget.tipspopupwindow.R.id.tips_text) as TextView
        val textMaxWidth = tips.textMaxWidth
        if (textMaxWidth != -1) {
            textView.maxWidth = textMaxWidth
        }
        VTextWeightUtils.setTextWeight60(textView)
        val closeButton = view.findViewById<View>(com.torviria.widget.tipspopupwindow.R.id.tips_img) as ImageButton
        closeButton.setOnClickListener(TipsCloseListener(tips))
        val wrap = TipsHolder()
        tips.holder = wrap
        wrap.closeView = closeButton
        wrap.textView = textView
        val scrollView = view.findViewById<View>(com.torviria.widget.tipspopupwindow.R.id.scroll_view)
        val viewWrap = tips.holder
        viewWrap.scrollView = scrollView
        // This 65 dp padding is what showGuideStep subtracts when it sets the text's max width.
        viewWrap.horizontalPadding = DeviceUtils.dp2px(context, 65.0f)
        textView.text = content
        tips.holder?.textView?.addOnLayoutChangeListener(TipsLayoutListener(tips))
        VViewUtils.setClickAnimByTouchListener(closeButton)
        tips.isFocusable = false
        val container = tips.container
        container.removeAllViews()
        container.addView(view)
        val tipsContainer = tips.container
        tipsContainer.setTipType(tips.tipType)
        tipsContainer.setViewWrap(tips.holder)
        val tipType = tips.tipType
        // tipType is set to 0 just above, so the tips get a transparent background and no
        // elevation. Their container is hidden from accessibility along with its descendants (4).
        if (tipType == 0) {
            tips.setBackgroundDrawable(ColorDrawable(0))
            tips.elevation = 0.0f
            tips.container.importantForAccessibility = 4
        } else if (tipType == 1) {
            if (Build.VERSION.SDK_INT >= 34) {
                tips.setBackgroundDrawable(ColorDrawable(context.resources.getColor(
                    com.torviria.widget.tipspopupwindow.R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0)))
            } else {
                tips.setBackgroundDrawable(TipsShadowDrawable(context.resources.getColor(
                    com.torviria.widget.tipspopupwindow.R.color.torviria_vtipspopupwindow_tool_shadow_color_rom_14_0)))
            }
            tips.elevation = VResUtils.getDimensionPixelSize(context,
                com.torviria.widget.tipspopupwindow.R.dimen.torviria_vtipspopupwindow_elevation_rom14_0).toFloat()
            tips.container.importantForAccessibility = 4
        }
        tipsContainer.setFollowSystemColor(tips.followSystemColor)
        tipsContainer.setFollowSystemRadius(tips.followSystemRadius)
    }

    fun updateMessageStatus(message: HearMessage) {
        // Only the success column is written, to the row matched by modify_time.
        if (msgRepository == null) {
            msgRepository = HearMessageModel()
        }
        val repository = msgRepository!!
        val callback = AsrUpdateLogger()
        val values = ContentValues()
        values.put("success", Integer.valueOf(message.status))
        repository.update(repository.resolver, HearContract.Messages.CONTENT_URI, values, "modify_time = ?",
            arrayOf(message.modifyTime.toString()), callback)
    }

    fun getAudioManagerWrapper(): AppAudioManager {
        // Built once with empty reflection caches. The same wrapper serves focus requests,
        // callbacks and getPlaybackInfo.
        if (audioManagerWrapper == null) {
            val context = BaseApplication.appContext
            val wrapper = AppAudioManager(context)
            wrapper.clientUidMethod = null
            wrapper.playerStateMethod = null
            wrapper.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManagerWrapper = wrapper
        }
        return audioManagerWrapper!!
    }

    fun getBottomLayout(): ConstraintLayout? {
        return bottomLayout
    }

    fun getKeyboardHeight(): Int {
        // 0 when no keyboard helper exists.
        val helper = keyboardHelper
        return helper?.keyboardHeight ?: 0
    }

    /** The text that keeps recognition from starting: the network tip while the network is down, else empty. */
    fun getCurrentText(): String {
        return if (sysinfo.DeviceUtils.isNetworkAvailable()) "" else getNetErrorTip()
    }

    fun getNetErrorTip(): String {
        // OS devices that support offline mode but are online get hear_net_error_tips. All others
        // get hear_net_error_tip.
        if (app.common.DeviceUtils2.isOsDevice()) {
            OfflineManager.getInstance()
            if (OfflineManager.isOfflineSupported() && !isOffline) {
                return getString(R.string.hear_net_error_tips)
            }
        }
        return getString(R.string.hear_net_error_tip)
    }
}

/**
 * MsgAddCallback 类：实现 ResultCallback 接口，处理语音消息添加结果
 * 作用：获取插入成功后返回的消息 ID，给当前 HearMessage 对象赋值 msgId
 */
class MsgAddCallback(message: HearMessage): ResultCallback {

    /**
     * 要更新 msgId 的原始消息对象（外部传入）
     */
    val message: HearMessage

    init {
        this.message = message
    }

    /**
     * 消息添加成功后的回调
     * @param result 泛型返回值，实际类型为 Uri
     * 执行逻辑：
     * 1. 打印日志确认回调触发
     * 2. 判断 result 是否为 Uri 类型
     * 3. 解析 Uri 获取 ID，并赋值给 message 对象
     */
    override fun <T : Any?> onResult(result: T) {
        LogUtil2.logInfo("VoiceMsgActivity", "===onDataAdded===")
        if (result is Uri) {
            // ContentUris.parseId reads the last path segment of the Uri, so a Uri ending in /42
            // gives 42, narrowed to Int.
            val msgId = ContentUris.parseId(result).toInt()
            message.msgId = msgId
        }
    }

    override fun onError() {
        LogUtil2.logInfo("VoiceMsgActivity", "===onDataAddFail===:")
    }
}

/**
 * 弹窗关闭监听：在 500ms 判定时间内关闭时通知处理器并标记为已关闭；
 * 未标记关闭时计数并重新弹出。
 */
class GuideDismissListener(val activity: VoiceMsgActivity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val currentTimeMillis = System.currentTimeMillis()
        // A dismiss within 500 ms of guideTouchTime counts as intended only while
        // guideTouched is set. Setting guideShown then stops the reshow below.
        if (activity.guideTouched && currentTimeMillis - activity.guideTouchTime < 500L) {
            activity.guideMaskPopup?.dismiss()
            activity.guideShown = true
        }
        // Any other dismiss queues the next guide step on the main thread, so the guide comes back
        // until something sets guideShown.
        if (!activity.guideShown) {
            activity.guideStep++
            activity.mainHandler?.post(PopupReshowRunnable(this))
        }
    }
}

/**
 * 重新弹出弹窗并恢复其焦点
 */
class PopupReshowRunnable(val listener: GuideDismissListener) : Runnable {

    /**
     * Runs from GuideDismissListener after the step was advanced, and makes the new tips focusable
     * again.
     */
    override fun run() {
        val activity = listener.activity
        VoiceMsgActivity.showGuideStep(activity)
        activity.guideTips?.isFocusable = true
    }
}

/**
 * Keeps the speaker and engine of the selected tone for the TTS report.
 */
class VoiceMsgToneListener(val activity: VoiceMsgActivity) : ToneChangeListener {

    override fun onToneChanged(toneBean: ToneBean) {
        activity.ttsSpeaker = toneBean.getSpeaker()
        // A null engineId is stored as an empty string.
        activity.ttsEngine = toneBean.engineId ?: ""
    }
}

/**
 * Blurs the toolbar once the message list has content scrolled under it.
 */
class ToolbarBlurRunnable(val activity: VoiceMsgActivity, val list: RecyclerView) : Runnable {

    override fun run() {
        // Alpha is 1 when the list can scroll up, so content lies under the toolbar, and 0 at the
        // very top.
        activity.toolbar?.setVToolbarBlureAlpha(if (list.canScrollVertically(-1)) 1.0f else 0.0f)
    }
}
