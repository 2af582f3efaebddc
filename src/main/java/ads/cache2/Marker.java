package ads.cache2;

/**
 * The type of the ad config handed to the ad settings at start; it carries no members.
 */
public interface Marker {
}
