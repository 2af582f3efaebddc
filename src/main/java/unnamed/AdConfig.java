/*
 * Declares an empty public class in package unnamed, holding no fields, methods or behavior.
 */
package unnamed;

public class AdConfig {
}
