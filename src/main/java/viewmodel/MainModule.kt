/*
 * Registers the main screen's view model, which takes the session-qualified dependency, and builds
 * a fresh MainViewModelObserver on every request.
 */
package viewmodel

import app.di2.AppModule
import com.dalmefen.mainscreen.MainViewModel
import com.dalmefen.mainscreen.MainViewModelObserver
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val mainModule = module {
    viewModel { MainViewModel(get(), get(), get(), get(), get(AppModule.sessionQualifier), get(), get()) }
    factory { MainViewModelObserver() }
}
