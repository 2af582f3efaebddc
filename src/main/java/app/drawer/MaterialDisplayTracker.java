package app.drawer;

import app.sticker.manager.StickerModuleConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * 素材资源统一对外展示上报工具。
 *
 * 封装对 StickerModuleConfig.reportEvent 的调用，统一 eventName 为
 * "material_display"，并在 ids 为空时过滤无效上报。
 */
public final class MaterialDisplayTracker {

    /**
     * 统一对外抽象的素材展示上报方法。
     *
     * 对外只暴露这一个静态方法，内部再转发到 StickerModuleConfig。
     */
    public static final void report(String ids, String fromSource, int eventId, String trigger) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        // An empty ids string is silently dropped, so no event with no material reaches StickerModuleConfig.
        // Null ids are rejected by the check above instead.
        if (ids.length() == 0) {
            return;
        }
        // The event name is always "material_display". Only the source, ids, event id and trigger
        // change from call to call.
        StickerModuleConfig.getInstance().reportEvent("material_display", fromSource, ids, eventId, trigger);
    }
}
