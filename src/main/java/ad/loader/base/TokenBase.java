/*
 * Declares an empty abstract base type with no members or behavior.
 */
package ad.loader.base;

public abstract class TokenBase {
}
