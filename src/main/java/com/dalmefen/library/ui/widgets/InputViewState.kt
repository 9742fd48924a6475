/*
 * Models the three visual states of an input widget; each carries an InputConfig whose background
 * drawable the base class exposes, and only the error state also holds a message.
 */
package com.dalmefen.library.ui.widgets

import com.dalmefen.R
import input.InputConfig

internal sealed class InputViewState(inputConfig: InputConfig) {
    /**
     * Taken from the constructor argument when the state object is built.
     */
    val background = inputConfig.background

    data class IdleState(
        val inputConfig: InputConfig = InputConfig(R.drawable.background_input_black_border_blue)
    ) : InputViewState(inputConfig)

    data class ErrorState(
        val errorMessage: String,
        val inputConfig: InputConfig = InputConfig(R.drawable.background_input_black_border_red),
    ) : InputViewState(inputConfig)

    data class SuccessState(
        val inputConfig: InputConfig = InputConfig(R.drawable.background_input_black_border_green)
    ) : InputViewState(inputConfig)
}
