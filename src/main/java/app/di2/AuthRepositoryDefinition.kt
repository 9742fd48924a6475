/*
 * Koin definition that builds an AuthRepository by pulling its AuthDataSource and one mapper per
 * flow (guest, Facebook and Google login or sign-up, email sign-up, sign-in, validation, token and
 * user) out of the container. Each of these types must already be registered, or resolution fails
 * when the definition runs.
 */
package app.di2

import app.auth.AuthRepository
import app.data.mapper.LoginAsGuestDataMapper
import app.data.mapper.LoginWithFacebookDataMapper
import app.data.mapper.LoginWithGoogleDataMapper
import app.data.mapper.SignInMapper
import app.data.mapper.SignUpFacebookMapper
import app.data.mapper.SignUpGoogleMapper
import app.data.mapper.SignUpGuestMapper
import app.data.mapper.SignUpMapper
import app.data.mapper.SignUpValidationMapper
import app.data.mapper.TokenMapper
import app.data.mapper.UserMapper
import com.dalmefen.libraries.network.source.AuthDataSource
import org.koin.core.definition.Definition

/**
 * Each get names its type explicitly because parameter and type names differ, e.g.
 * signUpGuestDataMapper receives SignUpGuestMapper and validateDataMapper receives
 * SignUpValidationMapper.
 */
val AuthRepositoryDefinition: Definition<AuthRepository> = {
    AuthRepository(
        dataSource = get<AuthDataSource>(),
        loginAsGuestDataMapper = get<LoginAsGuestDataMapper>(),
        loginWithFacebookDataMapper = get<LoginWithFacebookDataMapper>(),
        loginWithGoogleDataMapper = get<LoginWithGoogleDataMapper>(),
        signUpGuestDataMapper = get<SignUpGuestMapper>(),
        signUpFacebookDataMapper = get<SignUpFacebookMapper>(),
        signUpGoogleDataMapper = get<SignUpGoogleMapper>(),
        validateDataMapper = get<SignUpValidationMapper>(),
        signUpDataMapper = get<SignUpMapper>(),
        signInDataMapper = get<SignInMapper>(),
        tokenDataMapper = get<TokenMapper>(),
        userDataMapper = get<UserMapper>()
    )
}
