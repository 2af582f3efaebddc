/*
 * Suspends while TemplateRepository refreshes its tag list, and returns nothing.
 */
package app.template.feed

import app.cutout.template.data.TemplateRepository

internal class TagListRefresher {
    suspend fun refresh() {
        TemplateRepository.refreshTagList()
    }
}
