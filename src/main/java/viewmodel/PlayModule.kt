package viewmodel

import app.core.LocaleProvider
import app.di2.AppModule
import com.dalmefen.feature.dashboard.screen.dashboard.DashboardViewBinder
import com.dalmefen.feature.dashboard.screen.dashboard.DashboardViewModel
import com.dalmefen.feature.games.screen.GamesViewModel
import com.dalmefen.feature.games.screen.QuickPlayButtonsBinder
import com.dalmefen.feature.lobby.screen.list.LobbyListPresenter
import com.dalmefen.feature.lobby.screen.list.LobbyViewModel
import lobby.viewmodel.jobs.TableRowMapper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * View models, renderers and binders of the dashboard, games and lobby screens. The filter and
 * onboarding ones are in BonusModules.module, the game interface's in GameInterfaceModule.
 */
val playModule = module {
    factory { LocaleProvider(androidContext()) }
    viewModel { DashboardViewModel(get(AppModule.sessionQualifier), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { DashboardViewBinder() }
    viewModel { GamesViewModel(get(), get(AppModule.sessionQualifier), get(), get()) }
    factory { QuickPlayButtonsBinder() }
    viewModel { LobbyViewModel(get(), get(), get(AppModule.sessionQualifier), get(), get(), get()) }
    factory { TableRowMapper() }
    factory { LobbyListPresenter(get()) }
}
