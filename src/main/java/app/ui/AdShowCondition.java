package app.ui;

/**
 * A single on/off check that CallbackHolder keeps as its callback.
 */
public interface AdShowCondition {

    boolean isEnabled();
}
