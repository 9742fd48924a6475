/*
 * Turns lobby screen state into views and forwards user input to the view model as LobbyEvent
 * actions. init builds the FastItemAdapter and wires these inputs: header sort clicks, scroll-idle
 * page ranges, the filter and reset buttons, and row clicks. render first picks which view groups
 * are shown. It then applies the list change carried by a Loaded state to the adapter: a full
 * replace, an in-place update, an insert or a removal. clear undoes init's scroll listener and
 * drops the adapter and saved state. init must run before render, because render reaches the
 * adapter only through safe calls and skips list updates while it is null.
 */
package com.dalmefen.feature.lobby.screen.list

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmefen.R
import com.dalmefen.feature.lobby.view.AvgPotSortClick
import com.dalmefen.feature.lobby.view.AvgStkSortClick
import com.dalmefen.feature.lobby.view.HandsPerHourSortClick
import com.dalmefen.feature.lobby.view.HeaderSortListener
import com.dalmefen.feature.lobby.view.LobbyTableHeader
import com.dalmefen.feature.lobby.view.PlayersSortClick
import com.dalmefen.feature.lobby.view.StakesSortClick
import com.dalmefen.feature.lobby.view.TableNameSortClick
import com.dalmefen.databinding.FragmentLobbyBinding as LobbyListBinding
import app.ui.util.setDebouncedClickListener
import com.dalmefen.library.arch.ScreenState
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lobby.viewmodel.jobs.TableRowMapper

