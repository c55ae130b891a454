/*
 * Search screen over stored hearing messages. Each edit of the search box is trimmed in
 * onTextChanged. Empty input reloads recent search words. Other input cancels the previous query
 * and runs a new one on the ThreadPools scheduler, and the consumers receive the result on the
 * main thread. The SearchResultAdapter reports picked words, picked messages and deleted words
 * back through the SearchListener methods. recentSearchWordsModel, hearMessageModel and the
 * adapter are built in onCreate, and later calls dereference them with !!, so they depend on
 * onCreate having run. A content observer on the recent-words URI lives from onCreate to
 * onDestroy.
 */
package com.vivo.accessibility.hear.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.BaseApplication
import com.vivo.accessibility.R
import com.vivo.accessibility.hear.entity.HearMessage
import com.vivo.accessibility.hear.entity.RecentSearchWord
import com.vivo.accessibility.hear.ui.SearchResultAdapter
import io.reactivex.Observable
import io.reactivex.internal.observers.LambdaObserver
import listener.FadeAnimationListener
import listener.RecentWordsObserver
import listener.SearchErrorConsumer
import listener.SearchResultConsumer
import hear.model.HearMessageModel
import hear.model.RecentSearchWordsModel
import hear.model.UpgradeQueryHandler
import monitor.MonitorController
import hear.ui.CommonWordContract.RecentSearchWords
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import sysinfo.DeviceUtils
import app.util.ActivityHelper
import app.util.BuildVersion
import app.util.LogUtil2
import app.util.NightModeUtil
import app.util.ThreadPools
import app.util.ToolbarCallback
import java.util.ArrayList

/**
 * 消息的搜索页面
 */
class ChatSearchActivity : Activity(), View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, SearchResultAdapter.SearchListener, ToolbarCallback
{

    private val tag: String = "ChatSearchActivity"

    // Holds the in-flight message search started by onTextChanged, so the next keystroke can
    // dispose of it before starting another; it stays null until the first non-empty input.
    var disposable: LambdaObserver<*>? = null
    private var inputMethodManager : InputMethodManager? = null
    var searchResultAdapter: SearchResultAdapter? = null
    var recentSearchWordsModel: RecentSearchWordsModel? = null
    private var hearMessageModel: HearMessageModel? = null
    // Set only in onCreate and cleared in onDestroy; the null check in onCreate stops a second
    // registration.
    private var contentObserver: RecentWordsObserver? = null

