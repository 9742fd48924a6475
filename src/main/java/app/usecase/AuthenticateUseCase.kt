/*
 * Runs a sign-in flow as a small state machine. login turns the sign-in result into a first
 * AuthStep, and execute passes each step to getNextStep until it reaches a terminal one, then maps
 * that to an AuthResult. An API key leads to a token request, and a received token is saved to
 * accessTokenStorage before the user is fetched. An unauthorized sign-in ends as Idle rather than
 * as an error.
 */
package app.usecase

import app.auth.Result
import app.models.AccessDataModel
import app.models.SignInModel
import app.models.UserModel
import app.models.UserType
import app.storage.AccessTokenStorage
import com.dalmefen.libraries.storage.entity.AccessDataEntity

class AuthenticateUseCase (
    private val signInUseCase: SignInUseCase,
    private val accessTokenStorage: AccessTokenStorage,
    private val getTokenUseCase: GetTokenUseCase,
    private val getUserUseCase: GetUserUseCase

){
    suspend fun execute(baseSignInModel: SignInModel) : AuthResult {
        var step = login(baseSignInModel)
        // Empty is terminal too: getNextStep returns it unchanged
        while(step !is AuthStep.Success
            && step !is  AuthStep.Error
            && step !is  AuthStep.Idle
            && step !is  AuthStep.Empty) {
            // Each pass moves one stage forward (ApiKeyReceived becomes TokenReceived or Error,
            // and TokenReceived becomes Success, Empty or Error), so the loop runs at most twice.
            step = getNextStep(step)
        }

        // Empty leaves the loop and, having no AuthResult counterpart, ends as an unknown error.
        return when (step) {
            is AuthStep.Success -> AuthResult.Success(step.accessModel, step.userModel)
            is AuthStep.Error -> AuthResult.Error(step.outputError)
            is AuthStep.Idle -> AuthResult.Idle
            is AuthStep.Empty -> AuthResult.Error(Result.UnknownErrorResult())
            else -> error("Unexpected step $step")
        }
    }

    suspend fun getNextStep(step : AuthStep): AuthStep {
        return when(step){
            is AuthStep.ApiKeyReceived -> getTokens(step.apiKey)
            is AuthStep.TokenReceived -> {
                val accessData = AccessDataEntity(step.accessModel.accessToken, step.accessModel.apiKey)
                // The token is stored before the user lookup, so it stays saved even when getUser
                // then returns Error or Empty.
                accessTokenStorage.save(accessData)
                getUser(step.accessModel)
            }
            else -> step
        }
    }

    suspend fun getTokens(apiKey: String): AuthStep {
       // The apiKey is carried into the AccessDataModel next to the new token, which is why
       // getTokens takes it as a parameter.
       return when(val result = getTokenUseCase.execute(apiKey)) {
            is GetTokenUseCase.GetTokenResult.TokenReceived -> AuthStep.TokenReceived(AccessDataModel(result.token, apiKey))
            is GetTokenUseCase.GetTokenResult.Error -> AuthStep.Error(result.outputError)
        }
    }

    suspend fun getUser(accessModel: AccessDataModel): AuthStep {
        return when(val result = getUserUseCase.execute(accessModel)){
            is GetUserUseCase.GetUserResult.Success -> {
                // The result's own access model is used, not the one passed in; if it is null the
                // flow ends as Empty.
                val accessModelFromUser = result.accessModel
                if(accessModelFromUser != null) {
                    // userType is set to REGULAR whatever value the fetched user had.
                    AuthStep.Success(accessModelFromUser, result.userModel.copy(userType = UserType.REGULAR))
                }
                else{
                    AuthStep.Empty
                }
            }
            is GetUserUseCase.GetUserResult.Error -> AuthStep.Error(result.outputError)
        }
    }

    suspend fun login(signInModel: SignInModel): AuthStep {
        // An unauthorized sign-in becomes Idle, which execute reports as AuthResult.Idle instead
        // of an error.
        return when(val result = signInUseCase.execute(signInModel)){
            is SignInUseCase.SignInResult.Success -> AuthStep.ApiKeyReceived(result.apiKey)
            is SignInUseCase.SignInResult.Error -> AuthStep.Error(result.outputError)
            is SignInUseCase.SignInResult.SignInUnauthorized -> AuthStep.Idle
        }
    }

    sealed class AuthStep {
        object Empty : AuthStep()
        object Idle : AuthStep()

        data class ApiKeyReceived(val apiKey: String) : AuthStep()
        data class TokenReceived(val accessModel: AccessDataModel) : AuthStep()
        data class Error(val outputError: Result<Any>) : AuthStep()
        data class Success(val accessModel: AccessDataModel, val userModel: UserModel) : AuthStep()
    }

    /**
     * There is no Empty case here, so execute turns AuthStep.Empty into an Error.
     */
    sealed class AuthResult() {
        object Idle : AuthResult()
        data class Success(val accessModel: AccessDataModel, val userModel: UserModel) : AuthResult()
        data class Error(val outputError: Result<Any>) : AuthResult()
    }
}
