/*
 * Builds a fixed set of shader programs, links each one, and keeps a name-to-program table of
 * those that linked. init does this once, guarded by needToInit. destroy deletes every built
 * program, empties both collections and re-arms the flag, so a later init rebuilds everything from
 * scratch. Callers must call init before reading getResults; until then the table is empty.
 */
package app.gl.filter2;

import android.util.Log;

import app.gpu.blend.ColorBurnBlendFilter;
import app.gpu.blend.ColorDodgeBlendFilter;
import app.gpu.blend.DarkenBlendFilter;
import app.gpu.blend.DarkerColorBlendFilter;
import app.gpu.blend.DifferenceBlendFilter;
import app.gpu.blend.DivideBlendFilter;
import app.gpu.blend.ExclusionBlendFilter;
import app.gpu.blend.HardLightBlendFilter;
import app.gpu.blend.HardMixBlendFilter;
import app.gpu.blend.LightenBlendFilter;
import app.gpu.blend.LighterColorBlendFilter;
import app.gpu.blend.LinearBurnBlendFilter;
import app.gpu.blend.LinearDodgeBlendFilter;
import app.gpu.blend.LinearLightBlendFilter;
import app.gpu.blend.MultiplyBlendFilter;
import app.gl.filter2.blend.NoneBlendFilter;
import app.gpu.blend.NormalBlendFilter;
import app.gpu.blend.OverlayBlendFilter;
import app.gpu.blend.PinLightBlendFilter;
import app.gpu.blend.ScreenBlendFilter;
import app.gpu.blend.SoftLightBlendFilter;
import app.gl.filter2.blend.SubtractBlendFilter;
import app.gpu.blend.VividLightBlendFilter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Builds one instance of each known shader program and records which ones work on the current
 * device. Results maps a filter name to that filter's getProgram().
 */
public final class FilterManager {

    /**
     * Gates every log call in init and destroy; debug starts false, so nothing is logged unless it
     * is set.
     */
    public final boolean isDebug() {
        return this.debug;
    }

    @NotNull
    public String className = this.getClass().getSimpleName();

    @NotNull
    public final String getClassName() {
        return this.className;
    }

    /**
     * Stays true until init runs and goes back to true only in destroy; it is what makes repeated
     * init calls cheap no-ops.
     */
    public boolean needToInit = true;

    @NotNull
    public final Hashtable<String, Integer> results = new Hashtable<String, Integer>();

    @NotNull
    public final Hashtable<String, Integer> getResults() {
        return this.results;
    }

    /**
     * Programs are deleted before the list is cleared; clearing first would drop the only
     * references to them. With an empty list, destroy just resets the flag and clears the table.
     */
    public final void destroy() {
        if (isDebug()) {
            Log.w(getTag(), getTag() + " " + getClassName() + " destroy needToInit = " + this.needToInit);
        }
        for (ShaderProgram filter : this.filters) {
            filter.deleteProgram();
        }
        this.filters.clear();
        this.results.clear();
        this.needToInit = true;
    }

    public boolean debug;

    public String tag = "jdoe";

    public final String getTag() {
        return this.tag;
    }

    /**
     * Keeps every constructed program, linked or not, so destroy can delete all of them, including
     * failures that never reached results.
     */
    public final ArrayList<ShaderProgram> filters = new java.util.ArrayList();

    public FilterManager() {
    }

    /**
     * synchronized so two threads cannot both see needToInit as true and build duplicate lists.
     */
    public final synchronized void init() {

        if (isDebug()) {
            Log.w(getTag(), getTag() + " " + getClassName() + " init needToInit = " + this.needToInit);
        }

        if (!this.needToInit) {
            return;
        } else {
            // The flag is cleared before any program is built, so if construction or linking
            // throws partway, later init calls still return early until destroy is called.
            this.needToInit = false;
        }

        // Insertion order fixes the order in which programs are linked and logged: effect and
        // geometry programs first, then the blend modes.
        this.filters.add(new SolidCyanProgram());
        this.filters.add(new OneInputFilter());
        this.filters.add(new BrightnessFilter());
        this.filters.add(new SaturationFilter());
        this.filters.add(new ContrastFilter());
        this.filters.add(new HueFilter());
        this.filters.add(new TemperatureFilter());
        this.filters.add(new LutFilter());
        this.filters.add(new HighlightsFilter());
        this.filters.add(new ShadowsFilter());
        this.filters.add(new SharpnessFilter());
        this.filters.add(new ColorFilter2());
        this.filters.add(new LutFilter3D());
        this.filters.add(new MaskFilter());
        this.filters.add(new EraseFilter());
        this.filters.add(new ShapeFilter());
        this.filters.add(new ColorBorderFilter());
        this.filters.add(new GaussianBlurFilter());
        this.filters.add(new BokehBlurFilter());
        this.filters.add(new MotionBlurFilter());
        this.filters.add(new RadialSpinBlurFilter());
        this.filters.add(new RadialZoomBlurFilter());
        this.filters.add(new PixelationFilter());
        this.filters.add(new GlitchFilter());
        this.filters.add(new GlitchBFilter());
        this.filters.add(new ColorDriftFilter());
        this.filters.add(new GroundTileProgram());
        this.filters.add(new PointV0Filter());
        this.filters.add(new PointSpriteV0Filter());

        this.filters.add(new NoneBlendFilter());
        this.filters.add(new ColorBurnBlendFilter());
        this.filters.add(new ColorDodgeBlendFilter());
        this.filters.add(new DarkenBlendFilter());
        this.filters.add(new DarkerColorBlendFilter());
        this.filters.add(new DifferenceBlendFilter());
        this.filters.add(new DivideBlendFilter());
        this.filters.add(new ExclusionBlendFilter());
        this.filters.add(new HardLightBlendFilter());
        this.filters.add(new HardMixBlendFilter());
        this.filters.add(new LightenBlendFilter());
        this.filters.add(new LighterColorBlendFilter());
        this.filters.add(new LinearBurnBlendFilter());
        this.filters.add(new LinearDodgeBlendFilter());
        this.filters.add(new LinearLightBlendFilter());
        this.filters.add(new MultiplyBlendFilter());
        this.filters.add(new NormalBlendFilter());
        this.filters.add(new OverlayBlendFilter());
        this.filters.add(new PinLightBlendFilter());
        this.filters.add(new SubtractBlendFilter());

        this.filters.add(new ScreenBlendFilter());
        this.filters.add(new SoftLightBlendFilter());
        this.filters.add(new VividLightBlendFilter());

        // Record every filter that is usable after its init
        for (ShaderProgram filter : this.filters) {
            // link is attempted for each program and isLinked is checked right after; only a true
            // result puts the program id into results.
            filter.link();
            if (filter.isLinked()) {
                this.getResults().put(filter.getName(), filter.getProgram());
            }

            if (isDebug()) {
                // Reports each filter's link outcome, including failures, which the results table
                // alone does not show.
                Log.d(getTag(), getTag() + " " + getClassName() + " " + filter.getName() + " can use = " + filter.isLinked());
            }

        }
    }

}
