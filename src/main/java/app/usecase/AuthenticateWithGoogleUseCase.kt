/*
 * Runs Google sign-in as a small state machine: each helper calls one use case and returns a Step,
 * and authenticate loops on that Step until it reaches an ending state, which it turns into an
 * AuthResult. A login that returns an API key goes on to fetch a token, stores the token and API
 * key, and then loads the user. A login without an API key leads to a sign-up and then a fresh
 * login. The shared attemptsCounter limits how many of these retries the loop makes, and it is not
 * reset here, so its value carries over between authenticate calls on the same instance.
 */
package app.usecase

import app.auth.Result
import app.models.AccessDataModel
import app.models.GoogleSignUpModel
import app.models.GoogleUserModel
import app.models.SignUpGoogleResponseModel
import app.models.UserModel
import app.models.UserType
import app.storage.AccessTokenStorage
import com.dalmefen.libraries.storage.entity.AccessDataEntity

class AuthenticateWithGoogleUseCase(
    private val accessTokenStorage: AccessTokenStorage,
    private val loginWithGoogleUseCase: LoginWithGoogleUseCase,
    private val signUpGoogleUseCase: SignUpGoogleUseCase,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val attemptsCounter: Count
) {

    sealed class AuthResult() {
        data class Success(val accessModel: AccessDataModel, val userModel: UserModel) : AuthResult()
        data class Error(val outputError: Result<*>) : AuthResult()
        /**
         * Holds the Google idToken passed to authenticate, not a token issued after login.
         */
        class AccessTokenOnly(val accessToken: String) : AuthResult()
    }

    /**
     * Success, Error, LoginAttemptsLimitReached and Idle end the loop in authenticate; every other
     * Step leads to one more use-case call.
     */
    sealed class Step {
        data class ApiKeyMissing(val googleUserModel: GoogleUserModel) : Step()
        data class ApiKeyReceived(val googleUserModel: GoogleUserModel) : Step()
        data class Error(val outputError: Result<*>) : Step()
        data class LoginAttemptsLimitReached(val outputError: Result<*>) : Step()
        data class Success(val accessModel: AccessDataModel, val userModel: UserModel) : Step()

        data class SignedUp(val signUpModel: SignUpGoogleResponseModel) : Step()

        data class TokenReceived(val accessModel: AccessDataModel, val googleUserModel: GoogleUserModel) : Step()

        object Idle : Step()
    }

    suspend fun authenticate(
        idToken: String,
        email: String?,
        forceRefresh: Boolean,
        rememberSession: Boolean
    ) : AuthResult {

        // The arguments are passed in login's order, with rememberSession before forceRefresh,
        // which differs from authenticate's own parameter order.
        var step : Step = login(
            idToken,
            email,
            rememberSession,
            forceRefresh
        )

        // Advance through the steps until a terminal one is reached
        while (true) {
            when (val currentStep = step) {
                is Step.Success -> return AuthResult.Success(currentStep.accessModel, currentStep.userModel)
                is Step.Error -> return AuthResult.Error(currentStep.outputError)
                is Step.LoginAttemptsLimitReached -> return AuthResult.Error(currentStep.outputError)
                is Step.Idle -> return AuthResult.AccessTokenOnly(idToken)
                is Step.ApiKeyReceived -> {
                    step = getTokens(currentStep.googleUserModel)
                }
                is Step.TokenReceived -> {
                    // The token and API key are saved before the user is fetched, so they stay in
                    // storage even if getUser then returns an error.
                    accessTokenStorage.save(AccessDataEntity(currentStep.accessModel.accessToken, currentStep.accessModel.apiKey))
                    step = getUser(currentStep.accessModel)
                }
                is Step.ApiKeyMissing -> {
                    // With a counter of 2, a login that keeps returning no API key produces two
                    // sign-up and login rounds, and the third ApiKeyMissing ends with
                    // LoginAttemptsLimitReached.
                    step = if (attemptsCounter.value == 0) {
                        Step.LoginAttemptsLimitReached(Result.UnknownErrorResult())
                    } else {
                        attemptsCounter.value--
                        signUp(
                            email,
                            forceRefresh,
                            currentStep.googleUserModel
                        )
                    }
                }
                is Step.SignedUp -> {
                    // The same idToken and flags are used again, so a sign-up that added an API
                    // key should now lead to ApiKeyReceived.
                    step = login(
                        idToken,
                        email,
                        rememberSession,
                        forceRefresh
                    )
                }
            }
        }
    }

    suspend fun getUser(
        accessModel: AccessDataModel
    ) : Step {
        return when(val getUserResult = getUserUseCase.execute(accessModel)) {
            is GetUserUseCase.GetUserResult.Success -> {
                // A successful result without an access model is reported as Idle, so the caller
                // gets AccessTokenOnly and no user.
                if (getUserResult.accessModel == null) {
                    Step.Idle
                } else {
                    // The user type is always set to REGULAR, whatever value the use case
                    // returned.
                    Step.Success(getUserResult.accessModel, getUserResult.userModel.copy(userType = UserType.REGULAR))
                }
            }
            is GetUserUseCase.GetUserResult.Error -> Step.Error(getUserResult.outputError)
        }
    }

    suspend fun getTokens(
        googleUserModel: GoogleUserModel
    ) : Step {
        // Only a login that already had an API key leads here, but a null key is still sent back
        // into the sign-up branch.
        val apiKey = googleUserModel.apiKey ?: return Step.ApiKeyMissing(googleUserModel)

        return when (val getTokenResult = getTokenUseCase.execute(apiKey)) {
            is GetTokenUseCase.GetTokenResult.TokenReceived -> {
                val accessModel = AccessDataModel(getTokenResult.token, apiKey)
                Step.TokenReceived(accessModel, googleUserModel)
            }
            is GetTokenUseCase.GetTokenResult.Error -> Step.Error(getTokenResult.outputError)
        }
    }

    suspend fun login(
        idToken: String,
        email: String?,
        rememberSession: Boolean,
        forceRefresh: Boolean
    ) : Step {
        return when (val result = loginWithGoogleUseCase.execute(idToken, rememberSession)) {
            is LoginWithGoogleUseCase.LoginWithGoogleResult.Success -> {
                if (result.userModel.apiKey != null) {
                    Step.ApiKeyReceived(result.userModel)
                } else {
                    Step.ApiKeyMissing(result.userModel)
                }
            }
            is LoginWithGoogleUseCase.LoginWithGoogleResult.Error -> {
                Step.Error(result.outputError)
            }
            is LoginWithGoogleUseCase.LoginWithGoogleResult.ContinueToSignUp -> {
                // This branch signs up directly and does not decrement attemptsCounter; only the
                // ApiKeyMissing branch in authenticate does.
                signUp(
                    email,
                    forceRefresh,
                    result.userModel
                )
            }
            is LoginWithGoogleUseCase.LoginWithGoogleResult.LoginWithGoogleEmpty -> {
                Step.Idle
            }
        }
    }

    suspend fun signUp(
        email: String?,
        forceRefresh: Boolean,
        googleUserModel: GoogleUserModel
    ) : Step {
        // Both the email given by the caller and the email from the Google user model are sent,
        // along with provider, uid and forceRefresh.
        val googleSignUpModel = GoogleSignUpModel(
            email,
            googleUserModel.provider,
            googleUserModel.uid,
            forceRefresh,
            googleUserModel.email
        )
        return when (val result = signUpGoogleUseCase.execute(googleSignUpModel)) {
            is SignUpGoogleUseCase.SignUpGoogleResult.SignedUp -> {
                Step.SignedUp(result.signUpResponseModel)
            }
            is SignUpGoogleUseCase.SignUpGoogleResult.Error -> {
                Step.Error(result.outputError)
            }
        }
    }
}
