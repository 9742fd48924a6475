package data

import app.data.mapper.AddFreeChipsDataMapper
import app.data.mapper.CheckBonusDataMapper
import app.data.mapper.DeleteUserResponseMapper
import app.data.mapper.GetBonusDataMapper
import app.data.mapper.GetFreeChipsDataMapper
import app.data.mapper.TableInfoMapper
import org.koin.dsl.module

/**
 * The mappers the repositories take that no definition object builds.
 */
val dataModule = module {
    single { CheckBonusDataMapper() }
    single { GetFreeChipsDataMapper() }
    single { GetBonusDataMapper() }
    single { AddFreeChipsDataMapper() }
    single { DeleteUserResponseMapper() }
    single { TableInfoMapper() }
}
