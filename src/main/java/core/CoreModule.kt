/*
 * Registers the core providers with Koin. Telephony, country check, number formatter and the
 * Zendesk client are singletons; the contact repository and media file resolver are factories,
 * built anew on each request.
 */
package core

import app.core.ZendeskClientProvider
import app.core.ContactRepositoryProvider
import app.core.MediaFileResolverProvider
import app.core.CountryCheckProvider
import app.core.NumberFormatterProvider
import app.core.TelephonyManagerProvider
import org.koin.dsl.module

val coreModule = module {
    single(definition = TelephonyManagerProvider)
    single(definition = CountryCheckProvider)
    factory(definition = ContactRepositoryProvider)
    single(definition = NumberFormatterProvider)
    single(definition = ZendeskClientProvider)
    factory(definition = MediaFileResolverProvider)
}
