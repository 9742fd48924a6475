package app.di

import account.PaymentsStore
import account.ProfileViewBinder
import app.core.Environment2 as Environment
import eh.ParametersHolder
import hh.Scope
import kotlin.jvm.internal.d0

object AppBuildTypeFactory : Function2<Scope, ParametersHolder, ProfileViewBinder> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileViewBinder {
        val paymentsStore = PaymentsStore()
        // Builds a new PaymentsStore on every call; only the Environment is resolved from the
        // scope.
        val env: Environment = scope.get(qualifier = d0.s0("APP_BUILD_TYPE"))
        return ProfileViewBinder(paymentsStore,env)
    }
}
