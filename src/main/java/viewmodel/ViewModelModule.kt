package viewmodel

import org.koin.dsl.module

/**
 * The screens' own modules (view models, renderers, binders).
 */
val viewModelModule = module {
    includes(mainModule, loginModule, playModule, accountModule, buyChipsModule)
}
