/*
 * Handles three broadcast actions that carry key/value settings. The first loads stored rules for
 * each section key in the "ens" extra and overlays the per-section updates from the "evs" extra.
 * It then records defaults and new values in PropertyCache and notifies CloudManager once per
 * non-empty section. The second, via processStats, compares the rules for StringUtils.getKey()
 * against registered listeners and reports changed or removed entries through CloudManager and
 * StatsLogger. The third clears one section from PropertyCache and reports its removal.
 */
package app.cache6;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.cloud.core.AdSettings;
import app.settings2.Constants;
import app.cloud.broadcast.CloudManager;
import lang.AdCache;
import lang.ListenerEntry;
import lang.collect.Encoder;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"LongLogTag"})
public final class DnsBroadcastReceiver extends BroadcastReceiver {
    public static void processStats(Intent intent) {
        // The "eut" extra serves as the rules timestamp and defaults to 0 when absent.
        long timestamp = intent.getLongExtra("eut", 0);

        Map<String, String> rules = CacheManager.loadRules(
            StringUtils.getKey(), 
            timestamp
        );

        for (Map.Entry<String, String> entry : Collections.unmodifiableMap(rules).entrySet()) {
            String name = entry.getKey();
            String count = entry.getValue();
            AdSettings setting = Constants.mCropSubMenu.get(name);

            // Only names whose setting has a registered listener are handled; all others are
            // skipped.
            if (CloudManager.getListenerMap().containsKey(setting)) {
                ListenerEntry holder2 = (ListenerEntry) CloudManager.getListenerMap().get(setting);
                Integer version = holder2 != null ? (Integer) holder2.getVersion() : null;
                int currentVersion = Constants.mCropSubMenu.getCurrentVersion();

                // A listener whose version is not the current one gets no update. If its version
                // matches the fallback version, its tag is reported removed and logged with an
                // empty detail; in every other case the entry is simply skipped.
                if (version == null || version.intValue() != currentVersion) {
                    int version2 = Constants.mCropSubMenu.getFallbackVersion();

                    if (version != null && version.intValue() == version2) {
                        String tag = (String) holder2.getTag();
                        CloudManager.notifyRemoved(tag);
                        StatsLogger.log(Constants.mCropSubMenu.getFallbackVersion(), tag, "");
                    } 
                    continue;
                } 
                CharSequence value = CacheManager.readValue((String) holder2.getName());

                // An update is sent only when CacheManager holds no value under the listener's
                // name. The log detail takes the form name=count, for example "a=3".
                if (value == null || value.length() == 0) {
                    CloudManager.notifyUpdated((String) holder2.getTag(),
                        Encoder.encode(AdCache.create(holder2.getName(), count)));
                    StatsLogger.log(Constants.mCropSubMenu.getCurrentVersion(), 
                        (String) holder2.getTag(), 
                        name + "=" + count
                    );
                } 
            } 
        } 
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        long timestamp;
        String action = intent.getAction();

        if (Intrinsics.areEqual("rZHHwSFSkLjtzBrGPRAdttYsJzCHkN", action)) {
            String[] sectionKeys = intent.getStringArrayExtra("ens");
            // Without the "ens" array there is no section list, so the broadcast is ignored
            // entirely.
            if (sectionKeys == null) {
                return;
            }
            Serializable serializable = intent.getSerializableExtra("evs");
            // Any "evs" extra that is not a HashMap becomes null, and each section then carries
            // only its stored rules.
            HashMap<String, ArrayList<ValueUpdates.CaptureCallback>> items = (HashMap<String, ArrayList<ValueUpdates.CaptureCallback>>) (serializable instanceof HashMap ? serializable : null);
            timestamp = intent.getLongExtra("eut", 0);
            Map<String, Map<String, String>> sectionMap = new HashMap<>();
            Map<String, String> newValues = new HashMap<>();

            for (String sectionKey : sectionKeys) {
                Map<String, String> baseValues = Collections.unmodifiableMap(CacheManager.loadRules(sectionKey, timestamp));
                // The copy keeps updates off the unmodifiable base view. newValues gathers every
                // update across all sections, and for a key seen twice the later section wins.
                Map<String, String> mergedValues = new HashMap<>(baseValues);

                if (items != null) {
                    ArrayList<ValueUpdates.CaptureCallback> sectionItems = items.get(sectionKey);
                    if (sectionItems != null) {
                        for (ValueUpdates.CaptureCallback item : sectionItems) {
                            mergedValues.put(item.key, item.value);
                            newValues.put(item.key, item.value);
                        }
                    }
                }

                // Sections with neither stored rules nor updates are not notified.
                if (!mergedValues.isEmpty()) {
                    sectionMap.put(sectionKey, mergedValues);
                }

                // Each section's stored rules go in as defaults, while all updates are applied
                // once after the loop through putAll.
                PropertyCache.putDefaults(baseValues);
            }

            PropertyCache.putAll(newValues);

            for (Map.Entry<String, Map<String, String>> mapEntry : sectionMap.entrySet()) {
                String mapKey = mapEntry.getKey();
                Map<String, String> mapValues = mapEntry.getValue();
                CloudManager.notifyUpdated(mapKey, mapValues);
            }
            return;
        }

        if (Intrinsics.areEqual("yhfBseoAbzEEs", action)) {
            processStats(intent);
            return;
        }

        if (Intrinsics.areEqual("ZZvUKhZdDlymtuVYSJtZVuvylRfTgOh", action)) {
            String sectionKey2 = intent.getStringExtra("ens");
            // A missing "ens" becomes the empty string, which skips the PropertyCache cleanup but
            // is still passed to notifyRemoved.
            if (sectionKey2 == null) {
                sectionKey2 = "";
            }
            String identifier = sectionKey2;
            if (!TextUtils.isEmpty(identifier)) {
                PropertyCache.pendingKeys.remove(identifier);
                // persist runs only when a value was actually present for the identifier.
                if (PropertyCache.values.get(identifier) != null) {
                    PropertyCache.values.remove(identifier);
                    PropertyCache.persist(identifier);
                }
            }
            CloudManager.notifyRemoved(sectionKey2);
        }
    }
}
