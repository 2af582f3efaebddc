package app.gpu.render.filter;

import android.opengl.GLES20;

import app.gpu.filter.BufferUtils;
import app.gpu.filter.GlTexture;
import app.gpu.filter.RenderTarget;
import app.gpu.filter.ShaderAttribute;
import app.gpu.filter.ShaderData;
import app.gpu.filter.ShaderProgram;
import app.gpu.filter.UniformsKt;
import app.layout.geometry.Matrix2D;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.nio.FloatBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

public class GpuShaderFilter implements RenderTarget, ShaderData {
    public final ShaderProgram program;

    /**
     * The LinkedHashMap keeps the order in which the constructor iterated the supplied HashMap.
     */
    public Map<String, ShaderAttribute> attributes = new LinkedHashMap<>();

    public int positionAttributeLocation;
    public int texCoordAttributeLocation;

    public int positionTransformLocation = -1;
    public int textureTransformLocation = -1;
    public int inputImageLocation = -1;
    public int alphaLocation = -1;
    public int textureId = -1;
    public float alpha = 1f;
    /**
     * Both transforms start as the shared IDENTITY value and are replaced, not modified, by the
     * setters.
     */
    public Matrix2D positionTransform = Matrix2D.IDENTITY;
    public Matrix2D textureTransform = Matrix2D.IDENTITY;

    private static final String DEFAULT_VERTEX_SHADER =
            "\n" +
                    "                attribute vec4 a_Position;\n" +
                    "                attribute mediump vec2 a_TexCoord;\n" +
                    "\n" +
                    "                varying mediump vec2 textureCoordinate;\n" +
                    "\n" +
                    "                uniform mediump mat3 u_PositionAffineTransform;\n" +
                    "                uniform mediump mat3 u_TextureAffineTransform;\n" +
                    "\n" +
                    "                void main()\n" +
                    "                {\n" +
                    "                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n" +
                    "                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n" +
                    "                }\n" +
                    "                ";

    private static final String DEFAULT_FRAGMENT_SHADER =
            "\n" +
                    "                uniform sampler2D inputImageTexture;\n" +
                    "                uniform lowp float u_alpha;\n" +
                    "\n" +
                    "                varying mediump vec2 textureCoordinate;\n" +
                    "\n" +
                    "                void main()\n" +
                    "                {\n" +
                    "                    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "                    gl_FragColor = base * u_alpha;\n" +
                    "                }\n" +
                    "                ";

    // 默认参数构造：defaultsMask 的各位分别选择默认顶点着色器、默认片元着色器和空属性表
    public GpuShaderFilter(
            String vertexShader,
            String fragmentShader,
            Map attributes,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Bit 1 picks the default vertex shader, bit 2 the default fragment shader, and bit 4
        // forces a null attribute map. For example, mask 3 uses both default shaders and keeps the
        // given attributes; mask 7 also drops them.
        this((defaultsMask & 1) != 0 ? DEFAULT_VERTEX_SHADER : vertexShader,
                (defaultsMask & 2) != 0 ? DEFAULT_FRAGMENT_SHADER : fragmentShader,
                (defaultsMask & 4) != 0 ? null : attributes);
    }

    public GpuShaderFilter(
            String vertexShader,
            String fragmentShader,
            Map<String, ?> attributes
    ) {
        this.program = new ShaderProgram(vertexShader, fragmentShader);

        // On a program error the constructor returns early. The attribute locations stay 0, all
        // uniform locations stay -1 and the custom attribute map stays empty.
        if (this.program.hasError()) return;

        this.positionAttributeLocation = this.program.bindAttribute("a_Position");
        this.texCoordAttributeLocation = this.program.bindAttribute("a_TexCoord");

        if (this.program.link()) {
            this.positionTransformLocation = this.program.getUniformLocation("u_PositionAffineTransform");
            this.textureTransformLocation = this.program.getUniformLocation("u_TextureAffineTransform");
            this.inputImageLocation = this.program.getUniformLocation("inputImageTexture");
            this.alphaLocation = this.program.getUniformLocation("u_alpha");

            if (attributes != null) {
                for (Map.Entry<String, ?> entry : attributes.entrySet()) {
                    final String key = entry.getKey();
                    final Object value = entry.getValue();
                    final int location = this.program.getUniformLocation(key);
                    // Names that are not active uniforms in the linked program get a negative
                    // location and are not stored. setValue on such a key then does nothing.
                    if (0 <= location)
                        this.attributes.put(key, new ShaderAttribute(location, value));
                }
            }
        }
    }

    @Override
    public void draw() {
        // A texture id of -1 means no input texture has been set, so nothing is drawn or bound.
        if (getTextureId() == -1) return;

        this.program.use();

        // 输入图片纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureId());
        GLES20.glUniform1i(this.inputImageLocation, 1);
        // 可选的遮罩纹理，绑定到纹理单元 3
        final GlTexture maskTexture = getMaskTexture();
        final Integer maskTextureLocation = getMaskTextureLocation();
        // A mask is bound only when both the texture and its location are non-null. Here both
        // getters return null, so this branch runs only when they are overridden.
        if (maskTexture != null && maskTextureLocation != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture.getTextureId());
            GLES20.glUniform1i(maskTextureLocation, 3);
        }

        // Both matrices are sent as mat3 with transpose false, so toArray must return column-major
        // order.
        FloatBuffer positionTransformBuffer = BufferUtils.INSTANCE.toFloatBuffer(getPositionTransform().toArray());
        GLES20.glUniformMatrix3fv(this.positionTransformLocation, 1, false, positionTransformBuffer);
        FloatBuffer textureTransformBuffer = BufferUtils.INSTANCE.toFloatBuffer(getTextureTransform().toArray());
        GLES20.glUniformMatrix3fv(this.textureTransformLocation, 1, false, textureTransformBuffer);

        // This is skipped when a custom fragment shader has no u_alpha uniform. The other built-in
        // uniform locations are used unchecked.
        if (this.alphaLocation != -1) GLES20.glUniform1f(this.alphaLocation, getAlpha());

        // This runs after the built-in uniforms and textures are set up.
        UniformsKt.applyUniforms(this);
    }

    @Override
    public final int getPositionAttributeLocation() {
        return this.positionAttributeLocation;
    }

    @Override
    public final int getTexCoordAttributeLocation() {
        return this.texCoordAttributeLocation;
    }

    public final ShaderProgram getProgram() {
        return this.program;
    }

    public Matrix2D getPositionTransform() {
        return this.positionTransform;
    }

    public Matrix2D getTextureTransform() {
        return this.textureTransform;
    }

    public int getTextureId() {
        return this.textureId;
    }

    public float getAlpha() {
        return this.alpha;
    }

    @Override
    public final Map<String, ShaderAttribute> getAttributes() {
        return this.attributes;
    }

    public GlTexture getMaskTexture() {
        return null;
    }

    public Integer getMaskTextureLocation() {
        return null;
    }

    @Override
    public void setPositionTransform(Matrix2D positionTransform) {
        this.positionTransform = positionTransform;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setTextureTransform(Matrix2D textureTransform) {
        this.textureTransform = textureTransform;
    }

    @Override
    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    @Override
    public void setValue(final Object value, final String key) {
        // Keys not kept by the constructor are ignored.
        ShaderAttribute shaderAttribute = this.attributes.get(key);
        if (shaderAttribute != null) {
            shaderAttribute.setValue(value);
        }
    }
}
