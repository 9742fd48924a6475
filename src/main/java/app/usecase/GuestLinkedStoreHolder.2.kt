package app.usecase

import app.store.BooleanPreferences

/**
 * Declares no members; the preferences object is held only as a private property.
 */
class GuestLinkedStoreHolder(private val guestLinkedStoreManager: BooleanPreferences)
