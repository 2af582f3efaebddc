/*
 * Empty abstract class with no members, so it cannot be instantiated directly.
 */
package app.sdk.auth.login.handler;

public abstract class ConstantsHolder
{
}
