/*
 * Builds a FacebookUserModel from the auth info of a Facebook login response.
 */
package app.data.mapper

import app.models.FacebookUserModel
import com.dalmefen.libraries.network.dto.FacebookLoginResponseDto

class LoginWithFacebookDataMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any? {
    responseData as FacebookLoginResponseDto
    // Missing auth info yields null rather than an exception.
    return responseData.authInfo?.let {
      FacebookUserModel(it.accessToken, it.jwt, it.provider, it.uid, it.email, it.name, it.mugshotUrl, it.apiKey, it.login)
    }
  }
}
