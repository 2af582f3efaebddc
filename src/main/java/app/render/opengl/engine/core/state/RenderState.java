package app.render.opengl.engine.core.state;

/**
 * The app-wide render state: flags that screens raise for the GL code (camera v2 raises 16 when it
 * opens).
 */
public final class RenderState {
    public static final RenderState instance = new RenderState();

    public int flags;

    public void addFlag(int flag) {
        flags |= flag;
    }
}
