/*
 * Receives social login outcomes from both the Facebook and Google flows.
 */
package app.social

interface SocialLoginCallback {
    fun onResult(result: SocialLoginResult)
}
