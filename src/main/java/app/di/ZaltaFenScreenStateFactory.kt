package app.di

import org.koin.core.parameter.ParametersHolder
import zaltafen.ZaltaFenScreenState
import org.koin.core.scope.Scope

object ZaltaFenScreenStateFactory : Function2<Scope, ParametersHolder, ZaltaFenScreenState> {
    /**
     * Ignores scope and params; every call builds a fresh ZaltaFenScreenState.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ZaltaFenScreenState = ZaltaFenScreenState()
}
