package app.zalrito.ui;

import java.util.List;

import app.face.effect.config.AgeResult;
import app.material.adapter.EffectMaterial;

/**
 * Remote generation of the fusion results: one request at a time, the results kept by template
 * key.
 */
public interface TemplateGenerator {
    boolean isGenerating();

    /** Age fusion of one face with a template of the v3 and age types. */
    void generateFace(String style, AgeResult bean, boolean male, String age, String templateUrl, String styleName, String styleId);

    void generate(String style, AgeResult bean, boolean male, String age, String templateUrl);

    /** Face fusion of the faces with a material. */
    void requestFusion(String style, List<AgeResult> faces, EffectMaterial resource, boolean multiFace);

    /** The server's id of the result under this key, or null. */
    String getResult(String templateUrl);

    /** The result's url under this key: null before any request, empty while running or after a failure. */
    String getCachedResult(String key);
}
