package app.core

import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as i_2
import com.squareup.moshi.Moshi as x_2
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as b_2

/**
 * Builds a new instance on every call; scope and params are never read.
 */
object MoshiProvider : (i_2, a_2) -> x_2 {

    override fun invoke(
        scope: i_2,
        params: a_2
    ) = x_2.Builder().apply { add(b_2()) }.build()
}
