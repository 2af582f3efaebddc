package app.ad.core.style;

/** The material of an ad: picture or video, and its size. */
public enum AdCategory {
    DEFAULT, UNKNOWN, IMAGE, VIDEO, SMALL, LARGE, NATIVE
}
