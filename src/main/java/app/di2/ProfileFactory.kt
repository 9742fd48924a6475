package app.di2

import app.storage.UserStorage
import app.usecase.LocalUserReader
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Wraps the scoped UserStorage; parametersHolder is not read.
 */
object ProfileFactory : Function2<Scope, a_2, LocalUserReader> {
	override fun invoke(scope: Scope, parametersHolder: a_2): LocalUserReader {
		return LocalUserReader(
			scope.get<UserStorage>()
		)
	}
}
