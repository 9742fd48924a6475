/*
 * Handles a response with no body: the cast throws ClassCastException on anything but Unit, and
 * map returns Unit.
 */
package app.data.mapper

class EmptyResponseMapper : NetworkResponseMappers {
  override fun map(responseData: Any) {
    responseData as Unit
  }
}
