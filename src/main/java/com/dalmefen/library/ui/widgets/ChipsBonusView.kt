/*
 * Compound view that shows a day label, a chip count, a chip label and an image from
 * widget_daily_chips. Its texts are first seeded from XML attributes in init and can later be
 * replaced through setContent. applyBackgrounds is a separate call that paints rounded shape
 * backgrounds on the whole view and on its day label.
 */
package com.dalmefen.library.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.core.StringSource
import app.ui.util.applyShapeBackground
import app.ui.util.dpToPxUnchecked
import com.dalmefen.R
import com.dalmefen.databinding.WidgetDailyChipsBinding

/**
 * A custom view for showing bonus chips data.
 */
public class ChipsBonusView @JvmOverloads public constructor(
    context: Context,
    private val attributes: AttributeSet? = null,
) : ConstraintLayout(context, attributes) {

    val binding: WidgetDailyChipsBinding

    init {

        LayoutInflater.from(context).inflate(R.layout.widget_daily_chips, this)

        binding = WidgetDailyChipsBinding.bind(this)

        // The XML attributes are read once here; a missing attribute comes back null and leaves
        // that text empty.
        val viewAttributes = getViewAttributes()
        binding.dayLabel.text = viewAttributes.day
        binding.chipsQuantityValue.text = viewAttributes.chipsQuantity
        binding.chipsQuantityLabel.text = viewAttributes.chipsLabel
    }

    private fun getViewAttributes(): ViewAttributes {
        val array = context.obtainStyledAttributes(attributes, R.styleable.ChipsBonusView)
        val viewAttributes = ViewAttributes(
            day = array.getString(R.styleable.ChipsBonusView_day),
            chipsQuantity = array.getString(R.styleable.ChipsBonusView_chipsQuantity),
            chipsLabel = array.getString(R.styleable.ChipsBonusView_chipsLabel),
        )
        // The values are copied into ViewAttributes before the TypedArray is recycled, because it
        // must not be read afterwards.
        array.recycle()
        return viewAttributes
    }

    public fun applyBackgrounds(): Unit {
        // Corners of the whole view's background
        applyShapeBackground(
            ResourcesCompat.getColor(context.resources, R.color.chips_daily_bottom, null),
        ) {
            // This is the same dpToPxUnchecked(10) size as the day label's top corners, so the
            // label's top edge follows the outer rounding.
            setAllCornerSizes(dpToPxUnchecked(10))
        }
        // Corners of the day label's background
        binding.dayLabel.applyShapeBackground(
            ResourcesCompat.getColor(context.resources, R.color.chips_daily_top, null),
        ) {
            setTopLeftCornerSize(dpToPxUnchecked(10))
            setTopRightCornerSize(dpToPxUnchecked(10))
        }
    }

    public fun setContent(
        day: StringSource,
        chipsQuantity: StringSource,
        chipsLabel: StringSource,
        image: Int,
    ): Unit {
        // resolve receives the view's Resources here.
        val context = getResources()
        with(binding) {
            dayLabel.text = day.resolve(context)
            chipsQuantityValue.text = chipsQuantity.resolve(context)
            chipsQuantityLabel.text = chipsLabel.resolve(context)
            // image is a drawable resource id and is passed straight to setImageResource.
            chipsImage.setImageResource(image)
        }
    }

    /**
     * The fields are nullable because TypedArray.getString returns null for attributes that are
     * not set.
     */
    public data class ViewAttributes(
        val day: String?,
        val chipsQuantity: String?,
        val chipsLabel: String?,
    )
}
