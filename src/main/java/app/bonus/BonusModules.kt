package app.bonus

import org.koin.dsl.module

object BonusModules {
    // The filters and onboarding view models and presenters are added here once those screens
    // compile.
    val module = module {
    }
}
