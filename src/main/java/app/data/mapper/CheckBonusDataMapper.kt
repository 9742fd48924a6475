/*
 * Copies a DailyBonusDto's chips, consecutive days and payouts into a DailyBonusModel.
 */
package app.data.mapper

import app.models.DailyBonusModel
import com.dalmefen.libraries.network.dto.DailyBonusDto

class CheckBonusDataMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    // Throws ClassCastException for any other body type.
    responseData as DailyBonusDto
    return DailyBonusModel(responseData.bonusChips, responseData.consecutiveDays, responseData.futurePayouts)
  }
}
