/*
 * Registers with Koin a GetChipsViewModel whose third dependency is the session-qualified one, and
 * one shared GetChipsViewBinder wrapping a ChipsFormatter.
 */
package feature.getchips.di

import app.chips.ChipsFormatter
import app.di2.AppModule
import com.dalmefen.feature.getchips.screen.GetChipsViewBinder
import com.dalmefen.feature.getchips.screen.GetChipsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object GetChipsModule {
    val module = module {
        viewModel { GetChipsViewModel(get(), get(), get(AppModule.sessionQualifier), get()) }
        single { GetChipsViewBinder(ChipsFormatter(get())) }
    }
}
