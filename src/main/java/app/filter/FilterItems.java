/*
 * Builds the list of filter choices shown to the user and keeps it in a static cache. createItem
 * maps one numeric id to a fresh UnlockConfig holding an icon, a localized label and, for 8 of its
 * 16 ids, the locked flag. getItems builds the list once: the unfiltered original first, then the
 * 16 filters in a fixed display order, 17 entries in total. Because the cache is built once,
 * labels keep the language of the Context passed on the first call.
 */
package app.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.lanvorio.mmcameracts.R;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;

/**
 * Builds the filter catalogue shown to the user; each id maps to one icon, one localized label and
 * an optional locked (paid) flag.
 */
public class FilterItems {
    /**
     * Null until the first getItems call, then shared by every caller. It is a public, modifiable
     * list, so a change made by one caller is seen by all the others.
     */
    public static List<UnlockConfig> items;

    /**
     * Returns a new object on each call and null for any id not listed below. Callers outside
     * getItems must check for that null.
     */
    public static UnlockConfig createItem(Context context, int id){
        UnlockConfig filterItem;
        // The order of the cases has no effect; the display order comes only from the add calls in
        // getItems.
        switch (id){
            case 1009:
                filterItem = new UnlockConfig();
                filterItem.type = 1009;
                filterItem.iconResId = R.drawable.icon_hatch;
                filterItem.name = context.getString(R.string.filter_label_hatch);
                return filterItem;

            case 1007:
                filterItem = new UnlockConfig();
                filterItem.type = 1007;
                filterItem.iconResId = R.drawable.icon_gradient;
                filterItem.name = context.getString(R.string.filter_label_gradient);
                // locked marks this filter as paid; ids without this line stay free because the
                // field is left at its default.
                filterItem.locked = true;
                return filterItem;

            case 1015:
                filterItem = new UnlockConfig();
                filterItem.type = 1015;
                filterItem.iconResId = R.drawable.icon_sketch;
                filterItem.name = context.getString(R.string.filter_label_sketch);
                filterItem.locked = true;
                return filterItem;

            case 1003:
                filterItem = new UnlockConfig();
                filterItem.type = 1003;
                filterItem.iconResId = R.drawable.icon_colorpencil;
                filterItem.name = context.getString(R.string.filter_label_color_pencil);
                filterItem.locked = true;
                return filterItem;

            case 1006:
                filterItem = new UnlockConfig();
                filterItem.type = 1006;
                filterItem.iconResId = R.drawable.icon_frappa;
                filterItem.name = context.getString(R.string.filter_label_frappa);
                filterItem.locked = true;
                return filterItem;

            case 1017:
                filterItem = new UnlockConfig();
                filterItem.type = 1017;
                filterItem.iconResId = R.drawable.icon_watercolor;
                filterItem.name = context.getString(R.string.filter_label_watercolor);
                filterItem.locked = true;
                return filterItem;

            case 1012:
                filterItem = new UnlockConfig();
                filterItem.type = 1012;
                filterItem.iconResId = R.drawable.icon_pixy;
                filterItem.name = context.getString(R.string.filter_label_pixy);
                filterItem.locked = true;
                return filterItem;

            // 1002 is one of the eight free filters (1001, 1002, 1008, 1009, 1010, 1011, 1013,
            // 1014): none of them sets locked.
            case 1002:
                filterItem = new UnlockConfig();
                filterItem.type = 1002;
                filterItem.iconResId = R.drawable.icon_coal;
                filterItem.name = context.getString(R.string.filter_label_coal);
                return filterItem;

            case 1008:
                filterItem = new UnlockConfig();
                filterItem.type = 1008;
                filterItem.iconResId = R.drawable.icon_group;
                filterItem.name = context.getString(R.string.filter_label_group);
                return filterItem;

            case 1005:
                filterItem = new UnlockConfig();
                filterItem.type = 1005;
                filterItem.iconResId = R.drawable.icon_flow;
                filterItem.name = context.getString(R.string.filter_label_flow);
                filterItem.locked = true;
                return filterItem;

            case 1011:
                filterItem = new UnlockConfig();
                filterItem.type = 1011;
                filterItem.iconResId = R.drawable.icon_pencil;
                filterItem.name = context.getString(R.string.filter_label_pencil);
                return filterItem;

            case 1014:
                filterItem = new UnlockConfig();
                filterItem.type = 1014;
                filterItem.iconResId = R.drawable.icon_ringo;
                filterItem.name = context.getString(R.string.filter_label_ringo);
                return filterItem;

            case 1001:
                filterItem = new UnlockConfig();
                filterItem.type = 1001;
                filterItem.iconResId = R.drawable.icon_canvas;
                filterItem.name = context.getString(R.string.filter_label_canvas);
                return filterItem;

            case 1010:
                filterItem = new UnlockConfig();
                filterItem.type = 1010;
                filterItem.iconResId = R.drawable.icon_oil;
                filterItem.name = context.getString(R.string.filter_label_oil);
                return filterItem;

            case 1016:
                filterItem = new UnlockConfig();
                filterItem.type = 1016;
                filterItem.iconResId = R.drawable.icon_stamp;
                filterItem.name = context.getString(R.string.filter_label_stamp);
                filterItem.locked = true;
                return filterItem;

            case 1013:
                filterItem = new UnlockConfig();
                filterItem.type = 1013;
                filterItem.iconResId = R.drawable.icon_rich;
                filterItem.name = context.getString(R.string.filter_label_rich);
                return filterItem;

            default:
                return null;
        }
    }

    public static List<UnlockConfig> getItems(Context context) {
        // The Context only matters on this first build. Later calls return the cached list and
        // never read their Context.
        if (items == null) {
            items = new ArrayList<>();

            // id 1000 is the unfiltered original
            UnlockConfig item = new UnlockConfig();
            item.type = 1000;
            item.iconResId = R.drawable.res_original_bg;
            item.name = context.getString(R.string.origin);
            // autoPlay is the field that FilterViewHolder reads as the selected flag and sets on
            // click, so the original starts unselected.
            item.autoPlay = false;

            items.add(item);

            // The add order is the display order. The original sits at index 0, 1013 at 1, 1007 at
            // 6 and 1017 at 16. Every id passed here has a case in createItem, so no null enters
            // the list.
            items.add(createItem(context, 1013));
            items.add(createItem(context, 1006));
            items.add(createItem(context, 1010));
            items.add(createItem(context, 1005));
            items.add(createItem(context, 1012));
            items.add(createItem(context, 1007));
            items.add(createItem(context, 1016));
            items.add(createItem(context, 1011));
            items.add(createItem(context, 1002));
            items.add(createItem(context, 1015));
            items.add(createItem(context, 1014));
            items.add(createItem(context, 1001));
            items.add(createItem(context, 1003));
            items.add(createItem(context, 1009));
            items.add(createItem(context, 1008));
            items.add(createItem(context, 1017));
        }
        return items;
    }
}
