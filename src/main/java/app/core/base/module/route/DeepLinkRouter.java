/*
 * Turns incoming links into activity intents. When the class loads, it builds a UriMatcher from
 * RouteTable's ordered routes: each route's path is registered under every host, and the route's
 * index is its match code. resolveIntent matches an intent's data URI and looks the code up in
 * ROUTE_MAP. For most routes it retargets the incoming intent and copies the query parameters into
 * it as String extras. For the media picker, it builds a new picker intent with one of three
 * option sets, chosen from those extras. createAppLink and isRouteUri build and test links that
 * use the same matcher.
 */
package app.core.base.module.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.share.MainActivity;
import app.share.MainActivity2;
import app.share.MediaSelectActivity;
import app.media.picker.select.HomeActivityProvider;

import app.music.PhotoEditSource;
import deeplink.DeepLinkHandler;
import app.album.model.ReadOnlyOptions;
import app.album.model.ResultCallback;
import ads.banner.AdBanner;
import ads.banner.FeedAdAdapter;
import ads.banner.PackageExemption;
import ads.banner.ShareRequest;
import ads.banner.ShareRequest2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeepLinkRouter {
    /**
     * The single shared instance; the static getAppLink takes it as an explicit receiver.
     */
    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();
    /**
     * Keyed by match code. resolveIntent reads it with MapsKt.getValue, which throws if a key is
     * absent, so every code registered in the matcher must also be put here.
     */
    public static final Map<Integer, Class<? extends Activity>> ROUTE_MAP = new LinkedHashMap<>();
    /**
     * Route codes start at 0, so -1 is free to mean "no route", and isRouteUri and resolveIntent
     * test for it.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(-1);
    /**
     * The hosts of the app's own links, and the package name that DeepLinkManager.mapPackage
     * writes in place of a former one; all of them reach the same routes.
     */
    public static final String[] HOSTS = {"photoeditor.example", "editor.example", "camera.example",
            "camera.app.example", "com.lanvorio.mmcameracts"};

    // Each route's position in the route table doubles as its UriMatcher code.
    static {
        // withIndex numbers the entries 0..n-1 in RouteTable's iteration order, so "home" gets
        // code 0 and "takephoto" gets 1.
        for (IndexedValue<Map.Entry<String, Class<? extends Activity>>> pair : CollectionsKt.withIndex(RouteTable.getRoutes().entrySet())) {
            ROUTE_MAP.put(pair.getIndex(), pair.getValue().getValue());
            // Only the authority and path are registered; the scheme is not matched, so any scheme
            // with one of these authorities and a known path resolves.
            for (String host : HOSTS) {
                URI_MATCHER.addURI(host, pair.getValue().getKey(), pair.getIndex());
            }
        }
    }

    /**
     * Returns a new handler object on each call.
     */
    public final DeepLinkHandler getDeepLinkHandler() {
        return new DeepLinkRouter$getDeepLinkHandler$1();
    }

    public static final Uri getAppLink(DeepLinkRouter $this, String path) {
        return $this.createAppLink(path);
    }

    public final Uri createAppLink(String path) {
        Uri build = new Uri.Builder().scheme("xapplink").authority("photoeditor.example").path(path).build();
        // Throws if build returned null; the message text is only for diagnostics.
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .scheme(BuildConfig.APP_LINK_SCHEMA)\n            .authority(BuildConfig.APP_LINK_AUTHORITY)\n            .path(path).build()");
        return build;
    }

    public final boolean isRouteUri(Uri uri) {
        boolean z = true;
        Intrinsics.checkNotNullParameter(uri, "uri");
        if (URI_MATCHER.match(uri) == -1) {
            z = false;
        }
        return z;
    }

    /**
     * Returns null when the intent has no data, when the link is blank, or when it is unmatched.
     * Otherwise it returns either the same intent, retargeted, or a newly built picker intent; the
     * caller should launch whichever one comes back.
     */
    public final Intent resolveIntent(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Uri data = intent.getData();
        String link = data == null ? null : data.toString();
        if (link == null || StringsKt.isBlank(link)) {
            return null;
        }
        int match = URI_MATCHER.match(data);
        if (match == -1) {
            return null;
        }
        // Cannot throw for a matched code, since the static block fills both tables with the same
        // indices.
        Class value = MapsKt.getValue(ROUTE_MAP, Integer.valueOf(match));
        // The home routes follow the user's attribution, which is known only once the start has
        // run, so the home is asked for again each time a link opens.
        if (value == MainActivity.class || value == MainActivity2.class) {
            value = HomeActivityProvider.INSTANCE.getDefaultActivity();
        }
        // Non-picker routes reuse the incoming intent: setClass replaces only the component, so
        // its data and existing extras stay.
        if (!Intrinsics.areEqual(value, MediaSelectActivity.class)) {
            intent.setClass(context, value);
            if (!(data == null || data.getQueryParameterNames() == null)) {
                for (String str : data.getQueryParameterNames()) {
                    // Values are always Strings, and getQueryParameter returns the first value of
                    // a repeated name. For example, ?id=5 becomes the extra "id" set to "5", which
                    // overwrites any earlier extra with that name.
                    intent.putExtra(str, data.getQueryParameter(str));
                }
            }
            return intent;
        }
        // On the picker route, the parameters are copied into the incoming intent first, so the
        // branches below can read form_source, categoryId, EDIT_MODE and the rest as string
        // extras.
        Uri uri = data;
        if (uri != null) {
            Set<String> it = uri.getQueryParameterNames();
            if (it != null) {
                for (String str2 : it) {
                    intent.putExtra(str2, data.getQueryParameter(str2));
                }
            }
        }
        Uri data2 = intent.getData();
        Boolean isMusicAlbum = null;
        if (data2 != null) {
            String path = data2.getPath();
            if (path != null) {
                // getPath returns the registered path with its leading slash.
                isMusicAlbum = StringsKt.startsWith(path, "/music_album", false);
            }
        }
        // A URI without a path leaves the flag null, and areEqual treats that as false.
        if (Intrinsics.areEqual(isMusicAlbum, Boolean.TRUE)) {
            String stringExtra = intent.getStringExtra("form_source");
            if (stringExtra == null) {
                stringExtra = "";
            }
            MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
            ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
            builder.setCameraEnabled(true);
            builder.setAlbumEnabled(true);
            builder.setResultOperation(new PhotoEditSource(stringExtra));
            builder.setRequestCode(getRequestCode(intent));
            builder.setAdapter(new FeedAdAdapter());
            builder.setBanner(new AdBanner());
            builder.setType(7);
            // createIntent receives only the context and the options, so the new intent gets the
            // link's parameters only through the loop below.
            Intent createIntent = companion.createIntent(context, builder.build());
            Uri uri2 = data;
            if (uri2 != null) {
                Set<String> it2 = uri2.getQueryParameterNames();
                if (it2 != null) {
                    for (String str3 : it2) {
                        createIntent.putExtra(str3, data.getQueryParameter(str3));
                    }
                }
            }
            return createIntent;
        }
        // From here on the picker route is not the music album one; the requestCode and categoryId
        // read next feed the two builders below.
        int intExtra = getRequestCode(intent);
        String stringExtra2 = intent.getStringExtra("categoryId");
        if (stringExtra2 == null) {
            stringExtra2 = "0";
        } else {
            // For example, " 12 " becomes 12; a non-numeric value fails the parse and leaves i at
            // 0.
            stringExtra2 = StringsKt.trim(stringExtra2).toString();
            if (stringExtra2 == null) {
                stringExtra2 = "0";
            }
        }
        int i = 0;
        try {
            i = Integer.parseInt(stringExtra2);
        } catch (Exception unused) {
        }
        // This branch runs when EDIT_MODE is given or the request code is positive. For example,
        // ?requestCode=3 with no EDIT_MODE uses mode 1 and therefore ShareRequest2.
        if (intent.getStringExtra("EDIT_MODE") != null || intExtra > 0) {
            String stringExtra3 = intent.getStringExtra("EDIT_MODE");
            if (stringExtra3 != null) {
                stringExtra3 = StringsKt.trim(stringExtra3).toString();
                if (stringExtra3 == null) {
                    stringExtra3 = "1";
                }
            } else {
                stringExtra3 = "1";
            }
            // The mode stays 1 when EDIT_MODE is absent or does not parse.
            int i2 = 1;
            try {
                i2 = Integer.parseInt(stringExtra3);
            } catch (Exception unused2) {
            }
            String stringExtra4 = intent.getStringExtra("form_source");
            if (stringExtra4 == null) {
                stringExtra4 = "";
            }
            // Only modes 1, 21 and 22 pick a callback; any other mode passes null to
            // setResultOperation.
            ResultCallback kVar = null;
            if (i2 == 1) {
                kVar = new ShareRequest2(stringExtra4, "", i, intent.getStringExtra("selected"));
            } else if (i2 == 21) {
                kVar = new PackageExemption(stringExtra4, false);
            } else if (i2 == 22) {
                kVar = new PackageExemption(stringExtra4, true);
            }
            // toWhere falls back to 0 when it is missing or does not parse.
            int i3 = 0;
            try {
                String stringExtra5 = intent.getStringExtra("toWhere");
                if (stringExtra5 != null) {
                    stringExtra5 = StringsKt.trim(stringExtra5).toString();
                }
                if (stringExtra5 != null) {
                    i3 = Integer.parseInt(stringExtra5);
                }
            } catch (Exception unused3) {
            }
            String stringExtra6 = intent.getStringExtra("EnableCameraIcon");
            // The comparison is exact after trimming: " true " turns the camera on, but "TRUE" or
            // "1" do not.
            boolean z = Intrinsics.areEqual(stringExtra6 == null ? null : StringsKt.trim(stringExtra6).toString(), "true");
            MediaSelectActivity.Companion companion2 = MediaSelectActivity.Companion;
            ReadOnlyOptions.OptionsBuilder builder2 = new ReadOnlyOptions.OptionsBuilder();
            builder2.setCameraEnabled(z);
            builder2.setAlbumEnabled(true);
            builder2.setMultiSelect(true);
            builder2.setResultOperation(kVar);
            builder2.setRequestCode(intExtra);
            builder2.setTarget(i3);
            builder2.setAdapter(new FeedAdAdapter());
            builder2.setBanner(new AdBanner());
            builder2.setType(7);
            Intent createIntent2 = companion2.createIntent(context, builder2.build());
            Uri uri3 = data;
            if (uri3 != null) {
                Set<String> it3 = uri3.getQueryParameterNames();
                if (it3 != null) {
                    for (String str5 : it3) {
                        createIntent2.putExtra(str5, data.getQueryParameter(str5));
                    }
                }
            }
            return createIntent2;
        }
        // The fallback branch: no EDIT_MODE was given and the request code is 0 or below (it is -1
        // when absent), and that value is passed on as it is.
        MediaSelectActivity.Companion companion3 = MediaSelectActivity.Companion;
        ReadOnlyOptions.OptionsBuilder builder3 = new ReadOnlyOptions.OptionsBuilder();
        builder3.setCameraEnabled(false);
        builder3.setAlbumEnabled(true);
        builder3.setMultiSelect(true);
        builder3.setSaver(new ShareRequest());
        builder3.setShowCamera(true);
        builder3.setRequestCode(intExtra);
        builder3.setAdapter(new FeedAdAdapter());
        builder3.setStartPage(2);
        builder3.setColumns(9);
        builder3.setType(7);
        Intent createIntent3 = companion3.createIntent(context, builder3.build());
        Uri uri4 = data;
        if (uri4 != null) {
            Set<String> it4 = uri4.getQueryParameterNames();
            if (it4 != null) {
                for (String str6 : it4) {
                    createIntent3.putExtra(str6, data.getQueryParameter(str6));
                }
            }
        }
        return createIntent3;
    }

    /**
     * String extras are checked first, because query parameters arrive as Strings. If there is no
     * string, the int extra is used, defaulting to -1. An unparsable string gives -1 without
     * looking at the int extra; for example, " 42 " gives 42 and "x" gives -1.
     */
    private static int getRequestCode(Intent intent) {
        String value = intent.getStringExtra("requestCode");
        if (value == null) {
            return intent.getIntExtra("requestCode", -1);
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