    // Setting the text fires onTextChanged, so picking a recent word runs the same message search
    // as typing it. The cursor then moves to the end: for "abc" the selection goes to 3. A null
    // word or empty searchWord leaves the box unchanged.
    override fun onWordSelected(word: RecentSearchWord?) {
        val clickWord: String? =
            word?.searchWord // 点击的内容
        if (!TextUtils.isEmpty(clickWord)) {
            findViewById<EditText>(R.id.edit_search_content)!!.setText(clickWord)
            findViewById<EditText>(R.id.edit_search_content)!!.setSelection(
                findViewById<EditText>(R.id.edit_search_content)!!.text.length
            )
        }
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    companion object {
         /**
          * Only used as the single seed item for Observable.just, so each pipeline emits once and
          * its map step does the real work.
          */
         const val DEFAULT_VALUE = 0 // 默认的类型统一为0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_search)
        if (BuildVersion.isAndroid15OrLater()) {
            this.window.setStatusBarContrastEnforced(false)
            ViewCompat.setOnApplyWindowInsetsListener(this.findViewById<View>(android.R.id.content)!!) { v, insets ->
                val statusBars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
                v.setPadding(0, statusBars.top, 0, 0)
                insets
            }
        } else {
            // Below Android 15 the search bar gets a fixed 20 dp top padding and keeps its start,
            // end and bottom padding.
            val searchLayout = findViewById<RelativeLayout>(R.id.search_layout)!!
            val paddingStart = searchLayout.paddingStart
            val paddingEnd = searchLayout.paddingEnd
            val paddingBottom = searchLayout.paddingBottom
            searchLayout.setPadding(
                paddingStart,
                DeviceUtils.dp2px(this, 20.0f),
                paddingEnd,
                paddingBottom
            )
        }
        val clearInputIcon = findViewById<ImageView>(R.id.clear_input)!!
        clearInputIcon.setOnClickListener(this)
        val contentEditText = findViewById<EditText>(R.id.edit_search_content)!!
        contentEditText.addTextChangedListener(this)
        // 设置键盘搜索监听
        contentEditText.setOnEditorActionListener(this)
        // 设置输入最大长度
        val maxCount = 50
        // One LengthFilter caps the input at 50 characters; onTextChanged checks the trimmed text
        // against the same 50 to show the limit toast.
        val textArr = arrayOfNulls<InputFilter>(1)
        textArr[0] = InputFilter.LengthFilter(maxCount)
        contentEditText.filters = textArr
        val cancelTextView = findViewById<TextView>(R.id.cancel_btn)!!
        cancelTextView.setOnClickListener(this)
        val clearButton = findViewById<TextView>(R.id.clear_bt)!!
        clearButton.setOnClickListener(this)
        findViewById<TextView>(R.id.clear_bt)!!.setTextColor(
            ActivityHelper.getThemeColor(
                BaseApplication.getAppContext(), true
            )
        )
        val noResult = findViewById<LinearLayout>(R.id.noResultLayout)!!
        noResult.visibility = View.GONE
        NightModeUtil.resetNightMode(findViewById<View>(R.id.searchNoneImage))
        NightModeUtil.resetNightMode(findViewById<View>(R.id.divider))
        NightModeUtil.resetNightMode(findViewById<View>(R.id.cancel_divider))
        NightModeUtil.resetNightMode(findViewById<View>(R.id.clear_input))
        NightModeUtil.resetNightMode(findViewById<View>(R.id.searchNoneText))
        NightModeUtil.resetNightMode(findViewById<View>(R.id.icon_search))
        findViewById<EditText>(R.id.edit_search_content)!!.requestFocus()
        // The models and adapter must exist before loadRecentWords and the observer registration
        // below, since both dereference recentSearchWordsModel with !!.
        recentSearchWordsModel = RecentSearchWordsModel()
        recentSearchWordsModel!!.context = BaseApplication.getAppContext()
        recentSearchWordsModel!!.contentResolver = BaseApplication.getAppContext().contentResolver
        hearMessageModel = HearMessageModel()
        searchResultAdapter = SearchResultAdapter().apply {
            this.recentWords = ArrayList()
            this.pendingDeleteWords = ArrayList()
            this.messages = ArrayList()
            this.recentSearchManager = recentSearchWordsModel!!
            this.searchMode = 0
            this.listener = this@ChatSearchActivity
        }
        val searchRecyclerView = findViewById<RecyclerView>(R.id.search_result)!!
        val mLayoutManager = LinearLayoutManager(this)
        searchRecyclerView.layoutManager = mLayoutManager
        // 设置适配器
        searchRecyclerView.adapter = searchResultAdapter
        // 获取输入法管理器
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        loadRecentWords()
        if (contentObserver == null) {
            contentObserver = RecentWordsObserver(this)
            val uri: Uri = RecentSearchWords.CONTENT_URI
            // With notifyForDescendants set to true, changes to URIs beneath CONTENT_URI also
            // reach the observer.
            recentSearchWordsModel?.contentResolver?.registerContentObserver(uri, true, contentObserver!!)
        }
        ActivityHelper.register(this)
        window.setStatusBarContrastEnforced(false)
        // Padding follows the system bar insets and keeps the left and right values. With top 0
        // and bottom 0, as in split screen, the vertical padding is cleared. With a bottom
        // navigation bar the padding gets top = systemBars.top and bottom = systemBars.bottom.
        // Otherwise only the top padding is applied.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { v, insets ->
            // 获取系统栏的 Insets（状态栏和导航栏）
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            when {
                // 分屏或低高度环境：没有 top/bottom inset 时，移除 padding
                systemBars.top == 0 && systemBars.bottom == 0 -> {
                    v.setPadding(v.paddingLeft,0, v.paddingRight, 0)
                }

                // 导航栏在底部：ControlBar + 导航栏在底部时，需要底部 padding
                navigationBars.bottom > 0 -> {
                    v.setPadding(
                        v.paddingLeft,
                        systemBars.top,
                        v.paddingRight,
                        systemBars.bottom
                    )
                }

                // ControlBar 在底部但导航栏在右侧：不需要底部 padding
                else -> {
                    v.setPadding(
                        v.paddingLeft,
                        systemBars.top,
                        v.paddingRight,
                        0
                    )
                }
            }

            // Called on every inset change with the current bottom navigation bar height, not only
            // once.
            DeviceUtils.checkNavigationBarHigh(this, navigationBars.bottom)
            insets
        }
        DeviceUtils.fixNavigationBar(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (contentObserver != null) {
            // Matches the registration in onCreate; nulling the field keeps a repeated call from
            // unregistering twice.
            recentSearchWordsModel!!.contentResolver.unregisterContentObserver(contentObserver!!)
            contentObserver = null
        }
        ActivityHelper.unregister(this)
    }

    fun loadRecentWords() {
        //查询最近搜索词
        val model = recentSearchWordsModel!!
        // The query runs on the ThreadPools scheduler, because subscribeOn affects the source
        // wherever it sits in the chain, and the result is delivered on the main thread to
        // consumers that hold this activity.
        Observable.just(DEFAULT_VALUE)
            .map { model.queryRecentWords() }
            .observeOn(MainSchedulers.mainThread())
            .subscribeOn(ThreadPools.getScheduler())
            .subscribe(SearchErrorConsumer(this, 0), SearchErrorConsumer(this, 1))
    }

    override fun onDataUpdated() {
        ActivityHelper.updateThemeColor(findViewById<TextView>(R.id.clear_bt))
        searchResultAdapter?.let {
            searchResultAdapter!!.notifyDataSetChanged()
        }
    }

    // Re-queries recent words in the background and passes searchWord to the consumer. It then
    // hides the keyboard, finishes this screen and opens VoiceMsgActivity with the message content
    // and id. CLEAR_TOP drops activities above an existing instance. A null message sends null
    // extras.
    override fun onMessageSelected(message: HearMessage?, searchWord: String) {
        val model = recentSearchWordsModel!!
        Observable.just(DEFAULT_VALUE)
            .map { model.queryRecentWords() }
            .subscribeOn(ThreadPools.getScheduler())
            .observeOn(MainSchedulers.mainThread())
            .subscribe(SearchResultConsumer(this, searchWord, 1), SearchErrorConsumer(this, 3))
        hideKeyboard()
        finish()
        // 跳转到消息页面并定位到选中的消息
        val intent = Intent(this, VoiceMsgActivity::class.java)
        intent.putExtra("message_content", message?.msgContent)
        intent.putExtra("message_id", message?.msgId)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onWordDeleted(word: RecentSearchWord, size: Int) {
        searchResultAdapter?.let {
            // The adapter's list is changed in place and then the whole list is redrawn.
            searchResultAdapter!!.recentWords.remove(word)
            searchResultAdapter!!.notifyDataSetChanged()
        }
        // 删除的是最后一个最近搜索词
        if (size == 1) {
            showEmptyResult(getString(R.string.hear_no_recent_searches))
        }
    }

    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        // The Done action or any Enter key only closes the keyboard, and returning true consumes
        // it. Other actions return false for default handling. Searching starts from
        // onTextChanged, not from here.
        if (i == EditorInfo.IME_ACTION_DONE || keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard()
            return true
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On a touch-down outside the focused EditText's visible rectangle the keyboard is hidden.
        // The event still goes to super, so the touched view receives it.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (focusView != null && focusView is EditText) {
                val rect = Rect()
                focusView.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    hideKeyboard()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun hideKeyboard() {
        // Flag 0 puts no restriction on hiding, so the keyboard closes however it was opened.
        inputMethodManager?.hideSoftInputFromWindow(findViewById<EditText>(R.id.edit_search_content)!!.windowToken, 0)
    }

    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // 获取编辑框中的内容
        var keyWords = sequence.toString()
        if(!TextUtils.isEmpty(keyWords)){
            keyWords = keyWords.trim{it <= ' '}
            while (keyWords.startsWith("\u3000")){
                keyWords = keyWords.substring(1).trim{it <= ' '}
            }
            while (keyWords.endsWith("\u3000")){
                keyWords = keyWords.substring(0,keyWords.length-1).trim{it <= ' '}
            }
        }

        // Input made only of spaces counts as empty: recent words are reloaded, the clear icon is
        // hidden and no message query runs.
        if (TextUtils.isEmpty(keyWords)) {
            // 判断内容是否为空，如果为空的话显示最近搜索词
            loadRecentWords()
            findViewById<ImageView>(R.id.clear_input)!!.visibility = View.GONE
            return
        }
        // The toast appears only when the trimmed length is exactly 50, so capped input with outer
        // spaces shows none.
        if (keyWords.length == 50) {
            Toast.makeText(this, getString(R.string.hear_edit_limit), Toast.LENGTH_SHORT).show()
        }
        // 隐藏推荐搜索词view
        findViewById<TextView>(R.id.search_recommend_title)!!.visibility = View.GONE
        // 如果内容不为空的话，查询历史消息。
        // 取消当前任务
        if (null != disposable) {
            // Disposing of the previous query stops results for an older keyword from arriving
            // after newer ones.
            disposable!!.dispose()
        }
        //查询历史消息
        val messageModel = hearMessageModel!!
        // The selection comes from the trimmed keyword. UpgradeQueryHandler runs it inside map on
        // the background scheduler, and the same keyword goes to the result consumer.
        val selectionBuffer: StringBuffer? = messageModel.buildSelectionByKeyWords(keyWords)
        // 查询
        disposable = Observable.just(DEFAULT_VALUE)
            .map(UpgradeQueryHandler(0, messageModel,
                selectionBuffer))
            .subscribeOn(ThreadPools.getScheduler())
            .observeOn(MainSchedulers.mainThread())
            .subscribe(SearchResultConsumer(this, keyWords, 0),
            SearchErrorConsumer(this, 2)) as LambdaObserver<*>
        // 隐藏删除按钮
        findViewById<TextView>(R.id.clear_bt)!!.visibility = View.GONE
        // 隐藏推荐搜索词view
        findViewById<TextView>(R.id.search_recommend_title)!!.visibility = View.GONE
        // 显示清除按钮
        findViewById<ImageView>(R.id.clear_input)!!.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        val clearEditText = findViewById<ImageView>(R.id.clear_input)!!
        val clearRecentWords = findViewById<TextView>(R.id.clear_bt)!!
        val searchContent = findViewById<EditText>(R.id.edit_search_content)!!
        // Views are compared by reference, so each branch runs only for its own view.
        if (view == clearEditText) {
            // 对于文字的清空按钮，如果文字为空的话直接跳出函数
            val clearText = searchContent?.text
            if (clearText == null || clearText.length == 0) {
                return
            }
            // 清空文字
            findViewById<EditText>(R.id.edit_search_content)!!.text.replace(
                0,
                findViewById<EditText>(R.id.edit_search_content)!!.text.length,
                ""
            )
        } else if (view == findViewById<TextView>(R.id.cancel_btn)) {
            //  取消搜索
            findViewById<RelativeLayout>(R.id.search_layout)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.search_result_layout)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.noResultLayout)!!.visibility = View.GONE
            // 收起键盘
            hideKeyboard()
            // The search views are hidden before finish, so they do not show during the exit.
            finish()
        } else if (view == clearRecentWords) {
            // 清楚recentWord相关表中的数据
            recentSearchWordsModel?.deleteAsync(
                recentSearchWordsModel!!.context, RecentSearchWords.CONTENT_URI, null,
                null,
                null
            )
            searchResultAdapter?.let {
                val words = searchResultAdapter!!.recentWords

                words.clear()
                val deleteWords: ArrayList<RecentSearchWord> =
                    searchResultAdapter!!.pendingDeleteWords
                deleteWords.addAll(words)
                for (deleteWord: RecentSearchWord in deleteWords) {
                    val selectionArgs = arrayOf(deleteWord.id.toString())
                    val manager = searchResultAdapter!!.recentSearchManager!!
                    manager.deleteAsync(
                        manager.context,
                        RecentSearchWords.CONTENT_URI,
                        "_id = ?",
                        selectionArgs,
                        searchResultAdapter
                    )
                }
                deleteWords.clear()
                searchResultAdapter!!.notifyDataSetChanged()
            }
            // 无搜索内容提示
            showEmptyResult(getString(R.string.hear_no_recent_searches))
            MonitorController.getInstance().report(
                "A678|11|2|10",
                null,
                DeviceUtils.isAccessibilityApp()
            )
        } else {
            // Any other clicked view is only logged.
            LogUtil2.logError(tag, "view id is invalid")
        }
    }

