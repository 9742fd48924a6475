/*
 * Turns one table's TableRowUiModel into a FastAdapter row backed by ItemLobbyTableRowBinding. The
 * adapter inflates the row through createBinding and then calls bindItem, which copies each model
 * text into its label. The nested click hook finds the row's root view in the view holder and
 * hands the clicked item's model to a listener.
 */
package com.dalmefen.feature.lobby.screen.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import ui.binding.AbstractBindingItem
import ui.binding.BindingViewHolder
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.dalmefen.R
import com.dalmefen.app.core.bindStringSource
import com.dalmefen.databinding.ItemLobbyTableRowBinding
import lobby.viewmodel.jobs.TableRowUiModel

internal class TableRowItem(
    val tableRowUiModel: TableRowUiModel,
) : AbstractBindingItem<ItemLobbyTableRowBinding>() {
    override val type: Int
        get() = R.id.itemLobbyTableRow

    override fun bindItem(
        binding: ItemLobbyTableRowBinding,
        payloads: List<Any>
    ) {
        super.bindItem(binding, payloads)
        // The adapter identifier is taken from the table id on each bind, so the row is identified
        // by its table.
        identifier = tableRowUiModel.tableId

        // Each label gets its model value through bindStringSource, with the root view's resources
        // passed in for resolving it.
        binding.tableNameRowLabel.bindStringSource(tableRowUiModel.tableName, binding.root.resources)
        binding.gameTypeRowLabel.bindStringSource(tableRowUiModel.gameType, binding.root.resources)
        binding.playersRowLabel.bindStringSource(tableRowUiModel.players, binding.root.resources)
        binding.stakesRowLabel.bindStringSource(tableRowUiModel.stakes, binding.root.resources)
        binding.avgPotRowLabel.bindStringSource(tableRowUiModel.averagePot, binding.root.resources)
        binding.avgStkRowLabel.bindStringSource(tableRowUiModel.averageStack, binding.root.resources)
        binding.hhrRowLabel.bindStringSource(tableRowUiModel.handsPerHour, binding.root.resources)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemLobbyTableRowBinding = ItemLobbyTableRowBinding.inflate(inflater, parent, false)

    class TableRowClickHandler(
        private val clickListener: (TableRowUiModel) -> Unit,
    ) : ClickEventHook<TableRowItem>() {
        // Both casts are safe casts: if the holder is not a BindingViewHolder or its binding is
        // not this row's type, null is returned and no click is attached to that view.
        override fun onBind(
            holder: RecyclerView.ViewHolder
        ): View? = (holder as? BindingViewHolder<*>)
            ?.let { binding -> (binding.binding as? ItemLobbyTableRowBinding)?.itemLobbyTableRow }

        override fun onClick(
            v: View,
            position: Int,
            adapter: FastAdapter<TableRowItem>,
            item: TableRowItem
        ) {
            // Only the item's model is passed on; the view, position and adapter are not used.
            clickListener.invoke(item.tableRowUiModel)
        }
    }
}
