package app.settings.support

import zendesk.AttachmentModel
import com.dalmefen.feature.settings.screen.support.SupportPresenter as SupportRenderer
import kotlinx.coroutines.flow.flowOf

/**
 * Maps the single list to items, diffs it against the adapter, then applies that diff.
 */
suspend fun setDataCoroutine(attachmentModels: List<AttachmentModel>, renderer: SupportRenderer) {
    ResultFlow(AttachmentFlow(flowOf(attachmentModels), renderer), renderer)
        .collect(AdapterUpdateCollector(renderer))
}
