/*
 * Koin definition constructing a new SignUpValidationMapper on each call; the scope argument is
 * unused.
 */
package app.di2

import app.data.mapper.SignUpValidationMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val signUpValidationMapperDefinition : Function2<Scope, ParametersHolder, SignUpValidationMapper> = {
        scope, _ -> SignUpValidationMapper()
}
