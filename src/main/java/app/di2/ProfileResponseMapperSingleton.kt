package app.di2

import app.data.mapper.UserStatsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileResponseMapperSingleton :
    (Scope, ParametersHolder) -> UserStatsMapper {
    /**
     * Builds a UserStatsMapper with no dependencies; each call creates a new instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): UserStatsMapper {
        return UserStatsMapper()
    }
}
