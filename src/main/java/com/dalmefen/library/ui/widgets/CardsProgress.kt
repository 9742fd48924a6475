/*
 * Semi-transparent overlay that wraps the animated progress view from widget_cards_progress and is
 * shown or hidden as a unit.
 */
package com.dalmefen.library.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.dalmefen.R
import com.dalmefen.databinding.WidgetCardsProgressBinding

public class CardsProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    internal val binding: WidgetCardsProgressBinding

    init {
        // The layout is inflated with this view as its parent, so bind(this) below can find the
        // child views.
        LayoutInflater.from(context).inflate(R.layout.widget_cards_progress, this)
        binding = WidgetCardsProgressBinding.bind(this)
        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.transparent50, null))
    }

    public fun hide(): Unit {
        visibility = GONE
        // Stopping the animation on hide keeps it from running while the overlay is GONE.
        binding.cardsProgress.cancelAnimation()
    }

    public fun show(): Unit {
        binding.cardsProgress.playAnimation()
        visibility = VISIBLE
    }
}
