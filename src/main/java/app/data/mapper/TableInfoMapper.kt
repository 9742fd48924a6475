/*
 * Reduces a quick-play response to its table id, wrapped in a TableRequestModel.
 */
package app.data.mapper

import app.models.TableRequestModel
import com.dalmefen.libraries.network.dto.QuickPlayResponseDto

class TableInfoMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any =
      TableRequestModel((responseData as QuickPlayResponseDto).id)
}
