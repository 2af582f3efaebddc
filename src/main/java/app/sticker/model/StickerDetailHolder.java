package app.sticker.model;

/**
 * Holds a single StickerDetail reference, which may be null until assigned.
 */
public class StickerDetailHolder {
    public StickerDetail stickerDetail;
}
