/*
 * Configures a Koin application for the app: it binds the Android context and registers every
 * dependency module in a single modules() call. Because it is a (KoinApplication) -> Unit, an
 * instance can be handed to whatever starts Koin. The Zendesk module from this package is loaded
 * alongside the core, data, feature and analytics modules.
 */
package app.startup

import app.analytics.AnalyticsModule
import app.bonus.BonusModules
import chips.module as chipsModule
import com.dalmefen.DalmeFenApp
import com.dalmefen.libraries.network.networkModule
import core.coreModule
import data.dataModule
import app.di.AppDependencies
import app.di2.AppModule
import domain.domainModule
import app.core.DashboardActionsHolder
import app.gameinterface.module.GameInterfaceModule
import feature.getchips.di.GetChipsModule
import iterable.IterableModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import repository.repositoryModule
import resources.Resource
import usecase.useCaseModule
import viewmodel.viewModelModule

class KoinStarter(private val app: DalmeFenApp) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.apply {
            // declare Android Context
            androidContext(app)
            // Load modules & log duration
            modules(
                listOf(
                    zendeskModule,
                    DashboardActionsHolder.module,
                    coreModule,
                    dataModule,
                    networkModule,
                    chipsModule,
                    AppModule.appModule,
                    domainModule,
                    GetChipsModule.module,
                    repositoryModule,
                    viewModelModule,
                    GameInterfaceModule.gameInterfaceModule,
                    BonusModules.module,
                    useCaseModule,
                    AppDependencies.appModule,
                    AnalyticsModule.module,
                    Resource.module,
                    IterableModule.iterableModule
                )
            )
        }
    }

}
