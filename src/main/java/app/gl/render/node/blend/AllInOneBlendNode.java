/*
 * Blend node that switches among prebuilt blend programs by name instead of owning a shader
 * source. setBlendMode maps the enum to a name such as "MultiplyBlend", reads the program id
 * stored under that name in the shader manager's results, and marks the node ready only for an id
 * above zero. initFlipHandles resolves the uIntensity location, which setFlipUniforms uses to
 * upload the current intensity after the base class's uniforms. resetState returns to the same -2
 * "no program" state that a failed lookup produces.
 */
package app.gl.render.node.blend;

import android.util.Log;

import app.gl.filter.ShaderFilter;

import kotlin.jvm.internal.Intrinsics;

public final class AllInOneBlendNode
	extends BlendNode {
    public AllInOneBlendNode() {
        String simpleName = AllInOneBlendNode.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        className = simpleName;
        Intrinsics.checkNotNullExpressionValue(AllInOneBlendNode.class.getName(), "javaClass.name");
    }

    /**
     * The uniform location is looked up only after super.initFlipHandles(), and it stays -1 until this has
     * run.
     */
    @Override
    public void initFlipHandles() {
        super.initFlipHandles();
        intensityLocation = getUniformLocation("uIntensity");
    }

    @Override
    public void setFlipUniforms() {
        // Base uniforms are set first, then intensity is uploaded through the location found in
        // initFlipHandles.
        super.setFlipUniforms();

        // bitmask 4: the last value argument takes its default
        ShaderFilter.setUniform1fDefault(this, intensityLocation, intensity, null, 4, null);
    }

    public final void setBlendMode(BlendMode value) {
        Intrinsics.checkNotNullParameter(value, "value");

        // The resulting name must match a key in the shader manager's results for the mode to take
        // effect.
        String blendName = getBlendModeName(value);
        Integer index = getShaderManager()
                .getResults()
                .get(blendName);
        // A missing name yields -2, and an id of 0 also leaves the node not ready, since readiness
        // requires an id above 0.
        setProgram(index == null ? -2 : index);
        setReady(getProgram()>0);

        // isDebug reads BlendNode's enabled flag, so this log appears only when that flag is set.
        if (isDebug()) {
            String msg = getProgram()>0?"ok":"not ok";
            Log.w("kmerrow", "kmerrow PUGLAllInOneBlendNode mode="+value+", name="+blendName+", shader="+getProgram()+", "+msg);
        }
    }

    /**
     * Takes effect on the next setFlipUniforms call; no range check is applied here.
     */
    public final void setIntensity(float value) {
        intensity = value;
    }

    /**
     * Each listed mode maps to its enum name followed by "Blend", so Multiply gives
     * "MultiplyBlend". Any constant without a case, including the normal mode, falls through to
     * "NormalBlend".
     */
    public final String getBlendModeName(BlendMode blendMode) {
        String blendName = "NormalBlend";
        switch (blendMode) {
            case Darken:
                blendName = "DarkenBlend";
                break;
            case Multiply:
                blendName = "MultiplyBlend";
                break;
            case ColorBurn:
                blendName = "ColorBurnBlend";
                break;
            case LinearBurn:
                blendName = "LinearBurnBlend";
                break;
            case DarkerColor:
                blendName = "DarkerColorBlend";
                break;
            case Lighten:
                blendName = "LightenBlend";
                break;
            case Screen:
                blendName = "ScreenBlend";
                break;
            case ColorDodge:
                blendName = "ColorDodgeBlend";
                break;
            case LinearDodge:
                blendName = "LinearDodgeBlend";
                break;
            case LighterColor:
                blendName = "LighterColorBlend";
                break;
            case Overlay:
                blendName = "OverlayBlend";
                break;
            case SoftLight:
                blendName = "SoftLightBlend";
                break;
            case HardLight:
                blendName = "HardLightBlend";
                break;
            case VividLight:
                blendName = "VividLightBlend";
                break;
            case LinearLight:
                blendName = "LinearLightBlend";
                break;
            case PinLight:
                blendName = "PinLightBlend";
                break;
            case HardMix:
                blendName = "HardMixBlend";
                break;
            case Difference:
                blendName = "DifferenceBlend";
                break;
            case Exclusion:
                blendName = "ExclusionBlend";
                break;
            case Subtract:
                blendName = "SubtractBlend";
                break;
            case Divide:
                blendName = "DivideBlend";
                break;
            case Saturation:
                blendName = "SaturationBlend";
                break;
            case Color:
                blendName = "ColorBlend";
                break;
            case Luminosity:
                blendName = "LuminosityBlend";
                break;
            default:
                break;
        }

        return blendName;
    }

    @Override
    public void resetState() {
        // Clears the program to the same -2 value used for a failed lookup, so the node stays not
        // ready until setBlendMode finds a program again.
        setProgram(-2);
        setReady(false);
    }

    @Override
    public String getSimpleName() {
        return className;
    }

    @Override
    public String getInputKey() {
        // setBlendMode does not change nodeName, so this key stays "NormalBlend" whatever mode is
        // chosen.
        return nodeName;
    }

    /**
     * Stays -1 until initFlipHandles runs.
     */
    public int intensityLocation = -1;

    /**
     * The default of 1.0 passes the blend result through at full strength unless setIntensity
     * changes it.
     */
    public float intensity = 1.0F;

    public String nodeName = "NormalBlend";

    public String className;
}
