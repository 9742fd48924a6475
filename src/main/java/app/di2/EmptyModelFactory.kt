package app.di2

import app.data.mapper.DeleteUserResponseMapper as ViewModelG
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyModelFactory : Function2<Scope, ParametersHolder, ViewModelG> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModelG {
		// Built with no arguments; each invocation returns a separate new instance.
		return ViewModelG()
	}
}
