package app.di2

import app.data.mapper.TokenMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TokenResponseMapperSingleton :
    (Scope, ParametersHolder) -> TokenMapper {
    /**
     * Builds a TokenMapper with no dependencies; each call creates a new instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TokenMapper {
        return TokenMapper()
    }
}
