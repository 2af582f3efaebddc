/*
 * Checks ResourceConfigParser.parseResponse on a resource string built from the parser's own
 * separator constants. Only the label "gmi" is registered through AdRegistry, so the entry
 * labelled "none" must be removed. The kept entries must get priorities from a single countdown
 * that runs across sections instead of restarting in each one.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.model.AdRegistry;
import app.cache.model.AdItem;
import app.cache.model.ItemGroup;
import app.cache.model.ResponseCache;
import app.config.util.ResourceConfigParser;

/** The local ad config: entries of networks that never registered are dropped, the rest get fallback priorities counting down across the whole response. */
@RunWith(RobolectricTestRunner.class)
public class ResourceConfigParserTest {

    @Test
    public void unregisteredNetworksAreDroppedAndPrioritiesCountDownAcrossSections() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter class name registered for "gmi" is what the last assertion reads back as the
        // ad type.
        AdRegistry.register(context, "gm", "gmi", "org.lorvaria.mediation.gromore.adapter.GroMoreInterstitialAd");
        String pair = ResourceConfigParser.PAIR_SEPARATOR;
        // Two sections: the first holds gmi with 101, the second holds none with 102 and gmi with
        // 103.
        String resource = "gmi" + pair + "101" + ResourceConfigParser.SECTION_SEPARATOR
                + "none" + pair + "102" + ResourceConfigParser.ENTRY_SEPARATOR + "gmi" + pair + "103";

        ResponseCache cache = ResourceConfigParser.parseResponse(context, "inter", resource, 60000L, "home");

        List<List<ItemGroup>> sections = cache.getGroups();
        assertEquals(2, sections.size());
        AdItem first = sections.get(0).get(0).getItems().get(0);
        List<AdItem> second = sections.get(1).get(0).getItems();
        assertEquals(1, second.size());
        // The countdown runs across sections: the first kept entry gets 100 and the second kept
        // one 99, so the dropped "none" entry takes no number. The values 101 and 103 from the
        // resource are not the ones expected here.
        assertEquals(100, first.getPriority());
        assertEquals(99, second.get(0).getPriority());
        assertEquals("gmi", second.get(0).getLabel());
        assertEquals("org.lorvaria.mediation.gromore.adapter.GroMoreInterstitialAd", second.get(0).getAdType());
    }
}
