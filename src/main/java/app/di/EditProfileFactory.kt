/*
 * Creates an EditProfileView around a newly constructed EditProfileDataSource on every call;
 * nothing is taken from the Koin scope or params.
 */
package app.di

import com.dalmefen.feature.settings.screen.editprofile.EditProfileView
import editprofile.EditProfileDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EditProfileFactory : Function2<Scope, ParametersHolder, EditProfileView> {
    override fun invoke(scope: Scope, params: ParametersHolder): EditProfileView = EditProfileView(EditProfileDataSource())
}
