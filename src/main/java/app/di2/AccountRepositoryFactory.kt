/*
 * Builds an AccountRepository for Koin from an account data source and four response mappers, all
 * resolved from the calling scope. The parameters holder is ignored, so each call depends only on
 * what the scope provides.
 */
package app.di2

import app.auth.AccountRepository
import app.data.mapper.DeleteUserResponseMapper
import app.data.mapper.EmptyResponseMapper
import app.data.mapper.UserStatsMapper
import app.data.mapper.UserUpgradeMapper
import com.dalmefen.libraries.network.source.AccountDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountRepositoryFactory : Function2<Scope, ParametersHolder, AccountRepository> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccountRepository {
		// Argument order must match the AccountRepository constructor. Each get throws if the
		// scope has no definition for that type.
		return AccountRepository(
			scope.get<AccountDataSource>(),
			scope.get<EmptyResponseMapper>(),
			scope.get<UserStatsMapper>(),
			scope.get<DeleteUserResponseMapper>(),
			scope.get<UserUpgradeMapper>()
		)
	}
}
