/*
 * Registers the tables repository as a Koin singleton, built from its app.di2 definition.
 */
package repository

import app.di2.TablesRepositoryDefinition
import org.koin.dsl.module

val repositoryModule = module {
    single(definition = TablesRepositoryDefinition)
}
