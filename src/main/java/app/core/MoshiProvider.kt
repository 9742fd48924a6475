/*
 * Koin factory that builds a Moshi with KotlinJsonAdapterFactory added, so Kotlin classes are
 * handled by reflection; each call builds a new instance.
 */
package app.core

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MoshiProvider : (Scope, ParametersHolder) -> Moshi {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ) = Moshi.Builder().apply { add(KotlinJsonAdapterFactory()) }.build()
}
