/*
 * Koin definition that constructs a fresh EmptyResponseMapper each time it runs; neither the scope
 * nor the parameters are used.
 */
package app.di2

import app.data.mapper.EmptyResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyResponseMapperDefinition :
    (Scope, ParametersHolder) -> EmptyResponseMapper {
    override fun invoke(p1: Scope, p2: ParametersHolder): EmptyResponseMapper {
        return EmptyResponseMapper()
    }
}
