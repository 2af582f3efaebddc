/*
 * Decodes a sync response buffer into module records and their entries, stores them through
 * PropertyCache and CacheManager, and emits analytics along the way. parse reads the header and
 * status first and returns FALSE on any nonzero status. Otherwise it reads a fixed set of summary
 * fields, then each module holder in turn, sorting that module's entries into three buckets by
 * type. Finally it hands the buckets to storage and to CloudManager.reportAll, then returns TRUE.
 * Module counts carried by an AdcReportRequest decide whether a module's entries are sorted at
 * all.
 */
package app.cache6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.cloud.broadcast.CloudManager;
import app.cloud.broadcast.Request2;
import net.metrics.body.NetworkModule;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@SuppressLint("LongLogTag")
public final class StatsParser extends BaseTask {
    public StatsParser(Context context, Request2 request2) {
        super(context, request2);
    }

    @Override
    public final Object parse(ByteBuffer byteBuffer) {
        ResponseReader handler = ResponseReader.wrap(byteBuffer);
        handler.readHeader();
        if (handler.readStatus() != 0) {
            return Boolean.FALSE;
        }
        final short interval = handler.readInterval();
        final int adCount = handler.readAdCount();
        final int app_count = handler.readItemCount();
        long app_ver = handler.readTimestamp();
        String channel = handler.readTag();
        Bundle bundle_value = new Bundle();
        bundle_value.putString("t", channel);
        // The interval is in minutes, so 5 becomes 300000 ms; the math is done in long, so it
        // cannot overflow.
        bundle_value.putLong("asit", interval * 60L * 1000L);
        bundle_value.putInt("adc", adCount);
        Context adid = this.getContext();
        Analytics.logEvent(adid, bundle_value);
        final ArrayList<ModuleRecord> cached_modules = new ArrayList<>();
        final ArrayList<CacheEntry2> list_stats1 = new ArrayList<>();
        final ArrayList<CacheEntry2> list_stats2 = new ArrayList<>();
        final HashSet<String> keys = new HashSet<>();
        final HashMap<String, ArrayList<CacheEntry2.Pair>> pairmap = new HashMap<>();
        final long now = System.currentTimeMillis();
        StringBuilder builder_tag_names = new StringBuilder();
        HashMap<String, Integer> app_count1 = null;
        NetworkModule request = this.getRequest();
        // Only an AdcReportRequest carries per-module counts; for any other request app_count1
        // stays null and every module's entries are sorted.
        AdcReportRequest adcreport = (request instanceof AdcReportRequest) ? (AdcReportRequest) request : null;
        if (adcreport != null) {
            app_count1 = adcreport.counts;
        }
        int tmp_total = 0;
        for (int j = 0; j < app_count; ++j) {
            SceneCardViewHolder holder = handler.readHolder(j);
            int index = holder.size();
            ModuleRecord cacher2 = new ModuleRecord(holder);
            String name = cacher2.name;
            Bundle bundle = new Bundle();
            bundle.putString("action_s", "AUM");
            bundle.putString("name_s", name);
            StatsLogger.trackIfReady(bundle);
            int item_or_tag = cacher2.count;
            // A name absent from the counts becomes Boolean.FALSE, which fails the Integer test
            // below, so such a module is always sorted.
            Object obj = app_count1 == null ? null : app_count1.get(name);
            if (obj == null) {
                obj = Boolean.FALSE;
            }
            // entries are only sorted by type when the module's count differs from the requested one
            boolean flag = !(obj instanceof Integer) || item_or_tag != (Integer) obj;
            keys.add(name);
            cached_modules.add(cacher2);
            // Builds name=count pairs joined by '|', such as "a=2|b=5"; a duplicate name appears
            // twice here but counts once in keys.
            boolean flag2 = builder_tag_names.length() > 0 ? true : false;
            if (flag2) {
                builder_tag_names.append('|');
            }
            builder_tag_names.append(name);
            builder_tag_names.append('=');
            builder_tag_names.append(cacher2.count);
            // tmp_total counts every item read, whether or not the item is collected below.
            tmp_total += index;
            for (int k = 0; k < index; ++k) {
                RawItem raw_item = holder.getItem(k);
                CacheEntry2 cacher3 = new CacheEntry2(raw_item, name, now);
                if (flag) {
                    // Type -1 entries become key/value pairs grouped per module name for
                    // reportAll; types 0 and 1 go to separate lists, and any other type is
                    // dropped.
                    switch (cacher3.type) {
                        case -1: {
                            ArrayList<CacheEntry2.Pair> array = pairmap.get(name);
                            if (array == null) {
                                array = new ArrayList<>();
                                pairmap.put(name, array);
                            }
                            array.add(new CacheEntry2.Pair(cacher3.key, cacher3.value));
                            break;
                        }
                        case 0: {
                            list_stats1.add(cacher3);
                            break;
                        }
                        case 1: {
                            list_stats2.add(cacher3);
                            break;
                        }
                    }
                }
                boolean is_tag_sticky = CloudManager.isEligible(cacher3.key);
                if (is_tag_sticky) {
                    // app_ver, the timestamp read from the header, is passed as the receive time,
                    // so the logged cost is that timestamp minus the module's publish time.
                    StatsLogger.logUpdate(this.getProvider(), app_ver, cacher2, cacher3);
                }
                // The module's bundle is cleared and reused for each item's AMK event; the AUM
                // event was already sent above.
                bundle.clear();
                bundle.putString("action_s", "AMK");
                bundle.putString("name_s", cacher3.key);
                bundle.putString("flag_s", String.valueOf(is_tag_sticky));
                StatsLogger.trackIfReady(bundle);
            }
        }
        // Only the first 100 type-0 entries, as a subList view, go to the pending store, while
        // saveTypeZero below receives the whole list.
        int size = Math.min(100, list_stats1.size());
        List<CacheEntry2> list = list_stats1.subList(0, size);
        PropertyCache.storePending(list);
        // Runs on the same reader after every holder has been read.
        UpdateRecordImporter.importRecords(handler);
        StatsLogger.logAppRecord(this.getProvider(), builder_tag_names.toString(), keys.size(), tmp_total);
        CacheManager.saveModules(cached_modules);
        Bundle modulesBundle = new Bundle();
        modulesBundle.putString("action_s", "AMI");
        StatsLogger.dispatch(modulesBundle, true);
        CacheManager.saveTypeZero(list_stats1);
        Bundle itemsBundle = new Bundle();
        itemsBundle.putString("action_s", "AI");
        StatsLogger.dispatch(itemsBundle, true);
        CacheManager.saveTypeOne(list_stats2);
        CloudManager.reportAll(adid, keys, now, pairmap);
        return Boolean.TRUE;
    }
}
