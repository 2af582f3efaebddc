/*
 * Static type tests for values put into an event bundle. Each test returns false for null, because
 * instanceof never matches null.
 */
package app.info;

import java.util.ArrayList;

/**
 * The value types that an event bundle may carry.
 */
public class BundleValueChecker {
    public static boolean isString(Object value) {
        return value instanceof String;
    }

    public static boolean isIntegerOrLong(Object value) {
        return value instanceof Integer || value instanceof Long;
    }

    public static boolean isFloatOrDouble(Object value) {
        return value instanceof Float || value instanceof Double;
    }

    public static boolean isBoolean(Object value) {
        return value instanceof Boolean;
    }

    public static boolean isStringArrayList(Object value) {
        // Only an ArrayList or a subclass of it qualifies, so a LinkedList of strings returns
        // false.
        if (!(value instanceof ArrayList)) {
            return false;
        }
        // Null elements are allowed, so an empty list or a list of nulls passes; the first element
        // of any other type fails the check.
        for (Object item : (ArrayList<?>) value) {
            if (item != null && !(item instanceof String)) {
                return false;
            }
        }
        return true;
    }
}
