/*
 * Creates an EditProfilePhotoView that holds a new PhotoPicker per call, so no picker instance is
 * shared through the scope; params are ignored.
 */
package app.di

import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profilephoto.PhotoPicker

object EditProfilePhotoFactory : Function2<Scope, ParametersHolder, EditProfilePhotoView> {
    override fun invoke(scope: Scope, params: ParametersHolder): EditProfilePhotoView = EditProfilePhotoView(PhotoPicker())
}
