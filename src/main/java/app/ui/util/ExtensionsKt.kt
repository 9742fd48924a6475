package app.ui.util

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.dalmefen.R
import f6.g_2
import f6.j_2
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import p0.d0

/**
 * Suspends until the registered listener's a() runs or timeoutMillis passes. A timeout is caught,
 * so the caller resumes either way.
 */
suspend fun MotionLayout.awaitTransitionComplete(timeoutMillis: Long) {
    // Kept outside the timeout block so the cancellation handler and the timeout catch can both
    // unregister it.
    var listener: MotionLayout.i_2? = null
    try {
        withTimeout(timeoutMillis) {
            suspendCancellableCoroutine { continuation ->
                val motionTransitionAdapter = object : MotionTransitionAdapter() {
                    override fun a(motionLayout: MotionLayout) {
                        // Removes itself before resuming, so a later callback cannot resume the
                        // same continuation again.
                        g0?.remove(this)
                        continuation.resume(Unit) {
                            it.printStackTrace()
                        }
                    }
                }
                listener = motionTransitionAdapter
                continuation.invokeOnCancellation {
                    listener?.let {
                        g0?.remove(it)
                    }
                }
                // g0 can be null until the first listener is added. A copy-on-write list allows
                // removal while the list is being iterated.
                if (g0 == null) {
                    g0 = CopyOnWriteArrayList()
                }
                g0?.add(motionTransitionAdapter)
            }
        }
    } catch (e: TimeoutCancellationException) {
        listener?.let {
            g0?.remove(it)
        }
    }
}

suspend fun MotionLayout.awaitTransitionCompleteDefault() {
    awaitTransitionComplete(5000)
}

fun Int.dpToPx(): Float {
    // Uses the system display metrics, not the view's context. On a density of 2.0, 16.dpToPx()
    // gives 32f. Returns 0 when the metrics are null.
    return Resources.getSystem().displayMetrics?.run {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this@dpToPx.toFloat(), this)
    } ?: 0.0F
}

fun Int.dpToPxUnchecked(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this@dpToPxUnchecked.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

fun View.setDebouncedClickListener(onSafeClick: () -> Unit) {
    setOnClickListener(DebouncedClickListener(onSafeClick, 600L))
}

fun TextView.setClickableText(
    text: String,
    start: Int,
    end: Int,
    color: Int?,
    action: () -> Unit
) {
    val span = ClickableLinkSpan(color, R.font.proxima_nova_bold, this, action)
    val ss = try {
        SpannableString(text).apply {
            setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } catch (e: IndexOutOfBoundsException) {
        SpannableString(text).apply {
            setSpan(span, 0, text.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    setText(ss)
    // Without this movement method the ClickableSpan never receives taps.
    movementMethod = LinkMovementMethod.getInstance()
}

inline fun View.applyShapeBackground(
    color: Int,
    block: j_2.a_2.() -> Unit
) {
    val builder = j_2.a_2(j_2())
    builder.block()
    val shapeDrawable = g_2(j_2(builder)).apply {
        n(ColorStateList.valueOf(color))
    }
    d0.d_2.q(this, shapeDrawable)
}

fun String.openUrlIntent(): Intent {
    val url = if (startsWith("http://") || startsWith("https://")) {
        this
    } else {
        "http://${this}"
    }
    return Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
