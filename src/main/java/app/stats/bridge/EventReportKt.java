/*
 * Builds analytics Bundles from optional event fields and hands each one to the callback
 * EditorApps holds at that moment. Most core report methods put the event name under a fixed key,
 * add each non-null optional argument under its own key, and send the bundle with a fixed event
 * id. reportGuideShow sends through dispatchToListener (onEvent); the others send through
 * dispatchBundle (onResult). Each Default method nulls selected arguments by its mask and forwards
 * to its core method, and the short wrappers call a Default method with trailing nulls and a
 * matching mask. No state is kept here; the listener is looked up on every dispatch, so events
 * sent before one is registered are lost.
 */
package app.stats.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import kotlin.text.StringsKt;
import app.camera.core.EditorApps;
import app.camera.core.EditorApps.AppCallback;

// Methods ending in "Default" take a bit mask: each set bit (from 2 upwards) replaces the matching argument with null.
public final class EventReportKt {
    /**
     * Sends through the listener's onEvent. Only reportGuideShow uses this path; every other
     * report method goes through dispatchBundle and onResult. If no listener is registered, the
     * event is silently dropped.
     */
    public static final void dispatchToListener(int event, Bundle params) {
        // The listener is read on each call rather than cached, so registering or clearing it in
        // EditorApps takes effect for the very next event.
        AppCallback listener = EditorApps.getListener();
        if (listener != null) {
            // The event id travels as a separate argument; nothing inside the bundle identifies
            // the event.
            listener.onEvent(event, params);
        }
    }

    /**
     * Sends through the listener's onResult. If EditorApps has no listener registered, the
     * bundle is dropped with no error and no queueing.
     */
    public static final void dispatchBundle(int event, Bundle bundle) {
        // Looked up per call like dispatchToListener, so the two paths always see the same
        // registered listener.
        AppCallback listener = EditorApps.getListener();
        if (listener != null) {
            listener.onResult(event, bundle);
        }
    }

    /**
     * Fourteen optional arguments sit on bits 0x2 through 0x4000. For example, mask 0x4000 keeps
     * every string and nulls only slot, so no from_position_x_l entry is written, while 0x7FFE
     * nulls all fourteen. Bit 0x1 is never tested, so name can't be masked, and bits above 0x4000
     * have no effect.
     */
    public static void reportPositionEventDefault(String name, String fromSource, String category, String fromPosition, String toPosition, String page, String exposure, String popStatus, String status, String per, String action, String source, String layer, String grid, Long slot, int mask, Object marker) {
        reportPositionEvent(name, (mask & 2) != 0 ? null : fromSource, (mask & 4) != 0 ? null : category, (mask & 8) != 0 ? null : fromPosition, (mask & 0x10) != 0 ? null : toPosition, (mask & 0x20) != 0 ? null : page, (mask & 0x40) != 0 ? null : exposure, (mask & 0x80) != 0 ? null : popStatus, (mask & 0x100) != 0 ? null : status, (mask & 0x200) != 0 ? null : per, (mask & 0x400) != 0 ? null : action, (mask & 0x800) != 0 ? null : source, (mask & 0x1000) != 0 ? null : layer, (mask & 0x2000) != 0 ? null : grid, (mask & 0x4000) != 0 ? null : slot);
    }

    /**
     * No name check is made: name is put without a null test, and each later argument is added
     * only when non-null, so a receiver must treat a missing key as not supplied. Several
     * parameters land under keys unlike their names: page under url_s, exposure under type_s,
     * popStatus under animation_s, per under trigger_s, source under package_s, layer under
     * to_destination_s and grid under container_s.
     */
    public static final void reportPositionEvent(String name, String fromSource, String category, String fromPosition, String toPosition, String page, String exposure, String popStatus, String status, String per, String action, String source, String layer, String grid, Long slot) {
        Bundle extras = new Bundle();
        extras.putString("name_s", name);
        if (fromSource != null) {
            extras.putString("from_source_s", fromSource);
        }
        if (category != null) {
            extras.putString("category_s", category);
        }
        if (fromPosition != null) {
            extras.putString("from_position_s", fromPosition);
        }
        if (toPosition != null) {
            extras.putString("to_position_s", toPosition);
        }
        if (page != null) {
            extras.putString("url_s", page);
        }
        if (popStatus != null) {
            extras.putString("animation_s", popStatus);
        }
        if (exposure != null) {
            extras.putString("type_s", exposure);
        }
        if (status != null) {
            extras.putString("result_code_s", status);
        }
        if (per != null) {
            extras.putString("trigger_s", per);
        }
        if (action != null) {
            extras.putString("action_s", action);
        }
        if (source != null) {
            extras.putString("package_s", source);
        }
        if (layer != null) {
            extras.putString("to_destination_s", layer);
        }
        if (grid != null) {
            extras.putString("container_s", grid);
        }
        // slot is the only numeric field here and is unboxed to a long; a null slot writes no key
        // rather than zero.
        if (slot != null) {
            extras.putLong("from_position_x_l", slot.longValue());
        }
        dispatchBundle(67244405, extras);
    }

