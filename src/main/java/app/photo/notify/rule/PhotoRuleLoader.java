/*
 * Loads the new-photo notification rules from the JSON settings resource named
 * new_photo_notify_rule.json and turns them into a NewPhotoConfig held in the config field.
 * Construction calls load, which opens the stream, reads it into one string and hands the parsed
 * object to parseConfig. parseConfig builds the optional global rule itself and passes the picture
 * and operate arrays to parseRules, which calls parseRule for each object entry. parseRule maps
 * day, network and trigger strings to integer codes through parseWeekday, parseNetwork and
 * parseTrigger. Parse errors are absorbed, so a bad file leaves config as it was, while failures
 * outside parsing propagate unchecked.
 */
package app.photo.notify.rule;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings2.SettingsFacade;

public final class PhotoRuleLoader {
    /**
     * Null until a rule file is parsed successfully; it is replaced only after a whole
     * NewPhotoConfig has been built.
     */
    public NewPhotoConfig config;

    /**
     * Loads eagerly, so a new instance already holds whatever config the rule file yields;
     * unchecked exceptions from load can escape the constructor.
     */
    public PhotoRuleLoader() {
        load();
    }

    public final NewPhotoConfig getConfig() {
        return this.config;
    }

    public final void load() {
        try {
            // Runs before the settings stream is opened; its failures, like those of openStream,
            // reach the outer catch and are rethrown.
            CameraApp.Companion.init();
            InputStream inputStream = SettingsFacade.openStream("new_photo_notify_rule.json");
            // No rule file: return without touching config, which stays null on a fresh instance.
            if (inputStream == null) {
                return;
            }
            try {
                // The whole text is parsed as one JSON object; a top-level array or broken JSON
                // throws and is swallowed below.
                parseConfig(new JSONObject(readStream(inputStream)));
            } catch (Exception e) {
                // an unreadable or malformed rule file leaves the config unset
            } finally {
                // Runs after success and after a parse failure alike; an IOException from close is
                // rethrown through the outer catch.
                inputStream.close();
            }
        } catch (Throwable throwable) {
            // Written as a throw so the compiler sees the method end here; sneakyThrow itself
            // always throws, so its return value is never used.
            throw sneakyThrow(throwable);
        }
    }

    // Maps a trigger name or its number to the trigger type, -1 if unknown.
    public final int parseTrigger(String trigger) {
        // Switching on hashCode picks a candidate and equals confirms it, so an unlisted string
        // that shares a hash still ends at -1. Names and digits agree: "system" and "1" give 1,
        // "schedule" gives 2, "4g-wifi" gives 3, "4g-wifi-picture" gives 4 and "4g-wifi-portrait"
        // gives 5. Matching is case-sensitive, so parseRule lowercases first.
        switch (trigger.hashCode()) {
            case 49:
                if (trigger.equals("1")) {
                    return 1;
                }
                break;
            case 50:
                if (trigger.equals("2")) {
                    return 2;
                }
                break;
            case 51:
                if (trigger.equals("3")) {
                    return 3;
                }
                break;
            case 52:
                if (trigger.equals("4")) {
                    return 4;
                }
                break;
            case 53:
                if (trigger.equals("5")) {
                    return 5;
                }
                break;
            case 1952971193:
                if (trigger.equals("4g-wifi-portrait")) {
                    return 5;
                }
                break;
            case -887328209:
                if (trigger.equals("system")) {
                    return 1;
                }
                break;
            case -697920873:
                if (trigger.equals("schedule")) {
                    return 2;
                }
                break;
            case -122625248:
                if (trigger.equals("4g-wifi-picture")) {
                    return 4;
                }
                break;
            case 1899561455:
                if (trigger.equals("4g-wifi")) {
                    return 3;
                }
                break;
        }
        return -1;
    }

