/*
 * Uploads a Geometry's positions, texture coordinates and indices into three GL buffer objects
 * when constructed, then draws the geometry as indexed triangles for a ShaderProgram2. draw passes
 * the geometry's Java buffers straight to GL as client-side pointers instead of the buffer ids,
 * and afterwards resets every binding and attribute it touched.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.jvm.internal.Intrinsics;

public class VertexBuffers {
  public Geometry geometry;
  public ShortBuffer indexData;
  public int indexBufferId;
  public FloatBuffer texCoordData;
  public int texCoordBufferId;
  public FloatBuffer vertexData;
  public int vertexBufferId;

  public VertexBuffers(Geometry geometry) {
    Intrinsics.checkNotNullParameter(geometry, "geometry");
    this.geometry = geometry;
    // Runs GL calls at once, so a GL context must be current on the constructing thread.
    createBuffers();
  }

  public final Geometry getGeometry() {
    return this.geometry;
  }

  // 34962 = GL_ARRAY_BUFFER, 34963 = GL_ELEMENT_ARRAY_BUFFER, 35044 = GL_STATIC_DRAW
  public final void createBuffers() {
    int[] iArr = new int[3];
    // One call creates three buffer names, used in order for vertex, texture coordinate and index
    // data.
    GLES20.glGenBuffers(3, iArr, 0);
    this.vertexBufferId = iArr[0];
    this.texCoordBufferId = iArr[1];
    this.indexBufferId = iArr[2];
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBufferId);
    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.geometry.getVertexByteSize(), this.geometry.getVertexBuffer(), GLES20.GL_STATIC_DRAW);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.texCoordBufferId);
    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.geometry.getUvByteSize(), this.geometry.getUvBuffer(), GLES20.GL_STATIC_DRAW);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBufferId);
    GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.geometry.getIndexByteSize(), this.geometry.getIndexBuffer(), GLES20.GL_STATIC_DRAW);
    // Leaves no buffer object bound, so later pointer calls are not read as offsets into these
    // buffers.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
  }

  // 5126 = GL_FLOAT, 4 = GL_TRIANGLES, 5123 = GL_UNSIGNED_SHORT, 3553 = GL_TEXTURE_2D
  public final void draw(ShaderProgram2 shader) {
    Intrinsics.checkNotNullParameter(shader, "shader");
    // The buffers are fetched again on every draw, so buffers the geometry has replaced are picked
    // up.
    this.vertexData = this.geometry.getVertexBuffer();
    this.texCoordData = this.geometry.getUvBuffer();
    this.indexData = this.geometry.getIndexBuffer();
    // The shader's own draw step runs before any attribute pointer is set.
    shader.draw();
    FloatBuffer floatBuffer = this.vertexData;
    Intrinsics.checkNotNull(floatBuffer);
    ((Buffer) floatBuffer).position(0);
    GLES20.glEnableVertexAttribArray(shader.getPositionAttributeLocation());
    // Three floats per vertex, tightly packed (stride 0); texture coordinates below use two.
    GLES20.glVertexAttribPointer(shader.getPositionAttributeLocation(), 3, GLES20.GL_FLOAT, false, 0, this.vertexData);
    FloatBuffer floatBuffer2 = this.texCoordData;
    Intrinsics.checkNotNull(floatBuffer2);
    ((Buffer) floatBuffer2).position(0);
    GLES20.glEnableVertexAttribArray(shader.getTexCoordAttributeLocation());
    GLES20.glVertexAttribPointer(shader.getTexCoordAttributeLocation(), 2, GLES20.GL_FLOAT, false, 0, this.texCoordData);
    ShortBuffer shortBuffer = this.indexData;
    Intrinsics.checkNotNull(shortBuffer);
    ((Buffer) shortBuffer).position(0);
    // The index count is three per comboDataHolder entry; for example, 2 entries give 6 indices,
    // which is two triangles.
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.geometry.getComboDataHolder().length * 3, GLES20.GL_UNSIGNED_SHORT, this.indexData);
    // Unbinds both buffer targets, disables both attributes and unbinds the 2D texture, so the
    // next draw starts from a clean state.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    GLES20.glDisableVertexAttribArray(shader.getPositionAttributeLocation());
    GLES20.glDisableVertexAttribArray(shader.getTexCoordAttributeLocation());
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }
}