    /**
     * Unlike the position and duration builders, this one checks the name before doing anything
     * else.
     */
    public static final void reportDetailEvent(String name, String fromSource, String category, String type, String music, String page, String styleId, String image, String tag2, String from, String layer, String source, Integer position, String popStatus, String status, String kind, String exposure) {
        // A null, empty or whitespace-only name returns without building or sending a bundle.
        // Every wrapper that routes here, such as reportMinimalEvent, inherits that drop.
        if (name == null || StringsKt.isBlank(name) || name.length() == 0) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("name_s", name);
        if (fromSource != null) {
            extras.putString("from_source_s", fromSource);
        }
        if (category != null) {
            extras.putString("category_s", category);
        }
        if (type != null) {
            extras.putString("type_s", type);
        }
        if (music != null) {
            extras.putString("text_s", music);
        }
        if (page != null) {
            extras.putString("url_s", page);
        }
        if (styleId != null) {
            extras.putString("style_s", styleId);
        }
        if (image != null) {
            extras.putString("animation_s", image);
        }
        if (tag2 != null) {
            extras.putString("id_s", tag2);
        }
        if (from != null) {
            extras.putString("flag_s", from);
        }
        if (layer != null) {
            extras.putString("container_s", layer);
        }
        if (source != null) {
            extras.putString("package_s", source);
        }
        // position is the one numeric field and is stored with putInt; null writes no key.
        if (position != null) {
            extras.putInt("selection_position_l", position.intValue());
        }
        if (popStatus != null) {
            extras.putString("result_code_s", popStatus);
        }
        // status goes under position_s, while popStatus above goes under result_code_s. Callers
        // must pass values by parameter order, not by key name.
        if (status != null) {
            extras.putString("position_s", status);
        }
        if (kind != null) {
            extras.putString("to_destination_s", kind);
        }
        if (exposure != null) {
            extras.putString("content_id_s", exposure);
        }
        dispatchBundle(67262581, extras);
    }

    /**
     * Sixteen optional arguments use bits 0x2 through 0x10000, so a mask that nulls everything is
     * 0x1FFFE. For example, 0x18000 nulls only kind and exposure, and 0x1000 nulls the Integer
     * position.
     */
    public static void reportDetailEventDefault(String name, String fromSource, String category, String type, String music, String page, String styleId, String image, String tag2, String from, String layer, String source, Integer position, String popStatus, String status, String kind, String exposure, int mask, Object marker) {
        reportDetailEvent(name, (mask & 2) != 0 ? null : fromSource, (mask & 4) != 0 ? null : category, (mask & 8) != 0 ? null : type, (mask & 0x10) != 0 ? null : music, (mask & 0x20) != 0 ? null : page, (mask & 0x40) != 0 ? null : styleId, (mask & 0x80) != 0 ? null : image, (mask & 0x100) != 0 ? null : tag2, (mask & 0x200) != 0 ? null : from, (mask & 0x400) != 0 ? null : layer, (mask & 0x800) != 0 ? null : source, (mask & 0x1000) != 0 ? null : position, (mask & 0x2000) != 0 ? null : popStatus, (mask & 0x4000) != 0 ? null : status, (mask & 0x8000) != 0 ? null : kind, (mask & 0x10000) != 0 ? null : exposure);
    }

