package com.dalmefen.mainscreen

/**
 * Payload-free singletons, so one instance serves every dispatch.
 */
sealed class ViewCommand {
    object ActivityCreated : ViewCommand()

    object SessionExpired : ViewCommand()

    object CheckDailyBonus : ViewCommand()
}
