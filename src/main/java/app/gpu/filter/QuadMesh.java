/*
 * Holds a full-screen quad for OpenGL ES 2.0: four clip-space corners, two identical sets of 2D
 * texture coordinates, and six indices forming two triangles. The constructor wraps the static
 * arrays in NIO buffers and uploads them to new GL buffer objects, so it must run on a thread with
 * a current GL context. draw binds a ShaderBinding and feeds it the NIO buffers as vertex
 * attributes before drawing the indices.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class QuadMesh {
    public static final float[] vertices;
    public static final float[] textureCoords;
    public static final float[] uvCoords;
    public static final short[] indicesArray;
    public FloatBuffer vertexData;
    public FloatBuffer textureData;
    public FloatBuffer uvData;
    public ShortBuffer indexData;
    public int vertexSize;
    public int textureSize;
    public int uvSize;
    public int indicesSize;
    public int vertexBufferId;
    public int textureBufferId;
    public int uvBufferId;
    public int indexBuffer;

    public final void draw(ShaderBinding shader) {
        shader.bind();
        this.vertexData.position(0);
        GLES20.glEnableVertexAttribArray(shader.getPositionLocation());
        GLES20.glVertexAttribPointer(shader.getPositionLocation(), 3, 5126, false, 0, this.vertexData);
        this.textureData.position(0);
        GLES20.glEnableVertexAttribArray(shader.getTextureLocation());
        GLES20.glVertexAttribPointer(shader.getTextureLocation(), 2, 5126, false, 0, this.textureData);
        this.uvData.position(0);
        GLES20.glEnableVertexAttribArray(shader.getUvLocation());
        GLES20.glVertexAttribPointer(shader.getUvLocation(), 2, 5126, false, 0, this.uvData);
        this.indexData.position(0);
        // This draws GL_TRIANGLES over all 6 GL_UNSIGNED_SHORT indices. The position(0) calls
        // above rewind each buffer, because GL reads from the buffer's current position.
        GLES20.glDrawElements(4, this.indexData.capacity(), 5123, this.indexData);
        // After the draw, the array and element buffers, the three attributes and the 2D texture
        // are unbound, so later draws do not inherit them.
        GLES20.glBindBuffer(34962, 0);
        GLES20.glBindBuffer(34963, 0);
        GLES20.glDisableVertexAttribArray(shader.getPositionLocation());
        GLES20.glDisableVertexAttribArray(shader.getTextureLocation());
        GLES20.glDisableVertexAttribArray(shader.getUvLocation());
        GLES20.glBindTexture(3553, 0);
    }

    public final void createBuffers() {
        int[] buffers = new int[4];
        GLES20.glGenBuffers(4, buffers, 0);
        this.vertexBufferId = buffers[0];
        this.textureBufferId = buffers[1];
        this.uvBufferId = buffers[2];
        this.indexBuffer = buffers[3];
        GLES20.glBindBuffer(34962, this.vertexBufferId);
        // 35044 is GL_STATIC_DRAW: the data is uploaded once and is not modified afterwards.
        GLES20.glBufferData(34962, this.vertexSize, this.vertexData, 35044);
        GLES20.glBindBuffer(34962, this.textureBufferId);
        GLES20.glBufferData(34962, this.textureSize, this.textureData, 35044);
        GLES20.glBindBuffer(34962, this.uvBufferId);
        GLES20.glBufferData(34962, this.uvSize, this.uvData, 35044);
        GLES20.glBindBuffer(34963, this.indexBuffer);
        GLES20.glBufferData(34963, this.indicesSize, this.indexData, 35044);
        GLES20.glBindBuffer(34962, 0);
        GLES20.glBindBuffer(34963, 0);
    }

    public QuadMesh() {
        this.vertexData = BufferUtils.INSTANCE.toFloatBuffer(vertices);
        this.textureData = BufferUtils.INSTANCE.toFloatBuffer(textureCoords);
        this.uvData = BufferUtils.INSTANCE.toFloatBuffer(uvCoords);
        this.indexData = BufferUtils.INSTANCE.toShortBuffer(indicesArray);
        // Sizes are in bytes, at 4 per float and 2 per short: the 12 vertex floats give 48 bytes
        // and the 6 indices give 12 bytes.
        this.vertexSize = this.vertexData.capacity() * 4;
        this.textureSize = this.textureData.capacity() * 4;
        this.uvSize = this.uvData.capacity() * 4;
        this.indicesSize = this.indexData.capacity() * 2;
        this.createBuffers();
    }

    static {
        vertices = new float[]{-1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F};
        textureCoords = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        uvCoords = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        // Vertex 0 is top-left, 1 is top-right, 2 is bottom-left and 3 is bottom-right, so the
        // triangles (0,1,2) and (1,3,2) cover the whole quad.
        indicesArray = new short[]{0, 1, 2, 1, 3, 2};
    }
}