    /**
     * Takes up to ten optional fields. times and startTime are Longs stored with putLong under
     * duration_l and interval_l. There is no name check, so a null or blank name still produces
     * and sends a bundle.
     */
    public static final void reportDurationEvent(String name, String fromSource, String type, String user, String style, String vipOpenState, Long times, String result, String entryName, Long startTime, String videoId) {
        Bundle extras = new Bundle();
        extras.putString("name_s", name);
        if (fromSource != null) {
            extras.putString("from_source_s", fromSource);
        }
        if (type != null) {
            extras.putString("type_s", type);
        }
        if (user != null) {
            extras.putString("text_s", user);
        }
        if (style != null) {
            extras.putString("animation_s", style);
        }
        if (vipOpenState != null) {
            extras.putString("style_s", vipOpenState);
        }
        if (times != null) {
            extras.putLong("duration_l", times.longValue());
        }
        if (result != null) {
            extras.putString("container_s", result);
        }
        if (entryName != null) {
            extras.putString("flag_s", entryName);
        }
        if (startTime != null) {
            extras.putLong("interval_l", startTime.longValue());
        }
        if (videoId != null) {
            extras.putString("content_id_s", videoId);
        }
        dispatchBundle(67240565, extras);
    }

    /**
     * Ten optional arguments map to bits 0x2 through 0x400. For example, mask 1792 = 0x700 nulls
     * entryName (0x100), startTime (0x200) and videoId (0x400).
     */
    public static void reportDurationEventDefault(String name, String fromSource, String type, String user, String style, String vipOpenState, Long times, String result, String entryName, Long startTime, String videoId, int mask, Object marker) {
        reportDurationEvent(name, (mask & 2) != 0 ? null : fromSource, (mask & 4) != 0 ? null : type, (mask & 8) != 0 ? null : user, (mask & 0x10) != 0 ? null : style, (mask & 0x20) != 0 ? null : vipOpenState, (mask & 0x40) != 0 ? null : times, (mask & 0x80) != 0 ? null : result, (mask & 0x100) != 0 ? null : entryName, (mask & 0x200) != 0 ? null : startTime, (mask & 0x400) != 0 ? null : videoId);
    }

    public static final void reportDurationEventSimple(String name, String fromSource, String type, String user, String style, String vipOpenState) {
        // 1984 = 0x7C0 sets bits 0x40 through 0x400, nulling times, result, entryName, startTime
        // and videoId, the same five values already passed as null literals.
        reportDurationEventDefault(name, fromSource, type, user, style, vipOpenState, null, null, null, null, null, 1984, null);
    }

    public static final void reportDurationEventMid(String name, String fromSource, String type, String user, String style, String vipOpenState, Long times, String result) {
        // 1792 = 0x700 nulls entryName, startTime and videoId, none of which this wrapper accepts.
        reportDurationEventDefault(name, fromSource, type, user, style, vipOpenState, times, result, null, null, null, 1792, null);
    }

    /**
     * No name check is made, and each optional string is added only when non-null. Keys don't
     * follow parameter names: result goes to container_s, path to sub_class_id_s, channelId to
     * category_id_s, classId to strategy_s, videoUi to content_type_s, channelName to parter_id_s
     * and categoryName to flag_s.
     */
    public static final void reportSessionEvent(String name, String result, String videoId, String path, String position, String fromSource, String sessionId, String channelId, String classId, String videoUi, String channelName, String categoryName) {
        Bundle extras = new Bundle();
        extras.putString("name_s", name);
        if (result != null) {
            extras.putString("container_s", result);
        }
        if (videoId != null) {
            extras.putString("content_id_s", videoId);
        }
        if (path != null) {
            extras.putString("sub_class_id_s", path);
        }
        if (position != null) {
            extras.putString("position_s", position);
        }
        if (fromSource != null) {
            extras.putString("from_source_s", fromSource);
        }
        if (sessionId != null) {
            extras.putString("session_id_s", sessionId);
        }
        if (channelId != null) {
            extras.putString("category_id_s", channelId);
        }
        if (classId != null) {
            extras.putString("strategy_s", classId);
        }
        if (videoUi != null) {
            extras.putString("content_type_s", videoUi);
        }
        if (channelName != null) {
            extras.putString("parter_id_s", channelName);
        }
        if (categoryName != null) {
            extras.putString("flag_s", categoryName);
        }
        dispatchBundle(84037237, extras);
    }

