/*
 * Checks that the response is an upgrade DTO, then returns UserUpgradeResponseModel(null) without
 * reading any field.
 */
package app.data.mapper

import app.models.UserUpgradeResponseModel
import com.dalmefen.libraries.network.dto.UserUpgradeResponseDto

class UserUpgradeMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as UserUpgradeResponseDto
    return UserUpgradeResponseModel(
        null
    )
  }
}
