package app.face.effect.config;

/**
 * A child page that its host asks to refresh (the host's close-system-dialogs receiver calls it).
 */
public interface Refreshable {
    void refresh();
}
