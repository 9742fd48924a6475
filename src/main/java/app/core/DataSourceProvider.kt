package app.core

import app.photo.MediaFileResolver
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as i_2
import org.koin.android.ext.koin.androidContext

/**
 * Creates a new resolver on each call; p2 is never read.
 */
object DataSourceProvider : (i_2, a_2) -> MediaFileResolver {
    override fun invoke(
        p1: i_2,
        p2: a_2
    ) = MediaFileResolver(p1.androidContext())
}
