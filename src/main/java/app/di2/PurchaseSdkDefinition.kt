package app.di2

import app.core.Environment2
import com.android.billingclient.api.BillingClient
import com.dalmefen.libraries.network.NetworkConnectivityManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PurchaseSdkDefinition :
    (Scope, ParametersHolder) -> PurchaseSdk {
    /**
     * Environment2 is looked up under the "APP_BUILD_TYPE" qualifier, so an unqualified
     * Environment2 binding is not used.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PurchaseSdk {
        val environment = p1.get<Environment2>(named("APP_BUILD_TYPE"))
        // Everything is resolved before the branch, so a BillingClient.Builder must be registered
        // even for PROD.
        val billingClientBuilder = p1.get<BillingClient.Builder>()
        val application = p1.androidApplication()
        val networkConnectivityManager = p1.get<NetworkConnectivityManager>()

        // Only production goes through RevenueCat; the other environments use the native billing client
        return when (environment) {
            Environment2.DEV -> {
                NativePurchaseSdk(
                    billingClientBuilder = billingClientBuilder,
                    networkConnectivityManager
                )
            }

            Environment2.STAGE -> {
                NativePurchaseSdk(
                    billingClientBuilder = billingClientBuilder,
                    networkConnectivityManager
                )
            }

            Environment2.PROD -> {
                // RevenueCat gets the application context and the environment instead of the
                // billing builder.
                RevenueCatPurchaseSdk(
                    application = application,
                    networkConnectivityManager = networkConnectivityManager,
                    appBuildType = environment
                )
            }

            Environment2.BETA -> NativePurchaseSdk(
                billingClientBuilder = billingClientBuilder,
                networkConnectivityManager = networkConnectivityManager
            )
        }
    }
}
