/*
 * Wraps a Material text field in a FrameLayout so screens can declare it in XML with styled
 * attributes and drive it from code. The constructor inflates the layout and reads the attributes
 * once through getViewAttributes. It then applies them to the inner EditText and TextInputLayout,
 * and later calls touch only those two views. Callers read and write content through text or
 * setTextIfChanged and receive edits through setOnTextChangedListener. updateValidation maps a
 * validation result to a background and an error line.
 */
package com.dalmefen.library.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.content.res.getIntOrThrow
import androidx.core.content.res.getStringOrThrow
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalmefen.R
import com.dalmefen.databinding.WidgetInputBinding
import androidx.viewbinding.ViewBindings
import app.ui.util.dpToPx

@SuppressLint("ClickableViewAccessibility")
class InputView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {

    private val binding: WidgetInputBinding

    /**
     * Public so callers can reach the field directly; it is assigned in init, before any method
     * can run.
     */
    lateinit var editText: EditText
    private lateinit var inputLayout: TextInputLayout

    init {
        // The inflated layout is attached to this view, so the lookups below search it through
        // this.
        LayoutInflater.from(context).inflate(R.layout.widget_input, this)
        val boundEditText = ViewBindings.findChildViewById<TextInputEditText>(this, R.id.editText) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.editText)}")
        val boundInputLayout = ViewBindings.findChildViewById<TextInputLayout>(this, R.id.inputLayout) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.inputLayout)}")
        binding = WidgetInputBinding.bind(this)

        val attributes = getViewAttributes()

        editText = binding.root.findViewById<EditText>(R.id.editText)!!
        inputLayout = binding.root.findViewById<TextInputLayout>(R.id.inputLayout)!!

        // The superclass constructor has already read this view's android:id, so the inner field
        // ends up sharing that id.
        editText.id = this.id
        // The layout takes the required integer inputId attribute as its id.
        inputLayout.id = attributes.inputId

        editText.inputType = attributes.inputType
        editText.maxLines = attributes.lines
        attributes.inputGravity?.let { editText.gravity = it }


        // getInt defaults maxLength to Int.MAX_VALUE, so this branch runs for every instance;
        // assigning filters replaces any filters already on the field.
        if (attributes.maxLength != null) {
            val array: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(attributes.maxLength))
            editText.filters = array
        }

        // With both focus flags off, a tap cannot focus the field or bring up the keyboard, so the
        // field only displays text and receives taps.
        if (attributes.clickableOnly) {
            editText.isFocusable = false
            editText.isFocusableInTouchMode = false
        }

        inputLayout.hint = attributes.hint
        // Keeps editing inline by asking the keyboard not to switch to its fullscreen extract
        // editor, for example in landscape.
        editText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        // Touches on the field are handled by this view's own touch handling
        editText.setOnTouchListener { _, event -> onTouchEvent(event) }

        requestLayout()
    }

    /**
     * Reads the styled attributes into one snapshot; inputId, editTextId and hint use the OrThrow
     * getters, so omitting any of them from the XML makes construction throw, while the rest fall
     * back to defaults.
     */
    private fun getViewAttributes(): ViewAttributes = context.obtainStyledAttributes(
        attrs,
        R.styleable.InputView,
    ).run {
        val inputId = getIntOrThrow(R.styleable.InputView_inputId)
        val editTextId = getIntOrThrow(R.styleable.InputView_editTextId)
        val hint = getStringOrThrow(R.styleable.InputView_android_hint)
        val inputType = getInt(R.styleable.InputView_android_inputType, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        // Int.MIN_VALUE marks an absent attribute and becomes null, while an explicit 0 stays 0.
        val endIconMode = getInt(R.styleable.InputView_endIconMode, Int.MIN_VALUE).let { if (it == Int.MIN_VALUE) null else it }
        val imeOptions = getInt(R.styleable.InputView_android_imeOptions, EditorInfo.IME_ACTION_NEXT)
        val lines = getInt(R.styleable.InputView_android_lines, 1)
        val gravity = getInt(R.styleable.InputView_inputGravity, Gravity.START)
        val maxLength = getInt(R.styleable.InputView_android_maxLength, Int.MAX_VALUE)
        val clickableOnly = getBoolean(R.styleable.InputView_clickableOnly, false)
        // -1 when no container height is given.
        val height = getDimensionPixelSize(R.styleable.InputView_inputContainerHeight, -1)

        ViewAttributes(
            inputId,
            editTextId,
            hint,
            inputType,
            endIconMode,
            imeOptions,
            lines,
            gravity,
            height,
            maxLength,
            clickableOnly,
        ).also {
            // recycle runs only after every value has been copied into ViewAttributes, since the
            // TypedArray must not be read afterwards.
            recycle()
        }
    }

    /**
     * Each call adds another watcher instead of replacing one, so after two calls every edit
     * reaches both lambdas.
     */
    fun setOnTextChangedListener(textChangedListener: (String) -> Unit) {
        editText.addTextChangedListener(TextChangedListener(textChangedListener))
    }

    /**
     * A checked result with no message is success, any non-empty message is an error whether
     * checked or not, and anything else is idle; for example (null, true) gives success, ("Too
     * short", false) gives error and ("", false) gives idle.
     */
    fun updateValidation(message: String?, isValidationChecked: Boolean) {
        val state = when {
            isValidationChecked && message.isNullOrEmpty() -> InputViewState.SuccessState()
            !message.isNullOrEmpty() -> InputViewState.ErrorState(message)
            else -> InputViewState.IdleState()
        }

        when (state) {
            is InputViewState.IdleState -> setLayout(InputViewState.IdleState())
            is InputViewState.SuccessState -> setLayout(InputViewState.SuccessState())
            is InputViewState.ErrorState -> setErrorState(state)
        }
    }

    /**
     * Applies the state's background resource to the field, then sets or clears the error text
     * shown by the layout.
     */
    private fun setLayout(state: InputViewState) {
        editText.setBackgroundResource(state.background)
        when (state) {
            is InputViewState.ErrorState -> inputLayout.error = (state).errorMessage
            is InputViewState.IdleState -> inputLayout.error = null
            is InputViewState.SuccessState -> inputLayout.error = null
        }
    }

    /**
     * The layout gets dpToPx(52) + dpToPx(48), about 100 dp, of height, and equal min and max
     * heights pin the field at 88 dp.
     */
    fun applySizing() = with(binding) {
        val layoutParams = inputLayout.layoutParams

        layoutParams.height = dpToPx(52) + dpToPx(48)
        inputLayout.layoutParams = layoutParams
        val fieldHeight = dpToPx(88)
        editText.maxHeight = fieldHeight
        editText.minHeight = fieldHeight
    }

    var text: String
        get() {
            return editText.text.toString()
        }
        set(value) {
            // setText also fires the watchers added through setOnTextChangedListener, including
            // for updates made from code.
            editText.setText(value)
        }

    /**
     * Skips setText when the content already matches, so pushing an unchanged value back in from
     * an observer does not fire the watchers again; a null value never equals the current string
     * and is passed through.
     */
    fun setTextIfChanged(textValue: String?) {
        if (editText.text?.toString() != textValue) {
            editText.setText(textValue)
        }
    }

    private fun setErrorState(state: InputViewState.ErrorState) {
        setLayout(state)
    }

    class TextChangedListener(
        val listener: (String) -> Unit,
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Only this callback forwards, once per completed edit, with the whole current text rather
         * than the changed range.
         */
        override fun afterTextChanged(s: Editable?) {
            s?.let { listener(it.toString()) }
        }

    }

    /**
     * getViewAttributes passes arguments by position, so this field order must match that call;
     * the defaults on lines and inputGravity apply only to other callers.
     */
    data class ViewAttributes(
        @IdRes val inputId: Int,
        @IdRes val editTextId: Int,
        val hint: String,
        val inputType: Int,
        val endIconMode: Int?,
        val imeOptions: Int?,
        val lines: Int = 1,
        val inputGravity: Int? = Gravity.START,
        val inputContainerHeight: Int,
        val maxLength: Int?,
        val clickableOnly: Boolean,
    )

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
