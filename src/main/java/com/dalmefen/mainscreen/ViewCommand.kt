package com.dalmefen.mainscreen

/**
 * Payload-free singletons, so one instance serves every show, hide or clear.
 */
sealed class ViewCommand {
    object ShowCommand : ViewCommand()

    object HideCommand : ViewCommand()

    object ClearCommand : ViewCommand()
}
