/*
 * The stats screen's states: not started, waiting for a user, or showing one.
 */
package stats

import app.models.UserModel

sealed class ViewState {
    object Loading : ViewState()
    data class Loaded(
        val userModel: UserModel
    ) : ViewState()

    object Initial: ViewState()
}
