package album.gallery.lib.picker.mode;

/**
 * Which page the picker's title shows: the album list (with its bucket panel), the sticker media
 * page or the portrait page. Each mode is one shared INSTANCE, compared by identity.
 */
public abstract class PageMode {
    public static final class Album extends PageMode {
        public static final Album INSTANCE = new Album();
    }

    public static final class Sticker extends PageMode {
        public static final Sticker INSTANCE = new Sticker();
    }

    public static final class Portrait extends PageMode {
        public static final Portrait INSTANCE = new Portrait();
    }
}
