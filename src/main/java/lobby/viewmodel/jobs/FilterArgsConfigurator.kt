package lobby.viewmodel.jobs

import androidx.lifecycle.viewModelScope
import app.filter.FilterDialogFragment
import com.dalmefen.feature.lobby.screen.list.LobbyFragment
import kotlinx.coroutines.launch

/**
 * Accepting the filter dialog applies the stored filters to the lobby through FiltersAcceptedJob.
 */
class FilterArgsConfigurator(private val fragment: LobbyFragment) : (FilterDialogFragment.Args) -> Unit {
    override fun invoke(args: FilterDialogFragment.Args) {
        args.onFiltersAccepted = {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch { FiltersAcceptedJob(viewModel).run() }
        }
    }
}
