/*
 * Maps a Google login response to a GoogleUserModel, or to null when there is no auth info.
 */
package app.data.mapper

import app.models.GoogleUserModel
import com.dalmefen.libraries.network.dto.GoogleLoginResponseDto

class LoginWithGoogleDataMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any? {
    responseData as GoogleLoginResponseDto
    return responseData.authInfo?.let {
      // Only provider, uid, email and apiKey are kept.
      GoogleUserModel(it.provider, it.uid, it.email, it.apiKey)
    }
  }
}
