package app.frame

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

/**
 * frame 调度一些工具。
 */
internal object FrameHandlers {
    init {
        // 框架调度器，创建失败时为 null，结果不会被保存。
        val dispatcher: HandlerDispatcher? = kotlin.runCatching {
            // Any failure in the reflective createAsync call is caught by runCatching and gives
            // null.
            HandlerContext(createAsyncHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    /**
     * 通过反射调用 Handler.createAsync 获取异步 Handler。
     *
     * @param looper 某个Looper
     * @return 返回绑定该 Looper 的异步 Handler
     */
    @JvmStatic
    @VisibleForTesting
    fun createAsyncHandler(looper: Looper): Handler = Handler::class.java.getDeclaredMethod(
        "createAsync",
        Looper::class.java,
    ).invoke(null, looper) as Handler

    /**
     * Volatile so a value written on one thread is seen by readers on other threads.
     */
    @Volatile
    private var choreographer: Choreographer? = null

}
