/*
 * Copies the id, login, email and state of the user in a Facebook sign-up DTO into a response
 * model.
 */
package app.data.mapper

import app.models.SignUpFacebookResponseModel
import com.dalmefen.libraries.network.dto.SignUpFacebookResponseDto

class SignUpFacebookMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as SignUpFacebookResponseDto
    // The !! throws NullPointerException when the DTO has no user.
    val user = responseData.user!!
    return SignUpFacebookResponseModel(
        user.id,
        user.login,
        user.email,
        user.state
    )
  }
}
