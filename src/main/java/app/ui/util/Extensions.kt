/*
 * UI extension helpers: waiting for a MotionLayout transition with a timeout, dp-to-pixel
 * conversion, debounced clicks, a clickable styled text range, Material shape backgrounds and
 * view-URL intents. The await helper registers a one-shot MotionTransitionAdapter and detaches it
 * on completion, cancellation or timeout. setClickableText pairs ClickableLinkSpan with
 * LinkMovementMethod.
 */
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
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Suspends until the registered listener's onTransitionCompleted runs or timeoutMillis passes. A
 * timeout is caught, so the caller resumes either way.
 */
suspend fun MotionLayout.awaitTransitionComplete(timeoutMillis: Long) {
    // Held outside the timeout block so the catch handler can still reach the listener and remove
    // it.
    var listener: MotionLayout.TransitionListener? = null
    try {
        withTimeout(timeoutMillis) {
            // Resumes on the next completed transition of any kind; if none completes, only the
            // timeout ends the wait.
            suspendCancellableCoroutine<Unit> { continuation ->
                val motionTransitionAdapter = object : MotionTransitionAdapter() {
                    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                        removeTransitionListener(this)
                        // The lambda runs only if the coroutine was already cancelled when this
                        // resume happens, and it just logs.
                        continuation.resume(Unit) {
                            it.printStackTrace()
                        }
                    }
                }
                listener = motionTransitionAdapter
                // Registered before the listener is added, so cancellation, including the timeout,
                // detaches it.
                continuation.invokeOnCancellation {
                    listener?.let {
                        removeTransitionListener(it)
                    }
                }
                // MotionLayout keeps its listeners in a copy-on-write list, which allows removal
                // while the list is being iterated.
                addTransitionListener(motionTransitionAdapter)
            }
        }
    } catch (e: TimeoutCancellationException) {
        listener?.let {
            removeTransitionListener(it)
        }
    }
}

suspend fun MotionLayout.awaitTransitionCompleteDefault() {
    awaitTransitionComplete(5000)
}

fun Int.dpToPx(): Float {
    // Uses system-wide display metrics, not the app's Resources. With density 2.0, 16.dpToPx()
    // returns 32f; null metrics give 0f.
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
    // Replaces any existing click listener; taps within 600 ms of the last accepted one are
    // dropped.
    setOnClickListener(DebouncedClickListener(onSafeClick, 600L))
}

fun TextView.setClickableText(
    text: String,
    start: Int,
    end: Int,
    color: Int?,
    action: () -> Unit
) {
    // color is taken as a color resource id, which ClickableLinkSpan resolves when drawing; the
    // font is fixed.
    val span = ClickableLinkSpan(color, R.font.proxima_nova_bold, this, action)
    val ss = try {
        SpannableString(text).apply {
            setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } catch (e: IndexOutOfBoundsException) {
        SpannableString(text).apply {
            setSpan(span, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    setText(ss)
    // Without this movement method, taps never reach the span's onClick.
    movementMethod = LinkMovementMethod.getInstance()
}

inline fun View.applyShapeBackground(
    color: Int,
    block: ShapeAppearanceModel.Builder.() -> Unit
) {
    val builder = ShapeAppearanceModel.builder()
    builder.block()
    val shapeDrawable = MaterialShapeDrawable(builder.build()).apply {
        // Unlike setClickableText, color here is an ARGB color int, not a resource id.
        fillColor = ColorStateList.valueOf(color)
    }
    ViewCompat.setBackground(this, shapeDrawable)
}

fun String.openUrlIntent(): Intent {
    val url = if (startsWith("http://") || startsWith("https://")) {
        this
    } else {
        "http://${this}"
    }
    return Intent(Intent.ACTION_VIEW, Uri.parse(url))
}

fun View.setupCorners(color: Int, applier: ShapeAppearanceModel.Builder.() -> Unit) = applyShapeBackground(color, applier)
