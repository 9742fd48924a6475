/*
 * Exposes two named Koin singletons read from string resources.
 */
package resources

import app.core.BuildType
import com.dalmefen.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Settings shipped with the app in res/values/start.xml.
 */
object Resource {
    val module = module {
        // valueOf throws unless the string exactly names a BuildType constant.
        single(named("APP_BUILD_TYPE")) { BuildType.valueOf(androidContext().getString(R.string.app_build_type)) }
        single(named("APP_ID")) { androidContext().getString(R.string.app_id) }
    }
}
