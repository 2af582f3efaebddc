package adapter.loader;

import app.camera.core.StringDecoder;

public class DebugConfig {

    static {
        StringDecoder.decode("");
    }

    // intentionally has no effect
    public static void setEnabled(boolean enable){
    }
}
