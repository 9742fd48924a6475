/*
 * Koin factory that ignores its scope and parameters and builds a new Validator on each call.
 */
package app.core

import validation.Validator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactRepositoryProvider : (Scope, ParametersHolder) -> Validator {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = Validator()
}
