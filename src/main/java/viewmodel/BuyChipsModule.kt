package viewmodel

import android.app.Activity
import app.auth.PaymentRepository
import app.di2.AppModule
import app.usecase.ProductListUseCase
import app.usecase.PurchaseProductUseCase
import app.valrelin.ChipsProductMapper
import com.dalmefen.feature.valrelin.screen.ValreLinPresenter
import com.dalmefen.feature.valrelin.screen.ValreLinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The buy chips store (valrelin): its view model takes the hosting activity as a parameter, which
 * the store purchase is started from.
 */
val buyChipsModule = module {
    viewModel { params ->
        val payments = PaymentRepository(params.get<Activity>(), get())
        ValreLinViewModel(
            get(AppModule.sessionQualifier), ProductListUseCase(payments), PurchaseProductUseCase(payments),
            get(), get(), get(), get(named("APP_BUILD_TYPE")), get(),
        )
    }
    factory { ValreLinPresenter(ChipsProductMapper(get())) }
}
