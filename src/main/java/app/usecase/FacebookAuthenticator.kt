/*
 * Runs a Facebook sign-in as a small state machine. authenticate starts with a login call, then
 * loops over AuthStep values, and each helper returns the next step until a terminal one becomes a
 * public AuthOutcome. A login without an API key triggers a sign-up and a fresh login, limited by
 * the attempts counter, which nothing in this class resets. With a key, a token is fetched and
 * stored in accessTokenStorage, and only then is the user loaded. An error result from any use
 * case ends the flow at once.
 */
package app.usecase

import app.auth.Result
import app.models.AccessDataModel
import app.models.FacebookSignUpModel
import app.models.FacebookUserModel
import app.models.SignUpFacebookResponseModel
import app.models.UserModel
import app.models.UserType
import app.storage.AccessTokenStorage
import com.dalmefen.libraries.storage.entity.AccessDataEntity

/**
 * attemptsCounter is the only mutable state here and is decremented in place, so its decrements
 * carry over between authenticate calls on the same instance.
 */
class FacebookAuthenticator(
    private val accessTokenStorage: AccessTokenStorage,
    private val loginWithFacebookUseCase: LoginWithFacebookUseCase,
    private val signUpFacebookUseCase: SignUpFacebookUseCase,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val attemptsCounter: Count,
) {
    /**
     * isSignUp reaches only the login use case, while facebookId and shouldLinkAccount feed every
     * sign-up request built during this call.
     */
    suspend fun authenticate(
        accessToken: String,
        facebookId: String?,
        isSignUp: Boolean,
        shouldLinkAccount: Boolean,
    ): AuthOutcome {
        // Every login in this call, including the one repeated after a sign-up, sends the same
        // accessToken and isSignUp.
        var step: AuthStep = loginWithFacebook(accessToken, facebookId, isSignUp, shouldLinkAccount)
        // Advance through the steps until one of them ends the flow
        while (true) {
            when (val current = step) {
                is AuthStep.ApiKeyMissing -> {
                    // A zero count ends the ApiKeyMissing, sign-up, login cycle here; each
                    // sign-up takes one attempt.
                    step = if (attemptsCounter.value == 0) {
                        // Example: with the counter at 1, a keyless login leads to one sign-up,
                        // leaving the counter at 0, and then a second login. If that login still
                        // has no key, this branch ends the flow as an Error outcome.
                        AuthStep.LoginAttemptsLimitReached(Result.UnknownErrorResult())
                    } else {
                        attemptsCounter.value--
                        signUp(facebookId, current.facebookUserModel, shouldLinkAccount)
                    }
                }
                is AuthStep.SignedUp -> {
                    // The sign-up response is dropped, and logging in again is how the new
                    // account's API key is obtained.
                    step = loginWithFacebook(accessToken, facebookId, isSignUp, shouldLinkAccount)
                }
                is AuthStep.ApiKeyReceived -> {
                    step = getTokens(current.facebookUserModel)
                }
                is AuthStep.TokenReceived -> {
                    // Token and API key are persisted before the user fetch, so they stay stored
                    // even if getUser then fails.
                    accessTokenStorage.save(
                        AccessDataEntity(
                            current.accessModel.accessToken,
                            current.accessModel.apiKey,
                        ),
                    )
                    step = getUser(current.accessModel)
                }
                is AuthStep.Success -> return AuthOutcome.Success(current.accessModel, current.userModel)
                is AuthStep.Error -> return AuthOutcome.Error(current.outputError)
                is AuthStep.LoginAttemptsLimitReached -> return AuthOutcome.Error(current.outputError)
                // Reached when the login use case returns empty or the user fetch succeeds without
                // access data. The caller gets back the Facebook token it passed in.
                AuthStep.Completed -> return AuthOutcome.AuthIncomplete(accessToken)
            }
        }
    }

    /**
     * A null key sends the flow back into the sign-up branch through ApiKeyMissing.
     */
    private suspend fun getTokens(facebookUserModel: FacebookUserModel): AuthStep {
        val apiKey = facebookUserModel.apiKey
        return if (apiKey == null) {
            AuthStep.ApiKeyMissing(facebookUserModel)
        } else {
            when (val result = getTokenUseCase.execute(apiKey)) {
                is GetTokenUseCase.GetTokenResult.TokenReceived -> {
                    // The new token is paired with the API key that produced it, forming the
                    // access data that authenticate saves.
                    AuthStep.TokenReceived(
                        AccessDataModel(result.token, apiKey),
                        facebookUserModel,
                    )
                }
                is GetTokenUseCase.GetTokenResult.Error -> {
                    AuthStep.Error(result.outputError)
                }
            }
        }
    }

    /**
     * On success, the result's own access data becomes the Success model rather than the argument,
     * and the user is always marked REGULAR.
     */
    private suspend fun getUser(accessModel: AccessDataModel): AuthStep {
        return when (val response = getUserUseCase.execute(accessModel)) {
            is GetUserUseCase.GetUserResult.Success -> {
                // A null accessModel turns a successful fetch into Completed rather than Success.
                response.accessModel?.let { accessDataModel ->
                    AuthStep.Success(
                        accessDataModel,
                        response.userModel.copy(userType = UserType.REGULAR),
                    )
                } ?: AuthStep.Completed
            }
            is GetUserUseCase.GetUserResult.Error -> {
                AuthStep.Error(response.outputError)
            }
        }
    }

    private suspend fun loginWithFacebook(
        accessToken: String,
        facebookId: String?,
        isSignUp: Boolean,
        shouldLinkAccount: Boolean,
    ): AuthStep {
        return when (val result = loginWithFacebookUseCase.execute(accessToken, isSignUp)) {
            is LoginWithFacebookUseCase.LoginWithFacebookResult.Success -> {
                // Only whether apiKey is present decides the branch; getTokens reads the key value
                // again later.
                result.userModel.apiKey?.let { apiKey ->
                    AuthStep.ApiKeyReceived(result.userModel)
                } ?: AuthStep.ApiKeyMissing(result.userModel)
            }
            is LoginWithFacebookUseCase.LoginWithFacebookResult.ContinueToSignUp -> {
                // This sign-up path does not touch attemptsCounter, so it is not limited by it,
                // and its SignedUp step still leads to another login.
                signUp(facebookId, result.userModel, shouldLinkAccount)
            }
            is LoginWithFacebookUseCase.LoginWithFacebookResult.Error -> {
                AuthStep.Error(result.outputError)
            }
            LoginWithFacebookUseCase.LoginWithFacebookResult.LoginWithFacebookEmpty -> {
                AuthStep.Completed
            }
        }
    }

    private suspend fun signUp(
        facebookId: String?,
        facebookUserModel: FacebookUserModel,
        shouldLinkAccount: Boolean,
    ): AuthStep {
        // The login field prefers the explicit facebookId and falls back to the model's login;
        // provider, uid and email come from the Facebook user model unchanged.
        return when (
            val result = signUpFacebookUseCase.execute(
                FacebookSignUpModel(
                    login = facebookId ?: facebookUserModel.login,
                    provider = facebookUserModel.provider,
                    uid = facebookUserModel.uid,
                    marketingOptIn = shouldLinkAccount,
                    email = facebookUserModel.email,
                ),
            )
        ) {
            is SignUpFacebookUseCase.SignUpFacebookResult.Error -> {
                AuthStep.Error(result.outputError)
            }
            is SignUpFacebookUseCase.SignUpFacebookResult.SignedUp -> {
                AuthStep.SignedUp(result.signUpResponseModel)
            }
        }
    }

    /**
     * ApiKeyMissing, ApiKeyReceived, SignedUp and TokenReceived each lead to another call, while
     * Success, Error, LoginAttemptsLimitReached and Completed end authenticate.
     */
    private sealed class AuthStep {
        data class ApiKeyMissing(val facebookUserModel: FacebookUserModel) : AuthStep()
        data class ApiKeyReceived(val facebookUserModel: FacebookUserModel) : AuthStep()
        object Completed : AuthStep()
        data class Error(val outputError: Result<Any?>) : AuthStep()
        data class LoginAttemptsLimitReached(val outputError: Result<Any>) : AuthStep()
        data class SignedUp(val signUpModel: SignUpFacebookResponseModel) : AuthStep()
        data class Success(val accessModel: AccessDataModel, val userModel: UserModel) : AuthStep()
        data class TokenReceived(val accessModel: AccessDataModel, val facebookUserModel: FacebookUserModel) : AuthStep()
    }

    /**
     * Both error step kinds map to Error, and Completed maps to AuthIncomplete.
     */
    sealed class AuthOutcome {
        data class Error(val outputError: Result<Any?>) : AuthOutcome()
        class AuthIncomplete(val accessToken: String) : AuthOutcome()
        data class Success(val accessModel: AccessDataModel, val userModel: UserModel) : AuthOutcome()
    }
}