    // 1 = mobile data, 2 = Wi-Fi, -1 = unknown.
    public final int parseNetwork(String network) {
        // The nested hash checks pair each code with its literal. "mobile", "4g" and "2" fall
        // through to return 1, while "wifi" and "1" reach return 2, so the digit input "2" gives 1
        // and "1" gives 2.
        int hashCode = network.hashCode();
        if (hashCode != -1068855134) {
            if (hashCode != 1715) {
                if (hashCode != 3649301) {
                    if (hashCode != 49) {
                        if (hashCode == 50 && network.equals("2")) {
                            return 1;
                        }
                        return -1;
                    } else if (!network.equals("1")) {
                        return -1;
                    }
                } else if (!network.equals("wifi")) {
                    return -1;
                }
                return 2;
            } else if (!network.equals("4g")) {
                return -1;
            }
        } else if (!network.equals("mobile")) {
            return -1;
        }
        return 1;
    }

    // Maps a day name or number (1 = Monday ... 7 = Sunday) to the Calendar day-of-week value, -1 if unknown.
    public final int parseWeekday(String weekday) {
        // The first switch handles digits and three-letter abbreviations. A break lands in the
        // second switch for full names, whose hashes match no earlier case, so any unmatched
        // string ends at default -1. Example: "7" and "sun" both give 1 (Calendar.SUNDAY), and
        // "monday" gives 2 (Calendar.MONDAY).
        switch (weekday.hashCode()) {
            case 49:
                if (weekday.equals("1")) {
                    return 2;
                }
                break;
            case 50:
                if (weekday.equals("2")) {
                    return 3;
                }
                break;
            case 51:
                if (weekday.equals("3")) {
                    return 4;
                }
                break;
            case 52:
                if (weekday.equals("4")) {
                    return 5;
                }
                break;
            case 53:
                if (weekday.equals("5")) {
                    return 6;
                }
                break;
            case 54:
                if (weekday.equals("6")) {
                    return 7;
                }
                break;
            case 55:
                if (weekday.equals("7")) {
                    return 1;
                }
                break;
            case 101661:
                if (weekday.equals("fri")) {
                    return 6;
                }
                break;
            case 108300:
                if (weekday.equals("mon")) {
                    return 2;
                }
                break;
            case 113638:
                if (weekday.equals("sat")) {
                    return 7;
                }
                break;
            case 114252:
                if (weekday.equals("sun")) {
                    return 1;
                }
                break;
            case 114817:
                if (weekday.equals("thu")) {
                    return 5;
                }
                break;
            case 115204:
                if (weekday.equals("tue")) {
                    return 3;
                }
                break;
            case 117590:
                if (weekday.equals("wed")) {
                    return 4;
                }
                break;
        }
        switch (weekday.hashCode()) {
            case -2114201671:
                return !weekday.equals("saturday") ? -1 : 7;
            case -1266285217:
                return !weekday.equals("friday") ? -1 : 6;
            case -1068502768:
                return !weekday.equals("monday") ? -1 : 2;
            case -977343923:
                return !weekday.equals("tuesday") ? -1 : 3;
            case -891186736:
                return !weekday.equals("sunday") ? -1 : 1;
            case 1393530710:
                return !weekday.equals("wednesday") ? -1 : 4;
            case 1572055514:
                return !weekday.equals("thursday") ? -1 : 5;
            default:
                return -1;
        }
    }

