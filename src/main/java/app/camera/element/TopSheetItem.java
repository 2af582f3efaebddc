/*
 * Holds one top-sheet element: its id, the icon resources and which one is shown, the hidden flag,
 * the list position, the on-screen rect, and the lock and in-top-sheet flags. toJson and fromJson
 * round-trip only id, iconState, location, lock and inTopSheet. hidden, position and icons are not
 * stored, so a restored item needs setIcons again before getIcon returns a real resource.
 */
package app.camera.element;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TopSheetItem {
    /**
     * The default id 20001 maps to "close" in getTypeName.
     */
    public int id = 20001;
    public int iconState;
    public boolean hidden;
    public int position;
    public int[] icons = new int[0];
    public Rect location = new Rect();
    public boolean lock;
    public boolean inTopSheet;

    public final String getTypeName() {
        switch (id) {
            case 20001:
                return "close";
            case 20002:
                return "more";
            case 20003:
                return "flip";
            case 20004:
                return "filter";
            case 20005:
                return "flash";
            case 20006:
                return "timer";
            case 20007:
                return "ratio";
            case 20011:
                return "continue_shoot";
            case 20009:
                return "album";
            case 20008:
                return "grid";
        }
        // Any id not listed gives null.
        return null;
    }

    public final int getIcon() {
        // iconState indexes the icons array directly, so callers keep it below icons.length. With
        // icons {a, b} and iconState 1, this returns b.
        return icons.length == 0 ? 0
                :icons[iconState];
    }

    public final void setIcons(int[] iconArray) {
        Intrinsics.checkNotNullParameter(iconArray, "<set-?>");
        icons = iconArray;
    }


    public final void setId(int newId) {
        id = newId;
    }

    public final int getIconState() {
        return iconState;
    }

    public final void setIconState(int newIconState) {
        iconState = newIconState;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int newPositionIndex) {
        position = newPositionIndex;
    }

    public final int getId() {
        return id;
    }

    public TopSheetItem() {
    }

    public TopSheetItem(boolean hidden) {
        this.hidden = hidden;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final int getNextIconIndex() {
        int currentIndex = iconState;
        int nextIndex = ++currentIndex;
        // Wraps around without changing iconState; the caller stores the result with setIconState.
        // With 3 icons, state 2 gives 3, which is ≥ 3, so 0; with no icons it always gives 0.
        return nextIndex >= icons.length ? 0 :nextIndex;
    }

    public final void setInTopSheet(boolean z) {
        inTopSheet = z;
    }

    public final boolean isInTopSheet() {
        return inTopSheet;
    }

    public final boolean isLock() {
        return lock;
    }

    public final void setLock(boolean z) {
        lock = z;
    }

    public final Rect getLocation() {
        return location;
    }

    public final void setLocation(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "<set-?>");
        // The given Rect itself is stored, so later edits to that Rect show through this item.
        location = rect;
    }

    public final Rect jsonToLocation(JSONObject json) {
        if (json == null) {
            // A missing location object yields an all-zero Rect.
            return new Rect();
        }
        return new Rect(
            json.optInt("left"),
            json.optInt("top"),
            json.optInt("right"),
            json.optInt("bottom")
        );
    }

    public final TopSheetItem fromJson(String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        try {
            // A malformed string makes this constructor throw before any setter runs, so the item
            // stays unchanged.
            JSONObject jsontObj = new JSONObject(json);
            // Missing keys take the opt defaults of 0 or false, so JSON without "id" sets id to 0,
            // not to 20001. The method changes this instance and returns it.
            setId(jsontObj.optInt("id"));
            setIconState(jsontObj.optInt("iconState"));
            setLocation(jsonToLocation(jsontObj.optJSONObject("location")));
            setLock(jsontObj.optBoolean("lock"));
            setInTopSheet(jsontObj.optBoolean("inTopSheet"));
        } catch (JSONException e) {
            // malformed JSON is ignored
        }
        return this;
    }

    public final JSONObject locationToJson(Rect rect) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("left", rect.left)
                .put("top", rect.top)
                .put("right", rect.right)
                .put("bottom", rect.bottom);
        return json;
    }

    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject()
                    .put("id", id)
                    .put("iconState", iconState)
                    .put("location", locationToJson(location))
                    .put("lock", lock)
                    .put("inTopSheet", inTopSheet);
            Intrinsics.checkNotNullExpressionValue(json, "JSONObject()\n            .put(\"id\", id)\n            .put(\"iconState\", iconState)\n            .put(\"location\", locationToJson(location))\n            .put(\"lock\", lock)\n            .put(\"inTopSheet\", inTopSheet)");
            return json;
        } catch (Throwable thrown) {
            // Any exception is rethrown unchanged, so toJson needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows the exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
