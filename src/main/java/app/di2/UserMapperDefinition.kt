/*
 * Builds a new UserMapper each time Koin invokes it; the scope and parameters go unused.
 */
package app.di2

import app.data.mapper.UserMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val userMapperDefinition : Function2<Scope, ParametersHolder, UserMapper> = {
        scope, _ -> UserMapper()
}
