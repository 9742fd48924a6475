package app.di2

import app.data.mapper.UserMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserResponseMapperSingleton :
    (Scope, ParametersHolder) -> UserMapper {
    /**
     * Builds a UserMapper with no dependencies; each call creates a new instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): UserMapper {
        return UserMapper()
    }
}
