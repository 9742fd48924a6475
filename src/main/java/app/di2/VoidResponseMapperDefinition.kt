/*
 * Names the definition's function type; the value built from it returns a new VoidResponseMapper
 * and ignores both arguments.
 */
package app.di2

import app.data.mapper.VoidResponseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface VoidResponseMapperDefinition : (Scope, ParametersHolder) -> VoidResponseMapper

val voidResponseMapperDefinition = VoidResponseMapperDefinition { _, _ ->
    VoidResponseMapper()
}
