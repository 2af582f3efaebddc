/*
 * Picks AgeFortuneCalculator for the seven age style names, including the combined "age_set", and
 * AlbumBucketAdapter for null or any other name.
 */
package app.face.effect.config;

/**
 * Chooses the effect table for a style name.
 */
public final class EffectTableFactory {

    public static final EffectTable create(String type) {
        // Checked before the switch because switching on a null String would throw.
        if (type == null) {
            return new AlbumBucketAdapter();
        }
        switch (type) {
            case "grow_old":
            case "old_fusion":
            case "old_fusion_v3":
            case "younger":
            case "younger_fusion":
            case "younger_fusion_v3":
            case "age_set":
                return new AgeFortuneCalculator();
            default:
                return new AlbumBucketAdapter();
        }
    }
}
