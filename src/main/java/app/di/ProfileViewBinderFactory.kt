package app.di

import account.ProfileMapper
import account.ProfileViewBinder
import app.core.BuildType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

object ProfileViewBinderFactory : Function2<Scope, ParametersHolder, ProfileViewBinder> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileViewBinder {
        val profileMapper = ProfileMapper()
        // Builds a new ProfileMapper on every call; only the BuildType is resolved from the
        // scope.
        val env: BuildType = scope.get(qualifier = named("APP_BUILD_TYPE"))
        return ProfileViewBinder(profileMapper,env)
    }
}
