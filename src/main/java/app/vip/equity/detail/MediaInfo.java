package app.vip.equity.detail;

import app.common.core.page.host.PageHost;
import app.sticker.core.feature.cutout.page.template.CutoutTemplatePage;

/**
 * The template page (22035): the template picker with its guide, attached to the page host it
 * opens over; its data is the cutout page's template listener.
 */
public class MediaInfo extends CutoutTemplatePage {
    public PageHost host;

    public void attach(PageHost host) {
        this.host = host;
    }
}
