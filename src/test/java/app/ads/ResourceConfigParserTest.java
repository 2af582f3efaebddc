package app.ads;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.model.ResponseCache;
import app.config.util.ResourceConfigParser;

/**
 * The local ad config: entries of networks that no adapter registered are dropped, and a section
 * left without entries is not kept. (No adapter registers yet: the start names the adapter
 * registrants only through hidden strings, so the fallback priorities of kept entries can't be
 * reached from the app.)
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceConfigParserTest {

    @Test
    public void entriesOfUnregisteredNetworksAreDropped() {
        Context context = RuntimeEnvironment.getApplication();
        String pair = ResourceConfigParser.PAIR_SEPARATOR;
        String resource = "none" + pair + "101" + ResourceConfigParser.SECTION_SEPARATOR
                + "none" + pair + "102" + ResourceConfigParser.ENTRY_SEPARATOR + "zz" + pair + "103";

        ResponseCache cache = ResourceConfigParser.parseResponse(context, "inter", resource, 60000L, "home");

        assertTrue(cache.getGroups() == null || cache.getGroups().isEmpty());
    }
}
