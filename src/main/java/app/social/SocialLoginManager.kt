/*
 * Lazily creates Facebook's callback and login managers and holds the listener that
 * FacebookLoginCallback reports to.
 */
package app.social

import com.facebook.CallbackManager
import com.facebook.login.LoginManager

class SocialLoginManager {
    val callbackManager by lazy { CallbackManager.Factory.create() }
    val loginManager by lazy { LoginManager.getInstance() }

    var listener: SocialLoginCallback? = null

}
