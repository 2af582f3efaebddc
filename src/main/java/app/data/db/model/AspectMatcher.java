package app.data.db.model;


/**
 * An aspect ratio reduced to its lowest terms (16:9, 4:3, 1:1, ...). Two matchers are equal when
 * their reduced terms are equal, so of(1920, 1080) equals of(16, 9).
 */
public final class AspectMatcher {
    public final int x;
    public final int y;

    public AspectMatcher(int x, int y) {
        int d = gcd(x, y);
        this.x = d == 0 ? x : x / d;
        this.y = d == 0 ? y : y / d;
    }

    public static AspectMatcher of(int x, int y) {
        return new AspectMatcher(x, y);
    }

    public static AspectMatcher ofSize(int width, int height) {
        return of(width, height);
    }

    public static int gcd(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return x;
    }

    public int getHeight() {
        return y;
    }

    public int getRatioWidth() {
        return x;
    }

    public int getRatioHeight() {
        return y;
    }

    /** The same ratio turned a quarter: 4:3 gives 3:4. */
    public AspectMatcher inverse() {
        return of(y, x);
    }

    public float toFloat() {
        return (float) x / y;
    }

    /** 0 for landscape or square, 1 for portrait. */
    public int getOrientation() {
        return x >= y ? 0 : 1;
    }

    /** True when the size's ratio is within the given tolerance of this ratio. */
    public boolean matches(CameraSize size, float tolerance) {
        if (size == null || size.getHeight() == 0 || y == 0) {
            return false;
        }
        return Math.abs((float) size.getWidth() / size.getHeight() - toFloat()) <= tolerance;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AspectMatcher)) {
            return false;
        }
        AspectMatcher other = (AspectMatcher) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
