package profilephoto

import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoViewModel
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState
import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentEditProfilePhotoBinding

/**
 * Screen base binding the edit-profile-photo state, binding and view model types together.
 */
abstract class EditProfilePhotoBase : ScreenState<EditProfilePhotoState, FragmentEditProfilePhotoBinding, EditProfilePhotoViewModel>()
