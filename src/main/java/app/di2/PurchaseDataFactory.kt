/*
 * Koin factory function that builds a PurchaseRepository from the scope's PurchaseDataSource and
 * VoidResponseMapper and ignores the parameters holder. Each get throws if the scope lacks that
 * definition.
 */
package app.di2

import app.auth.PurchaseRepository
import app.data.mapper.VoidResponseMapper
import com.dalmefen.libraries.network.source.PurchaseDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PurchaseDataFactory : Function2<Scope, ParametersHolder, PurchaseRepository> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PurchaseRepository {
		return PurchaseRepository(
			scope.get<PurchaseDataSource>(),
			scope.get<VoidResponseMapper>()
		)
	}
}
