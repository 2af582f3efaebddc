// Stand-in for the third-party sign-in SDK (closed, not served): the listener base that
// app.login.ui.LoginManager extends.
package app2.sdk.handler;

public abstract class BaseRequestCallback implements RequestCallback {
}
