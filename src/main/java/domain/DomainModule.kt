package domain

import org.koin.dsl.module

val domainModule = module {
}
