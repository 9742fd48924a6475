/*
 * Pulls the guest credentials out of a GuestLoginResponseDto's auth info.
 */
package app.data.mapper

import app.models.GuestUserModel
import com.dalmefen.libraries.network.dto.GuestLoginResponseDto

/**
 * Null when the response carries no auth info.
 */
class LoginAsGuestDataMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any? {
    responseData as GuestLoginResponseDto
    return responseData.authInfo?.let {
      // Only apiKey, login, provider, uid and email are carried over.
      GuestUserModel(it.apiKey, it.login, it.provider, it.uid, it.email)
    }
  }
}
