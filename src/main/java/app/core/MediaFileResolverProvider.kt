/*
 * Koin factory that creates a new MediaFileResolver from the Android context Koin was started
 * with, ignoring its parameters.
 */
package app.core

import app.photo.MediaFileResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object MediaFileResolverProvider : (Scope, ParametersHolder) -> MediaFileResolver {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = MediaFileResolver(p1.androidContext())
}
