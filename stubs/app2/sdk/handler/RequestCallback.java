// Stand-in for the third-party sign-in SDK (closed, not served) that app.login.ui.LoginManager uses:
// the listener of a sign-in request.
package app2.sdk.handler;

public interface RequestCallback {
    void onSuccess(Object result);

    void onError(SeekBarAdjuster error);

    void onCancel();
}
