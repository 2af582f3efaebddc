/*
 * Holds an origin and a mask set of image effect settings, which are never null when built through
 * the checked constructor, and offers a text dump of either one and a pair-level copy.
 */
package app.image.effects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class OriginMaskPair {
    public ImageEffectSettings origin;
    public ImageEffectSettings mask;

    public OriginMaskPair(ImageEffectSettings origin, ImageEffectSettings mask){
        // Both arguments are checked before any field is set, so a null rejects construction
        // outright.
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(mask, "mask");
        this.origin = origin;
        this.mask = mask;
        
    }

    public ImageEffectSettings getOrigin() {
        return origin;
    }
    
    public ImageEffectSettings getMask() {
        return mask;
    }			
    
    /**
     * Returns an empty string when both flags are false; each requested section appends a label
     * line and that settings' debug text, origin first.
     */
    public String describe(boolean desOrigin,boolean desMask){
        String des="";
        if(desOrigin){
            des=des+"origin data:\n"+getOrigin().toDebugString();
        }
        if(desMask){
            des=des+"mask data:\n"+getMask().toDebugString();
        }
        return des;
    }

    // Substitutes a default layer for each parameter whose bit is set in defaults.
    public OriginMaskPair(ImageEffectSettings origin, ImageEffectSettings mask, int defaults, DefaultConstructorMarker marker) {
        // For example, defaults 2 keeps the given origin and builds only the default mask;
        // defaults 3 replaces both.
        this((defaults & 1) != 0 ? new ImageEffectSettings(new IntPoint(0, 0, 3, null), new ImageLayer(true, null, null, false, 14, null), null, null, null, null, null, null, null, null, false, 2044, null) : origin, (defaults & 2) != 0 ? new ImageEffectSettings(new IntPoint(0, 0, 3, null), new ImageLayer(false, null, null, false, 14, null), null, null, null, null, null, null, null, null, false, 2044, null) : mask);
    }


    public OriginMaskPair copy() {
        // Calls copy on each settings object, so the new pair does not share those two objects
        // with this one.
        return new OriginMaskPair(getOrigin().copy(), getMask().copy());
    }
}
