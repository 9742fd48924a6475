/*
 * Keeps a BooleanPreferences instance available through a public read-only property.
 */
package app.usecase

import app.storage.BooleanPreferences

class GuestLinkedStoreHolder(val guestLinkedStoreManager: BooleanPreferences)
