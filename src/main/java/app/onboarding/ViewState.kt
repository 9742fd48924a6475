/*
 * The dialog starts in Initial and moves to Ready once Load runs.
 */
package app.onboarding

sealed class ViewState {
    object Initial : ViewState()

    object Ready : ViewState()
}
