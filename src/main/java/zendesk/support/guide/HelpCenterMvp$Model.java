/*
 * A model contract whose operations return nothing and instead deliver settings or search results
 * through a ZendeskCallback.
 */
package zendesk.support.guide;

import java.util.List;

import com.zendesk.service.ZendeskCallback;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {

  void getSettings(ZendeskCallback<HelpCenterSettings> callback);

  /**
   * Matches arrive as a list of SearchArticle items.
   */
  void search(List<Long> categoryIds,
              List<Long> sectionIds,
              String query,
              String[] labelNames,
              ZendeskCallback<List<SearchArticle>> callback);
}
