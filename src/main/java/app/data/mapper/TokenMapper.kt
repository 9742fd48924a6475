/*
 * Wraps the token from a token DTO in a TokenResponseModel; any other input throws
 * ClassCastException.
 */
package app.data.mapper

import app.models.TokenResponseModel
import com.dalmefen.libraries.network.dto.TokenResponseDto

class TokenMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as TokenResponseDto
    return TokenResponseModel(
        responseData.token
    )
  }
}
