package app.di

import eh.ParametersHolder
import zaltafen.ZaltaFenFragment2
import hh.Scope

object PaymentsFactory : Function2<Scope, ParametersHolder, ZaltaFenFragment2> {
    /**
     * Ignores scope and params; every call builds a fresh ZaltaFenFragment2.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ZaltaFenFragment2 = ZaltaFenFragment2()
}
