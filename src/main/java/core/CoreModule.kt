package core

import app.core.ConfigProvider
import app.core.ContactRepositoryProvider
import app.core.EnvironmentInfoProvider
import app.core.NumberFormatterProvider
import app.core.TelephonyManagerProvider
import org.koin.dsl.module

val coreModule = module {
    single(definition = TelephonyManagerProvider)
    single(definition = EnvironmentInfoProvider)
    factory(definition = ContactRepositoryProvider)
    single(definition = NumberFormatterProvider)
    single(definition = ConfigProvider)
}
