/*
 * Callbacks for a card's click, dismissal and appearance events.
 */
package app.template.feed;

public interface CardEventListener  {
    void onClick();
    void onDismiss();
    void onShow();
}