    /**
     * Eleven optional arguments sit on bits 0x2 through 0x800, with categoryName on the highest
     * bit.
     */
    public static void reportSessionEventDefault(String name, String result, String videoId, String path, String position, String fromSource, String sessionId, String channelId, String classId, String videoUi, String channelName, String categoryName, int mask, Object marker) {
        reportSessionEvent(name, (mask & 2) != 0 ? null : result, (mask & 4) != 0 ? null : videoId, (mask & 8) != 0 ? null : path, (mask & 0x10) != 0 ? null : position, (mask & 0x20) != 0 ? null : fromSource, (mask & 0x40) != 0 ? null : sessionId, (mask & 0x80) != 0 ? null : channelId, (mask & 0x100) != 0 ? null : classId, (mask & 0x200) != 0 ? null : videoUi, (mask & 0x400) != 0 ? null : channelName, (mask & 0x800) != 0 ? null : categoryName);
    }

    public static final void reportSessionEventShort(String name, String result, String videoId, String entryId, String position, String fromSource, String sessionId, String channelId, String classId, String videoUi, String channelName) {
        // 2048 = 0x800 nulls categoryName, so flag_s is never set through this wrapper. entryId
        // fills the path slot and ends up under sub_class_id_s.
        reportSessionEventDefault(name, result, videoId, entryId, position, fromSource, sessionId, channelId, classId, videoUi, channelName, null, 2048, null);
    }

    /**
     * Uses the same keys as reportSessionEvent for the shared fields, plus entryName under flag_s
     * and itemtype under type_s, and sends with its own event id, so receivers can tell the two
     * apart only by that id.
     */
    public static final void reportSessionTypedEvent(String name, String result, String videoId, String path, String position, String fromSource, String sessionId, String channelId, String classId, String videoUi, String entryName, String channelName, String itemtype) {
        Bundle extras = new Bundle();
        extras.putString("name_s", name);
        if (result != null) {
            extras.putString("container_s", result);
        }
        if (videoId != null) {
            extras.putString("content_id_s", videoId);
        }
        if (path != null) {
            extras.putString("sub_class_id_s", path);
        }
        if (position != null) {
            extras.putString("position_s", position);
        }
        if (fromSource != null) {
            extras.putString("from_source_s", fromSource);
        }
        if (sessionId != null) {
            extras.putString("session_id_s", sessionId);
        }
        if (channelId != null) {
            extras.putString("category_id_s", channelId);
        }
        if (classId != null) {
            extras.putString("strategy_s", classId);
        }
        if (videoUi != null) {
            extras.putString("content_type_s", videoUi);
        }
        if (entryName != null) {
            extras.putString("flag_s", entryName);
        }
        if (channelName != null) {
            extras.putString("parter_id_s", channelName);
        }
        if (itemtype != null) {
            extras.putString("type_s", itemtype);
        }
        dispatchBundle(84036981, extras);
    }

    /**
     * Twelve optional arguments sit on bits 0x2 through 0x1000. entryName is bit 0x400,
     * channelName 0x800 and itemtype 0x1000.
     */
    public static void reportSessionTypedEventDefault(String name, String result, String videoId, String path, String position, String fromSource, String sessionId, String channelId, String classId, String videoUi, String entryName, String channelName, String itemtype, int mask, Object marker) {
        reportSessionTypedEvent(name, (mask & 2) != 0 ? null : result, (mask & 4) != 0 ? null : videoId, (mask & 8) != 0 ? null : path, (mask & 0x10) != 0 ? null : position, (mask & 0x20) != 0 ? null : fromSource, (mask & 0x40) != 0 ? null : sessionId, (mask & 0x80) != 0 ? null : channelId, (mask & 0x100) != 0 ? null : classId, (mask & 0x200) != 0 ? null : videoUi, (mask & 0x400) != 0 ? null : entryName, (mask & 0x800) != 0 ? null : channelName, (mask & 0x1000) != 0 ? null : itemtype);
    }

