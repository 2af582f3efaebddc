/*
 * Supplies the ordered table from path to activity that DeepLinkRouter numbers into match codes.
 * The table is built once, when the class initializes. The home-like entries take whatever
 * HomeActivityProvider returns at that moment, and DeepLinkRouter re-resolves them per link only
 * when that class is MainActivity or MainActivity2.
 */
package app.core.base.module.route;

import android.app.Activity;

import com.bramerel.edit.free.template.RecommendPlayListActivity;
import com.bramerel.edit.free.vip.VipBuyActivity;
import com.bramerel.edit.free.wallpaper.WallPaperActivity;

import java.util.Map;

import app.share.AgreementActivity;
import app.share.CameraActivity;
import app.share.CameraActivity2;
import belveTo.CutoutEditActivity;
import app.share.FilterCategoryActivity;
import app.share.GrowOldActivity;
import app.share.MediaSelectActivity;
import app.share.PhotoPageActivity;
import app.share.TemplateDetailActivity;
import app.share.TemplateLinkActivity;
import app.share.WebPageActivity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.media.picker.select.HomeActivityProvider;

public final class RouteTable {
    /**
     * Built when the class initializes, the first time DeepLinkRouter's static block calls
     * getRoutes.
     */
    public static final Map<String, Class<? extends Activity>> ROUTES = buildRoutes();

    /**
     * Returns the same mutable map each time. DeepLinkRouter copies its entries into its matcher
     * only once, so later changes to the map never reach the matcher.
     */
    public static final Map<String, Class<? extends Activity>> getRoutes() {
        return ROUTES;
    }

    /**
     * Each call builds a new map and calls getDefaultActivity five times.
     */
    public static final Map<String, Class<? extends Activity>> buildRoutes() {
        // mutableMapOf keeps insertion order, which fixes each route's UriMatcher code. Several
        // paths share one activity, and "home", "store", "store_topic", "store_res" and
        // "material_detail" all name the home, which DeepLinkRouter asks HomeActivityProvider for
        // again when a link opens. A duplicate key would replace the earlier entry.
        Map map = MapsKt.mutableMapOf(TuplesKt.to("home", HomeActivityProvider.INSTANCE.getDefaultActivity()), TuplesKt.to("takephoto", CameraActivity.class), TuplesKt.to("takephoto_v2", CameraActivity2.class), TuplesKt.to("select_photo", MediaSelectActivity.class), TuplesKt.to("store", HomeActivityProvider.INSTANCE.getDefaultActivity()), TuplesKt.to("store_topic", HomeActivityProvider.INSTANCE.getDefaultActivity()), TuplesKt.to("store_res", HomeActivityProvider.INSTANCE.getDefaultActivity()), TuplesKt.to("contract_us_setting_page", AgreementActivity.class), TuplesKt.to("activities", WebPageActivity.class), TuplesKt.to("gallery_page", MediaSelectActivity.class), TuplesKt.to("collage", MediaSelectActivity.class), TuplesKt.to("material_detail", HomeActivityProvider.INSTANCE.getDefaultActivity()), TuplesKt.to("cut_edit", CutoutEditActivity.class), TuplesKt.to("details_routes", TemplateLinkActivity.class), TuplesKt.to("grow_old", GrowOldActivity.class), TuplesKt.to("function_play", GrowOldActivity.class), TuplesKt.to("template_detail", TemplateDetailActivity.class), TuplesKt.to("filter_category_list", FilterCategoryActivity.class), TuplesKt.to("setting", PhotoPageActivity.class), TuplesKt.to("music_album", MediaSelectActivity.class), TuplesKt.to("all_play_page", RecommendPlayListActivity.class), TuplesKt.to("wallpaper", WallPaperActivity.class));
        // Added after the 22 initial entries, so vip_buy iterates last and gets code 22.
        map.put("vip_buy", VipBuyActivity.class);
        return map;
    }
}
