/*
 * Holds one layer's effect settings (kind, mode index, opacity) and translates the mode index into
 * the other forms the app uses. toOptionIndex and setFromOption convert between the mode and a
 * position in one of two option lists, chosen by the android10 flag. getBlendMode maps the mode to
 * the renderer's BlendMode, and getPorterMode maps it to PorterDuff.Mode through toPorterMode.
 * Every conversion reads the same mode field, so setting it once keeps the list, render and
 * PorterDuff views in step.
 */
package app.ui.option.model;

import android.graphics.PorterDuff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gl.render.node.blend.BlendMode;

public class EffectParams {
    /**
     * Defaults to 1; copy() carries it over, but equals() never compares it.
     */
    public int kind = 1;
    public int mode = 0;            //blend mode index, see getBlendMode()
    /**
     * Defaults to 100; this class only reads it in equals() and copy().
     */
    public int opacity = 100;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Instances match only when both mode and opacity match, so {kind 1, mode 5, opacity 80}
        // equals {kind 2, mode 5, opacity 80}. Null or any other type fails instanceof and gives
        // false.
        boolean eq = false;
        if (obj instanceof EffectParams) {
            EffectParams other = (EffectParams)obj;
            if (other.mode != this.mode) return false;
            eq = other.opacity == this.opacity;
        }
        return eq;
    }

    @NonNull
    @Override
    @SuppressWarnings("RedundantMethodOverride")
    public String toString() {
        return super.toString();
    }

    public EffectParams copy() {
        // Copies all three fields, so the result equals() the original and can be changed without
        // touching it.
        EffectParams out = new EffectParams();
        out.kind = kind;
        out.mode = mode;
        out.opacity = opacity;
        return out;
    }

    public PorterDuff.Mode getPorterMode() {
        // The result can be null: mode 0 and any mode above 17 get null from toPorterMode, so
        // callers must check it. Mode 15 gives SCREEN.
        return EffectParams.toPorterMode(mode);
    }

    // Maps the mode index to the position in the option list; 0 when the mode has no option.
    public int toOptionIndex(boolean android10) {
        // With android10 set the list has positions 0 to 18, otherwise 0 to 6. Mode 12 gives 3
        // with the flag and 2 without, and setFromOption(3, true) and setFromOption(2, false) both
        // turn back into 12.
        int idx = 0;
        if (android10) {
            switch (mode) {
                case 1:
                    idx = 7;
                    break;
                case 2:
                    idx = 8;
                    break;
                case 4:
                    idx = 9;
                    break;
                case 5:
                    idx = 10;
                    break;
                case 6:
                    idx = 11;
                    break;
                case 7:
                    idx = 12;
                    break;
                case 8:
                    idx = 13;
                    break;
                case 9:
                    idx = 14;
                    break;
                case 10:
                    idx = 15;
                    break;
                case 11:
                    idx = 16;
                    break;
                case 12:
                    idx = 3;
                    break;
                case 13:
                    idx = 4;
                    break;
                case 14:
                    idx = 17;
                    break;
                case 15:
                    idx = 1;
                    break;
                case 17:
                    idx = 2;
                    break;
                case 18:
                    idx = 18;
                    break;
                case 19:
                    idx = 5;
                    break;
                case 20:
                    idx = 6;
                    break;
            }
        }
        else {
            // The short list covers only modes 3, 12, 13, 15, 16 and 17, so mode 19 gives 0 here
            // though it is position 5 in the long list.
            if (mode == 3) idx = 5;
            else if (mode == 12) idx = 2;
            else if (mode == 13) idx = 3;
            else if (mode == 15) idx = 4;
            else if (mode == 16) idx = 6;
            else if (mode == 17) idx = 1;
        }
        return idx;
    }

    public BlendMode getBlendMode() {
        // Mode 0, modes 3 and 16, negatives and anything above 20 all end at Normal. Mode 19 gives
        // Multiply.
        BlendMode blendMode = BlendMode.Normal;
        switch (mode) {
            case 0:
                blendMode = BlendMode.Normal;
                break;
            case 1:
                blendMode = BlendMode.ColorDodge;
                break;
            case 2:
                blendMode = BlendMode.LinearBurn;
                break;
            case 4:
                blendMode = BlendMode.LinearDodge;
                break;
            case 5:
                blendMode = BlendMode.SoftLight;
                break;
            case 6:
                blendMode = BlendMode.HardLight;
                break;
            case 7:
                blendMode = BlendMode.VividLight;
                break;
            case 8:
                blendMode = BlendMode.PinLight;
                break;
            case 9:
                blendMode = BlendMode.LinearLight;
                break;
            case 10:
                blendMode = BlendMode.HardMix;
                break;
            case 11:
                blendMode = BlendMode.Difference;
                break;
            case 12:
                blendMode = BlendMode.Darken;
                break;
            case 13:
                blendMode = BlendMode.Lighten;
                break;
            case 14:
                blendMode = BlendMode.Exclusion;
                break;
            case 15:
                blendMode = BlendMode.Screen;
                break;
            case 17:
                blendMode = BlendMode.Overlay;
                break;
            case 18:
                blendMode = BlendMode.Dissolve;
                break;
            case 19:
                blendMode = BlendMode.Multiply;
                break;
            case 20:
                blendMode = BlendMode.ColorBurn;
                break;

            default:
                blendMode = BlendMode.Normal;
                break;
        }
        return blendMode;
    }

    // Sets the mode index from a position in the option list; unknown positions leave it unchanged.
    public void setFromOption(int idx, boolean android10) {
        // Each listed position reverses toOptionIndex: position 7 with android10 set gives mode 1,
        // which toOptionIndex(true) maps back to 7.
        if (android10) {
            switch (idx) {
                case 0: mode = 0; break;
                case 1: mode = 15; break;
                case 2: mode = 17; break;
                case 3: mode = 12; break;
                case 4: mode = 13; break;
                case 5: mode = 19; break;
                case 6: mode = 20; break;
                case 7: mode = 1; break;
                case 8: mode = 2; break;
                case 9: mode = 4; break;
                case 10: mode = 5; break;
                case 11: mode = 6; break;
                case 12: mode = 7; break;
                case 13: mode = 8; break;
                case 14: mode = 9; break;
                case 15: mode = 10; break;
                case 16: mode = 11; break;
                case 17: mode = 14; break;
                case 18: mode = 18; break;
            }
        }
        else {
            // Positions 5 and 6 give modes 3 and 16, which getBlendMode turns into Normal.
            switch (idx) {
                case 0: mode = 0; break;
                case 1: mode = 17; break;
                case 2: mode = 12; break;
                case 3: mode = 13; break;
                case 4: mode = 15; break;
                case 5: mode = 3; break;
                case 6: mode = 16; break;
            }
        }
    }

    // Returns the PorterDuff.Mode ordinal for the given index, 0 for indices without one.
    public static int toPorterOrdinal(int po_mode) {
        // The input follows its own numbering, separate from mode and toPorterMode: 2 gives
        // OVERLAY's ordinal here, while toPorterMode(2) returns DST. PorterDuff.Mode.values()[n]
        // turns the result back into the constant.
        switch (po_mode) {
            case 2:
                return PorterDuff.Mode.OVERLAY.ordinal();
            case 7:
                return PorterDuff.Mode.LIGHTEN.ordinal();
            case 8:
                return PorterDuff.Mode.DARKEN.ordinal();
            case 9:
                return PorterDuff.Mode.SCREEN.ordinal();
            case 10:
                return PorterDuff.Mode.ADD.ordinal();
        }
        return 0;
    }

    /**
     * Indices 1 to 17 each pick a constant; 0, negatives and anything above 17 give null. Index 14
     * gives MULTIPLY.
     */
    public static PorterDuff.Mode toPorterMode(int po_mode) {
        switch (po_mode) {
            case 0:
                return null;
            case 1:
                return PorterDuff.Mode.SRC;
            case 2:
                return PorterDuff.Mode.DST;
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 4:
                return PorterDuff.Mode.DST_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 6:
                return PorterDuff.Mode.DST_IN;
            case 7:
                return PorterDuff.Mode.SRC_OUT;
            case 8:
                return PorterDuff.Mode.DST_OUT;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 10:
                return PorterDuff.Mode.DST_ATOP;
            case 11:
                return PorterDuff.Mode.XOR;
            case 12:
                return PorterDuff.Mode.DARKEN;
            case 13:
                return PorterDuff.Mode.LIGHTEN;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            case 17:
                return PorterDuff.Mode.OVERLAY;
        }
        return null;
    }
}
