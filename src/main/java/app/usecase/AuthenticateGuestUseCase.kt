/*
 * Runs guest authentication as a state machine: each helper calls one collaborator use case and
 * turns its result into the next AuthStep, and execute dispatches on that step until a terminal
 * one appears. Data moves from the guest login result through the api key and token into storage,
 * and then into a user lookup that is adjusted by a preferences flag. Each sign-up lowers
 * attemptsCounter by one, and that lower value stays in the counter object after execute returns.
 * The firstGuestRegistration flag starts false and becomes true once a sign-up succeeds.
 */
package app.usecase

import app.auth.Result
import logging.ErrorLogger
import app.models.AccessDataModel
import app.models.GuestSignUpModel
import app.models.GuestUserModel
import app.models.SignUpGuestResponseModel
import app.models.UserModel
import app.models.UserType
import app.storage.AccessTokenStorage
import com.dalmefen.libraries.storage.entity.AccessDataEntity

/**
 * Authenticates the user as a guest by running a step loop:
 * log in as guest, sign up when no api key is returned, fetch a token with the api key,
 * store the access data and load the user.
 *
 * The loop ends with a successful step, an error step or when no login attempts are left.
 */
class AuthenticateGuestUseCase(
  private val accessTokenStorage: AccessTokenStorage,
  private val getGuestLinkedUseCase: GuestLinkedStoreHolder,
  private val loginAsGuestUseCase: LoginAsGuestUseCase,
  private val signUpGuestUseCase: SignUpGuestUseCase,
  private val getTokenUseCase: GetTokenUseCase,
  private val getUserUseCase: GetUserUseCase,
  private val attemptsCounter: Count
) {

  suspend fun execute(clientOptionalApiKey: String): AuthResult {
    var step: AuthStep = loginAsGuest(clientOptionalApiKey, false)

    // Only Success, Error and LoginAttemptsLimitReached end the loop; every other step is fed back
    // into the dispatch below.
    while (step !is AuthStep.Success && step !is AuthStep.Error && step !is AuthStep.LoginAttemptsLimitReached) {
      ErrorLogger.d("User auth step ${step::class.java.simpleName}")
      step = when (step) {
        is AuthStep.ApiKeyReceived -> getTokens(step.guestUserModel, step.firstGuestRegistration)
        is AuthStep.TokenReceived -> {
          // The token is saved before the user is fetched, so storage keeps the new access data
          // even when getUser later returns an error.
          accessTokenStorage.save(AccessDataEntity(step.accessModel.accessToken, step.accessModel.apiKey))
          getUser(step.accessModel, step.guestUserModel, step.firstGuestRegistration)
        }
        is AuthStep.ApiKeyMissing -> {
          // With the counter at 2, two sign-ups are allowed; a third missing api key ends the run
          // with LoginAttemptsLimitReached. A counter at 0 allows no sign-up at all.
          if (attemptsCounter.value == 0) {
            AuthStep.LoginAttemptsLimitReached(Result.UnknownErrorResult())
          } else {
            attemptsCounter.value--
            signUp(step.guestUserModel)
          }
        }
        is AuthStep.SignedUp -> {
          // After a sign-up, the login is repeated with the same client key, and the step's
          // firstGuestRegistration value (always true from signUp) is passed on.
          loginAsGuest(clientOptionalApiKey, step.firstGuestRegistration)
        }
        else -> step
      }
    }
    // Both failure steps become the same AuthResult.Error, so callers see the output error but not
    // which of the two steps produced it.
    return when (step) {
      is AuthStep.Success -> {
        AuthResult.Success(
          step.accessModel,
          step.userModel,
          step.firstGuestRegistration
        )
      }
      is AuthStep.Error -> AuthResult.Error(step.outputError)
      is AuthStep.LoginAttemptsLimitReached -> AuthResult.Error(step.outputError)
      else -> error("Unexpected step $step")
    }
  }

  suspend fun getTokens(guestUserModel: GuestUserModel, firstGuestRegistration: Boolean): AuthStep {
    // The null check gives a non-null key for the token request and the stored AccessDataModel,
    // and sends a guest without a key back to the sign-up path.
    val apiKey =
      guestUserModel.apiKey ?: return AuthStep.ApiKeyMissing(guestUserModel, firstGuestRegistration)
    return when (val result = getTokenUseCase.execute(apiKey)) {
      is GetTokenUseCase.GetTokenResult.TokenReceived ->
        AuthStep.TokenReceived(
          AccessDataModel(result.token, apiKey), guestUserModel, firstGuestRegistration
        )
      is GetTokenUseCase.GetTokenResult.Error -> AuthStep.Error(result.outputError)
    }
  }

  suspend fun getUser(
    accessModel: AccessDataModel,
    guestUserModel: GuestUserModel,
    firstGuestRegistration: Boolean
  ): AuthStep {
    val guestLinkedStore = getGuestLinkedUseCase.guestLinkedStoreManager
    // The flag is read from preferences under the store's key and defaults to false when nothing
    // is stored.
    val isGuestLinked =
      guestLinkedStore.preferencesProvider.getPreferences().getBoolean(guestLinkedStore.key, false)

    return when (val result = getUserUseCase.execute(accessModel)) {
      is GetUserUseCase.GetUserResult.Success ->
        result.accessModel?.let {
          // A linked guest is treated as a regular user and keeps no guest credentials
          val correctedUser =
            result.userModel.copy(
              provider = if (isGuestLinked) null else guestUserModel.provider,
              uid = if (!isGuestLinked) guestUserModel.uid else null,
              userType = if (isGuestLinked) UserType.REGULAR else UserType.GUEST
            )
          // The success step uses the access model returned by the user lookup, not the one passed
          // in; a null one turns into UnknownErrorResult.
          AuthStep.Success(it, correctedUser, firstGuestRegistration)
        } ?: AuthStep.Error(Result.UnknownErrorResult())
      is GetUserUseCase.GetUserResult.Error -> AuthStep.Error(result.outputError)
    }
  }

  suspend fun loginAsGuest(
    clientOptionalApiKey: String,
    firstGuestRegistration: Boolean
  ): AuthStep {
    return when (val result = loginAsGuestUseCase.execute(clientOptionalApiKey)) {
      is LoginAsGuestUseCase.LoginAsGuestResult.Success -> {
        // The presence of the api key decides the next step: a key leads to the token request, and
        // a missing key leads to the attempt check and sign-up.
        if (result.guestUserModel.apiKey != null) {
          AuthStep.ApiKeyReceived(result.guestUserModel, firstGuestRegistration)
        } else {
          AuthStep.ApiKeyMissing(result.guestUserModel, firstGuestRegistration)
        }
      }
      is LoginAsGuestUseCase.LoginAsGuestResult.Error -> AuthStep.Error(result.outputError)
      // A NotLoggedIn result has no error of its own, so a generic unknown error is reported.
      LoginAsGuestUseCase.LoginAsGuestResult.NotLoggedIn -> AuthStep.Error(
        Result.UnknownErrorResult()
      )
    }
  }

  /**
   * The sign-up request is built from the guest's login, provider, uid and email. A successful
   * sign-up always marks the flow as a first guest registration.
   */
  suspend fun signUp(guestUserModel: GuestUserModel): AuthStep {
    val signUpModel = GuestSignUpModel(
      guestUserModel.login,
      guestUserModel.provider,
      guestUserModel.uid,
      guestUserModel.email
    )
    return when (val result = signUpGuestUseCase.execute(signUpModel)) {
      is SignUpGuestUseCase.SignUpResult.SignedUpGuest -> AuthStep.SignedUp(
        result.signUpResponseModel,
        true
      )
      is SignUpGuestUseCase.SignUpResult.Error -> AuthStep.Error(result.outputError)
    }
  }

  sealed class AuthResult {
    data class Success(
      val accessModel: AccessDataModel,
      val userModel: UserModel,
      val firstGuestRegistration: Boolean
    ) : AuthResult()

    data class Error(val outputError: Result<*>) : AuthResult()
  }

  sealed class AuthStep {
    object Idle : AuthStep()
    data class ApiKeyReceived(
      val guestUserModel: GuestUserModel,
      val firstGuestRegistration: Boolean
    ) : AuthStep()

    data class TokenReceived(
      val accessModel: AccessDataModel,
      val guestUserModel: GuestUserModel,
      val firstGuestRegistration: Boolean
    ) : AuthStep()

    data class ApiKeyMissing(
      val guestUserModel: GuestUserModel,
      val firstGuestRegistration: Boolean
    ) : AuthStep()

    data class SignedUp(
      val signUpModel: SignUpGuestResponseModel,
      val firstGuestRegistration: Boolean
    ) : AuthStep()

    data class Success(
      val accessModel: AccessDataModel,
      val userModel: UserModel,
      val firstGuestRegistration: Boolean
    ) : AuthStep()

    data class Error(val outputError: Result<*>) : AuthStep()

    /**
     * This step is kept separate from Error so that the loop stops on it, but execute maps both to
     * the same AuthResult.Error.
     */
    data class LoginAttemptsLimitReached(val outputError: Result<*>) : AuthStep()
  }
}