    /**
     * Recommend events reuse the session key set with different pairings: channelName goes to
     * category_id_s, channelId to from_source_s, sessionId to parter_id_s, itemIndex to flag_s and
     * positionIndex to to_destination_s.
     */
    public static final void reportRecommendEvent(String name, String videoId, String videoUi, String channelName, String channelId, String classId, String entryId, String itemIndex, String positionIndex, String sessionId) {
        Bundle extras = new Bundle();
        extras.putString("name_s", name);
        if (videoId != null) {
            extras.putString("content_id_s", videoId);
        }
        if (videoUi != null) {
            extras.putString("content_type_s", videoUi);
        }
        if (channelName != null) {
            extras.putString("category_id_s", channelName);
        }
        if (channelId != null) {
            extras.putString("from_source_s", channelId);
        }
        if (classId != null) {
            extras.putString("strategy_s", classId);
        }
        if (entryId != null) {
            extras.putString("sub_class_id_s", entryId);
        }
        if (itemIndex != null) {
            extras.putString("flag_s", itemIndex);
        }
        if (positionIndex != null) {
            extras.putString("to_destination_s", positionIndex);
        }
        if (sessionId != null) {
            extras.putString("parter_id_s", sessionId);
        }
        dispatchBundle(67287925, extras);
    }

    /**
     * Nine optional arguments sit on bits 0x2 through 0x200.
     */
    public static void reportRecommendEventDefault(String name, String videoId, String videoUi, String channelName, String channelId, String classId, String entryId, String itemIndex, String positionIndex, String sessionId, int mask, Object marker) {
        reportRecommendEvent(name, (mask & 2) != 0 ? null : videoId, (mask & 4) != 0 ? null : videoUi, (mask & 8) != 0 ? null : channelName, (mask & 0x10) != 0 ? null : channelId, (mask & 0x20) != 0 ? null : classId, (mask & 0x40) != 0 ? null : entryId, (mask & 0x80) != 0 ? null : itemIndex, (mask & 0x100) != 0 ? null : positionIndex, (mask & 0x200) != 0 ? null : sessionId);
    }

    public static final void reportRecommendEventShort(String name, String videoId, String videoUi, String channelName, String channelId, String classId, String entryId, String itemIndex, String positionIndex) {
        // 512 = 0x200 nulls sessionId only.
        reportRecommendEventDefault(name, videoId, videoUi, channelName, channelId, classId, entryId, itemIndex, positionIndex, null, 512, null);
    }

    public static final void reportRecommendEventCompact(String name, String videoId, String videoUi, String channelName, String channelId, String classId, String entryId, String itemIndex) {
        // 768 = 0x300 nulls positionIndex (0x100) and sessionId (0x200).
        reportRecommendEventDefault(name, videoId, videoUi, channelName, channelId, classId, entryId, itemIndex, null, null, 768, null);
    }

    public static final void reportStandardEvent(String name, String fromSource, String category, String fromPosition, String toPosition, String page, String exposure, String popStatus, String status, String per, String action) {
        // 30720 = 0x7800 nulls source, layer, grid and slot (bits 0x800 to 0x4000), the four
        // position fields this wrapper omits.
        reportPositionEventDefault(name, fromSource, category, fromPosition, toPosition, page, exposure, popStatus, status, per, action, null, null, null, null, 30720, null);
    }

    public static final void reportStandardEventShort(String name, String fromSource, String category, String fromPosition, String toPosition, String page, String exposure, String popStatus, String status) {
        // 32256 = 0x7E00 nulls per and action as well as source, layer, grid and slot.
        reportPositionEventDefault(name, fromSource, category, fromPosition, toPosition, page, exposure, popStatus, status, null, null, null, null, null, null, 32256, null);
    }

