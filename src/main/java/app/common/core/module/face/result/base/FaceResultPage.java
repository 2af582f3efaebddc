package app.common.core.module.face.result.base;

/**
 * The face result page's answers to its host: whether it takes the back press itself, and what it
 * does when the reward ad fails.
 */
public interface FaceResultPage {
    boolean onBackIntercept();

    void onAdFailed();
}
