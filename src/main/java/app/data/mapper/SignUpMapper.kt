/*
 * Copies the id, login, email and state of the user in a sign-up DTO into a response model.
 */
package app.data.mapper

import app.models.SignUpResponseModel
import com.dalmefen.libraries.network.dto.SignUpResponseDto

class SignUpMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as SignUpResponseDto
    // The !! throws NullPointerException when there is no user.
    val user = responseData.user!!
    return SignUpResponseModel(
        user.id,
        user.login,
        user.email,
        user.state
    )
  }
}
