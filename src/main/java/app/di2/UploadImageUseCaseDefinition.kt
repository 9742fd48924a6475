/*
 * Koin definition for UploadImageUseCase, resolving both filestackClient and urlWrapper by type
 * from the scope; the parameters holder goes unused.
 */
package app.di2

import app.usecase.UploadImageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface UploadImageUseCaseDefinition : (Scope, ParametersHolder) -> UploadImageUseCase

val uploadImageUseCaseDefinition = UploadImageUseCaseDefinition { scope, _ ->
    UploadImageUseCase(
        filestackClient = scope.get(),
        urlWrapper = scope.get()
    )
}
