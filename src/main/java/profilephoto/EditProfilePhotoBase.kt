package profilephoto

import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoViewModel
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoState as EditProfileState
import com.dalmefen.library.arch.ScreenState
import com.dalmefen.databinding.FragmentEditProfilePhotoBinding as ScreenEvent

/**
 * Screen base binding the edit-profile-photo state, screen event and view model types together.
 */
abstract class EditProfilePhotoBase : ScreenState<EditProfileState, ScreenEvent, EditProfilePhotoViewModel>()
