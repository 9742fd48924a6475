/*
 * Flattens the DTO's freeChips block into a FreeChipsModel.
 */
package app.data.mapper

import app.models.ChipsTableElementModel
import app.models.FreeChipsModel
import com.dalmefen.libraries.network.dto.FreeChipsResponseDto

class GetFreeChipsDataMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as FreeChipsResponseDto
    return responseData.freeChips.run {
      // Each chipsTable entry becomes a ChipsTableElementModel with its waiting time and chips, in
      // the same order.
      FreeChipsModel(available, waitingTime, minimumBalance, chips, chipsTable.map { ChipsTableElementModel(it.waitingTime, it.chips) })
    }
  }
}
