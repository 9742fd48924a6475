/*
 * Koin definition that builds TicketsUpdateFlagSaver from the SettingsRepository resolved in the
 * scope; the parameters holder is not read.
 */
package app.di2

import app.usecase.TicketsUpdateFlagSaver
import app.storage.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TicketsUpdateFlagSaverDefinition : Function2<Scope, ParametersHolder, TicketsUpdateFlagSaver> {
	override fun invoke(scope: Scope, params: ParametersHolder): TicketsUpdateFlagSaver {
		return TicketsUpdateFlagSaver(scope.get<SettingsRepository>())
	}
}