    /**
     * File events carry two Longs under file_size_l and take_l, and the Integer user as an int
     * under retry_num_l; each is unboxed only when non-null. Parameter names differ from their
     * keys, e.g. tag2 goes to id_s, entry to from_source_s, media to result_info_s, exposure to
     * text_s, style to ref_url_s and layer to action_s.
     */
    public static final void reportFileEvent(String name, String tag2, Long type, Long from, String entry, String status, String media, String category, String fileUrl, String exposure, Integer user, String style, String layer) {
        Bundle extras = new Bundle();
        extras.putString("name_s", name);
        if (tag2 != null) {
            extras.putString("id_s", tag2);
        }
        if (type != null) {
            extras.putLong("file_size_l", type.longValue());
        }
        if (from != null) {
            extras.putLong("take_l", from.longValue());
        }
        if (entry != null) {
            extras.putString("from_source_s", entry);
        }
        if (status != null) {
            extras.putString("result_code_s", status);
        }
        if (media != null) {
            extras.putString("result_info_s", media);
        }
        if (category != null) {
            extras.putString("file_type_s", category);
        }
        if (fileUrl != null) {
            extras.putString("link_address_s", fileUrl);
        }
        if (exposure != null) {
            extras.putString("text_s", exposure);
        }
        if (user != null) {
            extras.putInt("retry_num_l", user.intValue());
        }
        if (style != null) {
            extras.putString("ref_url_s", style);
        }
        if (layer != null) {
            extras.putString("action_s", layer);
        }
        dispatchBundle(67240821, extras);
    }

    /**
     * Twelve optional arguments sit on bits 0x2 through 0x1000. The numeric type, from and user
     * are on 0x4, 0x8 and 0x400.
     */
    public static void reportFileEventDefault(String name, String tag2, Long type, Long from, String entry, String status, String media, String category, String fileUrl, String exposure, Integer user, String style, String layer, int mask, Object marker) {
        reportFileEvent(name, (mask & 2) != 0 ? null : tag2, (mask & 4) != 0 ? null : type, (mask & 8) != 0 ? null : from, (mask & 0x10) != 0 ? null : entry, (mask & 0x20) != 0 ? null : status, (mask & 0x40) != 0 ? null : media, (mask & 0x80) != 0 ? null : category, (mask & 0x100) != 0 ? null : fileUrl, (mask & 0x200) != 0 ? null : exposure, (mask & 0x400) != 0 ? null : user, (mask & 0x800) != 0 ? null : style, (mask & 0x1000) != 0 ? null : layer);
    }

    /**
     * Stores the name under guide_show_name_s rather than the name_s key the other builders use.
     */
    public static final void reportGuideShow(String name, String fromSource, String contentId, String time, String F) {
        // TextUtils.isEmpty rejects only null and empty names, so a whitespace-only name is still
        // reported here, unlike in reportDetailEvent.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("guide_show_name_s", name);
        if (fromSource != null) {
            extras.putString("from_source_s", fromSource);
        }
        if (contentId != null) {
            extras.putString("content_id_s", contentId);
        }
        // time is a String and is stored as-is under guide_click_name_s.
        if (time != null) {
            extras.putString("guide_click_name_s", time);
        }
        if (F != null) {
            extras.putString("guide_container_s", F);
        }
        dispatchToListener(84024949, extras);
    }

    /**
     * Four optional arguments: fromSource 0x2, contentId 0x4, time 0x8, F 0x10.
     */
    public static void reportGuideShowDefault(String name, String fromSource, String contentId, String time, String F, int mask, Object marker) {
        reportGuideShow(name, (mask & 2) != 0 ? null : fromSource, (mask & 4) != 0 ? null : contentId, (mask & 8) != 0 ? null : time, (mask & 0x10) != 0 ? null : F);
    }

    /**
     * This works like reportGuideShow but without the time argument, and it sends through
     * onResult with a different event id.
     */
    public static final void reportGuideShowSimple(String name, String fromSource, String contentId, String F) {
        // Same null-or-empty check as reportGuideShow, so whitespace-only names pass.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("guide_show_name_s", name);
        if (fromSource != null) {
            extras.putString("from_source_s", fromSource);
        }
        if (contentId != null) {
            extras.putString("content_id_s", contentId);
        }
        if (F != null) {
            extras.putString("guide_container_s", F);
        }
        dispatchBundle(84017525, extras);
    }

    /**
     * Three optional arguments: fromSource 0x2, contentId 0x4, F 0x8. The bit for F differs from
     * reportGuideShowDefault because time is absent.
     */
    public static void reportGuideShowSimpleDefault(String name, String fromSource, String contentId, String F, int mask, Object marker) {
        reportGuideShowSimple(name, (mask & 2) != 0 ? null : fromSource, (mask & 4) != 0 ? null : contentId, (mask & 8) != 0 ? null : F);
    }

