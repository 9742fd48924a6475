/*
 * Shows a product tile: the bound texts, image and buy button are styled from a ProductVariant,
 * and an optional diagonal ribbon with rotated text is painted over the top-left corner.
 * bindProduct must run before any drawing with an overlay, because it assigns the lateinit path
 * and textPaint together with the overlay text that draw checks first. A variant carries two kinds
 * of sizes: sp text sizes and dp sizes that are converted at bind time, and ribbon geometry that
 * is already in pixels. The tile background is either a drawable or a colour with all corners
 * rounded, and the button background always gets rounded bottom corners.
 */
package com.dalmefen.library.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import coil.imageLoader
import coil.request.ImageRequest
import com.dalmefen.R
import app.core.ImageSource
import app.core.StringSource
import com.dalmefen.databinding.WidgetChipsProductBinding
import app.ui.util.dpToPx
import app.ui.util.dpToPxUnchecked
import app.ui.util.setDebouncedClickListener
import app.ui.util.setupCorners

class ChipsProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated with attachToRoot false, added by hand, and then bound, so binding
     * refers to the single child view of this layout.
     */
    val binding = LayoutInflater.from(context).inflate(R.layout.widget_chips_product, this, false).let {
        addView(it)
        WidgetChipsProductBinding.bind(it)
    }

    /**
     * Fills the ribbon path in draw, and is created once per view.
     */
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ResourcesCompat.getColor(resources, R.color.ribbon_small, null)
    }

    /**
     * Assigned only in bindProduct; draw reads it only when overlayText is non-null, which is set
     * in that same call.
     */
    lateinit var path: Path
    private lateinit var textPaint: Paint
    private var overlayText: StringSource? = null
    /**
     * The four nullable geometry fields fall back to 0f in draw if they were never bound.
     */
    private var translateX: Float? = null
    private var translateY: Float? = null
    private var pivotX: Float? = null
    private var textOffset: Float? = null

    sealed class BackgroundStyle {
        class DrawableBackground(val drawableRes: Int) : BackgroundStyle()
        class ColorBackground(val colorRes: Int) : BackgroundStyle()
    }

    /**
     * imageSize, buttonHeight and buttonPadding are dp integers converted in bindProduct. The text
     * sizes without a path prefix are sp. The ribbon fields hold pixels computed once, when each
     * object is first initialised.
     */
    sealed class ProductVariant(
        val textColor: Int,
        val background: BackgroundStyle,
        val buttonColor: Int,
        val quantityTextSize: Float,
        val labelTextSize: Float,
        val imageSize: Int,
        val buttonHeight: Int,
        val buttonPadding: Int,
        val buttonTextSize: Float,
        val pathTopSize: Float,
        val pathBottomSize: Float,
        val textSize: Float,
        val pivotX: Float,
        val textOffset: Float,
        val translateX: Float,
        val translateY: Float
    ) {
        /**
         * The ribbon band lies between the 18dp and 44dp diagonals, and its text is 14dp in size.
         */
        object SmallVariant : ProductVariant(
            textColor = R.color.white,
            background = BackgroundStyle.ColorBackground(R.color.buy_tile_small_top),
            buttonColor = R.color.buy_tile_small_bottom,
            quantityTextSize = 14f,
            labelTextSize = 12f,
            imageSize = 40,
            buttonHeight = 52,
            buttonPadding = 8,
            buttonTextSize = 14f,
            pathTopSize = dpToPx(18).toFloat(),
            pathBottomSize = dpToPx(44).toFloat(),
            textSize = dpToPx(14).toFloat(),
            pivotX = dpToPx(14).toFloat(),
            textOffset = dpToPx(12).toFloat(),
            translateX = dpToPx(5).toFloat(),
            translateY = dpToPx(9).toFloat()
        )

        /**
         * The ribbon is wider here, from 28dp to 71dp, and uses 20dp text.
         */
        object LargeVariant : ProductVariant(
            textColor = R.color.progress_background,
            background = BackgroundStyle.DrawableBackground(R.drawable.background_green_gradient),
            buttonColor = R.color.buy_tile_big_bottom,
            quantityTextSize = 22f,
            labelTextSize = 18f,
            imageSize = 64,
            buttonHeight = 56,
            buttonPadding = 8,
            buttonTextSize = 16f,
            pathTopSize = dpToPx(28).toFloat(),
            pathBottomSize = dpToPx(71).toFloat(),
            textSize = dpToPx(20).toFloat(),
            pivotX = dpToPx(28).toFloat(),
            textOffset = dpToPx(24).toFloat(),
            translateX = dpToPx(5).toFloat(),
            translateY = dpToPx(5).toFloat()
        )
    }

    /**
     * A ViewGroup skips its own drawing by default, and this override of draw would not paint the
     * ribbon without this call.
     */
    init {
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        // The children are drawn first so that the ribbon and its text sit on top of them.
        super.draw(canvas)

        overlayText?.let { text ->
            val actualText = text.resolve(resources)

            canvas.drawPath(path, backgroundPaint)
            canvas.save()
            // Rotating by -45 degrees about (pivotX, pivotX) lines the text up with the diagonal
            // band. For example, LargeVariant pivots at (28dp, 28dp).
            canvas.rotate(
                -45f,
                pivotX ?: 0f,
                pivotX ?: 0f
            )

            canvas.translate(translateX ?: 0f, translateY ?: 0f)
            // textPaint centres the text horizontally on textOffset, in the rotated and translated
            // coordinates. With LargeVariant, the text sits at 24dp after a 5dp shift on each
            // axis.
            canvas.drawText(actualText, textOffset ?: 0f, textOffset ?: 0f, textPaint)
            // restore undoes the rotation and translation, so later drawing uses normal
            // coordinates.
            canvas.restore()
        }
    }

    fun bindProduct(
        chipsQuantity: StringSource,
        chipsLabel: StringSource,
        buttonText: StringSource,
        imageRes: ImageSource,
        overlay: StringSource?,
        variant: ProductVariant
    ) {
        binding.chipsQuantityValue.apply {
            text = chipsQuantity.resolve(resources)
            setTextColor(ResourcesCompat.getColor(context.resources, variant.textColor, null))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, variant.quantityTextSize)
        }

        binding.chipsQuantityLabel.apply {
            text = chipsLabel.resolve(resources)
            setTextColor(ResourcesCompat.getColor(context.resources, variant.textColor, null))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, variant.labelTextSize)
        }

        binding.chipsImage.apply {
            layoutParams = layoutParams.apply {
                // The image height is converted from dp, for example 40dp for SmallVariant and
                // 64dp for LargeVariant.
                height = dpToPxUnchecked(variant.imageSize).toInt()
            }

            // Each source type enqueues an asynchronous Coil request that targets this image view.
            // Only the data passed to the request differs between the branches.
            when (imageRes) {
                is ImageSource.ResourceSource -> context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(imageRes.resId)
                        .target(this)
                        .build()
                )

                is ImageSource.FileSource -> context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(imageRes.file)
                        .target(this)
                        .build()
                )

                is ImageSource.UrlSource -> context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(imageRes.url)
                        .target(this)
                        .build()
                )
            }
        }

        binding.buyButton.apply {
            text = buttonText.resolve(resources)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, variant.buttonTextSize)
        }

        binding.buttonBackground.apply {
            layoutParams = layoutParams.apply {
                this as LayoutParams
                height = dpToPxUnchecked(variant.buttonHeight).toInt()
            }
            val padding = dpToPxUnchecked(variant.buttonPadding).toInt()
            // The horizontal padding is twice the vertical padding. With buttonPadding 8, that
            // gives 16dp on each side and 8dp above and below.
            setPadding(
                padding * 2,
                padding,
                padding * 2,
                padding
            )
        }

        // These values are kept for draw. A null overlay turns the ribbon off at the next redraw.
        overlayText = overlay
        translateX = variant.translateX
        translateY = variant.translateY
        pivotX = variant.pivotX
        textOffset = variant.textOffset

        // Corner ribbon: a band between the two diagonals at pathTopSize and pathBottomSize
        val topSize = variant.pathTopSize
        // The band is a quadrilateral: (top,0) to (bottom,0) to (0,bottom) to (0,top). With
        // SmallVariant, it cuts the corner between the 18dp and 44dp diagonals.
        val start = PointF(topSize, 0f)
        val bottomSize = variant.pathBottomSize
        val bottomStart = PointF(bottomSize, 0f)
        val bottomEnd = PointF(0f, bottomSize)
        val end = PointF(0f, topSize)
        path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            moveTo(start.x, start.y)
            lineTo(start.x, start.y)
            lineTo(bottomStart.x, bottomStart.y)
            lineTo(bottomEnd.x, bottomEnd.y)
            lineTo(end.x, end.y)
            close()
        }

        // The text paint is rebuilt on every bind so that it takes the text size of the current
        // variant.
        textPaint = Paint().apply {
            textAlign = Paint.Align.CENTER
            typeface = ResourcesCompat.getFont(context, R.font.proxima_nova_bold)
            isAntiAlias = true
            textSize = variant.textSize
            style = Paint.Style.FILL
            color = ResourcesCompat.getColor(resources, R.color.white, null)
        }

        // Both branches make the same call, and applyBackground does its own dispatch on the
        // style.
        when (val background = variant.background) {
            is BackgroundStyle.DrawableBackground -> {
                applyBackground(background, variant.buttonColor)
            }

            is BackgroundStyle.ColorBackground -> {
                applyBackground(background, variant.buttonColor)
            }
        }

        // This forces a redraw so that the new ribbon path, text and geometry are painted.
        invalidate()
    }

    /**
     * Sets the tile background, then always gives the button background rounded bottom corners in
     * buttonColor.
     */
    fun applyBackground(
        background: BackgroundStyle,
        @ColorRes buttonColor: Int
    ) {
        when (background) {
            is BackgroundStyle.DrawableBackground -> {
                setBackgroundResource(background.drawableRes)
            }

            is BackgroundStyle.ColorBackground -> {
                // A colour background is applied with all four corners rounded by 10dp, through
                // AllCornersApplier.
                setupCorners(
                    ResourcesCompat.getColor(context.resources, background.colorRes, null),
                    AllCornersApplier
                )
            }
        }
        binding.buttonBackground.setupCorners(
            ResourcesCompat.getColor(context.resources, buttonColor, null),
            BottomCornersApplier
        )
    }

    fun setOnButtonClickListener(action: () -> Unit) {
        // Clicks go through setDebouncedClickListener, and the given action is called from inside
        // it.
        binding.buyButton.setDebouncedClickListener { action() }
    }
}
