/*
 * Koin definition that chooses the PurchaseSdk implementation from the build type registered under
 * the APP_BUILD_TYPE qualifier. DEV, STAGE and BETA each get a NativePurchaseSdk built on the
 * injected BillingClient builder, while PROD gets a RevenueCatPurchaseSdk.
 */
package app.di2

import app.core.BuildType
import com.android.billingclient.api.BillingClient
import com.dalmefen.libraries.network.NetworkConnectivityManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PurchaseSdkDefinition :
    (Scope, ParametersHolder) -> PurchaseSdk {
    /**
     * BuildType is looked up under the "APP_BUILD_TYPE" qualifier, so an unqualified
     * BuildType binding is not used.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PurchaseSdk {
        val environment = p1.get<BuildType>(named("APP_BUILD_TYPE"))
        // All dependencies are resolved before the branch, so the BillingClient builder must be
        // registered even for PROD, which never uses it.
        val billingClientBuilder = p1.get<BillingClient.Builder>()
        val application = p1.androidApplication()
        val networkConnectivityManager = p1.get<NetworkConnectivityManager>()

        // Only production goes through RevenueCat; the other environments use the native billing client
        return when (environment) {
            // The when has no else branch, so a new BuildType value will not compile until it gets
            // a branch here.
            BuildType.DEV -> {
                NativePurchaseSdk(
                    billingClientBuilder = billingClientBuilder,
                    networkConnectivityManager
                )
            }

            BuildType.STAGE -> {
                NativePurchaseSdk(
                    billingClientBuilder = billingClientBuilder,
                    networkConnectivityManager
                )
            }

            BuildType.PROD -> {
                RevenueCatPurchaseSdk(
                    application = application,
                    networkConnectivityManager = networkConnectivityManager,
                    appBuildType = environment
                )
            }

            BuildType.BETA -> NativePurchaseSdk(
                billingClientBuilder = billingClientBuilder,
                networkConnectivityManager = networkConnectivityManager
            )
        }
    }
}
