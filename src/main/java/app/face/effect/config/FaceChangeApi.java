package app.face.effect.config;

import app.face.effect.config.scene.SceneCardViewHolder;
import app.net.http.client.codec.ApiException;

/** The face-change server calls under the name the attribute cards use; each goes to SceneCardViewHolder. */
public final class FaceChangeApi {
    public static final FaceChangeApi instance = new FaceChangeApi();

    /** Age fusion V2: returns the id of the server's result. */
    public String requestFusion(String resultUrl, String checksum, String materialId, int selectMode,
                                String targetAge, String currentAge, String materialGender,
                                String photoGender) throws ApiException {
        return SceneCardViewHolder.INSTANCE.requestAgeFusionV2(resultUrl, checksum, materialId, selectMode,
                targetAge, currentAge, materialGender, photoGender);
    }
}
