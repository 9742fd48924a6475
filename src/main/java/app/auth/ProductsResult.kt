/*
 * Holds either the list of store products or an integer failure code.
 */
package app.auth

sealed class ProductsResult {
    class ProductsSuccess(
        val products: List<InAppProductModel>
    ) : ProductsResult()

    class ProductsFailure(
        val code: Int
    ) : ProductsResult()
}
