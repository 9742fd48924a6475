package app.di2

import app.auth.PurchaseRepository
import app.data.mapper.VoidResponseMapper
import com.dalmefen.libraries.network.source.PurchaseDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Arguments are positional and must follow the PurchaseRepository constructor order.
 */
object PurchaseDataFactory : Function2<Scope, a_2, PurchaseRepository> {
	override fun invoke(scope: Scope, parametersHolder: a_2): PurchaseRepository {
		return PurchaseRepository(
			scope.get<PurchaseDataSource>(),
			scope.get<VoidResponseMapper>()
		)
	}
}
