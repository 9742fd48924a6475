/*
 * A model contract for loading help content, with each result delivered through a ZendeskCallback
 * rather than returned.
 */
package zendesk.support.guide;

import java.util.List;

import com.zendesk.service.ZendeskCallback;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {

  /**
   * Results come back as a list of HelpItem values.
   */
  void getArticles(List<Long> categoryIds,
                   List<Long> sectionIds,
                   String[] labels,
                   ZendeskCallback<List<HelpItem>> callback);

  /**
   * Takes a whole SectionItem rather than an id, and yields ArticleItem values.
   */
  void getArticlesForSection(SectionItem sectionItem,
                             String[] labels,
                             ZendeskCallback<List<ArticleItem>> callback);
}
