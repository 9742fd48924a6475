package app.gameinterface.module

import org.koin.dsl.module

object GameInterfaceModule {
    /**
     * The game screen's view model and renderer are added here once that screen compiles.
     */
    val gameInterfaceModule = module {
    }
}
