/*
 * Koin definition for LoginWithGoogleDataMapper; both lambda arguments are discarded and each call
 * constructs a new mapper.
 */
package app.di2

import app.data.mapper.LoginWithGoogleDataMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface LoginWithGoogleDataMapperDefinition : (Scope, ParametersHolder) -> LoginWithGoogleDataMapper

val loginWithGoogleDataMapperDefinition = LoginWithGoogleDataMapperDefinition { _, _ ->
    LoginWithGoogleDataMapper()
}
