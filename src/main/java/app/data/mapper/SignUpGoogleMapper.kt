/*
 * Copies the id, login, email and state of the user in a Google sign-up DTO into a response model.
 */
package app.data.mapper

import app.models.SignUpGoogleResponseModel
import com.dalmefen.libraries.network.dto.SignUpGoogleResponseDto

class SignUpGoogleMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as SignUpGoogleResponseDto
    // The !! throws NullPointerException when the DTO has no user.
    val user = responseData.user!!
    return SignUpGoogleResponseModel(
        user.id,
        user.login,
        user.email,
        user.state
    )
  }
}
