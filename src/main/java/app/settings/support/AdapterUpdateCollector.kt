package app.settings.support

import androidx.recyclerview.widget.DiffUtil
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil as DiffResults
import com.dalmefen.feature.settings.screen.support.SupportPresenter as SupportRenderer
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each incoming diff to the renderer's item adapter.
 */
class AdapterUpdateCollector(private val presenter: SupportRenderer) : FlowCollector<DiffUtil.DiffResult> {
    override suspend fun emit(value: DiffUtil.DiffResult) {
        // Throws if the renderer's adapter is still null when the diff arrives.
        DiffResults.set(presenter.adapter!!.itemAdapter, value)
    }
}
