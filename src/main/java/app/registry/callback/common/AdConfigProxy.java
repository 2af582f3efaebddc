package app.registry.callback.common;

public class AdConfigProxy {
    
    public static class EditorUtils {
        public AdapterMap adapterMap;
    }

    public static EditorUtils instance;

    public static synchronized EditorUtils getEditorUtils(){
        if (instance == null) {
            instance = new EditorUtils();
        }
        return instance;
    }

    public static AdapterMap getAdapterMap() {
        return getEditorUtils().adapterMap;
    }

}
