package app.ad.core;

import java.util.ArrayList;
import java.util.List;

import app.cutout.edit.ui.editor.helper.AdRequest;

/**
 * The ad requests of the screens that are alive: a screen registers its request when it is
 * created and unregisters it when it is destroyed.
 */
public final class AdRequestRegistry {
    private static final List<AdRequest> requests = new ArrayList<>();

    public static synchronized void register(AdRequest request) {
        if (request != null && !requests.contains(request)) {
            requests.add(request);
        }
    }

    public static synchronized void unregister(AdRequest request) {
        requests.remove(request);
    }
}
