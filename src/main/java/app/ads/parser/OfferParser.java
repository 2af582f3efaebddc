package app.ads.parser;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.model.AdRegistry;
import app.adblock.config.AdBlockChecker;
import app.cache.model.AdItem;
import app.cache.model.Campaign;
import app.cache.model.ItemGroup;
import app.cache.model.ResponseCache;
import app.cache.util.JsonFetcher;
import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

/**
 * 广告配置 JSON 解析
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OfferParser {

    // 解码结果未被使用
    static {
        StringDecoder.decode("");
    }

    /**
     * 将 JSON 字符串转换为以 slot 为键的响应缓存映射。
     * <p>
     * 该方法会解析传入的 JSON 对象，并将每个 slot 的配置转换为 {@link ResponseCache} 对象。
     * </p>
     *
     * @param json    要解析的 JSON 字符串。
     * @param type    写入每个 {@link ResponseCache} 的类型。
     * @param campaignid 写入每个 {@link ResponseCache} 的 key。
     * @param filter  过滤谓词，用于筛选要解析的 slot（如果提供）。
     * @return {@link Optional} 包装的映射；输入为空或没有解析出任何条目时返回 {@link Optional#absent()}。
     */
    @NonNull
    public static Optional<Map<String, ResponseCache>> parseResponses(@Nullable String json,
                                                              @Nullable String type,
                                                              @Nullable String campaignid,
                                                              @Nullable Predicate<String> filter) {
        if (Strings.isNullOrEmpty(json)) {
            return Optional.absent();
        }

        Map<String, ResponseCache> caches = null;
        try {
            JSONObject root = new JSONObject(json);
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String slot = keys.next();
                if (filter != null && !filter.apply(slot)) {
                    continue;
                }
                JSONObject object = root.optJSONObject(slot);
                if (object != null) {
                    ResponseCache configs = parseResponse(slot, object, type, campaignid);
                    if (configs != null) {
                        if (caches == null) {
                            caches = Maps.newHashMap();
                        }
                        caches.containsKey(slot);
                        caches.put(slot, configs);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return Optional.fromNullable(caches);
    }

    public static AdItem parseOffer(JSONObject offer,
                                     long timestamp,
                                     int slot,
                                     int campaignid,
                                     String campaignTag) {
        if (offer == null) {
            return null;
        }

        final String key_reference = StringDecoder.decode("");
        final String reference = offer.optString(key_reference);
        if (TextUtils.isEmpty(reference)) {
            return null;
        }
        if (AdBlockChecker.getInstance(AppInfoFacade.getContext()).isEnabled() &&
                !AdBlockChecker.getInstance(AppInfoFacade.getContext()).checkPlacement(reference)) {
            return null;
        }

        final AdItem result = new AdItem();

        // 解析 creative 信息
        final String key_title = StringDecoder.decode("");
        final String key_content = StringDecoder.decode("");
        final String key_body = StringDecoder.decode("");
        final String key_weight = StringDecoder.decode("");
        final String key_limit = StringDecoder.decode("");
        final String key_sort = StringDecoder.decode("");

        final String adTitle = offer.optString(key_title);
        final String adMessage = offer.optString(key_content);
        offer.optString(key_body);
        final String weight = offer.optString(key_weight);
        final String limit = offer.optString(key_limit);
        final int sortKey = offer.optInt(key_sort, -1);

        if (TextUtils.isEmpty(adMessage)) {
            return null;
        }

        // 解析 url
        final String adBody = !TextUtils.isEmpty(adMessage) ? AdRegistry.getValue(adMessage) : "";
        if (TextUtils.isEmpty(adBody)) {
            return null;
        }
        result.setAdType(adBody);

        int iWeight = 0;
        int iLimit = 0;
        try {
            iWeight = Integer.parseInt(weight);
        } catch (Exception ignored) {
        }
        try {
            iLimit = Integer.parseInt(limit);
        } catch (Exception ignored) {
        }

        result.setLabel(adTitle);
        result.setTimestamp(offer.optLong(key_body) * 1000);
        result.setReserved(timestamp);
        result.setSourceType(slot);
        result.setMode(campaignid);
        result.setPriority(iWeight);
        result.setCount(iLimit);
        result.setSourceType(slot);
        result.setOutputBitmap(adMessage);
        result.setShadowBitmap(campaignTag);
        result.setExtra(!TextUtils.isEmpty(adBody) ? AdRegistry.getKeyForValue(adBody) : "");
        // 设置缓存 Key
        final String cache_key = StringDecoder.decode("") + reference + StringDecoder.decode("");
        result.setComboDataHolder(cache_key);
        result.parseConfig(adMessage, cache_key);
        result.setRank(sortKey);
        return result;
    }

    public static ResponseCache parseResponse(String slot, JSONObject object, String type, String campaignid) {
        if (TextUtils.isEmpty(slot) || object == null) {
            return null;
        }

        final String key_inherit = StringDecoder.decode("");
        final String key_campaign = StringDecoder.decode("");
        final String key_offers = StringDecoder.decode("");
        final String key_campaign_id = StringDecoder.decode("");
        final String key_campaign_type = StringDecoder.decode("");
        final String key_creatives = StringDecoder.decode("");
        final String key_campaigns = StringDecoder.decode("");
        final String key_tag = StringDecoder.decode("");
        final String key_next = StringDecoder.decode("");

        final String inherit = object.optString(key_inherit);
        final String inherit_campaign = object.optString(key_campaign);

        long currentTimeMillis = System.currentTimeMillis();
        ResponseCache cache = new ResponseCache(slot);
        cache.setFetchedAt(currentTimeMillis);
        cache.setCursor(type);
        cache.setKey(campaignid);
        cache.setMaxAge(object.optLong(StringDecoder.decode("")) * 1000);
        if (!TextUtils.isEmpty(inherit)) {
            cache.parent = new ServiceException(inherit, inherit_campaign);
            // 除一个特定值外，存在继承配置时直接返回，不再解析其余内容
            if (!inherit.equals(StringDecoder.decode(""))) {
                return cache;
            }
        }
        JSONArray campaigns = object.optJSONArray(key_offers);
        if (campaigns == null || campaigns.length() == 0) {
            cache.parent = new ServiceException(StringDecoder.decode(""));
            return cache;
        }
        for (int i = 0; i < campaigns.length(); i++) {
            List<ItemGroup> items = new ArrayList<>();
            JSONObject content = campaigns.optJSONObject(i);
            if (content == null) {
                continue;
            }
            int id = content.optInt(key_campaign_id);
            int type_id = content.optInt(key_campaign_type);
            JSONArray creatives = content.optJSONArray(key_creatives);
            if (creatives == null || creatives.length() == 0) {
                continue;
            }

            List<AdItem> offers = new ArrayList<>();
            for (int k = 0; k < creatives.length(); k++) {
                final AdItem offer = parseOffer(creatives.optJSONObject(k), currentTimeMillis, id, type_id, slot);
                if (offer != null) {
                    offers.add(offer);
                }
            }
            ItemGroup group = null;
            if (!offers.isEmpty()) {
                group = new ItemGroup(id, type_id);
                group.setItems(offers);
            }

            if (group != null) {
                items.add(group);
                cache.addGroup(items, id);
            }
        }

        List<Campaign> results = JsonFetcher.getJsonArray(object, key_campaigns)
                .transform(new Function<JSONArray, List<Campaign>>() {
                    @Override
                    public List<Campaign> apply(@Nullable JSONArray input) {
                        List<Campaign> temp = Lists.newArrayList();
                        for (int k = 0; k < input.length(); k++) {
                            Optional<Campaign> campaign = Campaign.parse(input.optJSONObject(k));
                            if (campaign.isPresent()) {
                                temp.add(campaign.get());
                            }
                        }
                        return temp;
                    }
                }).orNull();
        cache.setCampaigns(results);
        String campaign_tag = object.optString(key_tag);
        String next_tag = object.optString(key_next);
        cache.setTag(campaign_tag);
        cache.setNextPage(next_tag);
        return cache;
    }
}
