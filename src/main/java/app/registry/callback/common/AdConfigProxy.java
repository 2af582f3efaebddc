package app.registry.callback.common;

public class AdConfigProxy {
    
    public static class EditorUtils {
        public RecordJsonFiller adapterMap;
    }

    public static EditorUtils instance;

    public static synchronized EditorUtils getEditorUtils(){
        if (instance == null) {
            instance = new EditorUtils();
        }
        return instance;
    }

    public static RecordJsonFiller getAdapterMap() {
        return getEditorUtils().adapterMap;
    }

}
