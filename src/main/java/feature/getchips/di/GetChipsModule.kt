package feature.getchips.di

import org.koin.dsl.module

object GetChipsModule {
    // The get-chips view model and binder are added here once that screen compiles.
    val module = module {
    }
}
