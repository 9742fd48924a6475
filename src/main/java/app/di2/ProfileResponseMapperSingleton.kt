package app.di2

import app.data.mapper.UserStatsMapper as ProfileResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileResponseMapperSingleton :
    (Scope, ParametersHolder) -> ProfileResponseMapper {
    /**
     * Builds a ProfileResponseMapper with no dependencies; each call creates a new instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileResponseMapper {
        return ProfileResponseMapper()
    }
}
