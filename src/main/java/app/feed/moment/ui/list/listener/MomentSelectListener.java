/*
 * Callbacks for an article click, an article action and a selection change.
 */
package app.feed.moment.ui.list.listener;

import app.model2.Article;

public interface MomentSelectListener {
    void onArticleClick(Article article);
    void onArticleAction();
    void onSelectionChanged();
}
