/*
 * Turns authentication requests into calls on an AuthDataSource and converts each reply into a
 * Result of an app model. Sign-up and sign-in methods first copy fields from an app model into a
 * request DTO. Token, login-by-token and user methods pass their string, or nothing, straight
 * through. Every method then hands the data source's reply, together with its own injected mapper,
 * to NetworkResponseMappers.map. The repository keeps no state beyond its constructor
 * dependencies, and no method here depends on another having run first.
 */
package app.auth

import app.data.mapper.LoginAsGuestDataMapper
import app.data.mapper.LoginWithFacebookDataMapper
import app.data.mapper.LoginWithGoogleDataMapper
import app.data.mapper.NetworkResponseMappers
import app.data.mapper.SignInMapper
import app.data.mapper.SignUpFacebookMapper
import app.data.mapper.SignUpGoogleMapper
import app.data.mapper.SignUpGuestMapper
import app.data.mapper.SignUpMapper
import app.data.mapper.SignUpValidationMapper
import app.data.mapper.TokenMapper
import app.data.mapper.UserMapper
import app.models.FacebookSignUpModel
import app.models.FacebookUserModel
import app.models.GoogleSignUpModel
import app.models.GoogleUserModel
import app.models.GuestSignUpModel
import app.models.GuestUserModel
import app.models.SignInModel
import app.models.SignInResponseModel
import app.models.SignUpFacebookResponseModel
import app.models.SignUpGoogleResponseModel
import app.models.SignUpGuestResponseModel
import app.models.SignUpModel
import app.models.SignUpResponseModel
import app.models.SignUpValidationResponseModel
import app.models.TokenResponseModel
import app.models.UserModel
import com.dalmefen.libraries.network.dto.AuthInfoRequestDto
import com.dalmefen.libraries.network.dto.SignInRequestDto
import com.dalmefen.libraries.network.dto.SignUpFacebookRequestDto
import com.dalmefen.libraries.network.dto.SignUpGoogleRequestDto
import com.dalmefen.libraries.network.dto.SignUpGuestRequestDto
import com.dalmefen.libraries.network.dto.SignUpRequestDto
import com.dalmefen.libraries.network.source.AuthDataSource

/**
 * Each mapper is used by exactly one method. The pairing matters because signUp and validate send
 * the same request DTO but expect different response models.
 */
class AuthRepository(
    private val dataSource: AuthDataSource,
    private val loginAsGuestDataMapper: LoginAsGuestDataMapper,
    private val loginWithFacebookDataMapper: LoginWithFacebookDataMapper,
    private val loginWithGoogleDataMapper: LoginWithGoogleDataMapper,
    private val signUpGuestDataMapper: SignUpGuestMapper,
    private val signUpFacebookDataMapper: SignUpFacebookMapper,
    private val signUpGoogleDataMapper: SignUpGoogleMapper,
    private val validateDataMapper: SignUpValidationMapper,
    private val signUpDataMapper: SignUpMapper,
    private val signInDataMapper: SignInMapper,
    private val tokenDataMapper: TokenMapper,
    private val userDataMapper: UserMapper
) {
    /**
     * The Result wraps a nullable model, so a mapped result can still carry null.
     */
    suspend fun getTokens(idToken: String): Result<TokenResponseModel?> {
        val result = dataSource.getTokens(idToken)
        return NetworkResponseMappers.map(tokenDataMapper, result)
    }

    suspend fun getUser(): Result<UserModel> {
        // No identifying argument is passed here, so this class has no say in which user the data
        // source call returns.
        val user = dataSource.getUser()
        return NetworkResponseMappers.map(userDataMapper, user)
    }

    suspend fun login(model: SignInModel): Result<SignInResponseModel> {
        // Only login and password are copied into the request.
        val dto = SignInRequestDto(model.login, model.password)
        val result = dataSource.login(dto)
        return NetworkResponseMappers.map(signInDataMapper, result)
    }

    /**
     * As with getTokens, the success type is nullable. Callers must therefore handle a Result that
     * succeeds with null, and the same holds for the Facebook and Google logins below.
     */
    suspend fun loginAsGuest(idToken: String): Result<GuestUserModel?> {
        val result = dataSource.loginAsGuest(idToken)
        return NetworkResponseMappers.map(loginAsGuestDataMapper, result)
    }

    suspend fun loginWithFacebook(authToken: String): Result<FacebookUserModel?> {
        val result = dataSource.loginWithFacebook(authToken)
        return NetworkResponseMappers.map(loginWithFacebookDataMapper, result)
    }

    suspend fun loginWithGoogle(authToken: String): Result<GoogleUserModel?> {
        val result = dataSource.loginWithGoogle(authToken)
        return NetworkResponseMappers.map(loginWithGoogleDataMapper, result)
    }

    suspend fun signUp(model: SignUpModel): Result<SignUpResponseModel> {
        // The fields are passed positionally in the order login, email, marketingOptIn, password.
        // Reordering SignUpRequestDto's parameters would silently swap values of the same type.
        val dto = SignUpRequestDto(model.login, model.email, model.marketingOptIn, model.password)
        val result = dataSource.signUp(dto)
        return NetworkResponseMappers.map(signUpDataMapper, result)
    }

    suspend fun signUpFacebook(model: FacebookSignUpModel): Result<SignUpFacebookResponseModel> {
        // The !! operators make login, provider, uid and email mandatory. If any of them is null,
        // a NullPointerException is thrown here before the data source is reached, instead of
        // being returned as a failed Result. marketingOptIn is passed as is.
        val dto = SignUpFacebookRequestDto(model.login!!, model.marketingOptIn, AuthInfoRequestDto(model.provider!!, model.uid!!, model.email!!))
        val result = dataSource.signUpFacebook(dto)
        return NetworkResponseMappers.map(signUpFacebookDataMapper, result)
    }

    suspend fun signUpGoogle(model: GoogleSignUpModel): Result<SignUpGoogleResponseModel> {
        // Same precondition as signUpFacebook: a null login, provider, uid or email throws before
        // the request is built.
        val dto = SignUpGoogleRequestDto(model.login!!, model.marketingOptIn, AuthInfoRequestDto(model.provider!!, model.uid!!, model.email!!))
        val result = dataSource.signUpGoogle(dto)
        return NetworkResponseMappers.map(signUpGoogleDataMapper, result)
    }

    suspend fun signUpGuest(model: GuestSignUpModel): Result<SignUpGuestResponseModel> {
        // Unlike the Facebook and Google paths, no field is forced non-null here and no
        // marketingOptIn is sent.
        val dto = SignUpGuestRequestDto(model.login, AuthInfoRequestDto(model.provider, model.uid, model.email))
        val result = dataSource.signUpGuest(dto)
        return NetworkResponseMappers.map(signUpGuestDataMapper, result)
    }

    suspend fun validate(model: SignUpModel): Result<SignUpValidationResponseModel> {
        // Builds the same DTO as signUp, field for field, but sends it to the validation call and
        // maps the reply with validateDataMapper. A change to one DTO construction should be
        // mirrored in the other.
        val dto = SignUpRequestDto(model.login, model.email, model.marketingOptIn, model.password)
        val result = dataSource.validate(dto)
        return NetworkResponseMappers.map(validateDataMapper, result)
    }
}
