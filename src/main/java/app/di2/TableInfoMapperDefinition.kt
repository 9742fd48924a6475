/*
 * Koin definition that constructs a TableInfoMapper with no arguments, ignoring both the scope and
 * the parameters holder.
 */
package app.di2

import app.data.mapper.TableInfoMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TableInfoMapperDefinition : Function2<Scope, ParametersHolder, TableInfoMapper> {
	override fun invoke(scope: Scope, params: ParametersHolder): TableInfoMapper {
		return TableInfoMapper()
	}
}
