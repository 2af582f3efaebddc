/*
 * Extends the inherited adapter setup with five more passes, built from the inherited context and
 * handed to register. The getters expose each pass but return null until initAdapters has run.
 */
package app.camera.effects.gl.gl;

import android.content.res.Resources;

import app.camera.effects.gl.adconfig.AdapterMap;

public class AdConfigProxy extends app.camera.effects.gl.adconfig.SeekBarAdjuster {
    public AdapterMap adapterMap;
    public ShadowPass shadowPass;
    public ConfigPass adConfig;
    public ToastUtil toastUtil;
    public AdjusterPass seekBarAdjuster;

    public AdConfigProxy(Resources resources) {
        // Only the resources reach the superclass here. Every pass field stays null until
        // initAdapters.
        super(resources);
    }

    public ConfigPass getAdConfig() {
        return adConfig;
    }

    public app.camera.effects.gl.adconfig.AdapterMap getAdapterMap() {
        return adapterMap;
    }

    public ShadowPass getShadowPass() {
        return shadowPass;
    }

    public ToastUtil getToastUtil() {
        return toastUtil;
    }

    public AdjusterPass getSeekBarAdjuster() {
        return seekBarAdjuster;
    }

    // Creates the child passes and registers them in a fixed order.
    @Override
    public void initAdapters() {
        // The superclass setup runs first, so anything it registers comes before the passes below.
        super.initAdapters();
        shadowPass = new ShadowPass(context);
        adConfig = new ConfigPass(context);
        toastUtil = new ToastUtil(context);
        adapterMap = new app.camera.effects.gl.adconfig.AdapterMap(context);
        seekBarAdjuster = new AdjusterPass(context);
        register(shadowPass);
        register(adConfig);
        register(toastUtil);
        register(seekBarAdjuster);
        // adapterMap is built fourth but registered last. The register calls follow their own
        // order, not the order of construction.
        register(adapterMap);
    }
}