    public final void parseConfig(JSONObject json) {
        List<SecondaryRule> operate = null;
        // Anything other than a value that optInt reads as 1 disables the rules, including a
        // missing key.
        boolean enable = json.optInt("enable") == 1;
        GlobalRule globalRule = null;
        JSONObject globalJson = json.optJSONObject("global");
        // Without a global object, globalRule stays null rather than getting defaults.
        if (globalJson != null) {
            List<Integer> days = new ArrayList<>();
            JSONArray dayArray = globalJson.optJSONArray("day");
            if (dayArray != null) {
                int length = dayArray.length();
                if (length > 0) {
                    int i = 0;
                    do {
                        // Global days are kept as raw integers via optInt, which gives 0 for
                        // non-numeric entries, unlike rule days, which go through parseWeekday.
                        days.add(Integer.valueOf(dayArray.optInt(i)));
                        i++;
                    } while (i < length);
                }
            }
            int continued = globalJson.optInt("continued");
            int limit = globalJson.optInt("limit");
            // A zero, negative or missing limit falls back to 99; continued and interval stay 0
            // when absent.
            if (limit <= 0) {
                limit = 99;
            }
            int interval = globalJson.optInt("interval");
            List<Notice> notices = new ArrayList<>();
            JSONArray notifyArray = globalJson.optJSONArray("notify");
            if (notifyArray != null) {
                int length2 = notifyArray.length();
                if (length2 > 0) {
                    int i2 = 0;
                    do {
                        // A non-object entry still adds a Notice, with null title and description;
                        // for an object, optString gives an empty string for a missing key.
                        JSONObject notifyJson = notifyArray.optJSONObject(i2);
                        String description = null;
                        String title = notifyJson == null ? null : notifyJson.optString("title");
                        String des = notifyJson == null ? null : notifyJson.optString("des");
                        if (des != null) {
                            description = des;
                        }
                        notices.add(new Notice(title, description));
                        i2++;
                    } while (i2 < length2);
                }
            }
            globalRule = new GlobalRule(days, continued, limit, interval, notices);
        }
        JSONArray pictureArray = json.optJSONArray("picture");
        // Picture rules are tagged with source 2 and operate rules with 1; a missing array leaves
        // that list null, while an empty array gives an empty list.
        List<SecondaryRule> picture = pictureArray == null ? null : parseRules(pictureArray, 2);
        JSONArray operateArray = json.optJSONArray("operate");
        if (operateArray != null) {
            operate = parseRules(operateArray, 1);
        }
        // Assigned only here, after every part is built, so an exception above leaves the previous
        // config in place.
        this.config = new NewPhotoConfig(enable, globalRule, picture, operate);
    }

    /**
     * Collects rules in order, skipping non-object entries and entries that parseRule rejects with
     * null; if anything throws midway, the rules gathered so far are returned instead of failing.
     */
    public final List<SecondaryRule> parseRules(JSONArray jsonArray, int from) {
        List<SecondaryRule> rules = new ArrayList<>();
        try {
            int length = jsonArray.length();
            if (length > 0) {
                int i = 0;
                do {
                    JSONObject ruleObj = jsonArray.optJSONObject(i);
                    if (ruleObj != null) {
                        SecondaryRule rule = parseRule(ruleObj, from);
                        if (rule != null) {
                            rules.add(rule);
                        }
                    }
                    i++;
                } while (i < length);
            }
            return rules;
        } catch (Exception e) {
            return rules;
        }
    }

