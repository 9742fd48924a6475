/*
 * Koin definition constructing a new SignInMapper; the scope argument is unused.
 */
package app.di2

import app.data.mapper.SignInMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val signInMapperDefinition : Function2<Scope, ParametersHolder, SignInMapper> = {
        scope, _ -> SignInMapper()
}
