/*
 * Wraps a flow of Zendesk attachment model lists and re-emits each list as AttachmentItem objects,
 * one item per model in the same order.
 */
package app.settings.support

import zendesk.AttachmentModel
import com.dalmefen.feature.settings.screen.support.AttachmentItem
import com.dalmefen.feature.settings.screen.support.SupportPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttachmentFlow(val flow: Flow<List<AttachmentModel>>, val presenter: SupportPresenter) : Flow<List<AttachmentItem>> {
    /**
     * Sits between the source flow and the downstream collector, converting each upstream list
     * before passing it on.
     */
    class AttachmentMapCollector(private val collector: FlowCollector<List<AttachmentItem>>, val presenter: SupportPresenter) : FlowCollector<List<AttachmentModel>> {
        override suspend fun emit(value: List<AttachmentModel>) {
            collector.emit(value.map { AttachmentItem(it) })
        }
    }

    /**
     * The flow is cold, so nothing is mapped until a collector subscribes, and each subscription
     * collects the source again.
     */
    override suspend fun collect(collector: FlowCollector<List<AttachmentItem>>) {
        flow.collect(AttachmentMapCollector(collector, presenter))
    }
}
