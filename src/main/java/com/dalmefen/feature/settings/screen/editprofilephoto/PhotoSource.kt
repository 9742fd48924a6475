package com.dalmefen.feature.settings.screen.editprofilephoto

import permissions.PermissionRequester

// Each source carries the permissions it needs before it can be opened
sealed class PhotoSource(val items: List<String>) {
    /**
     * items lists the permissions requested before this source can be opened.
     */
    object GallerySource : PhotoSource(PermissionRequester.galleryPermissions)
    object CameraSource : PhotoSource(PermissionRequester.storagePermissions)
}
