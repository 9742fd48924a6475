/*
 * Draws the lobby's column header and keeps which column is sorted and in which direction. The
 * layout is inflated into the header itself, and labelsList and arrowsList must be filled with the
 * header's label and arrow views before updateSelection runs. Each sort click class calls
 * updateSelection with its column, which advances the private state, recolors the labels, shows
 * only the arrow of the sorted column and returns the new SortState for the HeaderSortListener.
 */
package com.dalmefen.feature.lobby.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.dalmefen.R
import com.dalmefen.databinding.ViewLobbyTableHeaderBinding

class LobbyTableHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Both lists are lateinit, so calling updateSelection before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var arrowsList: List<ImageView>

    lateinit var labelsList: List<TextView>


    val binding = ViewLobbyTableHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts Unsorted and is only changed by updateSelection.
     */
    private var state: SortState = SortState.Unsorted

    companion object {
        // Flips the sort direction and highlights the label and arrow of the given column.
        fun updateSelection(
            header: LobbyTableHeader,
            column: Column
        ): SortState {
            // These read header.state when called, which happens after the new state is set below,
            // so colors and arrows follow the new column.
            fun getTextColorResId(selectedId: Int): Int {
                // Example: clicking PLAYERS three times from Unsorted gives Descending(PLAYERS),
                // then Ascending(PLAYERS), then Descending(PLAYERS).
                return when (val state = header.state) {
                    is SortState.Ascending -> if (state.column.labelId == selectedId) R.color.white else R.color.grey
                    is SortState.Descending -> if (state.column.labelId == selectedId) R.color.white else R.color.grey
                    is SortState.Unsorted -> R.color.grey
                }
            }

            fun getArrowResId(selectedId: Int): Int? {
                return when (val state = header.state) {
                    is SortState.Ascending -> if (state.column.arrowId == selectedId) R.drawable.ic_arrow_up_24 else null
                    is SortState.Descending -> if (state.column.arrowId == selectedId) R.drawable.ic_arrow_down_24 else null
                    is SortState.Unsorted -> null
                }
            }

            // A second click on the same column flips its direction; the first click on a column
            // (from Unsorted or from another column) gives Descending.
            header.state = when(val current = header.state) {
                is SortState.Ascending -> SortState.Descending(column)
                is SortState.Descending -> if (current.column == column) SortState.Ascending(column) else SortState.Descending(column)
                is SortState.Unsorted -> SortState.Descending(column)
            }

            // Labels are matched by view id against the state's column labelId, so exactly the
            // matching label turns white and every other label turns grey.
            header.labelsList.forEach { label ->
                label.setTextColor(
                    ResourcesCompat.getColor(
                        header.binding.root.resources,
                        getTextColorResId(selectedId = label.id),
                        null
                    )
                )
            }

            // After Descending(STAKES), the view with id stakesArrow shows ic_arrow_down_24 and
            // becomes visible, while every other arrow is set to GONE.
            header.arrowsList.forEach { arrow ->
                val id = getArrowResId(arrow.id)
                // The image is changed only for the sorted column; hidden arrows keep their old
                // drawable.
                id?.let {
                    arrow.setImageResource(it)
                }
                arrow.visibility = if (id == null) View.GONE else View.VISIBLE
            }
            // The new state is returned so the click classes can forward it to the listener.
            return header.state
        }
    }

    /**
     * Pairs each column's label view id with its arrow view id; updateSelection compares these ids
     * with the ids of the views in labelsList and arrowsList.
     */
    enum class Column(val labelId: Int, val arrowId: Int) {
        TABLE_NAME(
            labelId = R.id.tableNameLabel,
            arrowId = R.id.tableNameArrow,
        ),
        PLAYERS(
            labelId = R.id.playersLabel,
            arrowId = R.id.playerArrow,
        ),
        STAKES(
            labelId = R.id.stakesLabel,
            arrowId = R.id.stakesArrow,
        ),
        AVG_POT(
            labelId = R.id.avgPotLabel,
            arrowId = R.id.avgPotArrow,
        ),
        AVG_STK(
            labelId = R.id.avgStkLabel,
            arrowId = R.id.avgStkArrow,
        ),
        HHR(
            labelId = R.id.hhrLabel,
            arrowId = R.id.hhrArrow,
        ),
    }

    sealed class SortState {
        object Unsorted : SortState()
        class Ascending(val column : Column) : SortState()
        class Descending(val column : Column) : SortState()
    }
}
