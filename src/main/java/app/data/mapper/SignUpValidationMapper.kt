/*
 * Turns the sign-up validation results for login, password and email into one ValidationModel per
 * field.
 */
package app.data.mapper

import app.models.SignUpValidationResponseModel
import app.models.ValidationModel
import com.dalmefen.libraries.network.dto.SignUpValidationResponseDto

class SignUpValidationMapper : NetworkResponseMappers {
  override fun map(responseData: Any): Any {
    responseData as SignUpValidationResponseDto
    // A null error list becomes an empty list, so callers can read errors without null checks.
    // valid is copied as it is, so valid=true with errors=null gives ValidationModel(true, []).
    return SignUpValidationResponseModel(
        login = ValidationModel(
            valid = responseData.login.valid,
            errors = responseData.login.errors ?: emptyList()
        ),
        password = ValidationModel(
            valid = responseData.password.valid,
            errors = responseData.password.errors ?: emptyList()
        ),
        email = ValidationModel(
            valid = responseData.email.valid,
            errors = responseData.email.errors ?: emptyList()
        )
    )
  }
}
