package app.sticker.manager;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface PageListener {
}
