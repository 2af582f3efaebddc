/*
 * Tag source contract: support and enabled checks, plus value, secret and scope.
 */
package user.tag;

public interface TagProvider {
    boolean isSupported();

    boolean isSupportedNow();

    boolean isEnabled();

    String getTagValue();

    String getSecret();

    String getScope();
}
