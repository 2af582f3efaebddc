/*
 * Builds ResponseCache objects of ad items from compact delimited strings, and lazily loads a
 * category-keyed map of cached responses from a settings file. getResource parses that file once,
 * on its first call, into the static resourceCache, then answers every later call from memory, so
 * the flag passed on the first call decides what is parsed. parseResponse splits a resource string
 * into sections, groups and entries, and turns each name/placement pair into an AdItem. It
 * collects the non-empty groups into the returned cache under a 1-based section index.
 */
package app.config.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Optional;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adblock.config.AdBlockChecker;
import app.adblock.config.StrategyConfigCache;
import app.ads.parser.OfferParser;
import app.cache.model.AdItem;
import app.cache.model.ItemGroup;
import app.cache.model.ResponseCache;
import app.settings2.SettingsFacade;
import ads.model.AdPolicyChecker;
import ads.model.AdRegistry;

import app.camera.core.StringDecoder;

public class ResourceConfigParser {

    /**
     * Null until the first getResource call; after that it holds whatever was parsed, possibly
     * nothing.
     */
    public static Map<String, ResponseCache> resourceCache;

    static {
        StringDecoder.decode("KR9VPkMgCEohHwAJTRQJLQVYMQgTJ14n");
    }

    /**
     * All four separators go to String.split, which treats them as regular expressions, not
     * literal text.
     */
    public static final String SECTION_SEPARATOR = StringDecoder.decode("TQ==");
    public static final String PAIR_SEPARATOR = StringDecoder.decode("Ww==");
    public static final String ENTRY_SEPARATOR = StringDecoder.decode("PRZlKQ==");
    public static final String GROUP_SEPARATOR = StringDecoder.decode("Qkk=");

    public static ResponseCache getResource(String flag, String category) {
        // Loaded once from the local file, then served from memory
        if (resourceCache == null) {
            // The map is created before reading, so a missing, empty or unreadable file still
            // leaves a non-null empty cache and the file is never read again.
            resourceCache = new LinkedHashMap<>();
            File file = SettingsFacade.getFile(StringDecoder.decode("DQVaNAE+C1R7BxIFVw=="));
            if (file != null && file.exists()) {
                try (FileInputStream inputStream = new FileInputStream(file); InputStreamReader reader = new InputStreamReader(inputStream)) {
                    CharArrayWriter writer = new CharArrayWriter();
                    char[] buffer = new char[8192];
                    // Copies in 8192-char chunks until read reports no more characters.
                    while (true) {
                        int n = reader.read(buffer);
                        if (n > 0) {
                            writer.write(buffer, 0, n);
                        } else {
                            break;
                        }
                    }
                    String json = writer.toString();
                    if (!TextUtils.isEmpty(json)) {
                        // Only a present result is merged; an absent parse leaves the cache empty
                        // for good.
                        Optional<Map<String, ResponseCache>> optional = OfferParser.parseResponses(json, flag, StringDecoder.decode("Uw=="), null);
                        if (optional.isPresent()) {
                            Map<String, ResponseCache> map = optional.get();
                            resourceCache.putAll(map);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when the category was not in the parsed map.
        return resourceCache.get(category);
    }

    public static ResponseCache parseResponse(Context context, String category, String resource, long expired, String flag) {
        // A null context or empty category returns null; an empty resource returns a cache that
        // has tag, max age and key set but no groups.
        if (context == null || TextUtils.isEmpty(category)) {
            return null;
        }
        ResponseCache responseCache = new ResponseCache(flag);
        responseCache.setTag(category);
        responseCache.setMaxAge(expired);
        responseCache.setKey(StringDecoder.decode("UQ=="));
        if (TextUtils.isEmpty(resource)) {
            return responseCache;
        }

        // Filtering is decided once per call and applied to every entry below.
        boolean filter = AdBlockChecker.getInstance(context).isEnabled();

        String[] sections = resource.split(SECTION_SEPARATOR);
        if (sections.length == 0) {
            return responseCache;
        }
        int count = 0;
        int index = 0;
        for (String section : sections) {
            if (TextUtils.isEmpty(section)) {
                continue;
            }
            // Only non-empty sections advance the index, so the first real section is 1 even if
            // empty sections precede it.
            index += 1;
            String[] groups = section.split(GROUP_SEPARATOR);
            List<ItemGroup> groupList = new ArrayList<>();
            // Group numbers restart at 1 in each section and advance only when a group keeps at
            // least one item.
            int group = 1;
            for (String string : groups) {
                String[] entries = string.split(ENTRY_SEPARATOR);
                List<AdItem> adItemList = new ArrayList<>();
                for (String entry : entries) {
                    String[] pair = entry.split(PAIR_SEPARATOR);
                    // An entry needs exactly two non-empty parts: pair[0] is the registry name and
                    // pair[1] the placement.
                    if (pair.length != 2 || TextUtils.isEmpty(pair[0]) || TextUtils.isEmpty(pair[1])) {
                        continue;
                    }
                    // With filtering on, placements that checkPlacement rejects are dropped.
                    if (filter && !AdBlockChecker.getInstance(context).checkPlacement(pair[1])) {
                        continue;
                    }
                    String adType = AdRegistry.getValue(pair[0]);
                    if (TextUtils.isEmpty(pair[0]) || TextUtils.isEmpty(adType)) {
                        continue;
                    }
                    AdItem adItem = new AdItem();
                    adItem.setTimestamp(expired);
                    adItem.setAdType(adType);
                    adItem.setShadowBitmap(flag);

                    // A positive configured count wins; otherwise the priority falls back to 100
                    // minus the number of earlier fallback items in this call, so the first gets
                    // 100, the next 99, across all sections.
                    int priority = StrategyConfigCache.getInstance(context).getCount(flag, pair[1]);
                    if (priority > 0) {
                        adItem.setPriority(priority);
                    } else {
                        adItem.setPriority(100 - count);
                        count += 1;
                    }

                    adItem.setLabel(pair[0]);
                    adItem.setExtra(AdRegistry.getFirst(pair[0]));
                    // The placement is wrapped between two fixed fragments; the same string is
                    // stored and passed to parseConfig.
                    String url = new StringBuilder(StringDecoder.decode("GkhYMTIRA113V0FI")).append(pair[1]).append(StringDecoder.decode("Qxc=")).toString();
                    adItem.setComboDataHolder(url);
                    adItem.parseConfig(adType, url);
                    if (!AdPolicyChecker.getInstance().isAllowed(adItem)) {
                        adItemList.add(adItem);
                    }
                }
                ItemGroup itemGroup = null;
                if (!adItemList.isEmpty()) {
                    itemGroup = new ItemGroup(index, group);
                    itemGroup.setItems(adItemList);
                    group++;
                }
                if (itemGroup != null) {
                    groupList.add(itemGroup);
                }
            }
            // A section with no surviving groups is left out, but its index stays used.
            if (!groupList.isEmpty()) {
                responseCache.addGroup(groupList, index);
            }
        }
        return responseCache;
    }
}
