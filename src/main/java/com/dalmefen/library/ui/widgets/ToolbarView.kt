/*
 * Shows a toolbar with a back button and a logo, where an XML attribute decides whether the back
 * button appears and code can attach its action later. The constructor inflates the layout as one
 * child, checks that both views exist, binds them and reads the attribute once.
 */
package com.dalmefen.library.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalmefen.R
import com.dalmefen.databinding.WidgetToolbarBinding
import androidx.viewbinding.ViewBindings
import app.ui.util.setDebouncedClickListener

class ToolbarView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WidgetToolbarBinding

    init {
        // The layout is inflated unattached and then added, so its root can be passed to bind.
        val layout = LayoutInflater.from(context).inflate(R.layout.widget_toolbar, this, false)
        addView(layout)

        val backButton = ViewBindings.findChildViewById<ImageView>(layout, R.id.backButton)
            ?: throw NullPointerException("Missing required view with ID: ${layout.resources.getResourceName(R.id.backButton)}")
        val logo = ViewBindings.findChildViewById<ImageView>(layout, R.id.logo)
            ?: throw NullPointerException("Missing required view with ID: ${layout.resources.getResourceName(R.id.logo)}")
        binding = WidgetToolbarBinding.bind(layout as ConstraintLayout)

        // The button stays visible unless showBackButton is set to false in XML.
        backButton.visibility = if (getViewAttributes().backButtonVisible) View.VISIBLE else View.GONE
    }

    private fun getViewAttributes(): ViewAttributes = context.obtainStyledAttributes(
        attrs, R.styleable.ToolbarView
    ).run {
        ViewAttributes(
            getBoolean(R.styleable.ToolbarView_showBackButton, true),
        ).also {
            recycle()
        }
    }

    /**
     * The bound button is the same view found in init, and its clicks are routed through the
     * debounced-click helper.
     */
    fun setBackButtonClickListener(action: () -> Unit) {
        binding.backButton.setDebouncedClickListener { action() }
    }

    data class ViewAttributes(val backButtonVisible: Boolean = true)
}
