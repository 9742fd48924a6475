/*
 * Follows live lobby changes from the server-state stream and keeps the loaded lobby state in
 * step. Each update result goes to one of three handlers that edit the state's tables and
 * filteredTables lists in place, then reduce a row-level change (update, remove or insert) so only
 * the affected row changes. Stream errors are logged and end collection, and updates that arrive
 * while the view is not Loaded are dropped.
 */
package lobby.viewmodel.jobs

import app.usecase.LobbyPayloadHolder.LobbyResult
import app.usecase.ServerStateMapFlow
import com.dalmefen.feature.lobby.screen.list.RemoveRowReducer
import com.dalmefen.feature.lobby.screen.list.LobbyState.Loaded as LoadedState
import com.dalmefen.feature.lobby.screen.list.LobbyViewModel
import com.dalmefen.feature.lobby.screen.list.InsertRowReducer
import com.dalmefen.feature.lobby.screen.list.UpdateRowReducer
import com.dalmefen.library.arch.reduce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import lobby.model.LobbyTableView
import lobby.model.RingModel
import lobby.model.StackModel
import lobby.model.Update
import logging.ErrorLogger

internal class ObserveLobbyChangesJob(private val viewModel: LobbyViewModel) {

    internal suspend fun run() {
        val listener = viewModel.lobbyChangesListener
        // Suspends until the stream completes, fails or the calling coroutine is cancelled.
        ServerStateMapFlow(listener.repository.sseClient.observeServerState(), listener)
            // The stream is read with blocking calls: they run on IO, not on the collector's main thread.
            .flowOn(Dispatchers.IO)
            .cancellable()
            .catch { ObserveErrorHandler(it).handle() }
            .collect(LobbyChangesCollector(viewModel))
    }

    private class LobbyChangesCollector(private val viewModel: LobbyViewModel) : FlowCollector<LobbyResult> {
        override suspend fun emit(value: LobbyResult) {
            // Results other than updates, and update kinds other than these three, are ignored.
            if (value !is LobbyResult.Update) return
            when (val changesPayload = value.payload.data) {
                is Update.Ring -> (viewModel.getViewState() as? LoadedState)?.let {
                    updateRing(it, changesPayload.ring)
                }
                is Update.RingClosed -> (viewModel.getViewState() as? LoadedState)?.let {
                    closeRing(it, changesPayload.id)
                }
                is Update.RingNew -> (viewModel.getViewState() as? LoadedState)?.let {
                    addRing(it, changesPayload)
                }
                else -> Unit
            }
        }

        private fun updateRing(state: LoadedState, ring: RingModel) {
            // Unknown ids are ignored; the table keeps its name, game, players, stake and
            // favorite, seats always come from the update, and the stack, pot and hands-per-hour
            // values fall back to the old ones when the update leaves them null.
            val table = state.tables.find { it.id == ring.id } ?: return
            val tableIndex = state.tables.indexOf(table)
            val stack = table.stack.run {
                StackModel(small, big, ring.avgStack ?: avgStake)
            }
            val mappedTable = LobbyTableView(
                table.id,
                table.tableName,
                table.gameModel,
                table.tablePlayers,
                stack,
                ring.seats,
                table.stake,
                ring.avgPot ?: table.averagePot,
                ring.handsPerHour ?: table.handsPerHour,
                table.favorite
            )

            // Replacing at the same index keeps the table's place without sorting again.
            state.tables.removeAt(tableIndex)
            state.tables.add(tableIndex, mappedTable)
            val filterTableIndex = state.filteredTables.indexOfFirst { it.id == ring.id }
            // Tables hidden by the filters are updated in the full list but emit no row change.
            if (filterTableIndex > -1) {
                state.filteredTables.removeAt(filterTableIndex)
                state.filteredTables.add(filterTableIndex, mappedTable)
                if (state.filteredTables.any { it.id == mappedTable.id })
                    viewModel.reduce(UpdateRowReducer(state, mappedTable, filterTableIndex))
            }
        }

        private fun closeRing(state: LoadedState, id: Long) {
            // An id missing from tables means nothing is removed, not even from filteredTables.
            val tableId = state.tables.find { it.id == id }?.id ?: return
            val tableIndex = state.tables.indexOfFirst { it.id == tableId }
            state.tables.removeAt(tableIndex)

            // The row to remove is the table's position in filteredTables, the list the rows show.
            val filteredIndex = state.filteredTables.indexOfFirst { it.id == id }
            if (filteredIndex > -1) {
                state.filteredTables.removeAt(filteredIndex)
                viewModel.reduce(RemoveRowReducer(state, tableId, filteredIndex))
            }
        }

        private fun addRing(state: LoadedState, ringUpdate: Update.RingNew) {
            // The new ring is always added to tables; if the filters exclude it, no row is
            // inserted.
            state.tables.add(ringUpdate.newRing)
            val sortedRings = LobbyViewModel.sortTables(
                viewModel.applyFilters(state.tables, state.filterModel),
                state.sortedState
            )
            // The row index is the ring's place in the filtered, sorted list, e.g. 2 when it sorts
            // between the second and third visible tables.
            sortedRings.find { it.id == ringUpdate.newRing.id }?.let {
                viewModel.reduce(InsertRowReducer(state, sortedRings, ringUpdate, sortedRings.indexOf(it)))
            }
        }
    }

    private class ObserveErrorHandler(private val error: Throwable) {
        fun handle() {
            ErrorLogger.logError("Start error $error")
        }
    }
}
