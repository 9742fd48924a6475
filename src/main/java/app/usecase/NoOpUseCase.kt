/*
 * Accepts an auth repository without storing it and defines no behaviour.
 */
package app.usecase

import app.auth.AuthRepository

class NoOpUseCase(repository: AuthRepository) {
}
