/*
 * Supplies the app's sticker catalogue as a fixed, ordered list of twenty Sticker objects, each
 * wrapping one drawable resource id, built fresh on every call of the single static method.
 */
package app.sticker.model2;

import android.content.Context;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lanvorio.mmcameracts.R;

/**
 * The sticker provider.
 */
public final class StickerProvider {

    /**
     * Get a list of stickers.
     *
     * @param context app context
     * @return list of stickers
     */
    public static final List<Sticker> getStickers(Context context) {
        // Fails fast with an exception naming the "context" parameter when a null is passed, so no
        // list is built for a null caller.
        Intrinsics.checkNotNullParameter(context, "context");
        // Kotlin's listOf over an array keeps the array's order, so list position matches the
        // order written here, and each call creates new Sticker instances rather than sharing
        // them.
        return CollectionsKt.listOf(new Sticker[]{
                new Sticker(R.drawable.nc_camerax_sticker_1),
                new Sticker(R.drawable.nc_camerax_sticker_2),
                new Sticker(R.drawable.nc_camerax_sticker_33),
                new Sticker(R.drawable.nc_camerax_sticker_4),
                new Sticker(R.drawable.nc_camerax_sticker_5),
                new Sticker(R.drawable.nc_camerax_sticker_6),
                new Sticker(R.drawable.nc_camerax_sticker_7),
                new Sticker(R.drawable.nc_camerax_sticker_8),
                new Sticker(R.drawable.nc_camerax_sticker_9),
                new Sticker(R.drawable.nc_camerax_sticker_10),
                new Sticker(R.drawable.nc_camerax_sticker_11),
                new Sticker(R.drawable.nc_camerax_sticker_12),
                new Sticker(R.drawable.nc_camerax_sticker_13),
                new Sticker(R.drawable.nc_camerax_sticker_14),
                new Sticker(R.drawable.nc_camerax_sticker_15),
                new Sticker(R.drawable.nc_camerax_sticker_16),
                new Sticker(R.drawable.nc_camerax_sticker_17),
                new Sticker(R.drawable.nc_camerax_sticker_18),
                new Sticker(R.drawable.nc_camerax_sticker_19),
                new Sticker(R.drawable.nc_camerax_sticker_20)
        });
    }
}
