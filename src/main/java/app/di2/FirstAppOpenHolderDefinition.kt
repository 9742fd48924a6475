/*
 * Koin definition that passes the TournamentRepository resolved from the scope to
 * FirstAppOpenHolder; the parameters holder goes unused.
 */
package app.di2

import app.usecase.FirstAppOpenHolder
import app.storage.TournamentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirstAppOpenHolderDefinition : Function2<Scope, ParametersHolder, FirstAppOpenHolder> {
	override fun invoke(scope: Scope, params: ParametersHolder): FirstAppOpenHolder {
		return FirstAppOpenHolder(scope.get<TournamentRepository>())
	}
}
