/*
 * Product-list outcome: mapped in-app products, or an integer failure code.
 */
package app.di2

import app.auth.InAppProductModel

sealed class ProductsResult {
    class Failure(val code: Int) : ProductsResult()
    class Success(val products: List<InAppProductModel>) : ProductsResult()
}
