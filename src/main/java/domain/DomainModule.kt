package domain

import app.di2.PurchaseSdkDefinition
import org.koin.dsl.module

val domainModule = module {
    // Play Billing outside production, RevenueCat in production.
    single(definition = PurchaseSdkDefinition)
}
