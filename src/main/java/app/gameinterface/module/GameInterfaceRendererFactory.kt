/*
 * Koin definition function for the renderer that ignores its scope and parameters and returns a
 * new, argument-free GameInterfaceRenderer on every call.
 */
package app.gameinterface.module

import com.dalmefen.feature.gameinterface.screen.GameInterfaceRenderer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameInterfaceRendererFactory : Function2<Scope, ParametersHolder, GameInterfaceRenderer> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GameInterfaceRenderer = GameInterfaceRenderer()
}
