/*
 * Closable section provider receiving a crop record with its x and distance figures, and an index.
 */
package app.menu.listener;

import app.crop2.CropRecord;
import app.section.registry.ClosableSectionProvider;

public interface GuideCallback extends ClosableSectionProvider {
    void onRecord(int destX, CropRecord record, int totalHorizontalDistance);

    void onIndex(int lastIndex);
}
