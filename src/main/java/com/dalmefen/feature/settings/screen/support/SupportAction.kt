package com.dalmefen.feature.settings.screen.support

import permissions.PermissionRequester

/**
 * Inputs sent to SupportViewModel.handleAction; the fragment sends Start on view creation,
 * BackPressed on back press, and FileAttached with the picked URI string.
 */
sealed class SupportAction {
    object Start : SupportAction()
    object Submit : SupportAction()
    object AttachFile : SupportAction()
    object Close : SupportAction()
    object BackPressed : SupportAction()

    class SubjectChanged(val subject: String) : SupportAction()
    class FeedbackChanged(val feedback: String) : SupportAction()
    class FileAttached(val uri: String) : SupportAction()
    class UploadAttachment(val id: String) : SupportAction()
    class PermissionResult(val permissionResult: PermissionRequester.PermissionResult) : SupportAction()
    object OpenAppSettings : SupportAction()
    class RemoveFile(val id: String) : SupportAction()
    class ResendConfirmed(val confirmed: Boolean) : SupportAction()
}
