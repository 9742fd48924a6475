/*
 * Fills an error dialog's arguments from a two-button side effect, resolving all four texts
 * against the fragment's resources.
 */
package com.dalmefen.feature.settings.screen.support

import app.bonus.ErrorDialogArgs

class PermissionDialogBuilder(
    private val state: SupportSideEffect,
    private val fragment: SupportFragment,
) : (ErrorDialogArgs) -> Unit {

    override fun invoke(args: ErrorDialogArgs) {
        (state as SupportSideEffect.ButtonsDialog).also {
            args.titleText = it.title.resolve(fragment.resources)
            args.bodyText = it.body.resolve(fragment.resources)
            args.topButtonText = it.topButton.resolve(fragment.resources)
            args.bottomButtonText = it.bottomButton.resolve(fragment.resources)
            // Only the top button gets a handler, which sends OpenAppSettings to the view model;
            // no bottom-button action is set here.
            args.topButtonClick = {
                fragment.viewModel.handleAction(SupportAction.OpenAppSettings)
            }
        }
    }
}
