package app.layout.geometry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class Splines {
    // Signed distance of each interpolated spline point from the diagonal y = x.
    public static final ArrayList<Float> splineDistances(Point2[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        // An empty input returns null rather than an empty list. A single point gives a null
        // spline and fails the not-null check that follows.
        if (points.length == 0) {
            return null;
        }
        // Sorting works on a clone, so the caller's array keeps its order. The spline requires x
        // to increase.
        Object[] objArrClone = points.clone();
        Point2[] tmp = (Point2[]) objArrClone;
        Arrays.sort(tmp, new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                return Splines.compareByX((Point2) obj, (Point2) obj2);
            }
        });
        ArrayList<Point2> splinePoints = interpolateSpline(tmp);
        Intrinsics.checkNotNull(splinePoints);
        Object obj = splinePoints.get(0);
        Intrinsics.checkNotNullExpressionValue(obj, "splinePoints!![0]");
        Point2 p = (Point2) obj;
        // When the curve starts above x = 0, points at y = 0 are prepended from the first x down
        // to 0. The first x is included, so that x can appear twice.
        if (p.getX() > 0.0f) {
            int i = (int) p.getX();
            while (true) {
                int i2 = i - 1;
                splinePoints.add(0, new Point2(i, 0.0f));
                if (i2 < 0) {
                    break;
                }
                i = i2;
            }
        }
        Point2 point2 = splinePoints.get(splinePoints.size() - 1);
        Intrinsics.checkNotNullExpressionValue(point2, "splinePoints[splinePoints.size - 1]");
        Point2 p2 = point2;
        // When the curve ends below 255, points at y = 255 are appended for every integer x after
        // the last one, up to and including 255.
        if (p2.getX() < 255.0f) {
            int i3 = ((int) p2.getX()) + 1;
            if (i3 <= 255) {
                while (true) {
                    int i4 = i3 + 1;
                    splinePoints.add(new Point2(i3, 255.0f));
                    if (i4 > 255) {
                        break;
                    }
                    i3 = i4;
                }
            }
        }
        ArrayList<Float> distances = new ArrayList<>(splinePoints.size());
        Iterator<Point2> it = splinePoints.iterator();
        while (true) {
            Iterator<Point2> whileAnnotation = it;
            if (whileAnnotation.hasNext()) {
                Point2 p3 = whileAnnotation.next();
                // For a point (x, y) the distance to (x, x) is |y - x|. It is negative when the
                // curve lies below the diagonal. For example (10, 4) gives -6.
                Point2 exclusiveProgress = new Point2(p3.getX(), p3.getX());
                float distance = (float) Math.sqrt(Math.pow(exclusiveProgress.getX() - p3.getX(), 2.0d) + Math.pow(exclusiveProgress.getY() - p3.getY(), 2.0d));
                if (exclusiveProgress.getY() > p3.getY()) {
                    distance = -distance;
                }
                distances.add(Float.valueOf(distance));
                it = whileAnnotation;
            } else {
                return distances;
            }
        }
    }

    public static final int compareByX(Point2 a, Point2 b) {
        return a.getX() < b.getX() ? -1 : a.getX() > b.getX() ? 1 : 0;
    }

    // The drawn curve: the spline through a copy of the points sorted by x.
    public static final ArrayList<Point2> toPointList(Point2[] points) {
        Point2[] sorted = points.clone();
        Arrays.sort(sorted, Splines::compareByX);
        return interpolateSpline(sorted);
    }

    // Evaluates the cubic spline through the points at every integer x, clamped to 0..255.
    public static final ArrayList<Point2> interpolateSpline(Point2[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        ArrayList<Double> sdA = solveSecondDerivatives(points);
        Intrinsics.checkNotNull(sdA);
        int size = sdA.size();
        if (size < 1) {
            return null;
        }
        double[] sdAA = new double[size];
        if (size > 0) {
            int i = 0;
            while (true) {
                int objectId = i + 1;
                Object obj = sdA.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "sdA[i]");
                sdAA[i] = ((Number) obj).doubleValue();
                if (objectId >= size) {
                    break;
                }
                i = objectId;
            }
        }
        int n = size - 1;
        ArrayList<Point2> output = new ArrayList<>(size + 1);
        if (n > 0) {
            int i2 = 0;
            while (true) {
                int object = i2;
                int objectId2 = i2 + 1;
                Point2 p1 = points[object];
                Point2 p2 = points[objectId2];
                int end = (int) p2.getX();
                int i3 = (int) p1.getX();
                // Each segment emits x from p1 up to p2 but not p2 itself, so no x is produced
                // twice across segments. The last point is not produced here.
                if (i3 < end) {
                    while (true) {
                        int i4 = i3;
                        i3++;
                        // t runs from 0 at p1 toward 1 at p2. Equal x values in neighbouring
                        // points divide by zero.
                        double t = (double) (i4 - p1.getX()) / (p2.getX() - p1.getX());
                        double b = p1.getX() - p2.getX();
                        // Standard cubic spline segment: linear interpolation plus a correction
                        // weighted by the second derivatives. b squared is the squared width of
                        // the segment.
                        double womenYearsAgo = (p1.getY() * (1 - t)) + (p2.getY() * t) + (((b * b) / 6) * ((((((1 - t) * (1 - t)) * (1 - t)) - (1 - t)) * sdAA[object]) + ((((t * t) * t) - t) * sdAA[objectId2])));
                        if (womenYearsAgo > 255.0d) {
                            womenYearsAgo = 255.0d;
                        } else if (womenYearsAgo < 0.0d) {
                            womenYearsAgo = 0.0d;
                        }
                        output.add(new Point2(i4, Math.round(womenYearsAgo)));
                        if (i3 >= end) {
                            break;
                        }
                    }
                }
                if (objectId2 >= n) {
                    break;
                }
                i2 = objectId2;
            }
        }
        // Only when exactly 255 values were produced is the final point appended, completing the
        // range 0..255.
        if (output.size() == 255) {
            output.add(points[points.length - 1]);
        }
        return output;
    }

    // Solves the tridiagonal system for the second derivatives of a natural cubic spline.
    public static final ArrayList<Double> solveSecondDerivatives(Point2[] url) {
        int n = url.length;
        if (n <= 1) {
            return null;
        }
        double[][] matrix = new double[n][];
        for (int i = 0; i < n; i++) {
            matrix[i] = new double[3];
        }
        double[] result = new double[n];
        // Natural boundary conditions: the first and last rows force the second derivative to 0 at
        // both ends.
        matrix[0][1] = 1.0d;
        matrix[0][0] = 0.0d;
        matrix[0][2] = 0.0d;
        int i2 = n - 1;
        if (1 < i2) {
            int i3 = 1;
            while (true) {
                int i4 = i3;
                i3 = i3 + 1;
                Point2 p1 = url[i4 - 1];
                Point2 p2 = url[i4];
                Point2 p3 = url[i3];
                // Interior rows are h_prev/6, (h_prev + h_next)/3 and h_next/6, with the
                // right-hand side equal to the difference of the adjacent slopes.
                matrix[i4][0] = (p2.getX() - p1.getX()) / 6.0d;
                matrix[i4][1] = (p3.getX() - p1.getX()) / 3.0d;
                matrix[i4][2] = (p3.getX() - p2.getX()) / 6.0d;
                result[i4] = ((double) (p3.getY() - p2.getY()) / (p3.getX() - p2.getX())) - ((double) (p2.getY() - p1.getY()) / (p2.getX() - p1.getX()));
                if (i3 >= i2) {
                    break;
                }
            }
        }
        result[0] = 0.0d;
        result[i2] = 0.0d;
        matrix[i2][1] = 1.0d;
        matrix[i2][0] = 0.0d;
        matrix[i2][2] = 0.0d;
        if (1 < n) {
            int i5 = 1;
            while (true) {
                int i6 = i5;
                i5 = i5 + 1;
                // The forward pass clears the sub-diagonal. The backward pass below then clears
                // the super-diagonal, leaving a diagonal system that is solved by division.
                double k = matrix[i6][0] / matrix[i6 - 1][1];
                double[] dArr = matrix[i6];
                dArr[1] = dArr[1] - (matrix[i6 - 1][2] * k);
                matrix[i6][0] = 0.0d;
                result[i6] = result[i6] - (k * result[i6 - 1]);
                if (i5 >= n) {
                    break;
                }
            }
        }
        for (int i7 = n - 2; i7 >= 0; i7--) {
            double k2 = matrix[i7][2] / matrix[i7 + 1][1];
            double[] dArr2 = matrix[i7];
            dArr2[1] = dArr2[1] - (matrix[i7 + 1][0] * k2);
            matrix[i7][2] = 0.0d;
            result[i7] = result[i7] - (k2 * result[i7 + 1]);
        }
        ArrayList<Double> output = new ArrayList<>(n);
        if (n > 0) {
            int i8 = 0;
            while (true) {
                int i9 = i8 + 1;
                output.add(Double.valueOf(result[i8] / matrix[i8][1]));
                if (i9 >= n) {
                    break;
                }
                i8 = i9;
            }
        }
        return output;
    }
}
