/*
 * Builds a new UserStatsMapper each time it is invoked, using neither the scope nor the
 * parameters.
 */
package app.di2

import app.data.mapper.UserStatsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val userStatsMapperDefinition : Function2<Scope, ParametersHolder, UserStatsMapper> = {
        scope, _ -> UserStatsMapper()
}
