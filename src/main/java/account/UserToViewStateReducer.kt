/*
 * Replaces whatever state it receives with Loaded for the session's local user, falling back to
 * Loading when none exists.
 */
package account

internal class UserToViewStateReducer(private val viewModel: AccountHandler) :
    (AccountState) -> AccountState {

    override fun invoke(accountState: AccountState): AccountState {
        val user = viewModel.sessionManager.loadLocalUser()
        return if (user != null) {
            AccountState.Loaded(userModel = user)
        } else {
            AccountState.Loading
        }
    }

}
