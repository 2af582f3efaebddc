package app.gpu.filter;

import java.util.Map;

/**
 * The uniform values a shader keeps by name, each with its location; UniformsKt.applyUniforms
 * pushes them to the bound program.
 */
public interface ShaderData {
    Map<String, ShaderAttribute> getAttributes();
}
