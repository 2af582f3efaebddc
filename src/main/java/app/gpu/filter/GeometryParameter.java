/*
 * Bundles vertex positions, texture coordinates and faces for one piece of geometry, with
 * equality, hashing and a printable form. The constructor stores the passed arrays directly,
 * without copying them.
 */
package app.gpu.filter;

import java.util.Arrays;

import app.layout.geometry.Face;
import app.layout.geometry.Point2;
import kotlin.jvm.internal.Intrinsics;

public final class GeometryParameter {
    public final Point2[] uvs;
    public final Point2[] vertices;
    public final Face[] indices;

    public GeometryParameter(Point2[] vertices, Point2[] uvs, Face[] indices) {
        this.vertices = vertices;
        this.uvs = uvs;
        this.indices = indices;
    }

    public final Point2[] getVertices() {
        return this.vertices;
    }

    public final Point2[] getUvs() {
        return this.uvs;
    }

    public final Face[] getIndices() {
        return this.indices;
    }

    public boolean equals(Object obj) {
        // Identical contents held in separate arrays therefore give false here, though hashCode
        // returns the same value for both.
        if (this != obj) {
            if (!(obj instanceof GeometryParameter)) {
                return false;
            }
            GeometryParameter geometryParameter = (GeometryParameter) obj;
            // Arrays are compared by reference, not by content.
            if (!Intrinsics.areEqual(this.vertices, geometryParameter.vertices) || !Intrinsics.areEqual(this.uvs, geometryParameter.uvs) || !Intrinsics.areEqual(this.indices, geometryParameter.indices)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Hashes array contents in vertices, uvs, indices order with the 31 multiplier; a null
        // array contributes 0.
        return ((Arrays.hashCode(this.vertices) * 31) + Arrays.hashCode(this.uvs)) * 31 + Arrays.hashCode(this.indices);
    }

    public String toString() {
        return "GLGeometryParameter(vertices=" + Arrays.toString(this.vertices) + ", uvs=" + Arrays.toString(this.uvs) + ", indices=" + Arrays.toString(this.indices) + ")";
    }
}
