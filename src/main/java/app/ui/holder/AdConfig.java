package app.ui.holder;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvorio.mmcameracts.R;

import app.common.util.AppInfoFacade;
import app.model3.JuheConfig;

/**
 * The watermark settings: whether ads are removed (the user is a VIP), and the name and the font
 * that the user chose for each name watermark.
 */
public final class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public static final Companion Companion = new Companion();

    public final boolean isAdRemoved() {
        return JuheConfig.isVip();
    }

    public static final class Companion {
        public static final String PREFS = "watermark_name";

        public final SharedPreferences prefs() {
            return AppInfoFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        /** The index in the font array of the font chosen for the watermark id; 0 if none was. */
        public final int getFontIndex(String id) {
            return prefs().getInt("font_" + id, 0);
        }

        /** The name the user entered for the watermark id; empty if none was. */
        public final String getDisplayName(String id) {
            return prefs().getString("name_" + id, "");
        }

        /** Keeps the name the user entered for the watermark id. */
        public final void setDisplayName(String id, String name) {
            prefs().edit().putString("name_" + id, name).apply();
        }

        public final String getDefaultName() {
            return AppInfoFacade.getContext().getString(R.string.watermark_default_name);
        }
    }
}
