// Stand-in for the Facebook SDK's crash analysis (facebook-core; its reports go to Facebook, which
// cannot be reached here): nothing is analysed.
package com.facebook.internal.instrument

object ExceptionAnalyzer {
    @JvmStatic
    fun execute(e: Throwable?) = Unit
}
