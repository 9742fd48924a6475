/*
 * Koin definition that constructs a LobbyTablesMapper with no arguments, ignoring both the scope
 * and the parameters holder.
 */
package app.di2

import app.data.mapper.LobbyTablesMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LobbyTablesMapperDefinition : Function2<Scope, ParametersHolder, LobbyTablesMapper> {
	override fun invoke(scope: Scope, params: ParametersHolder): LobbyTablesMapper {
		return LobbyTablesMapper()
	}
}