    // Replaces the result list with the empty-state panel and shows the given text under the
    // image.
    fun showEmptyResult(error: String) {
        findViewById<LinearLayout>(R.id.search_result_layout)!!.visibility = View.GONE
        findViewById<LinearLayout>(R.id.noResultLayout)!!.visibility = View.VISIBLE
        // 要展示的文字
        findViewById<TextView>(R.id.searchNoneText)!!.text = error
        // 要展示图片
        val emptyDrawable: Drawable? = getDrawable(R.drawable.search_empty_image)
        // 动画初始化
        if (fadeAnimation == null) {
            // Created once and reused by later calls; it fades from transparent to opaque over 250
            // ms.
            fadeAnimation = AlphaAnimation(0.0f, 1.0f)
            fadeAnimation!!.duration = 250L
            fadeAnimation!!.setAnimationListener(FadeAnimationListener(this))
        }
        // 设置图标大小
        emptyDrawable?.setBounds(
            0, 0, emptyDrawable.minimumWidth,
            emptyDrawable.minimumHeight
        )
        // 设置图标位置
        findViewById<TextView>(R.id.searchNoneImage)!!.setCompoundDrawables(null, emptyDrawable, null, null)
        // setCompoundDrawables uses the drawable's own bounds, so the bounds set above, its
        // minimum width and height, give the icon its size. An animated drawable is restarted each
        // time the panel is shown.
        if (emptyDrawable is Animatable) {
            emptyDrawable.start()
        }
        // 添加动画
        findViewById<TextView>(R.id.searchNoneImage)!!.animation = fadeAnimation
    }

    // Created lazily by showEmptyResult and shared by every later call.
    private var fadeAnimation: AlphaAnimation? = null
}
