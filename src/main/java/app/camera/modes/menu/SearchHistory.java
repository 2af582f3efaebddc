package app.camera.modes.menu;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

public final class SearchHistory {
    public static final String PREFS_NAME = StringDecoder.decode("");
    public static final String KEY_HISTORY = StringDecoder.decode("");

    public static final SearchHistory INSTANCE = new SearchHistory();
    public static List<String> history = new ArrayList<>();

    public final List<String> getHistory() {
        return history;
    }

    public final void load() {
        history.clear();

        String str = CommonSharedPrefs.getString(PREFS_NAME, AppInfoFacade.getContext(), KEY_HISTORY, "");
        List<String> list = StringsKt.split(str, new String[]{StringDecoder.decode("")}, false, 0);

        for (String value : list) {
            boolean notEmpty = value.length() > 0;

            if (notEmpty) {
                history.add(value);
            }
        }

    }

    // Every entry is written with a leading separator; load() skips the resulting empty parts.
    public final void save() {
        String val = "";

        String str;
        for (Iterator iterator = history.iterator(); iterator.hasNext(); val = val + StringDecoder.decode("") + str) {
            str = (String) iterator.next();
        }

        CommonSharedPrefs.putString(PREFS_NAME, AppInfoFacade.getContext(), KEY_HISTORY, val);
    }

    public final void add(String text) {
        history.add(0, text);
        if (history.size() > 4) {
            history.remove(history.size() - 1);
        }
        save();
    }

    static {
        INSTANCE.load();
    }
}
