/*
 * Declares a Koin module of singleton mappers: four are constructed directly and two come from
 * definitions in app.di2. Each one is created on its first request and shared after that.
 */
package data

import app.data.mapper.AddFreeChipsDataMapper
import app.data.mapper.CheckBonusDataMapper
import app.data.mapper.GetBonusDataMapper
import app.data.mapper.GetFreeChipsDataMapper
import app.di2.DeleteUserResponseMapperDefinition
import app.di2.TableInfoMapperDefinition
import org.koin.dsl.module

/**
 * The mappers the repositories take that no module of app/di2 builds.
 */
val dataModule = module {
    single { CheckBonusDataMapper() }
    single { GetFreeChipsDataMapper() }
    single { GetBonusDataMapper() }
    single { AddFreeChipsDataMapper() }
    single(definition = DeleteUserResponseMapperDefinition)
    single(definition = TableInfoMapperDefinition)
}
