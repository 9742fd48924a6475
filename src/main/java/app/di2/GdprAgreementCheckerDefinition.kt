/*
 * Koin definition building GdprAgreementChecker from a store manager and a location finder, each
 * resolved by type from the scope.
 */
package app.di2

import app.usecase.GdprAgreementChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val gdprAgreementCheckerDefinition : Function2<Scope, ParametersHolder, GdprAgreementChecker> = {
        scope, _ -> GdprAgreementChecker(
    storeManager = scope.get(),
    locationFinder = scope.get(),
)
}
