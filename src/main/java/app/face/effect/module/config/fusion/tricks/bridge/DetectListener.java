package app.face.effect.module.config.fusion.tricks.bridge;

public interface DetectListener {
    void onLoaded(String data);
    void onError(String status, int count, String msg);
    void onClosed();
}
