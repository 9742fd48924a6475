package app.valrelin

import app.core.ImageSource
import app.core.StringSource

/** UI model for a single chips product. */
data class ChipsProductUiModel(
    val id: String,
    val chipsQuantity: StringSource,
    val chipsLabel: StringSource,
    val buttonText: StringSource,
    val imageRes: ImageSource,
    val ribbon: StringSource? = null,
)
