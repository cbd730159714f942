/*
 * Small helpers: a fixed debug flag, a null-aware boolean test, edge-to-edge window setup,
 * dp-to-pixel conversion, and combinators that wrap single-argument suspend functions with
 * fallback, retry or interception. retry is built by folding fallback over the same primary, so
 * each retry layer catches the failure of the layers inside it. debounce keeps its last-run time
 * in the closure, so that state is shared by every call of the function it returns. awaitAnimation
 * turns an Animator's end or cancel callback into a coroutine resume or cancel.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlin.coroutines.resume
import logging.Logger

private val debugEnabled = false

fun isDebug(): Boolean {
    return debugEnabled
}

// 不一定都是 false，反例：null
fun isNotTrue(b: Boolean?): Boolean {
    // Both false and null give true; only true gives false.
    return b != true
}

fun setEdgeToEdge(activity: Activity) {
    // 設定 window 為 edgeToEdge
    activity.window.statusBarColor = Color.TRANSPARENT
    activity.window.navigationBarColor = Color.TRANSPARENT
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {   // API>=29
        // Disables the contrast scrims behind the system bars.
        activity.window.isStatusBarContrastEnforced = false
        activity.window.isNavigationBarContrastEnforced = false
    }
    // 允許顯示內容在 system bar 之後
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    // 隱藏 statusBar，使用者滑動時暫時顯示
    val windowInsetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
    // Content is drawn behind the bars because decor fitting is off above, so hiding the status
    // bar leaves no gap.
    windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

fun Int.dpToPx(): Int {
    val metrics = Resources.getSystem().displayMetrics
    // Uses the system display metrics, not the activity's; with density 2.75, 10 dp gives 27.5,
    // which toInt truncates to 27.
    val px = this * metrics.density
    return px.toInt()
}

/** 呼叫 primary()；若拋出任何 Throwable，記錄錯誤並改呼叫 fallback()，回傳其結果。
 * @param primary 優先呼叫的函式
 * @param fallback primary() 失敗時呼叫的函式 */
fun <T1, R> fallback(primary: suspend (T1) -> R, fallback: suspend (T1) -> R): suspend (T1) -> R {
    // Any Throwable from primary sends the same argument to fallback; if fallback also throws,
    // that error reaches the caller.
    return {
        try {
            primary(it).also {
                if (isDebug()) Logger.debug("primary() succeed")
            }
        } catch (err: Throwable) {
            Logger.error(err, "primary() failed -> fallback() called")
            fallback(it).also {
                if (isDebug()) Logger.debug("fallback() succeed")
            }
        }
    }
}

/** primary() 失敗時最多再重試 times 次，每次重試都重新呼叫 primary()；全部失敗則丟出最後一次的錯誤
 * @param primary 要重試的函式
 * @return 包含重試行為的函式
 * */
fun <T1, R> retry(primary: suspend (T1) -> R, times: Int): suspend (T1) -> R {
    require(times >= 1) { "retry must >= 1" }
    // With times = 2 this builds fallback(fallback(primary, p), p), so primary runs at most three
    // times, logging retry(0) then retry(1).
    return (0 until times).fold(primary) { accumulator, index ->
        fallback(accumulator) {
        Logger.debug("Failed -> retry($index)")
        primary(it) }
    }
}

/** @param primary 交給 interceptor 的原始函式
 * @return 呼叫時把參數與 primary 交給 interceptor，回傳 interceptor 的結果 */
fun <T1, R> interceptor(
    primary: suspend (T1) -> R,
    interceptor: suspend (T1, suspend (T1) -> R) -> R
): suspend (T1) -> R {
    // The interceptor decides whether, when and with what argument primary runs.
    return { interceptor(it, primary) }
}

fun <T : Any?> debounce(
    waitMillis: Long = 3000L,
    func: (T) -> Unit
): (T) -> Unit {
    // Starting at 0 means the first call always runs.
    var lastCall = 0L
    return { arg: T ->
        Logger.debug("debounce() called with: arg = $lastCall")
        val now = System.currentTimeMillis()
        // Calls within waitMillis of the last executed call are dropped, not delayed; with 3000
        // ms, a run at 10000 drops a call at 12000 but runs one at 13001.
        if (now - lastCall > waitMillis) {
            func(arg)
            lastCall = now
        }
    }
}

/**
 * Does not start the animator; it only suspends until the animator ends or is cancelled.
 */
suspend fun awaitAnimation(animator: Animator) {
    kotlinx.coroutines.suspendCancellableCoroutine<Unit> {
        // Cancelling the animator fires onAnimationCancel and onAnimationEnd, but the inactive
        // check there stops any resume.
        it.invokeOnCancellation {
            animator.cancel()
        }
        animator.addListener(object : AnimatorListenerAdapter() {

            // onAnimationCancel fires before onAnimationEnd, so the flag is set by the time the
            // end callback reads it.
            var success = true

            override fun onAnimationCancel(animation: Animator) {
                success = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removing the listener keeps a reused animator from resuming this finished
                // continuation again.
                animation.removeListener(this)
                if (it.isActive) {

                    if (success) {
                        it.resume(Unit)
                    } else {
                        // A cancelled animation makes awaitAnimation throw CancellationException
                        // instead of returning.
                        it.cancel()
                    }
                }
            }
        })
    }
}
