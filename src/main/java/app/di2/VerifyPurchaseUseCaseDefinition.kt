/*
 * Koin definition creating VerifyPurchaseUseCase with the PurchaseRepository resolved from the
 * container.
 */
package app.di2

import app.usecase.VerifyPurchaseUseCase
import app.auth.PurchaseRepository
import org.koin.core.definition.Definition

val VerifyPurchaseUseCaseDefinition: Definition<VerifyPurchaseUseCase> = {
    VerifyPurchaseUseCase(
        repository = get<PurchaseRepository>(),
    )
}
