package app.face.effect.config;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers for parsing integers and age categories.
 */
public final class AgeTextParser {

    /**
     * Any parse failure, including empty text, overflow or a leading plus-free garbage, returns
     * -1.
     */
    public static final int parseIntOrDefault(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads the leading number before "岁", e.g. "25岁以上" gives 25; text without it is parsed whole.
     */
    public static final int parseAge(String category) {
        int separatorIndex;
        String subCategory;
        Intrinsics.checkNotNullParameter(category, "cate");
        separatorIndex = StringsKt.indexOf((CharSequence) category, "岁", 0, false);
        // A separator at index 0 is not cut off, so "岁" alone parses to -1.
        if (separatorIndex > 0) {
            subCategory = category.substring(0, separatorIndex);
            Intrinsics.checkNotNullExpressionValue(subCategory, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        } else {
            subCategory = category;
        }
        return parseIntOrDefault(subCategory);
    }
}
