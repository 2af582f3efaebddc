/*
 * Maps string names read by the browser code to the app's string resource ids, so that code can
 * use these names instead of the app's R directly.
 */
package app.browser.core;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class StringIds {
    /**
     * Labels for generic buttons and answers.
     */
    public static final int cancel = com.lanvorio.mmcameracts.R.string.cancel;
    public static final int common_accept = com.lanvorio.mmcameracts.R.string.common_accept;
    public static final int common_decline = com.lanvorio.mmcameracts.R.string.common_decline;
    public static final int common_no = com.lanvorio.mmcameracts.R.string.common_no;
    public static final int common_yes = com.lanvorio.mmcameracts.R.string.common_yes;
    /**
     * The location prompt's three strings: the choice to refuse, the question, and the choice to
     * allow.
     */
    public static final int geolocation_permissions_prompt_dont_share = com.lanvorio.mmcameracts.R.string.geolocation_permissions_prompt_dont_share;
    public static final int geolocation_permissions_prompt_message = com.lanvorio.mmcameracts.R.string.geolocation_permissions_prompt_message;
    public static final int geolocation_permissions_prompt_share = com.lanvorio.mmcameracts.R.string.geolocation_permissions_prompt_share;
    public static final int ok = com.lanvorio.mmcameracts.R.string.ok;
    /**
     * Names for a page's requested resources: microphone, protected media id and camera.
     */
    public static final int resource_audio_capture = com.lanvorio.mmcameracts.R.string.resource_audio_capture;
    public static final int resource_protected_media_id = com.lanvorio.mmcameracts.R.string.resource_protected_media_id;
    public static final int resource_video_capture = com.lanvorio.mmcameracts.R.string.resource_video_capture;
    /**
     * Message and title of the certificate error dialog.
     */
    public static final int ssl_dialog_error_message = com.lanvorio.mmcameracts.R.string.ssl_dialog_error_message;
    public static final int ssl_dialog_error_title = com.lanvorio.mmcameracts.R.string.ssl_dialog_error_title;
}
