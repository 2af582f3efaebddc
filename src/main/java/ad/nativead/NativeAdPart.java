package ad.nativead;

/**
 * The part of a native ad that a clickable view shows.
 */
public enum NativeAdPart {
    TITLE,
    DESCRIPTION,
    CALL_TO_ACTION,
    ICON,
    MEDIA
}
