/*
 * Koin factory object for LocalUserReader, with the Scope and ParametersHolder signature that Koin
 * definitions take.
 */
package app.di2

import app.storage.UserStorage
import app.usecase.LocalUserReader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wraps the scoped UserStorage; parametersHolder is not read.
 */
object LocalUserReaderDefinition : Function2<Scope, ParametersHolder, LocalUserReader> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocalUserReader {
		// Each call constructs a new reader, and Koin throws if UserStorage is unbound.
		return LocalUserReader(
			scope.get<UserStorage>()
		)
	}
}
