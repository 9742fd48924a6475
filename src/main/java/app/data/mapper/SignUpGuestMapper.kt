/*
 * Copies the id, login, email and state of the user in a guest sign-up DTO into a response model.
 */
package app.data.mapper

import app.models.SignUpGuestResponseModel
import com.dalmefen.libraries.network.dto.SignUpGuestResponseDto

class SignUpGuestMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as SignUpGuestResponseDto
    // The !! throws NullPointerException when the DTO has no user.
    val user = responseData.user!!
    return SignUpGuestResponseModel(
        user.id,
        user.login,
        user.email,
        user.state
    )
  }
}
