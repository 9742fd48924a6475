/*
 * Holds an AccessDataPreferences instance in a public read-only property for other code.
 */
package app.usecase

import app.storage.AccessDataPreferences

class FiltersDataStoreHolder(val filtersDataStoreManager: AccessDataPreferences)
