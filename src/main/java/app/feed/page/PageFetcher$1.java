/*
 * Singleton function object that passes each raw response body to PageFetcher's page parser;
 * getPage hands it to the JSON request call as the response converter.
 */
package app.feed.page;

import app.net.http.client.codec.PagedList;
import app.sticker.feed.FeedBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageFetcher$1 extends Lambda<PagedList<FeedBean>>
        implements Function1<Object, PagedList<FeedBean>> {
    public static final PageFetcher$1 INSTANCE = new PageFetcher$1();

    @Override
    public final PagedList<FeedBean> invoke(Object it) {
        return PageFetcher.access$parsePageList(PageFetcher.INSTANCE, it);
    }

    public PageFetcher$1() {
        super(1);
    }
}
