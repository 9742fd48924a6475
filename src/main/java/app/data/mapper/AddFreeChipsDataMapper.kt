/*
 * Discards the response body, so the mapped value is always Unit.
 */
package app.data.mapper

class AddFreeChipsDataMapper : NetworkResponseMappers {
  override fun map(responseData: Any) {
  }
}
