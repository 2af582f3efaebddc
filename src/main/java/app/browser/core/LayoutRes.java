package app.browser.core;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class LayoutRes {
    public static final int tersearch_video_loading_progress = com.lanvorio.mmcameracts.R.layout.tersearch_video_loading_progress;
}
