// Stand-in for the Zendesk Guide SDK (not served by the registry): the help center values named by
// the Guide model interfaces (HelpCenterMvp, HelpMvp). This machine has no help center content.
package zendesk.support

class HelpCenterSettings(val enabled: Boolean)

interface HelpItem {
    val id: Long?
    val name: String?
}

class ArticleItem(override val id: Long?, override val name: String?) : HelpItem

class SectionItem(override val id: Long?, override val name: String?) : HelpItem

class SearchArticle(val id: Long?, val title: String?)
