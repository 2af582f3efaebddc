/*
 * Reports an error with its Context, an integer result code and extra detail as a string.
 */
package app.sdk.auth.login.handler;

import android.content.Context;

public interface ErrorCallback
{
    void onError(Context context, int resultCode, String extras);
}
