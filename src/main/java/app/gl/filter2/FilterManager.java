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
 * device. Results maps a filter name to that filter's getValue().
 */
public final class FilterManager {

    /**
     * Debug only gates logging. It never changes which filters are created or recorded.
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
     * True until init() runs, and true again after destroy(). init() does its work only while this
     * is set.
     */
    public boolean needToInit = true;

    @NotNull
    public final Hashtable<String, Integer> results = new Hashtable<String, Integer>();

    @NotNull
    public final Hashtable<String, Integer> getResults() {
        return this.results;
    }

    /**
     * Tears down every filter, empties both the list and results, and re-arms init(). This lets a
     * later init() rebuild everything from scratch. Unlike init(), this method is not
     * synchronized.
     */
    public final void destroy() {
        if (isDebug()) {
            Log.w(getTag(), getTag() + " " + getClassName() + " destroy needToInit = " + this.needToInit);
        }
        for (ShaderProgram filter : this.filters) {
            filter.destroy();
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
     * Stays empty until init() runs. It is cleared by destroy().
     */
    public final ArrayList<ShaderProgram> filters = new java.util.ArrayList();

    public FilterManager() {
    }

    public final synchronized void init() {

        if (isDebug()) {
            Log.w(getTag(), getTag() + " " + getClassName() + " init needToInit = " + this.needToInit);
        }

        // The flag is cleared before any filter is built, so a second call, even one made while
        // the first is still building, returns at once. Only destroy() sets it back.
        if (!this.needToInit) {
            return;
        } else {
            this.needToInit = false;
        }

        // This list sets the order of initialisation and of the debug logging. Every instance
        // added here is later destroyed and dropped by destroy().
        this.filters.add(new AdConfigProxy());
        this.filters.add(new AdConfig());
        this.filters.add(new AdapterMap());
        this.filters.add(new SeekBarAdjuster());
        this.filters.add(new ToastUtil());
        this.filters.add(new Layer());
        this.filters.add(new AdSettings());
        this.filters.add(new StringDecoder());
        this.filters.add(new ExecutorHolder());
        this.filters.add(new MaskLayer());
        this.filters.add(new FilterGroup());
        this.filters.add(new Preconditions2());
        this.filters.add(new AdCache());
        this.filters.add(new StringUtils());
        this.filters.add(new AdLoader());

        this.filters.add(new AdRequest());
        this.filters.add(new BitmapLoader());
        this.filters.add(new AdWrapper());

        this.filters.add(new BannerFragment());

        this.filters.add(new BaseTemplateAdapter());

        this.filters.add(new GoodsListPresenter());

        this.filters.add(new Base64Encoder());

        this.filters.add(new BaseMaterialView());


        this.filters.add(new AppConfig());

        this.filters.add(new AdEventListener());

        this.filters.add(new AlbumBucketCallback());

        this.filters.add(new AlbumFragment());

        this.filters.add(new AgeResult());

        this.filters.add(new AgeConfig());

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
            filter.init();
            if (filter.isAvailable()) {
                this.getResults().put(filter.getName(), filter.getValue());
            }

            if (isDebug()) {
                Log.d(getTag(), getTag() + " " + getClassName() + " " + filter.getName() + " can use = " + filter.isAvailable());
            }

        }
    }

}
