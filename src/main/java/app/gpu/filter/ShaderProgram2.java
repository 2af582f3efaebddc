package app.gpu.filter;

/**
 * A shader program that draws with its position and texture-coordinate attributes.
 */
public interface ShaderProgram2 {
    int getPositionAttributeLocation();

    int getTexCoordAttributeLocation();

    void draw();
}
