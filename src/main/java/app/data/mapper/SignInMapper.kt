/*
 * Takes the API key from a sign-in DTO into a SignInResponseModel; any other input throws
 * ClassCastException.
 */
package app.data.mapper

import app.models.SignInResponseModel
import com.dalmefen.libraries.network.dto.SignInResponseDto

class SignInMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any =
      SignInResponseModel((responseData as SignInResponseDto).apiKey)
}
