package app.bundle3;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import analytics.store.EventReporter;

import app.info.BundleValueChecker;

import app.camera.core.StringDecoder;

import app.exception.BundleKeyException;

/**
 * Event bundle sanitizer.
 */
@SuppressLint("LongLogTag")
public class BundleSanitizer {

    public static boolean sanitizeEntry(String eventId, int intEventId, String value, Object innerValue, Bundle eventBundle) {
        if (value.startsWith(StringDecoder.decode(""))) {
            // keys with this prefix are left as they are
        } else {
            if (value.endsWith(StringDecoder.decode(""))) {
                if (BundleValueChecker.isString(innerValue)) {
                    eventBundle.remove(value);
                    eventBundle.putString(value.substring(0, value.length() - StringDecoder.decode("").length()), (String) innerValue);
                } else {
                    if (innerValue != null) {
                        EventReporter.reportEvent(eventId, value, StringDecoder.decode(""),
                                StringDecoder.decode(""), StringDecoder.decode(""));
                        return false;
                    }
                    eventBundle.remove(value);
                    eventBundle.putString(value.substring(0, value.length() - StringDecoder.decode("").length()), null);
                }
            } else {
                if (value.endsWith(StringDecoder.decode(""))) {
                    if (BundleValueChecker.isIntegerOrLong(innerValue)) {
                        eventBundle.remove(value);
                        if (innerValue instanceof Integer) {
                            eventBundle.putInt(value.substring(0, value.length() - StringDecoder.decode("").length()), (Integer) innerValue);
                        } else if (innerValue instanceof Long) {
                            eventBundle.putLong(value.substring(0, value.length() - StringDecoder.decode("").length()), (Long) innerValue);
                        }
                    } else {
                        EventReporter.reportEvent(eventId, value, StringDecoder.decode(""),
                                StringDecoder.decode(""), StringDecoder.decode(""));
                        return false;
                    }
                } else if (value.endsWith(StringDecoder.decode(""))) {

                    if (BundleValueChecker.isFloatOrDouble(innerValue)) {
                        eventBundle.remove(value);
                        if (innerValue instanceof Double) {
                            eventBundle.putDouble(value.substring(0, value.length() - StringDecoder.decode("").length()), (Double) innerValue);
                        } else if (innerValue instanceof Float) {
                            eventBundle.putFloat(value.substring(0, value.length() - StringDecoder.decode("").length()), (Float) innerValue);
                        }
                    } else {
                        EventReporter.reportEvent(eventId, value, StringDecoder.decode(""),
                                StringDecoder.decode(""), StringDecoder.decode(""));
                        return false;
                    }
                } else if (value.endsWith(StringDecoder.decode(""))) {

                    if (BundleValueChecker.isBoolean(innerValue)) {
                        eventBundle.remove(value);
                        eventBundle.putBoolean(value.substring(0, value.length() - StringDecoder.decode("").length()), (Boolean) innerValue);
                    } else {
                        EventReporter.reportEvent(eventId, value, StringDecoder.decode(""),
                                StringDecoder.decode(""), StringDecoder.decode(""));
                        return false;
                    }
                } else {

                    EventReporter.reportEvent(eventId, value, StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""));
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean validateEntry(String eventId, int intEventId, String value, Object item, Bundle bundle, boolean deemedLegacy) {

        return validateKey(eventId, value, item, StringDecoder.decode("")) && checkStringLength(eventId, intEventId, value, item, bundle, deemedLegacy);
    }

    public static boolean checkListItem(String eventId, String message, int messageId, String item, List<String> value) {
        if (item == null) {
            EventReporter.reportEvent(eventId, message, StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
        int length = item.length();
        if (length > 1024) {
            EventReporter.reportEvent(eventId, message, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            value.set(messageId, item.substring(0, 50) + StringDecoder.decode("") +
                    StringDecoder.decode("") + StringDecoder.decode("") + length);
        }

        return true;
    }

    public static boolean checkStringLength(String eventId, int m, String eventName, Object eventValue, Bundle bundle, boolean reservedMatchMainId) {
        if (eventValue != null && !isSupportedType(eventValue)) {
            return false;
        }

        if (!sanitizeEntry(eventId, m, eventName, eventValue, bundle)) {
            return false;
        }
        if (eventValue instanceof String) {
            String value = (String) eventValue;
            int length = value.length();
            if (reservedMatchMainId) {
                if (length > 10240) {
                    EventReporter.reportEvent(eventId, eventName, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    bundle.putString(eventName.substring(0, eventName.length() - StringDecoder.decode("").length()), value.substring(0, 50) + StringDecoder.decode("") +
                            StringDecoder.decode("") + StringDecoder.decode("") + length);
                }
            } else {
                if (length > 1024) {
                    EventReporter.reportEvent(eventId, eventName, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

                    bundle.putString(eventName.substring(0, eventName.length() - StringDecoder.decode("").length()), value.substring(0, 50) + StringDecoder.decode("") +
                            StringDecoder.decode("") + StringDecoder.decode("") + length);
                }
            }
        }
        return true;
    }

    /**
     * Copies the specified entry into the "to" bundle, then truncates an overlong string value.
     */
    public static boolean copyTruncatedValue(String eventId, final String key, Object value, Bundle to, Bundle from) {
        if (!copyEntry(eventId, key, value, to, from)) {
            return false;
        }
        if (value instanceof String) {
            String item = (String) value;
            int length = item.length();
            if (length > 1024) {
                EventReporter.reportEvent(eventId, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                to.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), item.substring(0, 50) + StringDecoder.decode("") +
                        StringDecoder.decode("") + StringDecoder.decode("") + length);
            }
        }
        return true;
    }

    public static boolean isSupportedType(Object value) {
        if (value instanceof Number) {
            return true;
        } else if (value instanceof String) {
            return true;
        } else if (value instanceof Boolean) {
            return true;
        }

        return false;
    }

    /**
     * Copies the specified entry into the "to" bundle under its key without the type suffix.
     */
    public static boolean copyEntry(String eventId, final String key, Object value, Bundle to, Bundle from) {
        if (key.startsWith(StringDecoder.decode(""))) {
            return true;
        }

        if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValueChecker.isString(value)) {
                to.remove(key);
                to.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), (String) value);
            } else {
                if (value != null) {
                    EventReporter.reportEvent(eventId, key, StringDecoder.decode(""),
                            StringDecoder.decode(""), StringDecoder.decode(""));
                    return false;
                }
                to.remove(key);
                to.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
            }
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValueChecker.isIntegerOrLong(value)) {
                final boolean isInteger = value instanceof Integer;
                to.remove(key);
                if (isInteger) {
                    to.putInt(key.substring(0, key.length() - StringDecoder.decode("").length()), (Integer) value);
                } else if (value instanceof Long) {
                    to.putLong(key.substring(0, key.length() - StringDecoder.decode("").length()), (Long) value);
                }
            } else {
                EventReporter.reportEvent(eventId, key, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValueChecker.isFloatOrDouble(value)) {
                final boolean isDouble = value instanceof Double;
                to.remove(key);
                if (isDouble) {
                    to.putDouble(key.substring(0, key.length() - StringDecoder.decode("").length()), (Double) value);
                } else if (value instanceof Float) {
                    to.putFloat(key.substring(0, key.length() - StringDecoder.decode("").length()), (Float) value);
                }
            } else {
                EventReporter.reportEvent(eventId, key, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleValueChecker.isBoolean(value)) {
                to.remove(key);
                to.putBoolean(key.substring(0, key.length() - StringDecoder.decode("").length()), (Boolean) value);

            } else {
                EventReporter.reportEvent(eventId, key, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
        } else if (key.endsWith(StringDecoder.decode(""))) {
            ArrayList<String> listItem = from.getStringArrayList(key);
            JSONArray array = new JSONArray();
            if (listItem != null) {
                final int length = listItem.size();
                for (int i = 0; i < length; i++) {
                    String item = listItem.get(i);
                    final boolean isValid = checkListItem(eventId, key, i, item, listItem);
                    if (isValid) {
                        array.put(listItem.get(i));
                    }
                }

                if (BundleValueChecker.isStringArrayList(value)) {
                    to.remove(key);
                    to.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), array.toString());

                } else {
                    if (value != null) {
                        EventReporter.reportEvent(eventId, key, StringDecoder.decode(""),
                                StringDecoder.decode(""), StringDecoder.decode(""));
                        return false;
                    }
                    to.remove(key);
                    to.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
                }
            } else {
                to.remove(key);
                to.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
            }
        } else {
            EventReporter.reportEvent(eventId, key, StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    /**
     * Validates the key, then copies the entry and truncates an overlong string value.
     */
    public static boolean validateAndSanitize(String eventId, String eventName, Object value, Bundle to, Bundle from) {
        return validateKey(eventId, eventName, value, StringDecoder.decode("")) && copyTruncatedValue(eventId, eventName, value, to, from);
    }

    public static boolean validateKey(String id, String key, Object value, String type) {

        if (TextUtils.isEmpty(key)) {
            EventReporter.reportEvent(id, key, StringDecoder.decode(""), StringDecoder.decode(""), type);
            return false;
        }
        int length = key.length();
        if (length > 60) {
            throw new BundleKeyException(id + StringDecoder.decode("") + key
                    + StringDecoder.decode("") + "60"
                    + StringDecoder.decode("") + length);
        }

        return true;
    }
}
