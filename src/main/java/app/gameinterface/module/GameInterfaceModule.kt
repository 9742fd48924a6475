/*
 * Koin module that supplies the game interface view model and builds a new renderer on each
 * request.
 */
package app.gameinterface.module

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object GameInterfaceModule {
    val gameInterfaceModule = module {
        viewModel(definition = GameInterfaceViewModelFactory)
        factory(definition = GameInterfaceRendererFactory)
    }
}
