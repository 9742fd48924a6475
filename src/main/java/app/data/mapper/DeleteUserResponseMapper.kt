/*
 * Ignores the response body, so a successful call maps to Unit.
 */
package app.data.mapper

class DeleteUserResponseMapper : NetworkResponseMappers {
  override fun map(responseData: Any) {
  }
}
