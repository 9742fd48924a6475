/*
 * Render states: loading, loaded with a user model, or error.
 */
package account

import app.models.UserModel

sealed class AccountState {
    object Loading : AccountState()
    data class Loaded(val userModel: UserModel) : AccountState()
    object Error : AccountState()
}
