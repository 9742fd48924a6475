/*
 * Mutable settings filled by the block passed to ConfirmationDialog.show; every field defaults to
 * null.
 */
package app.bonus

data class ConfirmationDialogArgs(
    var type: String? = null,
    var header: String? = null,
    var body: String? = null,
    var footer: String? = null,
    var yesButton: String? = null,
    var noButton: String? = null,
    var yesButtonClick: (() -> Unit)? = null,
    var noButtonClick: (() -> Unit)? = null,
    var footerButtonClick: (() -> Unit)? = null
)
