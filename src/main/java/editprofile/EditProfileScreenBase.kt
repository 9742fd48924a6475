/*
 * Binds ScreenState's three type parameters to the edit-profile state, fragment binding and view
 * model for edit-profile screen states to extend.
 */
package editprofile

import com.dalmefen.feature.settings.screen.editprofile.EditProfileState
import com.dalmefen.feature.settings.screen.editprofile.EditProfileViewModel
import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentEditProfileBinding as EditProfileBinding

abstract class EditProfileScreenBase : ScreenState<EditProfileState, EditProfileBinding, EditProfileViewModel>()
