/*
 * Koin module exposing one shared ZendeskThemeCallbacks instance as a singleton.
 */
package app.startup

import org.koin.dsl.module

val zendeskModule = module { single { ZendeskThemeCallbacks() } }
