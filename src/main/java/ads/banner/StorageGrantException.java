package ads.banner;

import java.io.IOException;

/**
 * A write to removable storage was refused because the app holds no grant for it; the page that
 * catches it asks the user for the storage folder.
 */
public class StorageGrantException extends IOException {
}
