/*
 * Enumerates four avatar source kinds, kept in declaration order.
 */
package app.ui.holder;

public enum AvatarSource {

    CUSTOM_IMAGE,

    OFFICIAL,

    NAME,

    SOCIAL

}
