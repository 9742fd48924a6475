/*
 * Converts a BonusResponseDto into a BonusModel, keeping success and errors as received.
 */
package app.data.mapper

import app.models.BonusModel
import app.models.ChipBonusResponseModel
import com.dalmefen.libraries.network.dto.BonusResponseDto

class GetBonusDataMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as BonusResponseDto
    return BonusModel(
        responseData.chipBonus?.run {
          // A null chipBonus stays null instead of becoming an empty ChipBonusResponseModel.
          ChipBonusResponseModel(id, userId, name, chips, bankRecordId, createdAt, updatedAt)
        },
        responseData.success,
        responseData.errors
    )
  }
}
