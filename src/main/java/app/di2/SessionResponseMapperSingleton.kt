package app.di2

import app.data.mapper.SignInMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionResponseMapperSingleton :
    (Scope, ParametersHolder) -> SignInMapper {
    /**
     * Builds a SignInMapper with no dependencies; each call creates a new instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SignInMapper {
        return SignInMapper()
    }
}
