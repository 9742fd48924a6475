/*
 * Registers a Koin module for the filter and onboarding screens. View models use the viewModel
 * DSL, while views and presenters are factories that Koin builds anew on each request. Each mapper
 * is built inline rather than resolved from the graph.
 */
package app.bonus

import app.di2.AppModule
import app.filter.FilterStateMapper
import app.filter.FiltersView
import app.filter.FiltersViewModel
import app.onboarding.OnboardingSecondStepMapper
import app.onboarding.OnboardingSecondStepPresenter
import app.onboarding.OnboardingSecondStepViewModel
import feature.onboarding.firststep.OnboardingFirstStepPresenter
import feature.onboarding.firststep.OnboardingFirstStepViewModel
import feature.onboarding.firststep.OnboardingFirstStepMapperImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object BonusModules {
    val module = module {
        viewModel { FiltersViewModel(get(), get(), get()) }
        factory { FiltersView(FilterStateMapper()) }
        viewModel { OnboardingFirstStepViewModel(get()) }
        factory { OnboardingFirstStepPresenter(OnboardingFirstStepMapperImpl()) }
        // The first argument is resolved under the session qualifier, so a definition bound to
        // that qualifier must exist.
        viewModel { OnboardingSecondStepViewModel(get(AppModule.sessionQualifier), get()) }
        factory { OnboardingSecondStepPresenter(OnboardingSecondStepMapper()) }
    }
}
