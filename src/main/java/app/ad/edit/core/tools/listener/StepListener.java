/*
 * Section callback for a stepped process with start, pause, next and finish events. It also takes
 * progress and step numbers and has the same EditParams getter and setter as ParamsListener.
 */
package app.ad.edit.core.tools.listener;

import app.ad.edit.core.tools.model.EditParams;
import app.section.registry.ClosableSectionProvider;

public interface StepListener extends ClosableSectionProvider {
    void onFinish();
    void onNext();
    void onPause();
    void onProgress(int progress);
    void onStart();
    void onStep(int value);
    EditParams getParams();
    void setParams(EditParams params);
}
