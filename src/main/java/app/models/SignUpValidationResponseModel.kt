/*
 * Groups a separate ValidationModel result for each of login, password and email.
 */
package app.models

data class SignUpValidationResponseModel(
    val login: ValidationModel,
    val password: ValidationModel,
    val email: ValidationModel,
)
