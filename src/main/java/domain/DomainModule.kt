package domain

import app.di2.PurchaseSdkDefinition
import org.koin.dsl.module

val domainModule = module {
    // Play Billing outside production, RevenueCat in production; configured (init) once, when
    // first created, as PurchaseSdk asks before any other call.
    single { params -> PurchaseSdkDefinition(this, params).apply { init() } }
}
