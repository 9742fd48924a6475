package app.di2

import app.data.mapper.TableInfoMapper as ViewModelC
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TableModelFactory : Function2<Scope, ParametersHolder, ViewModelC> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModelC {
		// Constructed directly with no dependencies; a new instance is returned on every call.
		return ViewModelC()
	}
}
