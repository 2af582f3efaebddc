package app.ui.dialog3.core;

import app.data.db.model.AspectMatcher;

/**
 * A view that shows a ring at a tapped point over a picture of a given aspect ratio.
 */
public interface SpringHost {
    void setAspectRatio(AspectMatcher aspectMatcher);

    /** Starts the ring at the last target with the view's current radius. */
    void update();

    /** Moves the ring to (x, y); false when the point lies outside the picture. */
    boolean setTarget(float x, float y);

    /** Stops every ring. */
    void reset();
}
