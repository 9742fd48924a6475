/*
 * Pushes lobby tables into the list adapter through chained flows: ListCopyFlow maps them to
 * TableRowItem rows via renderer.lobbyMapper, DiffResultFlow diffs those rows against the item
 * adapter's current rows, and AdapterUpdateCollector applies the diff and reports the first page
 * to the view model. The source is a one-list flowOf, so each stage runs once per run call.
 * renderer.adapter and renderer.viewModel are read with !!, so both must be set before run.
 */
package com.dalmefen.feature.lobby.screen.list

import androidx.recyclerview.widget.DiffUtil
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import lobby.model.LobbyTableView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

class LobbyRendererSetDataAsync(
    private val tables: List<LobbyTableView>,
    private val renderer: LobbyListPresenter,
) {
    suspend fun run() {
        DiffResultFlow(ListCopyFlow(flowOf(tables)))
            .collect(AdapterUpdateCollector())
    }

    /**
     * Listen for DiffResults and update Adapter & Publish Current page back to ViewModel
     */
    private inner class AdapterUpdateCollector : FlowCollector<DiffUtil.DiffResult> {
        override suspend fun emit(value: DiffUtil.DiffResult) {
            val finalList = renderer.adapter!!.itemAdapter
            FastAdapterDiffUtil.set(finalList, value)
            // The first page is at most four rows: 10 tables give 0..4, 2 tables give 0..2, and no
            // tables give 0..0.
            renderer.viewModel!!.onAction(
                LobbyEvent.PageChangedEvent(
                    startIndex = 0,
                    endIndex = minOf(tables.size, 4)
                )
            )
        }
    }

    /**
     * Build and emit copyList for DiffResults computations
     */
    private inner class ListCopyFlow(
        private val source: Flow<List<LobbyTableView>>
    ) : Flow<List<TableRowItem>> {
        override suspend fun collect(collector: FlowCollector<List<TableRowItem>>) {
            source.collect(object : FlowCollector<List<LobbyTableView>> {
                override suspend fun emit(value: List<LobbyTableView>) {
                    collector.emit(renderer.lobbyMapper.mapTables(value))
                }
            })
        }
    }

    /**
     * Build and emit DiffResults
     */
    private inner class DiffResultFlow(
        private val source: Flow<List<TableRowItem>>
    ) : Flow<DiffUtil.DiffResult> {
        override suspend fun collect(collector: FlowCollector<DiffUtil.DiffResult>) {
            source.collect(object : FlowCollector<List<TableRowItem>> {
                override suspend fun emit(value: List<TableRowItem>) {
                    // The diff is taken against the item adapter's current contents, so that
                    // adapter must not change before the collector applies this result with set.
                    collector.emit(FastAdapterDiffUtil.calculateDiff(renderer.adapter!!.itemAdapter, value))
                }
            })
        }
    }
}
