/*
 * Fixes the ScreenState type arguments for this screen: ViewState, the second-step layout binding
 * and its view model.
 */
package app.onboarding

import com.dalmefen.databinding.FragmentOnboardingSecondStepBinding
import com.dalmefen.library.arch.ScreenState

abstract class OnboardingRenderer : ScreenState<ViewState, FragmentOnboardingSecondStepBinding, OnboardingSecondStepViewModel>()
