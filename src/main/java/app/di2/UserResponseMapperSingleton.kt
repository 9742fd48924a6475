package app.di2

import app.data.mapper.UserMapper as UserResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserResponseMapperSingleton :
    (Scope, ParametersHolder) -> UserResponseMapper {
    /**
     * Builds a UserResponseMapper with no dependencies; each call creates a new instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): UserResponseMapper {
        return UserResponseMapper()
    }
}
