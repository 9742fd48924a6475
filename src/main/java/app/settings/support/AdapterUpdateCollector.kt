/*
 * Last stage of the support attachment pipeline, which writes each received diff result into the
 * presenter's item adapter so the shown list updates.
 */
package app.settings.support

import androidx.recyclerview.widget.DiffUtil
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.dalmefen.feature.settings.screen.support.SupportPresenter
import kotlinx.coroutines.flow.FlowCollector

class AdapterUpdateCollector(private val presenter: SupportPresenter) : FlowCollector<DiffUtil.DiffResult> {
    override suspend fun emit(value: DiffUtil.DiffResult) {
        // The !! throws if the presenter has no adapter, and the diff must be applied to the same
        // itemAdapter it was computed against.
        FastAdapterDiffUtil.set(presenter.adapter!!.itemAdapter, value)
    }
}
