/*
 * Callback that dispatches AccountAction.DeleteConfirmed(true) to the fragment's view model.
 */
package account

internal class DeleteConfirmedAction(private val fragment: AccountFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.dispatch(AccountAction.DeleteConfirmed(true))
    }
}
