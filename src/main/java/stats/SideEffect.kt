/*
 * One-off effects; the stats fragment shows each message as a short snackbar.
 */
package stats

import app.core.StringSource

sealed class SideEffect {
    class ShowMessage(val message: StringSource) : SideEffect()
}
