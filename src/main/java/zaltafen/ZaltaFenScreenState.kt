/*
 * In init, wires the three FAQ buttons to ZaltaFenViewModel actions. It shows the tickets badge
 * only for a Loaded state whose flag is set.
 */
package zaltafen

import android.view.View
import app.ui.util.setDebouncedClickListener

/**
 * The FAQ tab's buttons and its ticket badge.
 */
class ZaltaFenScreenState : ZaltaFenScreenBase() {

    override fun init() {
        with(binding!!) {
            helpCenterButton.setDebouncedClickListener { viewModel!!.onAction(SettingsAction.ClickHelpCenter) }
            myTicketsButton.setDebouncedClickListener { viewModel!!.onAction(SettingsAction.ClickMyTickets) }
            contactUsButton.setDebouncedClickListener { viewModel!!.onAction(SettingsAction.ClickContactUs) }
        }
    }

    override fun clear() = Unit

    override fun render(state: SettingsState) {
        // Idle, or Loaded with the flag false, sets GONE, so the badge also gives up its layout
        // space instead of only turning invisible.
        binding!!.ticketsUpdateBadge.visibility =
            if (state is SettingsState.Loaded && state.showTicketsUpdateBadge) View.VISIBLE else View.GONE
    }
}
