/*
 * Koin definition that returns a new, unbuilt BillingClient builder bound to the application
 * context, leaving configuration and build() to the caller.
 */
package app.di2

import com.android.billingclient.api.BillingClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BillingClientDefinition :
    (Scope, ParametersHolder) -> BillingClient.Builder {
    override fun invoke(p1: Scope, p2: ParametersHolder): BillingClient.Builder {
        val context = p1.androidApplication()
        return BillingClient.newBuilder(context)
    }
}
