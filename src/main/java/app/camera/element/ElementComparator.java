package app.camera.element;

import java.util.Comparator;

/**
 * Orders of the camera page's top-sheet elements: by their index in the sheet, or by where their
 * slot sits (top to bottom in a column, left to right in the top row).
 */
public final class ElementComparator {
    private ElementComparator() {
    }

    public static final Comparator<TopSheetItem> PositionComparator = (a, b) -> Integer.compare(a.position, b.position);

    public static final Comparator<TopSheetItem> IndexOrder = PositionComparator;

    public static final Comparator<TopSheetItem> RightColumnTopOrder = (a, b) -> Integer.compare(a.location.top, b.location.top);

    public static final Comparator<TopSheetItem> LeftColumnTopOrder = RightColumnTopOrder;

    public static final Comparator<TopSheetItem> TopRowLeftOrder = (a, b) -> Integer.compare(a.location.left, b.location.left);
}
