/*
 * Mutable texts and click callbacks for the error dialog, all null until a builder lambda sets
 * them.
 */
package app.bonus

data class ErrorDialogArgs(
    var titleText: String? = null,
    var bodyText: String? = null,
    var topButtonText: String? = null,
    var bottomButtonText: String? = null,
    var topButtonClick: (() -> Unit)? = null,
    var bottomButtonClick: (() -> Unit)? = null,
)
