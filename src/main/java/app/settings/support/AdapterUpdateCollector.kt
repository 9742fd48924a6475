package app.settings.support

import androidx.recyclerview.widget.DiffUtil
import app.ui.diff.DiffResults
import com.dalmefen.feature.settings.screen.support.SupportRenderer
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each incoming diff to the renderer's item adapter.
 */
class AdapterUpdateCollector(private val presenter: SupportRenderer) : FlowCollector<DiffUtil.DiffResult> {
    override suspend fun emit(value: DiffUtil.DiffResult) {
        // Throws if the renderer's adapter is still null when the diff arrives.
        value.dispatchUpdatesTo(DiffResults.AdapterUpdateItem(presenter.adapter!!.itemAdapter))
    }
}
