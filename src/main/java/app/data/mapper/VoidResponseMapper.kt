/*
 * Accepts only a Unit response: any other value throws ClassCastException, and map returns Unit.
 */
package app.data.mapper

class VoidResponseMapper : NetworkResponseMappers {
  override fun map(responseData: Any) {
    responseData as Unit
  }
}
