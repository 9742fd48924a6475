package app.di

import org.koin.core.parameter.ParametersHolder
import zaltafen.ZaltaFenScreenState as ZaltaFenFragment2
import org.koin.core.scope.Scope

object PaymentsFactory : Function2<Scope, ParametersHolder, ZaltaFenFragment2> {
    /**
     * Ignores scope and params; every call builds a fresh ZaltaFenFragment2.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ZaltaFenFragment2 = ZaltaFenFragment2()
}
