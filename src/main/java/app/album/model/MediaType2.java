/*
 * Eight enum constants; ordinals follow declaration order, PHOTO first and VIDEO last.
 */
package app.album.model;

public enum MediaType2 {
    PHOTO, ALBUMSET, ALBUMITEM, ALL, RECENTPHOTOS, ALBUMEPICTURE, ALLPHOTOS, VIDEO
}
