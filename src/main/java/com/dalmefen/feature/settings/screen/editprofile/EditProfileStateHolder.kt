/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.dalmefen.feature.settings.screen.editprofile

class EditProfileStateHolder {
    companion object
}
