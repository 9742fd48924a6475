/*
 * One-shot commands for AccountFragment.handleSideEffect. It signs out of Facebook and Google,
 * opens the delete or logout confirmation dialog with texts that are resolved against resources,
 * or shows a short snackbar message.
 */
package account

import app.core.StringSource

sealed class AccountSideEffect {

    // do logout
    object Logout : AccountSideEffect()
    // show confirmation dialog
    class ShowConfirmDialog(
        val header: StringSource,
        val body: StringSource,
        val yesButton: StringSource,
        val noButton: StringSource
    ) : AccountSideEffect()

    // show message
    class ShowMessage(val message: StringSource) : AccountSideEffect()

    // show confirmation dialog
    class ShowLogoutDialog(
        val header: StringSource,
        val body: StringSource,
        val yesButton: StringSource,
        val noButton: StringSource
    ) : AccountSideEffect()
}
