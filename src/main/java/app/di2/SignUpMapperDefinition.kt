/*
 * Koin definition constructing a new SignUpMapper; the scope argument is unused.
 */
package app.di2

import app.data.mapper.SignUpMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val signUpMapperDefinition : Function2<Scope, ParametersHolder, SignUpMapper> = {
        scope, _ -> SignUpMapper()
}
