/*
 * Runs a fixed list of attachment models once through the map, diff and apply stages, suspending
 * until the presenter's adapter shows them.
 */
package app.settings.support

import zendesk.AttachmentModel
import com.dalmefen.feature.settings.screen.support.SupportPresenter
import kotlinx.coroutines.flow.flowOf

suspend fun setDataCoroutine(attachmentModels: List<AttachmentModel>, renderer: SupportPresenter) {
    ResultFlow(AttachmentFlow(flowOf(attachmentModels), renderer), renderer)
        .collect(AdapterUpdateCollector(renderer))
}
