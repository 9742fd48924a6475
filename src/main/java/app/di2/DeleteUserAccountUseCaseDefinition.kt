/*
 * Koin definition for DeleteUserAccountUseCase: the lambda becomes a
 * DeleteUserAccountUseCaseDefinition and resolves accountRepository from the scope.
 */
package app.di2

import app.usecase.DeleteUserAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

fun interface DeleteUserAccountUseCaseDefinition : (Scope, ParametersHolder) -> DeleteUserAccountUseCase

val deleteUserAccountUseCaseDefinition = DeleteUserAccountUseCaseDefinition { scope, _ ->
    DeleteUserAccountUseCase(accountRepository = scope.get())
}
