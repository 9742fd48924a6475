/*
 * Builds an EditProfileViewModel by first resolving four unqualified dependencies into typed
 * locals, then passing them, plus one session-qualified dependency, to the constructor.
 */
package app.di

import app.analytics.EventTracker
import app.di2.AppModule
import com.dalmefen.feature.settings.screen.editprofile.EditProfileViewModel
import validation.Validator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.photo.MediaFileResolver
import app.usecase.UserUpdateUseCase

object EditProfileViewModelFactory : Function2<Scope, ParametersHolder, EditProfileViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): EditProfileViewModel {
        // Dependencies are resolved in this order, which differs from the constructor's parameter order
        val contactRepository: Validator = scope.get()
        val userUpdateUseCase: UserUpdateUseCase = scope.get()
        val eventTracker: EventTracker = scope.get()
        val mediaFileResolver: MediaFileResolver = scope.get()
        // The explicit local types, not the constructor, decide what each unqualified get returns.
        // The fifth argument is resolved inline under AppModule.sessionQualifier.
        return EditProfileViewModel(
            contactRepository,
            mediaFileResolver,
            userUpdateUseCase,
            eventTracker,
            scope.get(qualifier = AppModule.sessionQualifier)
        )
    }
}
