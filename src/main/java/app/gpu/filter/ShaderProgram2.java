package app.gpu.filter;

/**
 * Something drawn with a size whose resources must be freed through release().
 */
public interface ShaderProgram2 {
    int getWidth();

    int getHeight();

    void release();
}