class LobbyListPresenter(
    internal val lobbyMapper: TableRowMapper
) : ScreenState<LobbyState, LobbyListBinding, LobbyViewModel>() {

    /**
     * Created in init and set to null in clear. While it is null, render changes visibility but
     * applies no list changes.
     */
    internal var adapter: FastItemAdapter<TableRowItem>? = null
    /**
     * Read only in the TablesUpdated branch, after the new rows are set; clear resets it to null.
     */
    internal var savedState: Bundle? = null

    /**
     * Every flag defaults to false, so an applyVisibility block turns on only what it names and
     * hides everything else.
     */
    data class Visibility(
        var emptyFilterSectionVisible: Boolean = false,
        var tableVisible: Boolean = false,
        var filterButtonVisible: Boolean = false,
        var progressVisible: Boolean = false
    )

    /**
     * Builds a fresh Visibility for each call, lets the block set flags, then pushes all flags to
     * the views. For example, the Loading block sets only progressVisible, so the list, header,
     * filter button and empty section are hidden and the progress view is shown.
     */
    private fun LobbyListBinding.applyVisibility(block: Visibility.() -> Unit) =
        Visibility()
            .apply { block() }
            .also {
                // The icon, label and reset button together form the empty-filter section and
                // share one flag.
                sadKingIcon.isVisible = it.emptyFilterSectionVisible
                noFiltersLabel.isVisible = it.emptyFilterSectionVisible
                resetFiltersButton.isVisible = it.emptyFilterSectionVisible
                tablesRecyclerView.isVisible = it.tableVisible
                lobbyTableHeader.isVisible = it.tableVisible
                filterButton.isVisible = it.filterButtonVisible
                // The progress view is toggled with show and hide rather than isVisible.
                if (it.progressVisible) cardsProgressView.show() else cardsProgressView.hide()
            }

    override fun init() {

        // Created first so the event hook and the RecyclerView assignment further down see a
        // non-null adapter.
        adapter = FastItemAdapter()

        binding!!.apply {

            // One listener is shared by all six column click handlers; each reports its SortState
            // to the view model as a SortChangedEvent.
            val headerSortListener = object : HeaderSortListener {
                override fun onSort(sortState: LobbyTableHeader.SortState) {
                    viewModel!!.onAction(LobbyEvent.SortChangedEvent(sortState))
                }
            }
            lobbyTableHeader.apply {
                val headerBinding = lobbyTableHeader.binding
                // Labels and arrows both follow the same column order: tableName, players, stakes,
                // avgPot, avgStk, hhr.
                labelsList = listOf(
                    headerBinding.tableNameLabel,
                    headerBinding.playersLabel,
                    headerBinding.stakesLabel,
                    headerBinding.avgPotLabel,
                    headerBinding.avgStkLabel,
                    headerBinding.hhrLabel
                )
                arrowsList = listOf(
                    headerBinding.tableNameArrow,
                    headerBinding.playerArrow,
                    headerBinding.stakesArrow,
                    headerBinding.avgPotArrow,
                    headerBinding.avgStkArrow,
                    headerBinding.hhrArrow
                )
                // Each column container gets its own sort-click class, built with the shared
                // listener and the header view.
                headerBinding.tableNameContainer.apply {
                    setDebouncedClickListener(TableNameSortClick(headerSortListener, lobbyTableHeader))
                }
                headerBinding.playersContainer.apply {
                    setDebouncedClickListener(PlayersSortClick(headerSortListener, lobbyTableHeader))
                }
                headerBinding.stakesContainer.apply {
                    setDebouncedClickListener(StakesSortClick(headerSortListener, lobbyTableHeader))
                }
                headerBinding.avgPotContainer.apply {
                    setDebouncedClickListener(AvgPotSortClick(headerSortListener, lobbyTableHeader))
                }
                headerBinding.avgStkContainer.apply {
                    setDebouncedClickListener(AvgStkSortClick(headerSortListener, lobbyTableHeader))
                }
                headerBinding.hhrContainer.apply {
                    setDebouncedClickListener(HandsPerHourSortClick(headerSortListener, lobbyTableHeader))
                }
            }
            tablesRecyclerView.apply {
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Reports only when scrolling settles, so one fling produces a single
                        // PageChangedEvent instead of one per scroll step.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                            // This cast requires the list to use a LinearLayoutManager; any other
                            // manager throws ClassCastException here.
                            val layoutManager: LinearLayoutManager = binding!!.tablesRecyclerView.layoutManager as LinearLayoutManager

                            // Both positions are RecyclerView.NO_POSITION (-1) when no row is
                            // visible, and they are passed on unchanged.
                            val start = layoutManager.findFirstVisibleItemPosition()
                            val end = layoutManager.findLastVisibleItemPosition()

                            viewModel!!.onAction(LobbyEvent.PageChangedEvent(start, end))

                        }
                    }
                })
            }

            filterButton.setDebouncedClickListener {
                viewModel!!.onAction(LobbyEvent.FilterClickEvent)
            }

            resetFiltersButton.setDebouncedClickListener {
                viewModel!!.onAction(LobbyEvent.ResetFiltersClickEvent)
            }

            // Registered once on the adapter; a row click sends the clicked item's tableId.
            adapter?.let { tablesAdapter ->
                val eventHook = TableRowItem.TableRowClickHandler {
                    viewModel!!.onAction(LobbyEvent.TableSelectedEvent(tableId = it.tableId))
                }
                tablesAdapter.addEventHook(eventHook)
            }
            this.tablesRecyclerView.apply {
                // The label is needed because inside RecyclerView.apply a plain adapter would name
                // the RecyclerView's own property.
                this.adapter = this@LobbyListPresenter.adapter
                addItemDecoration(
                    DividerItemDecoration(
                        tablesRecyclerView.context,
                        DividerItemDecoration.VERTICAL
                    )
                )
                setBackgroundColor(resources.getColor(R.color.blue, null))
            }
        }
    }

    override fun clear() {
        // Reverses init's listener registration and drops the adapter, so later render calls
        // change no rows.
        binding!!.tablesRecyclerView.clearOnScrollListeners()
        savedState = null
        adapter = null
    }

    override fun render(state: LobbyState) {
        when (state) {
            LobbyState.Loading -> binding!!.applyVisibility {
                progressVisible = true
            }
            is LobbyState.Loaded -> {

                // An empty filtered list shows only the empty-filter section and skips tableAction
                // entirely, so no row change is applied in that case.
                if (state.filteredTables.isEmpty()) {
                    binding!!.applyVisibility {
                        emptyFilterSectionVisible = true
                    }
                } else {
                    // Every branch except the empty case falls through to the visibility update at
                    // the end.
                    when (state.tableAction) {
                        // List loading keeps the current rows as they are.
                        LobbyListState.Loading -> Unit
                        is LobbyListState.TablesLoaded -> binding!!.root
                            .findViewTreeLifecycleOwner()
                            ?.let {
                                // Rows are mapped on Dispatchers.Default and set back on the
                                // lifecycle scope's thread. With no lifecycle owner the
                                // replacement is skipped. Because this is launched, the visibility
                                // update below runs before the new rows arrive.
                                it.lifecycleScope.launch {
                                    val items = withContext(Dispatchers.Default) {
                                        lobbyMapper.mapTables(state.tableAction.tables)
                                    }
                                    adapter?.itemAdapter?.set(items)
                                    adapter?.notifyAdapterDataSetChanged()
                                }
                            }
                        is LobbyListState.TableFocused -> {
                            // Replaces one row in place and ignores indices outside the current
                            // list. For example, with 5 rows, index 4 is updated and index 5 is
                            // skipped.
                            val tableRowItem = TableRowItem(lobbyMapper.mapTable(state.tableAction.table))
                            val size = adapter?.itemAdapter?.adapterItemCount ?: 0
                            val index = state.tableAction.index
                            if (size > index) {
                                adapter?.let { adapter ->
                                    // Replaces the item at the index
                                    adapter.itemAdapter.set(index, tableRowItem)
                                }
                                adapter?.notifyItemChanged(index)
                            }
                        }
                        is LobbyListState.TablesUpdated -> {
                            // Unlike TablesLoaded, this mapping runs synchronously on the calling
                            // thread.
                            adapter?.itemAdapter?.apply {
                                set(lobbyMapper.mapTables(state.tableAction.tables))
                                adapter?.notifyAdapterDataSetChanged()
                                // Saved state is applied after the rows are replaced, so it acts
                                // on the new list.
                                savedState?.let { adapter?.withSavedInstanceState(it) }
                            }

                        }
                        is LobbyListState.TableSelected -> {
                            // Inserts the selected table as a new row rather than replacing one.
                            // For example, with 3 rows and index 7 the row goes to position 3.
                            lobbyMapper.mapTable(state.tableAction.table)
                                .also { tableRowUiModel ->
                                    val tableRowItem = TableRowItem(tableRowUiModel)
                                    adapter?.run {
                                        this.itemAdapter
                                            .apply {
                                                val size = this.adapterItemCount
                                                val index = state.tableAction.index
                                                // An index at or past the end appends the row
                                                // instead of failing. The item adapter reports the
                                                // insert itself.
                                                if (index >= size) {
                                                    this.add(listOf(tableRowItem))
                                                } else {
                                                    this.add(index, listOf(tableRowItem))
                                                }
                                            }
                                    }
                                }
                        }
                        is LobbyListState.TableRemoved -> {
                            // The index is the list position to remove; the item adapter reports it
                            // to the RecyclerView.
                            val index = state.tableAction.index

                            adapter?.let { adapter ->
                                adapter.itemAdapter.remove(index)
                            }
                        }
                    }
                    // Any non-empty Loaded state shows the list, header and filter button and
                    // hides progress and the empty section.
                    binding!!.applyVisibility {
                        tableVisible = true
                        filterButtonVisible = true
                    }
                }
            }
        }
    }
}