    /**
     * This is the only builder with no name_s key: its name argument is stored under text_s. A
     * call with every argument null still sends an empty bundle.
     */
    public static final void reportNoNameEvent(String from, String type, String name, String layer) {
        Bundle extras = new Bundle();
        if (from != null) {
            extras.putString("from_source_s", from);
        }
        if (type != null) {
            extras.putString("type_s", type);
        }
        if (name != null) {
            extras.putString("text_s", name);
        }
        if (layer != null) {
            extras.putString("to_destination_s", layer);
        }
        dispatchBundle(67241845, extras);
    }

    public static final void reportGuideShowWithClick(String name, String fromSource, String contentId, String time) {
        // 16 = 0x10 nulls F, so this goes through reportGuideShow and onEvent, not onResult.
        reportGuideShowDefault(name, fromSource, contentId, time, null, 16, null);
    }

    public static final void reportGuideShowPair(String name, String fromSource) {
        // 12 = 0x8 | 0x4 nulls F and contentId, leaving name and fromSource. It is routed to
        // onResult via reportGuideShowSimple.
        reportGuideShowSimpleDefault(name, fromSource, null, null, 12, null);
    }

    public static final void reportGuideShowWithContent(String name, String fromSource, String contentId) {
        // 8 = 0x8 nulls F only, keeping contentId.
        reportGuideShowSimpleDefault(name, fromSource, contentId, null, 8, null);
    }

