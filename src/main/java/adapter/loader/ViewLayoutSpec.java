/*
 * Captures placement values for an ad container view and checks whether enough of them were
 * supplied. Callers create Params with the target ViewGroup, assign its public fields, and call
 * build(). build() copies a subset of the values into the final fields of a ViewLayoutSpec, and
 * isIncomplete() then tests those copies.
 */
package adapter.loader;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewLayoutSpec {
    public final int width;
    public final int height;
    public final int bottom;
    public final int leftMargin;
    public final int gravity;

    public final int paddingTop;

    public final int paddingBottom;

    public final int paddingLeft;
    public final ViewGroup group;
    
    
    /**
     * Values are copied once, so changing Params after build() does not affect this spec.
     */
    public ViewLayoutSpec(@NonNull Params params) {
        // flags, top margin, ids and tag are read but not kept
        int flags = Params.getFlags(params);
        width = Params.getWidth(params);
        height = Params.getHeight(params);
        paddingLeft = Params.getPaddingLeft(params);
        int topMargin = Params.getTopMargin(params);
        bottom = Params.getBottomMargin(params);
        paddingTop = Params.getPaddingTop(params);
        Map<String, Integer> ids = Params.getIds(params);
        group = Params.getGroup(params);
        String tag = Params.getTag(params);
        leftMargin = Params.getLeftMargin(params);
        gravity = Params.getGravity(params);
        paddingBottom = Params.getPaddingBottom(params);

    }

    /**
     * Returns true when any required value is missing: paddingLeft, leftMargin, paddingTop,
     * bottom, width, height and gravity must all be non-zero, and group must be non-null.
     * paddingBottom is not checked. For example, width 300, height 250, all four spacing values 8
     * and a group set, but gravity 0, still returns true.
     */
    public boolean isIncomplete() {
        // Despite the name, this needs all four values to be non-zero, not just one of them.
        boolean hasPadding = (paddingLeft != 0) && (leftMargin != 0) && (paddingTop != 0) && (bottom != 0);

        boolean hasLayoutParams = (width != 0) && (height != 0);

        boolean hasAdContainer = group != null;

        return !hasPadding || !hasLayoutParams || !hasAdContainer || gravity == 0;
    }
    
    public static final class Params {
        public int topMargin;
        public int width;
        public int height;
        public int leftMargin;
        public int bottomMargin;
        public int gravity;

        public int paddingTop;

        public int paddingBottom;

        public int paddingLeft;
        public ViewGroup group;
        public String tag;

        /**
         * This is always 0, because the only constructor assigns it and it is final.
         */
        public final int flags;

        @NonNull
        public Map<String, Integer> ids = Collections.emptyMap();


        public Params(ViewGroup group){
            this.group = group;
            this.flags = 0;
            // Replaces the shared empty map with a fresh mutable one, so callers can put entries
            // into ids.
            ids = new HashMap<>();

        }

        public static ViewGroup getGroup(Params params) {
            return params.group;
        }

        public static int getFlags(Params params) {
            return params.flags;
        }

        /**
         * Has a raw Map return type; ViewLayoutSpec assigns the result to a Map<String, Integer>
         * through an unchecked conversion.
         */
        public static Map getIds(Params params){
            return params.ids;
        }
        
        public static int getTopMargin(Params params) {
            return params.topMargin;
        }

        public static int getPaddingTop(Params params) {
            return params.paddingTop;
        }
        
        public static int getPaddingBottom(Params params) {
            return params.paddingBottom;
        }
        
        public static int getPaddingLeft(Params params) {
            return params.paddingLeft;
        }

        public static int getWidth(Params params) {
            return params.width;
        }

        public static int getHeight(Params params) {
            return params.height;
        }

        public static int getLeftMargin(Params params) {
            return params.leftMargin;
        }

        public static int getBottomMargin(Params params) {
            return params.bottomMargin;
        }

        public static int getGravity(Params params) {
            return params.gravity;
        }

        public static String getTag(Params params) {
            return params.tag;
        }
        
        @NonNull
        public final ViewLayoutSpec build (){

            return new ViewLayoutSpec(this);
        }
        
        
    }
}
