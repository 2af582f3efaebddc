/*
 * Holds a quadrilateral as four corner points, by default the NDC square from -1 to 1, and derives
 * new quads from it. Scaling, translating, fit and toNdc each build a new Bounds from transformed
 * corners, while setRect overwrites the corners in place. width, height and center are caches
 * filled only by getWidth, getHeight and calculateCenter, so they go stale after setRect or direct
 * field writes. fit and toNdc convert between NDC and pixel coordinates and undo each other.
 */
package render.gl.core.util.gl;

import android.graphics.RectF;

public final class Bounds {
    public Vector2 leftTop;
    public Vector2 rightTop;
    public Vector2 leftBottom;
    public Vector2 rightBottom;

    public float width;
    public float height;
    /**
     * Starts at (0,0) and is not derived from the corners until calculateCenter runs.
     */
    public Vector2 center;

    public Bounds(){
        this(new Vector2(-1, 1), new Vector2(1, 1), new Vector2(-1, -1), new Vector2(1, -1));
    }

    public Bounds(Vector2 leftTop, Vector2 rightTop, Vector2 leftBottom, Vector2 rightBottom){
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
        this.center = new Vector2(0,0);
    }

    @Override
    public String toString(){
        return "lt="+ leftTop +",rt="+rightTop+",lb="+ leftBottom +",rb="+ rightBottom;
    }

    public final float distance(Vector2 a, Vector2 b){
        // Euclidean distance, computed in double and narrowed to float.
        return (float)Math.sqrt(Math.pow((a.getX() - b.getX()),2) + Math.pow((a.getY() - b.getY()),2));
    }


    public final Vector2 calculateCenter(){
        // Adds the four corners with plus, multiplies the sum by 0.25f with times, and caches the
        // result in center.
        this.center = leftTop.plus(rightTop).plus(leftBottom).plus(rightBottom).times(0.25f);
        return this.center;
    }

    public final Bounds translateInt(int x, int y) {
        return translateFloat(x, y);
    }

    public final float getHeight() {
        // Measures the length of the left edge, so a rotated quad reports its side length rather
        // than a vertical extent.
        this.height = this.distance(this.leftTop, this.leftBottom);
        return this.height;
    }

    public final Vector2 getRightBottom() {
        return this.rightBottom;
    }

    public final Bounds scaleFloat(float sx, float sy) {
        return new Bounds(this.leftTop.scale(sx, sy),
                this.rightTop.scale(sx, sy),
                this.leftBottom.scale(sx, sy),
                this.rightBottom.scale(sx, sy));
    }

    /**
     * Replaces the corner objects rather than changing them. width, height and center are left as
     * they were.
     */
    public final void setRect(RectF rect) {
        this.leftTop = new Vector2(rect.left, rect.top);
        this.rightTop = new Vector2(rect.right, rect.top);
        this.leftBottom = new Vector2(rect.left, rect.bottom);
        this.rightBottom = new Vector2(rect.right, rect.bottom);
    }

    public final Vector2 getRightTop() {
        return this.rightTop;
    }

    public final Bounds translateFloat(float x, float y) {
        // Applies ndcToScreen with the same x and y to every corner and returns a new Bounds; this
        // one is unchanged.
        return new Bounds(this.leftTop.ndcToScreen(x, y),
                this.rightTop.ndcToScreen(x, y),
                this.leftBottom.ndcToScreen(x, y),
                this.rightBottom.ndcToScreen(x, y));
    }

    public final Bounds copy() {
        // The new Bounds shares these same four Vector2 objects rather than copies of them. Its
        // center starts again at (0,0), and width and height are not carried over.
        return new Bounds(this.leftTop, this.rightTop, this.leftBottom, this.rightBottom);
    }

    public final float getWidth() {
        // Measures the length of the top edge, so a rotated quad reports its side length rather
        // than a horizontal extent.
        this.width = this.distance(this.leftTop, this.rightTop);
        return this.width;
    }

    public final Bounds scaleInt(int x, int y) {
        // The ints widen to float, so this gives the same result as scaleFloat.
        return scaleFloat(x, y);
    }

    public final Vector2 getLeftBottom() {
        return this.leftBottom;
    }

    public final float[] toFloatArray() {
        // Eight floats, x then y, in the order left-bottom, right-bottom, left-top, right-top,
        // which differs from the constructor's argument order.
        return new float[]{this.leftBottom.getX(), this.leftBottom.getY(),
                this.rightBottom.getX(), this.rightBottom.getY(),
                this.leftTop.getX(), this.leftTop.getY(),
                this.rightTop.getX(), this.rightTop.getY()};
    }

    /**
     * The same quad in pixels of a width x height output: NDC x -1..1 maps to 0..width and y 1..-1
     * to 0..height (y grows downward).
     */
    public final Bounds fit(int width, int height) {
        return new Bounds(toPixels(this.leftTop, width, height), toPixels(this.rightTop, width, height),
                toPixels(this.leftBottom, width, height), toPixels(this.rightBottom, width, height));
    }

    public static Vector2 toPixels(Vector2 ndc, int width, int height) {
        // Example for 1080 x 1920: NDC (-1, 1) gives (0, 0), (0, 0) gives (540, 960), and (1, -1)
        // gives (1080, 1920).
        return new Vector2((ndc.getX() + 1f) / 2f * width, (1f - ndc.getY()) / 2f * height);
    }

    public final Vector2 getLeftTop() {
        return this.leftTop;
    }

    /** The inverse of fit: the same quad given in pixels of a width x height output, in NDC. */
    public final Bounds toNdc(int width, int height) {
        return new Bounds(toNdc(this.leftTop, width, height), toNdc(this.rightTop, width, height),
                toNdc(this.leftBottom, width, height), toNdc(this.rightBottom, width, height));
    }

    public static Vector2 toNdc(Vector2 pixels, int width, int height) {
        // Example for 1080 x 1920: (540, 960) gives (0, 0) and (0, 0) gives (-1, 1). width and
        // height must be non-zero, or the float division yields infinity or NaN.
        return new Vector2(pixels.getX() / width * 2f - 1f, 1f - pixels.getY() / height * 2f);
    }

}
