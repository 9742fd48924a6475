/*
 * Registers eight definitions from app.di2 as Koin singles: each is built once, the first time
 * something asks for it, and that same instance then goes to every later get() in the container.
 * The order of these lines does not decide build order, because Koin resolves each definition on
 * demand.
 */
package usecase

import app.di2.NoOpUseCaseDefinition
import app.di2.AccessTokenStoreHolderDefinition
import app.di2.GetRingsForLobbyUseCaseDefinition
import app.di2.LoginAsGuestUseCaseDefinition
import app.di2.UpgradeUserAccountUseCaseDefinition
import app.di2.getUserUseCaseDefinition
import app.di2.storeManagerHolderDefinition
import app.di2.firstAppOpenStoreHolderDefinition
import org.koin.dsl.module

val useCaseModule = module {
    single(definition = getUserUseCaseDefinition)
    single(definition = LoginAsGuestUseCaseDefinition)
    single(definition = NoOpUseCaseDefinition)
    single(definition = UpgradeUserAccountUseCaseDefinition)
    single(definition = firstAppOpenStoreHolderDefinition)
    single(definition = AccessTokenStoreHolderDefinition)
    single(definition = storeManagerHolderDefinition)
    single(definition = GetRingsForLobbyUseCaseDefinition)
}
