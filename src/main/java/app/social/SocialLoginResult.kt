/*
 * Outcomes of social login, split by provider so that a callback can handle all Facebook or all
 * Google cases in one exhaustive when. Success cases carry the provider's token string.
 */
package app.social

import com.facebook.FacebookException
import com.google.android.gms.common.api.ApiException

sealed interface SocialLoginResult {
    sealed interface FacebookResult : SocialLoginResult {
        class FacebookSuccess(val token: String) : FacebookResult
        class FacebookError(val error: FacebookException) : FacebookResult
        object FacebookCancelled : FacebookResult
        object FacebookEmptyResult : FacebookResult
    }
    sealed interface GoogleResult : SocialLoginResult {
        /**
         * token is the Google ID token read from the signed-in account.
         */
        class GoogleSuccess(val token: String) : GoogleResult
        class GoogleApiError(val error: ApiException) : GoogleResult
        class GoogleUnknownError(error: Exception) : GoogleResult
        object GoogleCancelled : GoogleResult
        object GoogleSignedOut : GoogleResult
        object GoogleMissingToken : GoogleResult
    }
}
