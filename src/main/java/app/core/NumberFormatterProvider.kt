/*
 * Koin factory returning a new NumberFormatter that uses the default locale at call time.
 */
package app.core

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NumberFormatterProvider : (Scope, ParametersHolder) -> NumberFormatter {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = NumberFormatter()
}
