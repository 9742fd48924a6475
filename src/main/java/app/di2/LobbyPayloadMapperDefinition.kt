/*
 * Koin definition returning a new LobbyPayloadMapper on each call; the mapper takes no arguments,
 * so the scope is unused.
 */
package app.di2

import app.data.mapper.LobbyPayloadMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LobbyPayloadMapperDefinition : Function2<Scope, ParametersHolder, LobbyPayloadMapper> {
	override fun invoke(scope: Scope, params: ParametersHolder): LobbyPayloadMapper {
		return LobbyPayloadMapper()
	}
}
