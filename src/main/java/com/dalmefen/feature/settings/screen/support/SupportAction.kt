package com.dalmefen.feature.settings.screen.support

import permissions.PermissionRequester

/**
 * Inputs sent to SupportViewModel.handleAction; the fragment sends Start on view creation, Load on
 * back press, and FileAttached with the picked URI string.
 */
sealed class SupportAction {
    object Start : SupportAction()
    object Reset : SupportAction()
    object Back : SupportAction()
    object Close : SupportAction()
    object Load : SupportAction()

    class SubjectChanged(val subject: String) : SupportAction()
    class FeedbackChanged(val feedback: String) : SupportAction()
    class FileAttached(val uri: String) : SupportAction()
    class RemoveAttachment(val id: String) : SupportAction()
    class PermissionResult(val permissionResult: PermissionRequester.PermissionResult) : SupportAction()
    object Send : SupportAction()
    class RemoveFile(val id: String) : SupportAction()
    class KeyboardVisibilityChanged(val visible: Boolean) : SupportAction()
}
