/*
 * A PositionLayer that adds nothing; its constructor forwards all three arguments.
 */
package app.image.effects;

public final class ShadowLayer extends PositionLayer {

    public ShadowLayer(boolean active, float x, float y) {
        super(active, x, y);
    }
}
