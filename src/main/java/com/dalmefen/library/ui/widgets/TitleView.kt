/*
 * Shows a title bar whose title text and close-button visibility come from XML attributes, and
 * whose close button can be given an action later. The constructor inflates the layout as a single
 * child, checks that the close button and title exist, binds them and applies the attributes once.
 */
package com.dalmefen.library.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getStringOrThrow
import com.dalmefen.R
import androidx.viewbinding.ViewBindings
import app.ui.util.setDebouncedClickListener
import com.dalmefen.databinding.WidgetTitleToolbarBinding

class TitleView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WidgetTitleToolbarBinding

    init {
        // The layout is inflated without being attached and then added, so its root is a separate
        // child view that can be handed to bind below.
        val layout = LayoutInflater.from(context).inflate(R.layout.widget_title_toolbar, this, false)
        addView(layout)

        val closeButton = ViewBindings.findChildViewById<ImageView>(layout, R.id.closeButton)
            ?: throw NullPointerException("Missing required view with ID: ${layout.resources.getResourceName(R.id.closeButton)}")
        val title = ViewBindings.findChildViewById<TextView>(layout, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ${layout.resources.getResourceName(R.id.title)}")
        // The cast throws if the layout's root is not a ConstraintLayout.
        binding = WidgetTitleToolbarBinding.bind(layout as ConstraintLayout)

        val attributes = getViewAttributes()

        binding.closeButton.visibility = if (attributes.closeButtonVisible) View.VISIBLE else View.GONE

        binding.title.text = attributes.title
    }

    /**
     * The title is required, because getStringOrThrow throws when it is missing, while the close
     * button defaults to visible.
     */
    private fun getViewAttributes(): ViewAttributes = context.obtainStyledAttributes(
        attrs, R.styleable.TitleView
    ).run {
        ViewAttributes(
            getBoolean(R.styleable.TitleView_closeButtonVisible, true),
            getStringOrThrow(R.styleable.TitleView_title),
        ).also {
            recycle()
        }
    }

    /**
     * Can be called any time after construction, since binding is set in init; clicks go through
     * the debounced-click helper.
     */
    fun setCloseButtonClickListener(action: () -> Unit) {
        binding.closeButton.setDebouncedClickListener { action() }
    }

    data class ViewAttributes(
        val closeButtonVisible: Boolean = true,
        val title: String,
    )
}
