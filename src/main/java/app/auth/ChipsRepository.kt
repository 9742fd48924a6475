/*
 * Wraps a chips and bonus data source for four calls: adding free chips, checking the daily bonus,
 * claiming a bonus and fetching free chips. Each method makes one suspending data-source call and
 * hands the raw response to its own mapper, which builds a Result of a domain model. The class
 * holds only its injected collaborators, so the calls need no order among themselves.
 */
package app.auth

import app.data.mapper.AddFreeChipsDataMapper
import app.data.mapper.CheckBonusDataMapper
import app.data.mapper.GetBonusDataMapper
import app.data.mapper.GetFreeChipsDataMapper
import app.models.BonusModel
import app.models.BonusRequestModel
import app.models.DailyBonusModel
import app.models.FreeChipsModel
import com.dalmefen.libraries.network.dto.BonusRequestDto
import com.dalmefen.libraries.network.dto.ChipBonusDto
import com.dalmefen.libraries.network.source.ChipsDataSource

class ChipsRepository(
    private val dataSource: ChipsDataSource,
    private val checkBonusDataMapper: CheckBonusDataMapper,
    private val getFreeChipsDataMapper: GetFreeChipsDataMapper,
    private val getBonusDataMapper: GetBonusDataMapper,
    private val addFreeChipsDataMapper: AddFreeChipsDataMapper,
) {

    suspend fun addFreeChips(): Result<Unit> {
        val response = dataSource.addFreeChips()
        return addFreeChipsDataMapper.map(response)
    }

    suspend fun checkBonus() : Result<DailyBonusModel> {
        val response = dataSource.checkBonus()
        return checkBonusDataMapper.map(response)
    }


    suspend fun getBonus(bonusRequestModel: BonusRequestModel): Result<BonusModel> {
        // The domain request is copied into network DTOs by hand, and only apiKey and the name of
        // chipBonus are sent, so any other model fields never reach the data source.
        val request = BonusRequestDto(
            apiKey = bonusRequestModel.apiKey,
            chipBonus = ChipBonusDto(
                bonusRequestModel.chipBonus.name
            )
        )
        val response = dataSource.getBonus(request)
        return getBonusDataMapper.map(response)
    }

    suspend fun getFreeChips(): Result<FreeChipsModel> {
        val response = dataSource.getFreeChips()
        return getFreeChipsDataMapper.map(response)
    }

}
