/*
 * Lets an implementer say whether a touch should be intercepted.
 */
package app.touch;

public interface GestureGate {
    public abstract boolean shouldIntercept();
}
