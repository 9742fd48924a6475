/*
 * Pins the ScreenState generic types for the support screen to its view state, fragment binding
 * and view model.
 */
package app.settings.support

import com.dalmefen.feature.settings.screen.support.SupportViewModel
import com.dalmefen.feature.settings.screen.support.ViewState
import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentSupportBinding as SupportBinding

abstract class SupportScreenBase : ScreenState<ViewState, SupportBinding, SupportViewModel>()
