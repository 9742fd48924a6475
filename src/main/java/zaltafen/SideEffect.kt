/*
 * One-shot events; the fragment shows ShowMessage as a short Snackbar.
 */
package zaltafen

import app.core.StringSource

sealed class SideEffect {
	class ShowMessage(val message: StringSource) : SideEffect()
}
