package editprofile

/**
 * The edit profile view's mapper; the view maps the state itself.
 */
class EditProfileDataSource
