/*
 * Koin definition for LoginWithFacebookDataMapper; both lambda arguments are discarded, so each
 * call only constructs a new mapper.
 */
package app.di2

import app.data.mapper.LoginWithFacebookDataMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface LoginWithFacebookDataMapperDefinition : (Scope, ParametersHolder) -> LoginWithFacebookDataMapper

val loginWithFacebookDataMapperDefinition = LoginWithFacebookDataMapperDefinition { _, _ ->
    LoginWithFacebookDataMapper()
}
