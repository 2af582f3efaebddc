package app.editor.graphics.mask.dialog.config;

import android.animation.TypeEvaluator;
import android.graphics.Color;

/**
 * Evaluates between two "#AARRGGBB" colour strings channel by channel and gives the colour at the
 * fraction in the same form (the switch's colour animators hand their values to string setters).
 */
public class ColorStringEvaluator implements TypeEvaluator<String> {

    @Override
    public String evaluate(float fraction, String startValue, String endValue) {
        int start = Color.parseColor(startValue);
        int end = Color.parseColor(endValue);
        int a = Color.alpha(start) + Math.round((Color.alpha(end) - Color.alpha(start)) * fraction);
        int r = Color.red(start) + Math.round((Color.red(end) - Color.red(start)) * fraction);
        int g = Color.green(start) + Math.round((Color.green(end) - Color.green(start)) * fraction);
        int b = Color.blue(start) + Math.round((Color.blue(end) - Color.blue(start)) * fraction);
        return String.format("#%02X%02X%02X%02X", a, r, g, b);
    }
}
