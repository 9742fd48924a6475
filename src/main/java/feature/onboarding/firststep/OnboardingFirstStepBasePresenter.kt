/*
 * Fixes the generic screen-state base to this screen's view states, view binding and view model
 * types.
 */
package feature.onboarding.firststep

import com.dalmefen.databinding.FragmentOnboardingFirstStepBinding
import com.dalmefen.library.arch.ScreenState

abstract class OnboardingFirstStepBasePresenter: ScreenState<FirstStepViewState, FragmentOnboardingFirstStepBinding, OnboardingFirstStepViewModel>()
