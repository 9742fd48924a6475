package usecase

import app.di2.BalanceServiceFactory
import app.di2.PurchaseRepositoryFactory
import app.di2.PurchaseRepositoryFactory2
import app.di2.RestoreFactory
import app.di2.TransactionFactory
import app.di2.gameStoreDefinition
import app.di2.reportServiceDefinition
import app.di2.serviceDefinitionTwo
import org.koin.dsl.module

val useCaseModule = module {
    single(definition = gameStoreDefinition)
    single(definition = RestoreFactory)
    single(definition = BalanceServiceFactory)
    single(definition = TransactionFactory)
    single(definition = serviceDefinitionTwo)
    single(definition = PurchaseRepositoryFactory)
    single(definition = reportServiceDefinition)
    single(definition = PurchaseRepositoryFactory2)
}
