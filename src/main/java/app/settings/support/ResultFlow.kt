/*
 * Turns each incoming list of attachment items into a DiffUtil result measured against the items
 * the presenter's item adapter currently holds, for a later stage to apply.
 */
package app.settings.support

import androidx.recyclerview.widget.DiffUtil
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.dalmefen.feature.settings.screen.support.AttachmentItem
import com.dalmefen.feature.settings.screen.support.SupportPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultFlow(private val flow: Flow<List<AttachmentItem>>, private val presenter: SupportPresenter) : Flow<DiffUtil.DiffResult> {
    class ResultMapCollector(private val collector: FlowCollector<DiffUtil.DiffResult>, private val presenter: SupportPresenter) : FlowCollector<List<AttachmentItem>> {
        override suspend fun emit(value: List<AttachmentItem>) {
            // The diff reflects the adapter contents at the moment of emission, and an empty list
            // yields a diff that removes every item. The !! throws when the adapter is null.
            collector.emit(FastAdapterDiffUtil.calculateDiff(presenter.adapter!!.itemAdapter, value))
        }
    }

    override suspend fun collect(collector: FlowCollector<DiffUtil.DiffResult>) {
        flow.collect(ResultMapCollector(collector, presenter))
    }
}
