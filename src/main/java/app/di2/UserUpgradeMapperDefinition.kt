/*
 * Names the definition's function type; the value built from it returns a new UserUpgradeMapper
 * and ignores both arguments.
 */
package app.di2

import app.data.mapper.UserUpgradeMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface UserUpgradeMapperDefinition : (Scope, ParametersHolder) -> UserUpgradeMapper

val userUpgradeMapperDefinition = UserUpgradeMapperDefinition { _, _ ->
    UserUpgradeMapper()
}
