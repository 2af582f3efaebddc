package app.camera2.effect;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import com.lanvorio.mmcameracts.R;

/** The effects of the picker, in the order shown. */
public final class EffectList {
    private EffectList() {
    }

    public static List<Effect> getEffects(Context context) {
        return Arrays.asList(
                new Effect(ColorEffectType.NORMAL, R.drawable.nc_camerax_effect_normal, context.getString(R.string.nc_camerax_effect_normal)),
                new Effect(ColorEffectType.GRAYSCALE, R.drawable.nc_camerax_effect_grayscale, context.getString(R.string.nc_camerax_effect_grayscale)),
                new Effect(ColorEffectType.SEPIA, R.drawable.nc_camerax_effect_sepia, context.getString(R.string.nc_camerax_effect_sepia)),
                new Effect(ColorEffectType.INVERT, R.drawable.nc_camerax_effect_invert, context.getString(R.string.nc_camerax_effect_invert)));
    }
}
