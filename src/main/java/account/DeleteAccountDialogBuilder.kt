/*
 * Fills ConfirmationDialogArgs from a ShowConfirmDialog side effect, resolving its four texts
 * against the fragment's resources and wiring the yes button to DeleteConfirmedAction.
 */
package account

import app.bonus.ConfirmationDialogArgs

internal class DeleteAccountDialogBuilder(private val state: AccountSideEffect, private val context: AccountFragment) :
    (ConfirmationDialogArgs) -> Unit {

    override fun invoke(args: ConfirmationDialogArgs) {
        args.type = "LOGOUT"
        args.run {
            // The cast throws ClassCastException if state is any other side effect.
            with(state as AccountSideEffect.ShowConfirmDialog) {
                this@run.header = header.resolve(context.resources)
                this@run.body = body.resolve(context.resources)
                this@run.yesButton = yesButton.resolve(context.resources)
                this@run.noButton = noButton.resolve(context.resources)
            }
            yesButtonClick = DeleteConfirmedAction(context)
        }
    }

}
