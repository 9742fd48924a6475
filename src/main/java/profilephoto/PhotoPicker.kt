package profilephoto

/**
 * The profile photo view's mapper; the view maps the state itself.
 */
class PhotoPicker
