/*
 * Builds a ChipsRepository for Koin from a chips data source and four bonus and free-chip mappers
 * resolved from the calling scope. The parameters holder is ignored.
 */
package app.di2

import app.auth.ChipsRepository
import app.data.mapper.GetBonusDataMapper
import app.data.mapper.AddFreeChipsDataMapper
import app.data.mapper.CheckBonusDataMapper
import app.data.mapper.GetFreeChipsDataMapper
import com.dalmefen.libraries.network.source.ChipsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChipsRepositoryFactory : Function2<Scope, ParametersHolder, ChipsRepository> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChipsRepository {
		// Argument order must match the ChipsRepository constructor. Each get throws if the scope
		// has no definition for that type.
		return ChipsRepository(
			scope.get<ChipsDataSource>(),
			scope.get<CheckBonusDataMapper>(),
			scope.get<GetFreeChipsDataMapper>(),
			scope.get<GetBonusDataMapper>(),
			scope.get<AddFreeChipsDataMapper>()
		)
	}
}