    public static final void reportNameOnly(String name) {
        // 32766 = 0x7FFE sets every optional bit, so the bundle holds only name_s, and it is sent
        // even for a null name.
        reportPositionEventDefault(name, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
    }

    public static final void reportNameOnlyAlt(String name) {
        // 2046 = 0x7FE masks all ten duration optionals. As with reportNameOnly, only the name is
        // sent, but under the duration event id.
        reportDurationEventDefault(name, null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    public static final void reportNamedEvent(String name, String fromSource) {
        // 2044 = 0x7FC keeps fromSource (0x2) and nulls the rest.
        reportDurationEventDefault(name, fromSource, null, null, null, null, null, null, null, null, null, 2044, null);
    }

    public static final void reportNamedEventPair(String name, String fromSource, String category) {
        // 32760 = 0x7FF8 keeps fromSource and category and nulls 0x8 through 0x4000.
        reportPositionEventDefault(name, fromSource, category, null, null, null, null, null, null, null, null, null, null, null, null, 32760, null);
    }

    public static final void reportMinimalEvent(String name, String fromSource) {
        // 131068 = 0x1FFFC keeps only fromSource. Because this routes through reportDetailEvent, a
        // blank name sends nothing.
        reportDetailEventDefault(name, fromSource, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
    }

    public static final void reportDurationEventPair(String name, String fromSource, String type) {
        // 2040 = 0x7F8 keeps fromSource and type.
        reportDurationEventDefault(name, fromSource, type, null, null, null, null, null, null, null, null, 2040, null);
    }

    public static final void reportDurationEventTriple(String name, String fromSource, String type, String user) {
        // 2032 = 0x7F0 keeps fromSource, type and user.
        reportDurationEventDefault(name, fromSource, type, user, null, null, null, null, null, null, null, 2032, null);
    }

    public static final void reportDurationEventFour(String name, String fromSource, String type, String user, String style) {
        // 2016 = 0x7E0 also keeps style; vipOpenState (0x20) and everything after it is nulled.
        reportDurationEventDefault(name, fromSource, type, user, style, null, null, null, null, null, null, 2016, null);
    }

    public static final void reportPositionEventFull(String name, String fromSource, String category, String fromPosition, String toPosition, String page, String exposure, String popStatus, String status, String per, String action, String source, String layer, String grid) {
        // 16384 = 0x4000 nulls slot only, so from_position_x_l is never written through this
        // wrapper.
        reportPositionEventDefault(name, fromSource, category, fromPosition, toPosition, page, exposure, popStatus, status, per, action, source, layer, grid, null, 16384, null);
    }

    public static final void reportPositionEventSmall(String name, String fromSource, String category, String fromPosition, String toPosition, String page, String exposure, String popStatus) {
        // 32512 = 0x7F00 nulls status (0x100) through slot (0x4000).
        reportPositionEventDefault(name, fromSource, category, fromPosition, toPosition, page, exposure, popStatus, null, null, null, null, null, null, null, 32512, null);
    }

    public static final void reportPositionEventShort(String name, String fromSource, String category, String fromPosition, String toPosition, String page, String exposure, String popStatus, String status, String per) {
        // 31744 = 0x7C00 nulls action (0x400) through slot.
        reportPositionEventDefault(name, fromSource, category, fromPosition, toPosition, page, exposure, popStatus, status, per, null, null, null, null, null, 31744, null);
    }

    public static final void reportPositionEventMini(String name, String fromSource, String category, String fromPosition, String toPosition, String page, String exposure) {
        // 32640 = 0x7F80 nulls popStatus (0x80) through slot.
        reportPositionEventDefault(name, fromSource, category, fromPosition, toPosition, page, exposure, null, null, null, null, null, null, null, null, 32640, null);
    }

    public static final void reportMetricEvent(String name, String fromSource, String type, String user, String style, String vipOpenState, Long times, String result, String entryName, Long startTime) {
        // 1024 = 0x400 nulls videoId only, so content_id_s is never set here.
        reportDurationEventDefault(name, fromSource, type, user, style, vipOpenState, times, result, entryName, startTime, null, 1024, null);
    }

    public static final void reportDurationEventLong(String name, String fromSource, String type, String user, String style, String vipOpenState, Long times, String result, String entryName) {
        // 1536 = 0x600 nulls startTime and videoId.
        reportDurationEventDefault(name, fromSource, type, user, style, vipOpenState, times, result, entryName, null, null, 1536, null);
    }

    public static final void reportDetailEventBasic(String name, String fromSource, String category, String type, String music) {
        // 131040 = 0x1FFE0 nulls page (0x20) through exposure (0x10000); a blank name still drops
        // the event.
        reportDetailEventDefault(name, fromSource, category, type, music, null, null, null, null, null, null, null, null, null, null, null, null, 131040, null);
    }

    public static final void reportDetailEventShort(String name, String fromSource, String category, String type, String music, String page, String styleId) {
        // 130944 = 0x1FF80 nulls image (0x80) and every later argument.
        reportDetailEventDefault(name, fromSource, category, type, music, page, styleId, null, null, null, null, null, null, null, null, null, null, 130944, null);
    }

    public static final void reportDetailEventMedium(String name, String fromSource, String category, String type, String music, String page, String styleId, String image, String tag2, String from) {
        // 130048 = 0x1FC00 nulls layer (0x400) and every later argument.
        reportDetailEventDefault(name, fromSource, category, type, music, page, styleId, image, tag2, from, null, null, null, null, null, null, null, 130048, null);
    }

    public static final void reportDetailEventWide(String name, String fromSource, String category, String type, String music, String page, String styleId, String image, String tag2, String from, String layer, String source, Integer position, String popStatus, String status) {
        // 98304 = 0x18000 nulls kind (0x8000) and exposure (0x10000), so to_destination_s and
        // content_id_s are never set.
        reportDetailEventDefault(name, fromSource, category, type, music, page, styleId, image, tag2, from, layer, source, position, popStatus, status, null, null, 98304, null);
    }

    public static final void reportLargeEvent(String name, String fromSource, String category, String type, String music, String page, String styleId, String image, String tag2, String from, String layer) {
        // 129024 = 0x1F800 nulls source (0x800) and every later argument.
        reportDetailEventDefault(name, fromSource, category, type, music, page, styleId, image, tag2, from, layer, null, null, null, null, null, null, 129024, null);
    }

    public static final void reportChainEvent(String name, String fromSource, String category, String type, String music, String page, String styleId, String image) {
        // 130816 = 0x1FF00 nulls tag2 (0x100) and every later argument.
        reportDetailEventDefault(name, fromSource, category, type, music, page, styleId, image, null, null, null, null, null, null, null, null, null, 130816, null);
    }

    public static final void reportDetailEventBrief(String name, String fromSource, String category) {
        // 131064 = 0x1FFF8 keeps fromSource and category and nulls the rest.
        reportDetailEventDefault(name, fromSource, category, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
    }
}
