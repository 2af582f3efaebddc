/*
 * Holds a 2D mesh of vertex points, texture points and faces, and packs them into NIO buffers. The
 * vertex and texture points are each derived from an unchanged base array by a matrix: cropping
 * moves the vertices, and setting transform remaps the texture points. Each buffer is built on the
 * first read of its property, cached, and rebuilt only after the matching matrix change clears it.
 * The byte-size properties read these buffers, so they can trigger a build too.
 */
package app.gpu.filter

import app.layout.geometry.Face
import app.layout.geometry.Matrix2D
import app.layout.geometry.Point2
import app.layout.geometry.PointUtils
import java.nio.FloatBuffer
import java.nio.ShortBuffer

internal open class Geometry(
    vertexP: Array<Point2>,
    texturePointP: Array<Point2>,
    faceP: Array<Face>
) {
    var baseVertices = vertexP       // backup vertex points for cropping
    var vertices = vertexP
    var baseUvs = texturePointP      // backup texture points for the transform
    var uvs = texturePointP
    val comboDataHolder = faceP

    private var outputBitmap: FloatBuffer? = null
    private var uvBufferCache: FloatBuffer? = null
    private var indexBufferCache: ShortBuffer? = null

    var transform: Matrix2D = Matrix2D.IDENTITY
        set(trans) {
            field = trans
            // The matrix is always applied to baseUvs, so a new transform replaces the previous
            // one instead of adding to it.
            uvs = PointUtils.transformAll(baseUvs, transform).toTypedArray()
            // Clearing the cache makes the next uvBuffer read rebuild from the new uvs.
            uvBufferCache = null
        }
    var cropMatrix: Matrix2D = Matrix2D.IDENTITY
        private set

    constructor(parameter: GeometryParameter) : this(parameter.vertices, parameter.uvs, parameter.indices)

    fun mCropSubMenu(matrix: Matrix2D) {    // crop matrix
        cropMatrix = matrix
        // The crop is likewise applied to baseVertices, and clearing outputBitmap makes
        // vertexBuffer rebuild on its next read.
        vertices = PointUtils.transformAll(baseVertices, cropMatrix).toTypedArray()
        outputBitmap = null
    }

    override fun toString(): String {
        var string = ""
        for (vertex in vertices) { string = "$string$vertex\n" }
        for (uvc in uvs) { string = "$string$uvc\n" }
        for (indice in comboDataHolder) { string = "$string$indice\n" }
        return string
    }

    fun buildUvBuffer(): FloatBuffer {
        // Each point takes two floats, stored as x then y.
        val ubf = FloatArray(uvs.size * 2)
        for (i in uvs.indices) {
            ubf[i * 2] = uvs[i].x
            ubf[i * 2 + 1] = uvs[i].y
        }
        return BufferUtils.INSTANCE.toFloatBuffer(ubf)
    }

    fun buildVertexBuffer(): FloatBuffer {
        val vbf = FloatArray(vertices.size * 3)
        for (i in vertices.indices) {
            vbf[i * 3] = vertices[i].x
            vbf[i * 3 + 1] = vertices[i].y
            // Every vertex gets a fixed third component of 1.0, so the buffer holds three floats
            // per vertex.
            vbf[i * 3 + 2] = 1.0f
        }
        return BufferUtils.INSTANCE.toFloatBuffer(vbf)
    }

    fun buildIndexBuffer(): ShortBuffer {
        // Each face adds three short indices, taken from its x, y and z.
        val bi = ShortArray(comboDataHolder.size * 3)
        for (i in comboDataHolder.indices) {
            bi[i * 3] = comboDataHolder[i].x
            bi[i * 3 + 1] = comboDataHolder[i].y
            bi[i * 3 + 2] = comboDataHolder[i].z
        }
        return BufferUtils.INSTANCE.toShortBuffer(bi)
    }

    val vertexBuffer get() = outputBitmap ?: buildVertexBuffer().also { outputBitmap = it }
    val uvBuffer get() = uvBufferCache ?: buildUvBuffer().also { uvBufferCache = it }
    val indexBuffer get() = indexBufferCache ?: buildIndexBuffer().also { indexBufferCache = it }
    val uvByteSize get() = uvBuffer.capacity() * 4
    /**
     * Four bytes per float, so 4 vertices give 12 floats and 48 bytes.
     */
    val vertexByteSize get() = vertexBuffer.capacity() * 4
    val indexByteSize get() = indexBuffer.capacity() * 2
}
