package app.feed.moment.base.mvp;

/** A view of the moments screens: its presenter hands itself over as the view's callback. */
public interface OverlayCallback<T> {
    void setCallback(T callback);
}
