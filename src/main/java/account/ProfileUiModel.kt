/*
 * Display values for the profile screen; a null age makes ProfileViewBinder hide the age label.
 */
package account

import app.core.ImageSource
import app.core.StringSource

internal data class ProfileUiModel(
    val guestLabelVisible: Boolean,
    val username: StringSource,
    val age: StringSource?,
    val country: StringSource,
    val countryCode: String,
    val avatarImage: ImageSource,
    val dateJoined: StringSource,
)
