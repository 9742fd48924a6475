/*
 * Inflates the library's custom views under the app theme and checks what their setters put on
 * screen. InputView is built from an attribute set that gives its layout id 12, its edit text id
 * 13 and a hint. Error text is then set and cleared through updateValidation. TitleView takes its
 * title attribute, and ChipsProductView is bound with raw strings and a drawable. ToolbarView,
 * CardsProgress and ChipsBonusView are only built and fed, so the test fails only if they throw.
 */
package com.dalmefen.foundations

import android.view.ContextThemeWrapper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.core.ImageSource
import app.core.StringSource
import com.dalmefen.R
import com.dalmefen.library.ui.widgets.CardsProgress
import com.dalmefen.library.ui.widgets.ChipsBonusView
import com.dalmefen.library.ui.widgets.ChipsProductView
import com.dalmefen.library.ui.widgets.InputView
import com.dalmefen.library.ui.widgets.TitleView
import com.dalmefen.library.ui.widgets.ToolbarView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * The views are inflated through a ContextThemeWrapper, so theme attributes resolve from
     * DalmeFen_Base rather than from the bare application.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DalmeFen_Base)

    @Test
    fun widgetsInflateWithTheAppThemeAndShowWhatTheirCodeSets() {
        val inputAttrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.inputId, "12").addAttribute(R.attr.editTextId, "13")
            .addAttribute(android.R.attr.hint, "Email").build()
        val input = InputView(context, inputAttrs)
        // The layout is found under id 12, the inputId value from the attribute set.
        val layout = input.findViewById<TextInputLayout>(12)!!
        assertEquals("Email", layout.hint)
        // With valid false, the message becomes the layout's error text.
        input.updateValidation("Too short", false)
        assertEquals("Too short", layout.error)
        // With valid true the error is cleared to null, whatever message is passed.
        input.updateValidation("", true)
        assertNull(layout.error)

        val title = TitleView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Settings").build())
        assertEquals("Settings", title.findViewById<TextView>(R.id.title)!!.text)

        val product = ChipsProductView(context)
        product.bindProduct(
            StringSource.Raw("1,000"), StringSource.Raw("chips"), StringSource.Raw("Buy"),
            ImageSource.ResourceSource(R.drawable.placeholder_icon), StringSource.Raw("-20%"),
            ChipsProductView.ProductVariant.SmallVariant
        )
        // The bound values are read back through the view's public binding.
        assertEquals("1,000", product.binding.chipsQuantityValue.text)
        assertEquals("Buy", product.binding.buyButton.text)

        ToolbarView(context)
        CardsProgress(context).show()
        ChipsBonusView(context).setContent(StringSource.Raw("Day 1"), StringSource.Raw("500"), StringSource.Raw("chips"), R.drawable.placeholder_icon)
    }
}
