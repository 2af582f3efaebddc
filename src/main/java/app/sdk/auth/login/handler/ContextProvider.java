/*
 * Supplies the Context a login request runs against, real Activity or stub.
 */
package app.sdk.auth.login.handler;

import android.content.Context;

/**
 * 提供上下文。
 */
public interface ContextProvider
{
    Context getContext();
}
