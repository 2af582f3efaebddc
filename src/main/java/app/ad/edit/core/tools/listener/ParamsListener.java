/*
 * Section callback with a cleared notification and a getter and setter for an EditParams object.
 */
package app.ad.edit.core.tools.listener;

import app.ad.edit.core.tools.model.EditParams;
import app.section.registry.ClosableSectionProvider;

public interface ParamsListener extends ClosableSectionProvider {
    void onCleared();
    EditParams getParams();
    void setParams(EditParams params);
}
