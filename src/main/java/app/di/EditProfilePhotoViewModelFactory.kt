/*
 * Builds an EditProfilePhotoViewModel from three scope lookups and ignores params.
 */
package app.di

import app.di2.AppModule
import com.dalmefen.feature.settings.screen.editprofilephoto.EditProfilePhotoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EditProfilePhotoViewModelFactory : Function2<Scope, ParametersHolder, EditProfilePhotoViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): EditProfilePhotoViewModel {
        // Only the third argument uses AppModule.sessionQualifier; the first two resolve
        // unqualified by their parameter types.
        return EditProfilePhotoViewModel(
            scope.get(),
            scope.get(),
            scope.get(qualifier = AppModule.sessionQualifier)
        )
    }
}