    /**
     * Builds one SecondaryRule tagged with from, the caller's source code; any exception makes it
     * return null, so parseRules drops that entry.
     */
    public final SecondaryRule parseRule(JSONObject ruleObj, int from) {
        try {
            List days = new ArrayList();
            Calendar instance = Calendar.getInstance();
            int i = instance.get(Calendar.DAY_OF_WEEK);
            JSONArray dayArray = ruleObj.optJSONArray("day");
            if (dayArray != null) {
                int length = dayArray.length();
                if (length > 0) {
                    int i2 = 0;
                    do {
                        String day = dayArray.optString(i2);
                        // Each day is lowercased with Locale.ROOT, so matching does not depend on
                        // the device locale, and is then mapped; unknown names stay in the list as
                        // -1 rather than being dropped. E.g. ["Mon","7"] gives [2, 1].
                        days.add(Integer.valueOf(parseWeekday(day == null ? "" : day.toLowerCase(Locale.ROOT))));
                        i2++;
                    } while (i2 < length);
                }
            }
            List periods = new ArrayList();
            JSONArray periodArray = ruleObj.optJSONArray("period");
            if (periodArray != null) {
                int length2 = periodArray.length();
                if (length2 > 0) {
                    int i3 = 0;
                    do {
                        // Each period is itself an array of strings, kept as given; entries that
                        // are not arrays are skipped, and an empty inner array adds an empty list.
                        JSONArray periodItems = periodArray.optJSONArray(i3);
                        if (periodItems != null) {
                            List period = new ArrayList();
                            int length3 = periodItems.length();
                            if (length3 > 0) {
                                int i4 = 0;
                                do {
                                    String item = periodItems.optString(i4);
                                    period.add(item == null ? "" : item);
                                    i4++;
                                } while (i4 < length3);
                            }
                            periods.add(period);
                        }
                        i3++;
                    } while (i3 < length2);
                }
            }
            List times = new ArrayList();
            JSONArray timeArray = ruleObj.optJSONArray("time");
            if (timeArray != null) {
                int length4 = timeArray.length();
                if (length4 > 0) {
                    int i5 = 0;
                    do {
                        // Times are kept as raw strings, unparsed.
                        String time = timeArray.optString(i5);
                        if (time != null) {
                            times.add(time);
                        }
                        i5++;
                    } while (i5 < length4);
                }
            }
            List networks = new ArrayList();
            JSONArray networkArray = ruleObj.optJSONArray("network");
            if (networkArray != null) {
                int length5 = networkArray.length();
                if (length5 > 0) {
                    int i6 = 0;
                    do {
                        String network = networkArray.optString(i6);
                        // Networks follow the same pattern: lowercased, mapped, with -1 kept for
                        // unknown values, e.g. ["WiFi","4G"] gives [2, 1].
                        networks.add(Integer.valueOf(parseNetwork(network == null ? "" : network.toLowerCase(Locale.ROOT))));
                        i6++;
                    } while (i6 < length5);
                }
            }
            List triggers = new ArrayList();
            JSONArray triggerArray = ruleObj.optJSONArray("trigger");
            if (triggerArray != null) {
                int length6 = triggerArray.length();
                if (length6 > 0) {
                    int i7 = 0;
                    do {
                        String trigger = triggerArray.optString(i7);
                        // Triggers likewise: ["System","4g-wifi"] gives [1, 3].
                        triggers.add(Integer.valueOf(parseTrigger(trigger == null ? "" : trigger.toLowerCase(Locale.ROOT))));
                        i7++;
                    } while (i7 < length6);
                }
            }
            List notices = new ArrayList();
            JSONArray notifyArray = ruleObj.optJSONArray("notify");
            if (notifyArray != null) {
                int length7 = notifyArray.length();
                if (length7 > 0) {
                    int i8 = 0;
                    do {
                        JSONObject notifyJson = notifyArray.optJSONObject(i8);
                        String description = null;
                        String title = notifyJson == null ? null : notifyJson.optString("title");
                        String des = notifyJson == null ? null : notifyJson.optString("des");
                        if (des != null) {
                            description = des;
                        }
                        notices.add(new Notice(title, description));
                        i8++;
                    } while (i8 < length7);
                }
            }
            // link and pic come from optString, so a missing key gives an empty string rather than
            // null.
            return new SecondaryRule(from, days, periods, times, networks, triggers, ruleObj.optString("link"), ruleObj.optString("pic"), notices);
        } catch (Exception e) {
            return null;
        }
    }

    public final String readStream(InputStream ins) throws IOException {
        StringBuilder sb = new StringBuilder();
        // An InputStreamReader without a charset decodes with the platform default; the reader is
        // not closed here, since load closes the underlying stream.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(ins));
        // Reads to the end of the stream; readLine drops line breaks, which JSON does not need.
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        String text = sb.toString();
        return text;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged, while
        // callers infer T as RuntimeException and need no throws clause.
        throw (T) thrown;
    }
}
