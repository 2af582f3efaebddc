package guide;

/** The update check's answer: success, a state (0 listed, -1 failed) and the listed offers. */
public interface UpdateCheckCallback {
    void onResult(boolean success, int state, Object result);
}
